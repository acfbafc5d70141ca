/*
 * Tracks edits to a mutable MachineMetaDataPostModel against a copy taken at construction, and
 * exposes counter, loading, success and save-enabled state flows. Saves are dispatched as
 * ACTION_UPDATE_MACHINE_METADATA, and the results come back through onEvent and onEventFailure.
 * Subclasses supply the field counts and call updateCounter after edits.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow

import android.content.Context
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.apusnodeconfiguration.common.ConnectionState
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoCoordinator
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerManager
import com.zalmefen.model.MachineMetaDataPostModel
import com.zalmefen.stores.state.InstallationStoreState
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Milliseconds to wait before navigating back after a successful save.
 */
const val TOAST_DELAY = 100L


abstract class MetaDataCollectionBaseViewModel(
    protected var machineMDPost: MachineMetaDataPostModel,
    val dispatcher: Dispatcher,
    val analytics : Analytics,
    val surveyFlow: Boolean,
    coordinatorEvents: MachineInfoCoordinator
) :
    BaseViewModel(dispatcher, LoggerManager.getLogger()),
    CoroutineScope {
    private val _fieldCounter = MutableStateFlow(0)
    val fieldCounter: StateFlow<Int> = _fieldCounter

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _isFinishedSuccessfully = MutableStateFlow(false)
    val isFinishedSuccessfully: StateFlow<Boolean> = _isFinishedSuccessfully

    private val _isSaveEnabled = MutableStateFlow(false)
    val isSaveEnabled: StateFlow<Boolean> = _isSaveEnabled

    /**
     * True once machineMDPost differs, by equals, from originalMetaData.
     */
    val hasChanges get() = originalMetaData != machineMDPost

    /**
     * In this mode each edit is saved through saveIfOffline, and a successful update event neither
     * clears loading nor navigates.
     */
    val isOfflineMode get() = surveyFlow

    /**
     * Coroutines started with launch, such as the delayed back navigation, run on the main
     * dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + Job()

    /////////////////// Connectivity ///////////////////
    var connectionState: ConnectionState = ConnectionState.NONE
    ////////////////////////////////////////////////////

    private val originalMetaData = machineMDPost.copy()

    /**
     * Runs after originalMetaData is set, because initialisers and init blocks execute in source
     * order.
     */
    init {
        registerForegroundEvents(object : ArrayList<EventType>() {
            init {
                add(EventType.EVENT_MACHINE_MD_UPDATED)
                add(EventType.EVENT_NETWORK_STATUS_FETCHED)
                add(EventType.EVENT_NETWORK_STATUS_UPDATED)
            }
        })
        _fieldCounter.value = currentlyFilledFields

        super.setCoordinatorEvents(coordinatorEvents)
    }

    abstract val currentlyFilledFields: Int

    abstract val totalFields: Int

    /**
     * isLoading stays true until a successful update event or any failure event clears it.
     */
    fun save() {
        _isLoading.value = true
        sendSaveEvent()
    }

    /**
     * Each resume requests network status; the reply arrives as EVENT_NETWORK_STATUS_FETCHED and
     * refreshes connectionState.
     */
    override fun onResume(context: Context) {
        super.onResume(context)
        Dispatcher.getInstance(context)
            .dispatchAction(ActionType.ACTION_FETCH_NETWORK_STATUS, null)
    }

    /**
     * Copies these twelve fields back into the existing object rather than replacing it; the state
     * flows are not recomputed here.
     */
    fun revertUnsavedChanges() {
        machineMDPost.motorServo = originalMetaData.motorServo
        machineMDPost.motor = originalMetaData.motor
        machineMDPost.motorHZ = originalMetaData.motorHZ
        machineMDPost.motorRPM = originalMetaData.motorRPM
        machineMDPost.motorHP = originalMetaData.motorHP
        machineMDPost.drivenType = originalMetaData.drivenType
        machineMDPost.foundation = originalMetaData.foundation
        machineMDPost.orientation = originalMetaData.orientation
        machineMDPost.drivenConfiguration = originalMetaData.drivenConfiguration
        machineMDPost.drivenDesign = originalMetaData.drivenDesign
        machineMDPost.gearboxConfiguration = originalMetaData.gearboxConfiguration
        machineMDPost.variableFrequency = originalMetaData.variableFrequency
    }

    override fun onEvent(eventType: EventType?, eventData: Any?) {
        when (eventType) {
            EventType.EVENT_MACHINE_MD_UPDATED -> {
                // In the survey flow the update event is ignored, so there is no analytics call,
                // no loading reset and no navigation.
                if (!surveyFlow) {
                    trackEvent("MD_COLLECTION_SAVE_SUCCESS")
                    _isLoading.value = false
                    _isFinishedSuccessfully.value = true
                    // Short pause so the success state is visible before navigating back
                    launch {
                        delay(TOAST_DELAY)
                        coordinatorEvents?.onBackClicked(currentContext)
                    }
                }
            }
            EventType.EVENT_NETWORK_STATUS_FETCHED,
            EventType.EVENT_NETWORK_STATUS_UPDATED -> {
                val connectivityStatus = ArgumentCaster.cast(eventData, InstallationStoreState.ConnectivityStatus::class.java, mLogger)
                // Fetched and pushed statuses go through the same mapping, which replaces
                // connectionState.
                val updatedConnectionState = connectionState.toConnectionState(connectivityStatus, false)
                connectionState = updatedConnectionState
            }
            else -> {}
        }
    }

    /**
     * Clears loading for every failed event, but reports only a failed metadata update to
     * analytics.
     */
    override fun onEventFailure(eventType: EventType?, errorType: EventError?, eventData: Any?) {
        _isLoading.value = false
        super.onEventFailure(eventType, errorType, eventData)
        when (eventType) {
            EventType.EVENT_MACHINE_MD_UPDATED -> trackEvent("MD_COLLECTION_SAVE_FAILURE")
            else -> {}
        }
    }

    /**
     * Example: changing motorHP away from its original value enables save; changing it back
     * disables save again if no other field differs.
     */
    protected fun updateCounter() {
        _isSaveEnabled.value = hasChanges
        _fieldCounter.value = currentlyFilledFields
    }

    /**
     * Unlike save, this never sets isLoading.
     */
    protected fun saveIfOffline() {
        if (surveyFlow) {
            sendSaveEvent()
        }
    }

    /**
     * Sends the whole model under simpleRouteData along with the surveyFlow flag; both values are
     * non-null, as ConcurrentHashMap requires.
     */
    private fun sendSaveEvent() {
        val parameters = object : ConcurrentHashMap<String, Any>() {
            init {
                put("surveyFlow", surveyFlow)
                put("simpleRouteData", machineMDPost)
            }
        }
        mDispatcher.dispatchAction(ActionType.ACTION_UPDATE_MACHINE_METADATA, parameters)
    }

    /**
     * The machine id is read when the event is tracked.
     */
    private fun trackEvent(eventName: String) {
        val parameters = hashMapOf<String, Any?>(
            "MACHINE_ID" to machineMDPost.machineId
        )
        analytics.trackEvent(eventName, parameters)
    }
}
