/*
 * Deletes one node location image on the server as a WorkManager task. executeWorker reads
 * nodeLocationId and imagePath into an UpdateImageDTO, asks apiClient.deleteNodeLocationImage to
 * remove the image, and settles the completer with finalizeTask from the API callback. On success
 * the DTO itself is handed back as the result, and the worker declares EVENT_IMAGE_DELETED as its
 * event type. User errors fail the task and go through logger.report, while other errors are
 * logged and retried.
 */
package com.zalmefen.stores.workers

import android.content.Context

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Data
import androidx.work.WorkerParameters

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.model.dto.UpdateImageDTO
import com.zalmefen.stores.workers.BaseWorker.TaskResult.TASK_RESULT_FAILURE
import com.zalmefen.stores.workers.BaseWorker.TaskResult.TASK_RESULT_RETRY
import com.zalmefen.stores.workers.BaseWorker.TaskResult.TASK_RESULT_SUCCESS

import org.json.JSONObject

class NodeLocationImageDeleteWorker(
    context: Context,
    workerParams: WorkerParameters
) : BaseImageWorker(context, workerParams) {


    /**
     * Log texts shared by toString and the callback branches.
     */
    companion object {
        private const val LOG_MSG_IMAGE_DELETED =
            "Node Location Image deleted"
        private const val LOG_MSG_DELETE_NODE_LOCATION_IMAGE = "Delete Node Location image"
        private const val LOG_MSG_FAILED_TO_DELETE_IMAGE = "Failed deleting node location image task."
        private const val LOG_MSG_RETRYING = "Retrying..."
        private const val LOG_MSG_REFRESH_TOKEN = "Failed deleting node location image task, refresh token failed"
    }

    override val workerName: String = "NodeLocationImageDeleteWorker"

    override val eventType: EventType
        get() = EventType.EVENT_IMAGE_DELETED

    override fun toString() = "$LOG_MSG_DELETE_NODE_LOCATION_IMAGE [NodeLocationId=$entityId]"

    /**
     * Fills only the two fields the delete call needs; entityId takes nodeLocationId, or an empty
     * string when the key is absent.
     */
    override fun dtoFromInputData(inputData: Data) =
        UpdateImageDTO().also {dto ->
            entityId = inputData.getString("nodeLocationId") ?: ""
            dto.nodeLocationId = inputData.getString("nodeLocationId")
            dto.imagePath = inputData.getString("imagePath")
        }

    /**
     * The cast assumes an UpdateImageDTO, and nodeLocationId is sent as NODE_LOCATION_UUID.
     */
    override fun trackAnalyticsEvent(eventName: String, dtoResult: Any) {
        val data = dtoResult as UpdateImageDTO
        val additionalData = hashMapOf<String, Any>(
            "NODE_LOCATION_UUID" to data.nodeLocationId,
        )
        analytics.trackEvent(eventName, additionalData)
    }

    override fun executeWorker(completer: CallbackToFutureAdapter.Completer<Result>) {
        val inputData = inputData
        val dto = dtoFromInputData(inputData)
        apiClient.deleteNodeLocationImage(
            dto.nodeLocationId,
            dto.imagePath,
            object : IAPIEventHandler {
                override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
                    if (arguments != null) {
                        logger.log("[$workerName] - $LOG_MSG_IMAGE_DELETED [nodeLocationId=${dto.nodeLocationId}] [url=${dto.imagePath}]")
                        // The DTO doubles as the result, since nothing from the response body is
                        // used.
                        finalizeTask(completer, TASK_RESULT_SUCCESS, null, dto, dto)
                    } else {
                        var logMessage: String
                        // Retry is the default, and only an error that isUserError accepts
                        // switches it to failure.
                        var taskResult = TASK_RESULT_RETRY
                        if(isUserError(error)) {
                            logMessage = LOG_MSG_FAILED_TO_DELETE_IMAGE
                            taskResult = TASK_RESULT_FAILURE
                            // User errors are sent through report, while retried ones only go
                            // through log.
                            logger.report("[$workerName] - $logMessage")
                        } else {logMessage = "$LOG_MSG_FAILED_TO_DELETE_IMAGE $LOG_MSG_RETRYING"
                            logger.log("[$workerName] - $logMessage")
                        }
                        // Both failure kinds carry EVENT_ERROR_IMAGE_DELETE. For example, a user
                        // error ends as TASK_RESULT_FAILURE with it.
                        finalizeTask(completer, taskResult, EventError.EVENT_ERROR_IMAGE_DELETE, dto, null)
                    }
                }

                // A failed token refresh logs the id and path and retries with the general error.
                override fun onRefreshError() {
                    logger.log("[$workerName] - $LOG_MSG_REFRESH_TOKEN [nodeLocationId=${dto.nodeLocationId}] [url=${dto.imagePath}]")
                    finalizeTask(completer, TASK_RESULT_RETRY, EventError.EVENT_ERROR_GENERAL, dto, null)
                }
            }
        )
    }


    override fun getAnalyticsEvent(isSuccess: Boolean): String {
        if (isSuccess) {
            return "NODE_LOCATION_PHOTO_DELETE_SUCCEEDED"
        }
        return "NODE_LOCATION_PHOTO_DELETE_FAILED"
    }

}
