/*
 * Uploads one node image as a WorkManager task. executeWorker builds an UpdateImageDTO from the
 * input Data, sends the compressed and flipped bytes through apiClient.uploadNodeImage, and
 * settles the completer with finalizeTask inside the API callback. A successful response holds a
 * mediaItems array, and the last MediaItem in it is passed on as the task's result. JSON errors
 * and refresh failures lead to a retry, while server errors fail the task only when isUserError
 * accepts them.
 */
package com.zalmefen.stores.workers

import android.content.Context
import android.net.Uri

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Data
import androidx.work.WorkerParameters

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.model.MediaItem
import com.zalmefen.model.dto.UpdateImageDTO
import com.zalmefen.stores.workers.BaseWorker.TaskResult.TASK_RESULT_FAILURE
import com.zalmefen.stores.workers.BaseWorker.TaskResult.TASK_RESULT_RETRY
import com.zalmefen.stores.workers.BaseWorker.TaskResult.TASK_RESULT_SUCCESS
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.fromJson
import com.zalmefen.utils.extension.gson

import com.google.gson.reflect.TypeToken

import org.json.JSONException
import org.json.JSONObject

class NodeImageUploadWorker(
    context: Context,
    workerParams: WorkerParameters
) : BaseImageWorker(context, workerParams) {

    override val workerName: String = "NodeImageUploadWorker"

    override fun toString() = "NODE image [NodeId=$entityId]"

    /**
     * entityId gets nodeId, or an empty string when the key is absent, so toString shows the id
     * only after this has run; shouldDeleteImage defaults to false.
     */
    override fun dtoFromInputData(inputData: Data) =
        UpdateImageDTO().also {dto ->
            entityId = inputData.getString("nodeId") ?: ""
            dto.nodeId = inputData.getString("nodeId")
            dto.contextName = inputData.getString("contextName")
            dto.imagePath = inputData.getString("imagePath")
            dto.imageTag = inputData.getString("imageTag")
            dto.imageUri = Uri.parse(inputData.getString("imageUri"))
            dto.shouldDeleteImage = inputData.getBoolean("shouldDeleteImage", false)
        }

    /**
     * The cast assumes an UpdateImageDTO, and only the node id is sent, under NODE_ID.
     */
    override fun trackAnalyticsEvent(eventName: String, dtoResult: Any) {
        val data = dtoResult as UpdateImageDTO
        val additionalData = hashMapOf<String, Any>(
            "NODE_ID" to data.nodeId,
        )
        analytics.trackEvent(eventName, additionalData)
    }

    override fun executeWorker(completer: CallbackToFutureAdapter.Completer<Result>) {
        val inputData = inputData
        val dto = dtoFromInputData(inputData)
        val imageByteData = imageUtilities.compressAndFlipImage(dto.imagePath, dto.imageUri)
        val fileName = inputData.getString("fileName")

        // Only the node id, the bytes and the file name go to the API; unlike the machine upload,
        // no image tag is sent and no local row is updated.
        apiClient.uploadNodeImage(dto.nodeId, imageByteData, fileName, object : IAPIEventHandler {
            override fun onEvent(arguments: JSONObject?, error: JSONObject?) {

                if (arguments != null) {
                    try {
                        // Expects data.mediaItems; a missing key or a non-array value throws
                        // JSONException and lands in the retry branch.
                        val mediaItemsJsonArray = arguments.getJSONObject("data").getJSONArray("mediaItems")
                        val mediaItemsAsString = mediaItemsJsonArray.toString()
                        // The TypeToken lets Gson keep the MediaItem element type for the list.
                        // For example, a response with three items yields the third as the result.
                        val responseData = gson.fromJson<List<MediaItem>>(
                            JsonData(
                                mediaItemsAsString
                            ).value, object : TypeToken<List<MediaItem?>?>() {}.type
                        )
                        logger.log("[$workerName] - Upload successful")
                        finalizeTask(completer, TASK_RESULT_SUCCESS, null, dto, responseData?.last())
                    } catch (e: JSONException) {
                        // Only JSONException is caught here, and the task is retried with the
                        // general error.
                        logger.log("[$workerName] - Failed parsing response")
                        finalizeTask(completer, TASK_RESULT_RETRY, EventError.EVENT_ERROR_GENERAL,dto, null)
                    }
                } else {
                    logger.log("[$workerName] - Failed uploading task")
                    // A rejected upload fails for user errors and retries otherwise, both with the
                    // image upload error.
                    val taskResult = if(isUserError(error)) TASK_RESULT_FAILURE else TASK_RESULT_RETRY
                    finalizeTask(completer, taskResult, EventError.EVENT_ERROR_IMAGE_UPLOAD, dto, null)
                }
            }

            override fun onRefreshError() {
                logger.log("[$workerName] - Failed uploading task, refresh token failed")
                finalizeTask(completer, TASK_RESULT_RETRY, EventError.EVENT_ERROR_GENERAL, dto, null)
            }

        })
    }


    override fun getAnalyticsEvent(isSuccess: Boolean): String {
        if (isSuccess) {
            return "NODE_PHOTO_UPLOAD_SUCCEEDED"
        }
        return "NODE_PHOTO_UPLOAD_FAILED"
    }

}
