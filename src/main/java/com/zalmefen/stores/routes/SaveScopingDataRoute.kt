/*
 * Saves a machine's environmental and operational specs to the local database or to the cloud,
 * then reports the outcome. handleRoute checks the arguments map and the state, and saveData picks
 * a path by offlineFlow. Both paths end in onRouteSuccess or onRouteFailure, which dispatch
 * EVENT_SAVE_SCOPING_DATA, log and call finishRoute. The cloud path also copies the saved specs
 * into the store state.
 */
package com.zalmefen.stores.routes

import com.zalmefen.db.IDbActions
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.MachineSpec
import com.zalmefen.model.UpdateSpecsRequest
import com.zalmefen.network.NetworkActions
import com.zalmefen.network.common.TokenFetchFailedException
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SaveScopingDataRoute(
    actionType: ActionType,
    description: String,
    logger: LoggerActions,
    dispatcher: Dispatcher,
    private val networkActions: NetworkActions,
    private val dbActions: IDbActions,
    uuid: String
) : BaseRoute(actionType, description, logger, dispatcher, uuid), CoroutineScope {

    /**
     * Each read builds a fresh Job, so every launch below gets its own parent and one failed save
     * does not cancel another.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.io() + Job()

    override fun handleRoute(state: InstallationStoreState?, arguments: Any?) {
        super.handleRoute(state, arguments)

        // scoping data is passed in the arguments map
        val argumentsMap = arguments as? ConcurrentHashMap<String, Any>
        // A null or non-map argument fails the route before any save starts, and the raw argument
        // is appended to the log message.
        if (argumentsMap == null) {
            onRouteFailure("$LOG_MSG_INPUT_DATA_INVALID [$arguments]")
            return
        }
        val specsData = argumentsMap["scopingData"] as? SpecsData
        // The state is only written on the cloud path, but it is required here for both paths.
        if (specsData == null || state == null) {
            onRouteFailure(LOG_MSG_ARGUMENT_INVALID)
            return
        }
        saveData(specsData, state)
    }

    private fun saveData(specsData: SpecsData, state: InstallationStoreState) {
        if (offlineFlow) {
            saveDataFromLocalStorage(specsData)
        } else {
            saveDataCloud(specsData, state)
        }
    }

    private fun saveDataFromLocalStorage(specsData: SpecsData) {
        launch {
            dbActions.updateScopingData(
                specsData.machineId, specsData.environmentalSpecs,
                specsData.operationalSpecs
            )
            onRouteSuccess()
        }
    }

    private fun saveDataCloud(specsData: SpecsData, state: InstallationStoreState) {
        // A TokenFetchFailedException goes to handleRefreshError instead of onRouteFailure. Any
        // other error fails the route with its message, or with LOG_MSG_INVALID_RESPONSE when the
        // message is null.
        launch(CoroutineExceptionHandler {_, error ->
            mLogger.log(getLoggerPrefix(false) + " " + error.message)
            if (error is TokenFetchFailedException) {
                handleRefreshError()
            } else {
                onRouteFailure(error.message ?: LOG_MSG_INVALID_RESPONSE)
            }
        }) {
            // The request holds one MachineSpec, so only the first response entry is checked.
            val updateSpecsRequest = UpdateSpecsRequest(specs = mutableListOf(MachineSpec(machineId = specsData.machineId,
                environmentalSpecs = specsData.environmentalSpecs, operationalSpecs = specsData.operationalSpecs)))
            val response = networkActions.updateSpecs(updateSpecsRequest)
            // A null response and an empty list both give null here and end in
            // LOG_MSG_INVALID_RESPONSE.
            val apiResponse = response?.firstOrNull()
            if (apiResponse != null) {
                // A null or empty errors list counts as success.
                if (apiResponse.errors?.isNotEmpty() == true) {
                    onRouteFailure(apiResponse.errors.toString())
                } else {
                    // The state is updated only for a valid pending machine, and it receives new
                    // HashMap copies of both spec maps.
                    if (state.isValidPendingMachine(specsData.machineId)) {
                        state.updateScopingData(HashMap(specsData.environmentalSpecs),
                            HashMap(specsData.operationalSpecs))
                    }
                    onRouteSuccess()
                }
            } else {
                onRouteFailure(LOG_MSG_INVALID_RESPONSE)
            }
        }
    }

    private fun onRouteSuccess() {
        mDispatcher.dispatchEvent(EventType.EVENT_SAVE_SCOPING_DATA, null)
        mLogger.log(getLoggerPrefix(true) + " " + LOG_MSG_SUCCESS)
        finishRoute()
    }

    /**
     * Dispatches the general error with no payload, then logs the given message.
     */
    private fun onRouteFailure(failMessage: String) {
        mDispatcher.dispatchEventFailure(EventType.EVENT_SAVE_SCOPING_DATA,
            EventError.EVENT_ERROR_GENERAL, null)
        mLogger.log(getLoggerPrefix(false) + " " + failMessage)
        finishRoute()
    }

    companion object {
        const val LOG_MSG_SUCCESS = "Scoping data saved successfully"
        const val LOG_MSG_INVALID_RESPONSE = "Error when saving data"
        const val LOG_MSG_ARGUMENT_INVALID = "Argument is invalid"
        const val LOG_MSG_INPUT_DATA_INVALID = "Input data invalid"
    }
}
