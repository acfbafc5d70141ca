/*
 * Loads and saves scoping data for one machine through the dispatcher, and tracks connectivity for
 * the activity's save check. Loading starts in onViewModelLoaded, which dispatches the get action.
 * The matching fetch event is cast to ScopingData and handed to the subclass through
 * onScopingDataFetched. Subclasses implement save, typically by calling saveScopingData, and the
 * save event sends the coordinator back. isLoadingData is set on each dispatch and cleared by the
 * success and failure events.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

import android.content.Context
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.apusnodeconfiguration.common.ConnectionState
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoCoordinator
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerManager
import com.zalmefen.stores.routes.ScopingData
import com.zalmefen.stores.routes.SpecsData
import com.zalmefen.stores.state.InstallationStoreState
import java.util.concurrent.ConcurrentHashMap

abstract class BaseScopingViewModel(
    context: Context,
    val surveyFlow: Boolean,
    val machineId: String,
    coordinatorEvents: MachineInfoCoordinator
) : BaseViewModel(Dispatcher.getInstance(context), LoggerManager.getLogger()) {

    /**
     * Stays NONE until a network status event arrives, and only onEvent replaces it, so a save
     * click before that event sees NONE.
     */
    var connectionState: ConnectionState = ConnectionState.NONE // default state
        private set

    init {
        setCoordinatorEvents(coordinatorEvents)

        registerForegroundEvents(object : ArrayList<EventType>() {
            init {
                add(EventType.EVENT_FETCH_SCOPING_DATA)
                add(EventType.EVENT_SAVE_SCOPING_DATA)
                add(EventType.EVENT_NETWORK_STATUS_FETCHED)
                add(EventType.EVENT_NETWORK_STATUS_UPDATED)
            }
        })
    }

    override fun onViewModelLoaded() {
        super.onViewModelLoaded()
        fetchScopingData()
    }

    private fun fetchScopingData() {
        isLoadingData = true

        val payload = object : ConcurrentHashMap<String, Any>() {
            init {
                put("surveyFlow", surveyFlow)
                put("machineId", machineId)
            }
        }
        mDispatcher.dispatchAction(ActionType.ACTION_GET_SCOPING_DATA, payload)
    }

    override fun onEvent(eventType: EventType?, payload: Any?) {
        super.onEvent(eventType, payload)
        when (eventType) {
            EventType.EVENT_FETCH_SCOPING_DATA -> {
                isLoadingData = false
                val scopingData = ArgumentCaster.cast(payload, ScopingData::class.java, mLogger)

                // The cast throws if ArgumentCaster returns null or another type, so a malformed
                // payload fails here instead of reaching the subclass.
                onScopingDataFetched(scopingData as ScopingData)
            }

            EventType.EVENT_SAVE_SCOPING_DATA -> {
                isLoadingData = false
                // A successful save ends with the coordinator navigating back from the current
                // context.
                coordinatorEvents?.onBackClicked(getCurrentContext())
            }

            EventType.EVENT_NETWORK_STATUS_FETCHED, EventType.EVENT_NETWORK_STATUS_UPDATED -> {
                val newConnectivityStatus = ArgumentCaster.cast(
                    payload,
                    InstallationStoreState.ConnectivityStatus::class.java,
                    mLogger
                )
                // The fetched and updated events share this path: the next state is built from the
                // current state and the cast status, with false as the last argument.
                val newConnectionState = connectionState.toConnectionState(newConnectivityStatus, false)
                connectionState = newConnectionState
            }

            else -> {
                mLogger.log("${eventType.toString()} success is not handled in $this")
            }
        }
    }

    override fun onEventFailure(eventType: EventType?, errorType: EventError?, payload: Any?) {
        super.onEventFailure(eventType, errorType, payload)
        // Clearing the flag on every failure keeps a failed fetch or save from leaving
        // isLoadingData true.
        isLoadingData = false
    }

    fun saveScopingData(scopingData: SpecsData) {
        isLoadingData = true

        val payload = object : ConcurrentHashMap<String, Any>() {
            init {
                put("surveyFlow", surveyFlow)
                put("scopingData", scopingData)
            }
        }
        mDispatcher.dispatchAction(ActionType.ACTION_SAVE_SCOPING_DATA, payload)
    }

    abstract fun onScopingDataFetched(scopingData: ScopingData)

    val isOfflineMode: Boolean
        get() = surveyFlow

    abstract fun save()
}
