/*
 * Fetches scoping data for one machine id and reports it as an EVENT_FETCH_SCOPING_DATA event.
 * handleRoute checks the arguments, then fetchData reads local storage when offlineFlow is set and
 * the network otherwise. Both paths end in handleResponse, which picks the component template
 * matching the machine type and calls onRouteSuccess or onRouteFailure; each of these dispatches
 * an event, logs and calls finishRoute. On the network path, two child coroutines fill the fields
 * componentTemplateList and machineConfiguration, and handleResponse reads them only after both
 * have joined.
 */
package com.zalmefen.stores.routes

import com.zalmefen.db.IDbActions
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.dispatcher.storage.Storage
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.ComponentTemplateModel
import com.zalmefen.model.MachineConfigurationModel
import com.zalmefen.network.NetworkActions
import com.zalmefen.network.common.TokenFetchFailedException
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class GetScopingDataRoute(
    actionType: ActionType,
    description: String,
    logger: LoggerActions,
    dispatcher: Dispatcher,
    storage: Storage,
    private val networkActions: NetworkActions,
    private val dbActions: IDbActions,
    uuid: String
) : BaseRoute(actionType, description, logger, dispatcher, storage, uuid), CoroutineScope {

    /**
     * Set by the network fetches and read after joinAll; the local-storage path uses a local
     * variable of the same name instead, shadowing this field.
     */
    private var componentTemplateList: List<ComponentTemplateModel>? = null
    private var machineConfiguration: MachineConfigurationModel? = null

    /**
     * The getter builds a new Job on every access, so each launch call in this class runs under
     * its own fresh parent Job.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.io() + Job()

    override fun handleRoute(state: InstallationStoreState, arguments: Any?) {
        super.handleRoute(state, arguments)
        // Only a ConcurrentHashMap is accepted; any other value, including null, fails with the
        // value printed, e.g. "Input data invalid [null]".
        if (arguments is ConcurrentHashMap<*, *>) {
            val machineId = arguments["machineId"] as? String
            // A missing, non-String or empty machineId fails the route before any fetch starts.
            if ((machineId == null) || machineId.isEmpty()) {
                onRouteFailure(LOG_MSG_ARGUMENT_INVALID)
                return
            }
            fetchData(machineId)
            return
        } else
            onRouteFailure("$LOG_MSG_INPUT_DATA_INVALID [$arguments]")
    }

    private fun fetchData(machineId: String) {
        if (offlineFlow)
            fetchDataFromLocalStorage(machineId)
        else
            fetchDataFromNetwork(machineId)
    }

    private fun fetchDataFromLocalStorage(machineId: String) {
        launch {
            // A null machine record fails the route; return@launch hands back the Unit from
            // onRouteFailure and ends the coroutine. Templates come from mStorage, not from the
            // database.
            val machineData = dbActions.getMachineData(machineId)
                ?: return@launch onRouteFailure(LOG_MSG_INVALID_RESPONSE)
            val componentTemplateList = mStorage.componentTemplates
            // If machineMetaData is null, all three values are null; a null type then matches only
            // a template whose type is also null.
            val environmentalSpecs = machineData.machineMetaData?.environmentalSpecs
            val operationalSpecs = machineData.machineMetaData?.operationalSpecs
            val type = machineData.machineMetaData?.type
            handleResponse(componentTemplateList, environmentalSpecs, operationalSpecs, type)
        }
    }

    private fun fetchDataFromNetwork(machineId: String) {
        // A failed token refresh is routed to the refresh handling, any other error fails the route
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            mLogger.log("${getLoggerPrefix(false)} ${exception.message}")
            if (exception is TokenFetchFailedException) {
                handleRefreshError()
            } else {
                onRouteFailure(exception.message ?: LOG_MSG_INVALID_RESPONSE)
            }
        }
        // An exception thrown in either child cancels the other child and the outer coroutine and
        // reaches exceptionHandler, so handleResponse is not called.
        launch(exceptionHandler) {
            val fetchTemplateList = launch { fetchComponentTemplate() }
            val fetchMachineConfig = launch { fetchMachineConfiguration(machineId) }
            // Both fields must be written before handleResponse reads them, so it waits for both
            // children.
            joinAll(fetchTemplateList, fetchMachineConfig)
            handleResponse(
                componentTemplateList,
                machineConfiguration?.environmentalSpecs,
                machineConfiguration?.operationalSpecs,
                machineConfiguration?.type
            )
        }
    }

    private fun handleResponse(
        componentTemplateList: List<ComponentTemplateModel>?,
        environmentalSpecs: Map<String, Any?>?,
        operationalSpecs: Map<String, Any?>?,
        machineType: String?
    ) {
        if (componentTemplateList == null) {
            onRouteFailure(LOG_MSG_INVALID_RESPONSE)
        } else {
            // Only the first template whose type equals the machine type is used: templates typed
            // A, B, B with machine type B give the second entry. Missing specs become empty maps.
            val componentTemplate = componentTemplateList.firstOrNull { it.type == machineType }
            if (componentTemplate != null) {
                onRouteSuccess(
                    ScopingData(
                        componentTemplate,
                        environmentalSpecs ?: mapOf(),
                        operationalSpecs ?: mapOf()
                    ),
                    "$LOG_MSG_SUCCESS [machine environmentalSpecs data = $environmentalSpecs and machine operationalSpecs data = $operationalSpecs]"
                )
            } else {
                onRouteFailure(LOG_MSG_INVALID_RESPONSE)
            }
        }
    }

    /**
     * Throws on a null result rather than returning, so the failure goes through exceptionHandler
     * in fetchDataFromNetwork.
     */
    suspend fun fetchComponentTemplate() {
        componentTemplateList = networkActions.fetchComponentTemplates()
            ?: throw Exception(LOG_MSG_INVALID_RESPONSE)
    }

    suspend fun fetchMachineConfiguration(machineId: String) {
        machineConfiguration = networkActions.fetchMachineConfiguration(machineId)
            ?: throw Exception(LOG_MSG_INVALID_RESPONSE)
    }

    private fun onRouteSuccess(scopingData: ScopingData, successMsg: String) {
        mDispatcher.dispatchEvent(EventType.EVENT_FETCH_SCOPING_DATA, scopingData)
        mLogger.log("${getLoggerPrefix(true)} $successMsg")
        finishRoute()
    }

    /**
     * Dispatches a general error with no payload, so failMessage reaches only the log.
     */
    fun onRouteFailure(failMessage: String) {
        mDispatcher.dispatchEventFailure(
            EventType.EVENT_FETCH_SCOPING_DATA,
            EventError.EVENT_ERROR_GENERAL,
            null
        )
        mLogger.log("${getLoggerPrefix(false)} $failMessage")
        finishRoute()
    }

    companion object {
        const val LOG_MSG_ARGUMENT_INVALID = "Argument is invalid"
        const val LOG_MSG_INPUT_DATA_INVALID = "Input data invalid"
        const val LOG_MSG_INVALID_RESPONSE = "Error when fetching data"
        const val LOG_MSG_SUCCESS = "Scoping data fetched successfully"
    }
}
