/*
 * Fetches deployment images for one machine endpoint. The route checks the state and the
 * EPMachineData argument, then asks the API client for the machine's deployment model. A non-null
 * response is parsed on an IO coroutine, and images are picked by component id and bearing number.
 * The images are stored in the state only while that machine is still a valid pending machine, and
 * they are dispatched as EVENT_EP_IMAGES_FETCHED. The success path and each failure path shown
 * here log a message and then call finishRoute.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.DeploymentImage
import com.zalmefen.model.MachineDeploymentModel
import com.zalmefen.model.dto.EPMachineData
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.fromJson
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class FetchEndpointImagesRoute(actionType: ActionType,
                               description: String,
                               logger: LoggerActions,
                               dispatcher: Dispatcher,
                               clients: Clients,
                               uuid: String) :
        BaseRoute(
                actionType,
                description,
                logger,
                dispatcher,
                clients,
                uuid), CoroutineScope {

    companion object {
        const val LOG_MSG_SUCCESS = "EP images for Machine Deployment successfully fetched"
        const val LOG_MSG_INVALID_RESPONSE = "Error when fetching machine deployment model"
        const val LOG_MSG_MACHINE_ID_EMPTY = "Machine ID is empty"
        const val LOG_MSG_EP_DATA_IS_INVALID = "EP Machine Data is invalid"
        const val LOG_MSG_PARSE_ERROR = "Parsing error in machine deployment model"
    }

    /**
     * Each read builds a new Job, so each launch gets a fresh parent job rather than one shared
     * across calls.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.io() + Job()

    override fun handleRoute(state: InstallationStoreState?, arguments: Any?) {
        super.handleRoute(state, arguments)

        // A null state is checked first. Any argument that is not an EPMachineData, null included,
        // fails with its string form in the log.
        when {
            state == null -> onRouteFailure("State is null")
            arguments is EPMachineData -> fetchEPImages(state, arguments)
            else -> onRouteFailure("$LOG_MSG_EP_DATA_IS_INVALID [$arguments]")
        }
    }

    private fun fetchEPImages(state: InstallationStoreState, epData: EPMachineData) {
        when {
            // An empty machine id fails before any network request is made.
            epData.machineId.isEmpty() -> onRouteFailure(LOG_MSG_MACHINE_ID_EMPTY)
            else -> mClients.getZalmefenApiClient().getMachineDeployment(epData.machineId, object : IAPIEventHandler {
                override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
                    // A null response fails at once; any other response is parsed inside launch on
                    // the IO context.
                    if (arguments == null) {
                        onRouteFailure("$LOG_MSG_INVALID_RESPONSE [machine ID = ${epData.machineId}]")
                    } else {
                        launch {
                            try {
                                // getJSONObject throws JSONException when "data" is missing, and
                                // the catch below reports that as a parse failure.
                                val dataObj = arguments.getJSONObject("data")
                                val machineJson = JsonData(dataObj.toString())
                                val machine = machineJson.fromJson<MachineDeploymentModel>()
                                val epImages = getEPImages(epData, machine)
                                // request is valid only if machine is being waited for deployment
                                if (state.isValidPendingMachine(epData.machineId)) {
                                    state.updatePendingMachineDeploymentImage(epData.componentId, epData.bearingNum, epImages)
                                }
                                // Success is dispatched even when the machine is no longer pending
                                // and the state was not changed, and the array may be empty.
                                onRouteSuccess(epImages.toTypedArray(), "$LOG_MSG_SUCCESS [machine ID = ${epData.machineId}]")
                            } catch (jsonException: JSONException) {
                                onRouteFailure("$LOG_MSG_PARSE_ERROR [machine ID = ${epData.machineId}] [err=${jsonException.message}]")
                            }
                        }
                    }
                }

                // Refresh errors are handed to the base route's handler.
                override fun onRefreshError() = handleRefreshError()
            })
        }
    }

    internal fun onRouteSuccess(epImages: Array<DeploymentImage>, successMsg: String) {
        mDispatcher.dispatchEvent(EventType.EVENT_EP_IMAGES_FETCHED, epImages)
        mLogger.log(getLoggerPrefix(true) + " " + successMsg)
        finishRoute()
    }

    internal fun onRouteFailure(failMessage: String) {
        // A failure uses the same event type as success, with the general error code and no
        // payload.
        mDispatcher.dispatchEventFailure(EventType.EVENT_EP_IMAGES_FETCHED, EventError.EVENT_ERROR_GENERAL, null)
        mLogger.log(getLoggerPrefix(false) + " " + failMessage)
        finishRoute()
    }

    /**
     * Takes the first component whose _id equals componentId and keeps its images whose bearingNum
     * matches. For example, images on bearings 1, 2 and 1 with bearingNum 1 yield two images. A
     * missing component or null images gives an empty list, never null.
     */
    internal fun getEPImages(epData: EPMachineData, machine: MachineDeploymentModel): List<DeploymentImage> =
            mutableListOf<DeploymentImage>().apply {
                machine.components
                        .find { it._id == epData.componentId }
                        ?.images?.filter { it.bearingNum == epData.bearingNum }
                        ?.let { addAll(it) }
            }
}
