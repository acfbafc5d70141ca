/*
 * Runs a node firmware update: the route's arguments are cast to an update request, then a
 * coroutine asks the node for its version, checks that it supports firmware updates, uploads the
 * firmware and applies it, in that order, each step waiting for the previous result. A failure at
 * any step dispatches a failure event for EVENT_UPDATE_NODE_FIRMWARE, logs the node UUID with a
 * reason, and ends the route. Success dispatches the same event type with the apply result.
 */
package com.zalmefen.stores.routes

import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.nodeapiclient.NodeApiManager
import com.zalmefen.nodeapiclient.responses.GetVersionResponse
import com.zalmefen.nodeapiclient.responses.NodeFirmwareUpdateProgress
import com.zalmefen.nodeapiclient.responses.NodeFirmwareUpdateRequest
import com.zalmefen.nodeapiclient.responses.NodeFirmwareUpdateResponse
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UpdateNodeFirmwareRoute(
    actionType: ActionType,
    description: String,
    logger: LoggerActions,
    dispatcher: Dispatcher,
    private val nodeApiManager: NodeApiManager,
    uuid: String
) : BaseRoute(actionType, description, logger, dispatcher, uuid), CoroutineScope {

    /**
     * Each read pairs the provider's io() dispatcher with a new Job, so every launch from this
     * route gets a parent job of its own.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.io() + Job()

    /**
     * The base handler runs first, then a null or wrongly typed argument goes on as null and is
     * rejected in uploadAndApplyNodeFirmware.
     */
    override fun handleRoute(state: InstallationStoreState, arguments: Any?) {
        super.handleRoute(state, arguments)
        val data = ArgumentCaster.cast<NodeFirmwareUpdateRequest?>(arguments, NodeFirmwareUpdateRequest::class.java, mLogger)
        uploadAndApplyNodeFirmware(data)
    }

    private fun uploadAndApplyNodeFirmware(data: NodeFirmwareUpdateRequest?) {
        // A missing request fails with the params error before any coroutine starts, so no node
        // call is made.
        if (data == null) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_UPDATE_NODE_FIRMWARE, EventError.EVENT_ERROR_NODE_FW_UPDATE_PARAMS, null)
            mLogger.log("[$LOG_ROUTE-$routeDesc][$LOG_FAILURE] - $NODE_FW_UPDATE_TAG - data missing!")
            finishRoute()
            return
        }
        // Every branch that leaves this block calls finishRoute exactly once before returning, so
        // the route always closes on the paths shown.
        launch {
            val getVersionResponse: GetVersionResponse? = nodeApiManager.nodeApiActions.getVersion(Unit)
            // A null response and an empty version string are treated alike as a general failure.
            if (getVersionResponse == null || getVersionResponse.version.isEmpty()) {
                mDispatcher.dispatchEventFailure(
                    EventType.EVENT_UPDATE_NODE_FIRMWARE,
                    EventError.EVENT_ERROR_GENERAL,
                    null
                )
                val logMsg = "$NODE_FW_UPDATE_TAG ${nodeUUID(data)} - $PROCESS_FAILED_GET_VERSION - response is null (get-version)"
                mLogger.log("[$LOG_ROUTE-$routeDesc][$LOG_FAILURE] - $logMsg")
                finishRoute()
                return@launch
            }
            // Nodes that report no update support are rejected before any firmware is sent, with
            // an error distinct from the general one.
            if (!getVersionResponse.isFirmwareUpdateSupported) {
                mDispatcher.dispatchEventFailure(EventType.EVENT_UPDATE_NODE_FIRMWARE, EventError.EVENT_ERROR_NODE_FW_UPDATE_UNSUPPORTED, null)
                val logMsg = "$NODE_FW_UPDATE_TAG ${nodeUUID(data)} - Node does not support FW update [nodeVersion=${getVersionResponse.version}]"
                mLogger.log("[$LOG_ROUTE-$routeDesc][$LOG_FAILURE] - $logMsg")
                finishRoute()
                return@launch
            }
            // Upload progress is forwarded to listeners as it arrives
            val response: NodeFirmwareUpdateResponse? = nodeApiManager.nodeApiActions.firmwareUpload(data) { sent: Long, total: Long ->
                mDispatcher.dispatchEvent(EventType.EVENT_UPDATE_NODE_FIRMWARE_PROGRESS, NodeFirmwareUpdateProgress(sent, total))
            }
            // A null upload result carries no key or message, so the failure event has a null
            // payload.
            if (response == null) {
                mDispatcher.dispatchEventFailure(EventType.EVENT_UPDATE_NODE_FIRMWARE, EventError.EVENT_ERROR_GENERAL, null)
                val logMsg = "$NODE_FW_UPDATE_TAG ${nodeUUID(data)} - response is null (upload)"
                mLogger.log("[$LOG_ROUTE-$routeDesc][$LOG_FAILURE] - $logMsg")
                finishRoute()
                return@launch
            }
            // Built from the upload's key and message so listeners of the failure event below get
            // the node's error details.
            val updateResponse = NodeFirmwareUpdateResponse(response.key, response.msg)
            if (!response.isResponseOk) {
                val logMsg = "$NODE_FW_UPDATE_TAG ${nodeUUID(data)} - $PROCESS_FAILED_UPLOAD [errorKey=${response.key}] [errorMsg=${response.msg}]"
                mLogger.log("[$LOG_ROUTE-$routeDesc][$LOG_FAILURE] - $logMsg")
                mDispatcher.dispatchEventFailure(EventType.EVENT_UPDATE_NODE_FIRMWARE, EventError.EVENT_ERROR_GENERAL, updateResponse)
                finishRoute()
                return@launch
            }
            // Apply runs only after an upload the node accepted.
            val applyResponse: NodeFirmwareUpdateResponse? = nodeApiManager.nodeApiActions.firmwareApply(Unit)
            if (applyResponse == null) {
                val logMsg = "$NODE_FW_UPDATE_TAG ${nodeUUID(data)} - response is null (apply)"
                mLogger.log("[$LOG_ROUTE-$routeDesc][$LOG_FAILURE] - $logMsg")
                mDispatcher.dispatchEventFailure(EventType.EVENT_UPDATE_NODE_FIRMWARE, EventError.EVENT_ERROR_GENERAL, null)
                finishRoute()
                return@launch
            }
            // The same payload shape goes out on success and on failure, so listeners read key and
            // msg either way.
            val applyUpdateResponse = NodeFirmwareUpdateResponse(applyResponse.key, applyResponse.msg)
            if (applyResponse.isResponseOk) {
                val logMsg = "$NODE_FW_UPDATE_TAG ${nodeUUID(data)} - $PROCESS_SUCCESS"
                mLogger.log("[$LOG_ROUTE-$routeDesc][$LOG_SUCCESS] - $logMsg")
                mDispatcher.dispatchEvent(EventType.EVENT_UPDATE_NODE_FIRMWARE, applyUpdateResponse)
            } else {
                val logMsg = "$NODE_FW_UPDATE_TAG ${nodeUUID(data)} - $PROCESS_FAILED_APPLY [errorKey=${applyResponse.key}] [errorMsg=${applyResponse.msg}]"
                mLogger.log("[$LOG_ROUTE-$routeDesc][$LOG_FAILURE] - $logMsg")
                mDispatcher.dispatchEventFailure(EventType.EVENT_UPDATE_NODE_FIRMWARE, EventError.EVENT_ERROR_GENERAL, applyUpdateResponse)
            }
            // Reached after both apply outcomes, so the route closes whether or not the node
            // accepted the update.
            finishRoute()
        }
    }

    /**
     * Formats the UUID as a bracketed tag, e.g. nodeUuid "abc" gives "[nodeUUID=abc]", used in
     * every log line.
     */
    private fun nodeUUID(data: NodeFirmwareUpdateRequest) = "[nodeUUID=${data.nodeUuid}]"

    companion object {
        const val NODE_FW_UPDATE_TAG = "Node FW Update"
        const val PROCESS_FAILED_UPLOAD = "Upload Failed"
        const val PROCESS_FAILED_GET_VERSION = "Get version failed"
        const val PROCESS_FAILED_APPLY = "Apply failed"
        const val PROCESS_SUCCESS = "Successfully upgraded node FW"
    }
}
