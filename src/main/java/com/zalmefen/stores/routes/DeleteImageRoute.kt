/*
 * Deletes an image that belongs to a machine, an EP, a node or a node location, based on an
 * UpdateImageDTO taken from the incoming action map. handleRoute checks the DTO and the state,
 * then picks a per-type method. Machine and node-location deletions go to the local database in
 * the offline flow and to the API client otherwise, while EP and node deletions always go to the
 * API. API callbacks resume in coroutines launched on this route's own scope. Most outcomes go
 * through finalizeAndSendResult, which tracks analytics, dispatches EVENT_IMAGE_DELETED as success
 * or failure, and then calls finishRoute.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.db.DbManager
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.MediaItem
import com.zalmefen.model.dto.UpdateImageDTO
import com.zalmefen.model.dto.UpdateImageDTOType
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

class DeleteImageRoute(actionType: ActionType, description: String, logger: LoggerActions, dispatcher: Dispatcher,
                       clients: Clients, analytics: Analytics, dbManager: DbManager, uuid: String) :
        BaseRoute(actionType, description, logger, dispatcher, clients, dbManager, uuid), CoroutineScope {

    /**
     * Log text fragments, each appended after getLoggerPrefix in the reports and logs below.
     */
    companion object {
        const val LOG_MSG_UPDATED_PENDING_MACHINE_METADATA = "updated pending machine metadata"
        const val LOG_MSG_UPDATE_PENDING_METADATA_FAILED = "updated pending machine metadata failed"
        const val LOG_MSG_INVALID_STATE = "state is null!"
        const val LOG_MSG_NULL_DTO_OR_TYPE = "null DTO or type"
        const val LOG_MSG_INVALID_DTO_TYPE = "invalid DTO type"
        const val LOG_MSG_INVALID_ARGUMENTS = "invalid arguments"
        const val LOG_MSG_SUCCESS = "Delete image completed"
        const val LOG_MSG_INVALID_API_RESPONSE = "Invalid API response!"
        const val LOG_MSG_EMPTY_API_RESPONSE = "Empty API response"
        const val LOG_MSG_JSON_EXCEPTION = "JSONException"
        const val LOG_MSG_FAILURE = "Delete image failed"
    }

    /**
     * The getter builds a new Job on every access, so each launch below gets its own parent job on
     * whatever dispatcherProvider.io() returns. No single shared job ties the launched coroutines
     * together.
     */
    override val coroutineContext: CoroutineContext get() = dispatcherProvider.io() + Job()

    /**
     * The BaseRoute constructor is not given analytics, so it is stored here. trackEvent depends
     * on it being set before any result is finalized.
     */
    init {
        mAnalytics = analytics
    }

    /**
     * Lets the machine path put off finalizing until the pending-machine metadata refresh has
     * finished.
     */
    interface ICompletionHandler {
        fun onCompletion()
    }

    override fun handleRoute(state: InstallationStoreState?, action: Any?) {
        super.handleRoute(state, action)
        // The !! throws if the cast yields null, so a missing or mistyped action map stops the
        // route here.
        val actionMap = ArgumentCaster.cast(action, ConcurrentHashMap::class.java, mLogger)!!

        // The DTO is read under the key "updateImageDto". A missing key gives null, and a value of
        // another type makes the cast throw.
        val updateImageDto: UpdateImageDTO? = actionMap["updateImageDto"] as UpdateImageDTO?
        if (null == updateImageDto || updateImageDto.type == null) {
            // This branch skips finalizeAndSendResult because that method applies !! to type when
            // naming the analytics event. Failing here therefore records no analytics.
            mLogger.report(getLoggerPrefix(false) + " - $LOG_MSG_NULL_DTO_OR_TYPE $updateImageDto")
            mDispatcher.dispatchEventFailure(EventType.EVENT_IMAGE_DELETED,
                    EventError.EVENT_ERROR_GENERAL, null)
            finishRoute()
            return
        }

        // By this point the DTO and its type are known to be non-null, so finalizeAndSendResult
        // can report the failure and track it.
        if (state == null) {
            mLogger.report(getLoggerPrefix(false) + " - $LOG_MSG_INVALID_STATE")
            finalizeAndSendResult(false, EventError.EVENT_ERROR_GENERAL, updateImageDto)
            finishRoute()
            return
        }

        when (updateImageDto.type) {
            UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_MACHINE -> deleteMachineImage(state, updateImageDto)
            UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_EP -> deleteEPImage(state, updateImageDto)
            UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_NODE -> deleteNodeImage(updateImageDto)
            UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_NODE_LOCATION -> deleteNodeLocationImage(updateImageDto)
            else -> {
                // Any other DTO type fails here without tracking analytics, and it finishes the
                // route directly.
                mLogger.report(getLoggerPrefix(false) + " - $LOG_MSG_INVALID_DTO_TYPE ${updateImageDto.type}")
                mDispatcher.dispatchEventFailure(EventType.EVENT_IMAGE_DELETED, EventError.EVENT_ERROR_GENERAL, null)
                finishRoute()
            }
        }
    }

    fun deleteMachineImage(state: InstallationStoreState, updateImageDTO: UpdateImageDTO) {
        // Only machineId and imagePath are checked, and an empty imagePath passes. The database
        // path also needs a non-null jobId.
        if (!isValidDeleteMachineDto(updateImageDTO)) {
            mLogger.report("${getLoggerPrefix(false)} $LOG_MSG_INVALID_ARGUMENTS [$updateImageDTO]")
            finalizeAndSendResult(false, EventError.EVENT_ERROR_GENERAL, updateImageDTO)
            return
        }

        if (isOfflineFlow()) {
            deleteMachineImageDb(updateImageDTO)
        } else {
            deleteMachineImageApi(state, updateImageDTO)
        }
    }

    fun deleteEPImage(
            state: InstallationStoreState,
            updateImageDTO: UpdateImageDTO) {
        // The EP API call needs a machine id and EP data that passes its own isValidData check.
        if (updateImageDTO.machineId == null || updateImageDTO.epMachineData == null || !updateImageDTO.epMachineData.isValidData()) {
            mLogger.report(getLoggerPrefix(false) + " - $LOG_MSG_INVALID_ARGUMENTS [$updateImageDTO]")
            finalizeAndSendResult(false, EventError.EVENT_ERROR_GENERAL, updateImageDTO)
        } else {
            // Only epMachineData is sent to the API client, so the machine id is copied into it
            // first.
            updateImageDTO.epMachineData.machineId = updateImageDTO.machineId!!
            mClients.zalmefenApiClient.deleteEPImage(updateImageDTO.epMachineData,
                    object : IAPIEventHandler {
                        override fun onEvent(updateImageResult: JSONObject?, error: JSONObject?) {
                            launch {
                                // A null result is the only thing treated as failure here, and the
                                // error JSON is not read.
                                if (updateImageResult == null) {
                                    finalizeAndSendResult(false, EventError.EVENT_ERROR_GENERAL, updateImageDTO)
                                } else {
                                    // For a pending machine, the matching local deployment image
                                    // is removed from state as well. That image is keyed by
                                    // componentId, bearingNum and index.
                                    if (state.isValidPendingMachine(updateImageDTO.machineId)) {
                                        state.deletePendingMachineDeploymentImage(
                                                updateImageDTO.epMachineData.componentId,
                                                updateImageDTO.epMachineData.bearingNum,
                                                updateImageDTO.epMachineData.index)
                                    }
                                    finalizeAndSendResult(true, null, updateImageDTO)
                                }
                            }
                        }

                        // A token refresh error goes to handleRefreshError, and this route does
                        // not finalize a result itself.
                        override fun onRefreshError() {
                            handleRefreshError()
                        }
                    }
            )
        }
    }

    fun deleteNodeImage(updateImageDTO: UpdateImageDTO) {
        // This check is stricter than the machine and node-location checks: an empty imagePath is
        // rejected here as well as a null one.
        if (updateImageDTO.imagePath.isNullOrEmpty() || updateImageDTO.nodeId == null) {
            mLogger.report(getLoggerPrefix(false) + " - $LOG_MSG_INVALID_ARGUMENTS [$updateImageDTO]")
            finalizeAndSendResult(false, EventError.EVENT_ERROR_GENERAL, updateImageDTO)
        } else {
            mClients.zalmefenApiClient.deleteNodeImage(updateImageDTO.nodeId, updateImageDTO.imagePath,
                    object : IAPIEventHandler {
                        override fun onEvent(updateImageResult: JSONObject?, error: JSONObject?) {
                            // Result handling is passed to
                            // DeleteImageRouteNodeImageDeleteResultSender, which receives the raw
                            // result, this route and the DTO.
                            launch(block = DeleteImageRouteNodeImageDeleteResultSender(
                                    updateImageResult, this@DeleteImageRoute, updateImageDTO))
                        }

                        override fun onRefreshError() {
                            handleRefreshError()
                        }
                    }
            )
        }
    }

    private fun deleteNodeLocationImage(updateImageDto: UpdateImageDTO) {
        if (!isValidDeleteNodeLocationDto(updateImageDto)) {
            mLogger.report(getLoggerPrefix(false) + " - $LOG_MSG_INVALID_ARGUMENTS [$updateImageDto]")
            finalizeAndSendResult(false, EventError.EVENT_ERROR_GENERAL, updateImageDto)
            return
        }

        // The offline flow deletes the media item from the local database, and the online flow
        // calls the API.
        if (isOfflineFlow()) {
            deleteNodeLocationImageDb(updateImageDto)
        } else {
            deleteNodeLocationImageApi(updateImageDto)
        }
    }

    private fun deleteNodeLocationImageApi(updateImageDto: UpdateImageDTO) {
        mClients.zalmefenApiClient.deleteNodeLocationImage(
                updateImageDto.nodeLocationId, updateImageDto.imagePath,
                object : IAPIEventHandler {
                    override fun onEvent(updateImageResult: JSONObject?, error: JSONObject?) {
                        // Result handling is passed to
                        // DeleteImageRouteNodeLocationImageDeleteResultSender, which receives the
                        // raw result, this route and the DTO.
                        launch(block = DeleteImageRouteNodeLocationImageDeleteResultSender(
                                updateImageResult, this@DeleteImageRoute, updateImageDto))
                    }

                    override fun onRefreshError() {
                        handleRefreshError()
                    }
                }
        )
    }

    private fun isValidDeleteMachineDto(updateImageDto: UpdateImageDTO) =
            updateImageDto.machineId != null && updateImageDto.imagePath != null

    private fun isValidDeleteNodeLocationDto(updateImageDto: UpdateImageDTO) =
            updateImageDto.nodeLocationId != null && updateImageDto.imagePath != null

    private fun deleteMachineImageDb(updateImageDTO: UpdateImageDTO) {
        // The delete runs synchronously on the calling thread, and success is reported right after
        // it returns. There is no failure branch here.
        val dbActions = dbManager.iDbActions
        dbActions.deleteMachineMediaItem(updateImageDTO.machineId!!, updateImageDTO.imagePath!!,
                updateImageDTO.jobId!!)
        finalizeAndSendResult(true, null, updateImageDTO)
    }

    /**
     * This mirrors deleteMachineImageDb but is keyed by nodeLocationId. It also needs jobId to be
     * non-null.
     */
    private fun deleteNodeLocationImageDb(updateImageDto: UpdateImageDTO) {
        val dbActions = dbManager.iDbActions
        dbActions.deleteNodeLocationMediaItem(updateImageDto.nodeLocationId!!, updateImageDto.imagePath!!,
                updateImageDto.jobId!!)
        finalizeAndSendResult(true, null, updateImageDto)
    }

    private fun deleteMachineImageApi(state: InstallationStoreState, updateImageDTO: UpdateImageDTO) {
        mClients.zalmefenApiClient.deleteMachineImage(updateImageDTO.machineId, updateImageDTO.imagePath,
                object : IAPIEventHandler {
                    override fun onEvent(deleteImageResult: JSONObject?, error: JSONObject?) {
                        launch {
                            // A failed machine delete reports EVENT_ERROR_IMAGE_DELETE, which is
                            // more specific than the general error used by the EP path.
                            if (deleteImageResult == null) {
                                finalizeAndSendResult(false, EventError.EVENT_ERROR_IMAGE_DELETE, updateImageDTO)
                            } else {
                                // For a pending machine, success is held back until
                                // updatePendingMachineMetadata calls the completion handler. If
                                // the refresh never completes, no result is sent.
                                if (state.isValidPendingMachine(updateImageDTO.machineId)) {
                                    updatePendingMachineMetadata(state, updateImageDTO.machineId!!,
                                            object : ICompletionHandler {
                                                override fun onCompletion() {
                                                    finalizeAndSendResult(true, null, updateImageDTO)
                                                }
                                            })
                                } else {
                                    finalizeAndSendResult(true, null, updateImageDTO)
                                }
                            }
                        }
                    }

                    override fun onRefreshError() {
                        handleRefreshError()
                    }
                }
        )
    }

    internal fun finalizeAndSendResult(isSuccess: Boolean, error: EventError?, updateImageDTO: UpdateImageDTO) {
        // Tracking runs first and needs type to be non-null. For example, a failed machine delete
        // tracks "MACHINE_PHOTO_DELETE_FAILED" before the failure event is dispatched.
        trackEvent(getAnalyticsEvent(updateImageDTO.type!!, isSuccess), updateImageDTO)
        if (isSuccess) {
            // Listeners receive the deleted image's path and tag, so they can find the matching
            // media item.
            val eventData = MediaItem(updateImageDTO.imagePath, updateImageDTO.imageTag)
            mDispatcher.dispatchEvent(EventType.EVENT_IMAGE_DELETED, eventData)
            mLogger.log(getLoggerPrefix(true) + " - $LOG_MSG_SUCCESS")
        } else {
            mDispatcher.dispatchEventFailure(EventType.EVENT_IMAGE_DELETED, error, null)
            // A null error is logged as an empty value, for example "[error=]".
            mLogger.log(getLoggerPrefix(false) + " - $LOG_MSG_FAILURE [error=" + (error?.toString() ?: "") + "]")
        }
        // Every call ends the route, so each flow must call this method at most once.
        finishRoute()
    }

    internal fun updatePendingMachineMetadata(
            state: InstallationStoreState,
            machineId: String,
            completionHandler: ICompletionHandler) {
        // The machine is fetched again from the API. The response, the error, the state and the
        // completion handler are all passed to DeleteImageRoutePendingMachineMetadataUpdate in a
        // new coroutine.
        mClients.zalmefenApiClient.getMachine(machineId, object : IAPIEventHandler {
            override fun onEvent(getMachineResult: JSONObject?, error: JSONObject?) {
                launch(block = DeleteImageRoutePendingMachineMetadataUpdate(
                        getMachineResult, error, this@DeleteImageRoute, completionHandler, state, machineId))
            }

            override fun onRefreshError() {
                handleRefreshError()
            }
        })
    }

    /**
     * Node-location deletes fall into the else branch and get an empty event name.
     */
    private fun getAnalyticsEvent(type: UpdateImageDTOType, isSucceeded: Boolean): String {
        return when (type) {
            UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_MACHINE ->
                if (isSucceeded) "MACHINE_PHOTO_DELETE_SUCCEEDED"
                else "MACHINE_PHOTO_DELETE_FAILED"
            UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_EP ->
                if (isSucceeded) "EP_PHOTO_DELETE_SUCCEEDED"
                else "EP_PHOTO_DELETE_FAILED"
            UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_NODE ->
                if (isSucceeded) "NODE_PHOTO_DELETE_SUCCEEDED"
                else "NODE_PHOTO_DELETE_FAILED"
            else -> {
                ""
            }
        }
    }

    private fun trackEvent(eventName: String, dto: UpdateImageDTO) {
        val params = HashMap<String, String>()
        // An event is sent only when the DTO has a machineId, with that id as its single
        // parameter. Deletes that have no machine id record nothing.
        dto.machineId?.let { machineId ->
            params["MACHINE_ID"] = machineId
            mAnalytics.trackEvent(eventName, params)
        }
    }

}
