/*
 * Uploads one node-location photo as background work and reports its outcome through a completer.
 * dtoFromInputData turns the worker's input Data into an UpdateImageDTO and, as a side effect,
 * sets entityId, which toString reads later. executeWorker compresses the image, starts the upload
 * and returns at once. The eventHandler callback then finishes the work: it turns the response
 * into success, retry or failure, updates the stored remote URL when a local image row exists, and
 * passes the result to finalizeTask.
 */
package com.zalmefen.stores.workers

import android.content.Context
import android.net.Uri
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.model.MediaItem
import com.zalmefen.model.dto.UpdateImageDTO
import com.zalmefen.stores.workers.WorkerConstants.CONTEXT_NAME_PARAM
import com.zalmefen.stores.workers.WorkerConstants.FILE_NAME_PARAM
import com.zalmefen.stores.workers.WorkerConstants.IMAGE_DB_ID
import com.zalmefen.stores.workers.WorkerConstants.IMAGE_PATH_PARAM
import com.zalmefen.stores.workers.WorkerConstants.IMAGE_TAG_PARAM
import com.zalmefen.stores.workers.WorkerConstants.IMAGE_URI_PARAM
import com.zalmefen.stores.workers.WorkerConstants.NODE_LOCATION_ID_PARAM
import com.zalmefen.stores.workers.WorkerConstants.SHOULD_DELETE_IMAGE_PARAM
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.gson
import com.google.gson.reflect.TypeToken
import java.util.HashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

open class NodeLocationImageUploadWorker(context: Context, params: WorkerParameters) : BaseImageWorker(context, params), CoroutineScope {


    /**
     * The cast throws ClassCastException if the DTO is anything other than an UpdateImageDTO, so
     * callers must pass the object built by dtoFromInputData.
     */
    override fun trackAnalyticsEvent(eventName: String, dtoResult: Any) {
        val dto = dtoResult as UpdateImageDTO
        val params = HashMap<String, String>()
        params["NODE_LOCATION_UUID"] = dto.nodeLocationId
        analytics.trackEvent(eventName, params)
    }

    override fun dtoFromInputData(inputData: Data): UpdateImageDTO {
        // If the key is missing, entityId becomes an empty string and toString prints "[id=]".
        entityId = inputData.getString(NODE_LOCATION_ID_PARAM) ?: ""
        return UpdateImageDTO().apply {
            nodeLocationId = inputData.getString(NODE_LOCATION_ID_PARAM)
            contextName = inputData.getString(CONTEXT_NAME_PARAM)
            imagePath = inputData.getString(IMAGE_PATH_PARAM)
            imageTag = inputData.getString(IMAGE_TAG_PARAM)
            imageUri = Uri.parse(inputData.getString(IMAGE_URI_PARAM))
            // When the flag was never put into the input, the default is false.
            shouldDeleteImage = inputData.getBoolean(SHOULD_DELETE_IMAGE_PARAM,false)
        }
    }

    override fun toString(): String {
        return "Node location image [id=${entityId}]"
    }

    override fun getAnalyticsEvent(isSuccess: Boolean): String {
        return if (isSuccess) "NODE_LOCATION_PHOTO_UPLOAD_SUCCEEDED"
        else "NODE_LOCATION_PHOTO_UPLOAD_FAILED"
    }

    override val workerName: String get() {
        return "NodeLocationImageUploadWorker"
    }

    // A fresh job is created on every access
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + Job()

    override fun executeWorker(completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>) {

        val inputData = inputData
        val dto = dtoFromInputData(inputData)

        // The image is compressed and flipped on the calling thread before the request is sent,
        // and the result is sent as the upload body.
        val stream = imageUtilities.compressAndFlipImage(dto.imagePath, dto.imageUri)
        val fileName = inputData.getString(FILE_NAME_PARAM)

        // The value -1 means no local image row was passed in, so the remote-URL update further
        // down is skipped.
        val imageDbId = inputData.getLong(IMAGE_DB_ID, -1)

        val eventHandler = object : IAPIEventHandler {
            override fun onEvent(inputData: JSONObject?, error: JSONObject?) {
                // A null payload is treated as a failed request. isUserError picks FAILURE, which
                // stops further attempts, or RETRY, which lets the work be scheduled again.
                if (inputData == null) {
                    logger.log("[$workerName] - Failed uploading task")
                    val result = when(isUserError(error)){
                        true -> TaskResult.TASK_RESULT_FAILURE
                        false -> TaskResult.TASK_RESULT_RETRY
                    }
                    finalizeTask(completer, result, EventError.EVENT_ERROR_IMAGE_UPLOAD, dto, null)
                    return
                }

                // Parsing and the database write run on a Dispatchers.IO coroutine, not on the
                // thread that delivered the callback.
                launch {
                    val data = inputData.optJSONObject("data")
                    val mediaItemsString = data?.optJSONArray("mediaItems")?.toString()
                    // The media array is first passed through JsonData and then read by Gson as a
                    // list of MediaItem.
                    val jsonAdapter: String? = mediaItemsString?.let { JsonData(it).value }
                    val listType = object : TypeToken<List<MediaItem?>?>() {}.type
                    val mediaItems = jsonAdapter?.let { gson.fromJson<List<MediaItem>>(it, listType) }
                    if (mediaItems != null) {
                        if (imageDbId != -1L) {
                            // The last item is taken as the uploaded image. For three returned
                            // items, index 2 supplies both this URL and the item handed to
                            // finalizeTask.
                            dbManager.iDbActions.updateImageRemoteUrl(imageDbId, mediaItems.last().url)
                        }
                        logger.log("[$workerName] - Upload successful")
                        finalizeTask(completer, TaskResult.TASK_RESULT_SUCCESS, null, dto, mediaItems[mediaItems.size - 1])
                    } else {
                        // A reply with no "data" object or no "mediaItems" array counts as a
                        // retryable general error.
                        logger.log("[$workerName] - Failed parsing response")
                        finalizeTask(completer, TaskResult.TASK_RESULT_RETRY,
                            EventError.EVENT_ERROR_GENERAL, dto, null)
                    }
                }
            }

            // If the token refresh fails, the work is retried rather than marked as failed.
            override fun onRefreshError() {
                logger.log("[$workerName] - Failed uploading task, refresh token failed")
                finalizeTask(completer, TaskResult.TASK_RESULT_RETRY, EventError.EVENT_ERROR_GENERAL, dto, null)
            }
        }
        // Only starts the request. The completer is finished later, by finalizeTask, in whichever
        // eventHandler branch runs.
        apiClient.addNodeLocationImage(dto.nodeLocationId, stream, fileName,
            dto.imageTag, eventHandler)

    }


}
