/*
 * Deletes one machine image on the server as a background job and reports the outcome through the
 * base worker's finalizeTask. executeWorker first runs dtoFromInputData, which reads machineId and
 * imagePath from the input Data and also sets entityId, and then calls deleteMachineImage. The
 * callback decides the outcome: a non-null result is success, an error that isUserError accepts is
 * a final failure, and any other error or a failed token refresh asks for a retry. The analytics
 * overrides supply the event names and a MACHINE_ID body.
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
import org.json.JSONObject

open class MachineImageDeleteWorker(context: Context, params: WorkerParameters) :
    BaseImageWorker(context, params) {

    companion object {
        const val REFRESH_TOKEN_ERR =
            "Failed deleting machine image task, refresh token failed"
    }

    override val eventType: EventType get() {
        return EventType.EVENT_IMAGE_DELETED
    }

    override fun toString(): String {
        return "Delete Machine image [MachineId=${entityId}]"
    }

    override fun executeWorker(completer: CallbackToFutureAdapter.Completer<Result>) {
        // extract the dto from input data
        val data = this.inputData
        val dto = dtoFromInputData(data)

        // delete image from server
        apiClient.deleteMachineImage(
            dto.machineId,
            dto.imagePath,
            object : IAPIEventHandler {
                // The result is checked before the error, so a non-null result counts as success
                // even if an error object is also present.
                override fun onEvent(deleteImageResult: JSONObject?, error: JSONObject?) {
                    // handle success
                    if (deleteImageResult != null) {
                        logger.log("[$workerName] - Machine Image deleted [machineId=${dto.machineId}] [url=${dto.imagePath}]")
                        // Only this success path passes the dto in the last slot; the failure
                        // paths pass null there.
                        finalizeTask(
                            completer,
                            BaseWorker.TaskResult.TASK_RESULT_SUCCESS,
                            null,
                            dto,
                            dto
                        )
                        // Returning here keeps the error path below from finalizing the same
                        // completer a second time.
                        return
                    }

                    // handle error
                    var taskResult = BaseWorker.TaskResult.TASK_RESULT_RETRY
                    // Retry is the default, so only errors that isUserError accepts become a
                    // permanent failure, and those go to logger.report instead of a plain log.
                    if (isUserError(error)) {
                        taskResult =
                            BaseWorker.TaskResult.TASK_RESULT_FAILURE
                        logger.report("[$workerName] - Failed deleting machine image task")
                    } else {
                        logger.log("[$workerName] - Failed deleting machine image task. retrying..")
                    }
                    finalizeTask(
                        completer,
                        taskResult,
                        EventError.EVENT_ERROR_IMAGE_DELETE,
                        dto,
                        null
                    )
                }

                // A failed token refresh is treated as transient: the task is retried and carries
                // the general error instead of the image-delete error.
                override fun onRefreshError() {
                    logger.log("[$workerName] - $REFRESH_TOKEN_ERR [machineId=${dto.machineId}] [url=${dto.imagePath}]")
                    finalizeTask(
                        completer,
                        BaseWorker.TaskResult.TASK_RESULT_RETRY,
                        EventError.EVENT_ERROR_GENERAL,
                        dto,
                        null
                    )
                }
            })
    }

    override val workerName: String get() {
        return "MachineImageDeleteWorker"
    }

    override fun trackAnalyticsEvent(eventName: String, dtoResult: Any) {
        // Requires dtoResult to be an UpdateImageDTO; any other type throws ClassCastException.
        val updateImageDTO = (dtoResult as UpdateImageDTO)
        val bodyMap = HashMap<String, String>().apply {
            put("MACHINE_ID", updateImageDTO.machineId)
        }
        analytics.trackEvent(eventName, bodyMap)
    }

    override fun getAnalyticsEvent(isSuccess: Boolean): String {
        return if (isSuccess) "MACHINE_PHOTO_DELETE_SUCCEEDED" else "MACHINE_PHOTO_DELETE_FAILED"
    }

    /**
     * entityId falls back to an empty string when machineId is missing, but dto.machineId below
     * stays null in that case. toString reads entityId, so it shows the id only after this method
     * has run.
     */
    override fun dtoFromInputData(inputData: Data): UpdateImageDTO {
        // set entityId
        entityId = inputData.getString("machineId") ?: ""

        // create the network update dto
        val dto = UpdateImageDTO()
        dto.machineId = inputData.getString("machineId")
        dto.imagePath = inputData.getString("imagePath")
        return dto
    }
}
