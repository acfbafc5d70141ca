/*
 * Uploads one machine image as a WorkManager task. executeWorker rebuilds an UpdateImageDTO from
 * the input Data, gets compressed and flipped bytes from imageUtilities, and sends them through
 * apiClient.addMachineImage. Every branch of the API callback ends in finalizeTask, which receives
 * the completer, a TaskResult, an optional EventError, the DTO, and the uploaded MediaItem or
 * null. A successful response is parsed in an IO coroutine. When the input carried an image_db_id,
 * the returned URL is also written to that local image row.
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

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject

class MachineImageUploadWorker(
    context: Context,
    workerParams: WorkerParameters
) : BaseImageWorker(context, workerParams), CoroutineScope {
    /**
     * The coroutine launched in onEvent runs on Dispatchers.IO, and each read of this property
     * pairs it with a new Job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + Job()

    override val workerName: String = "MachineImageUploadWorker"

    override fun toString() = "Machine image [id=$entityId]"

    /**
     * Copies the input keys into a fresh DTO. entityId gets machineId, or an empty string when the
     * key is absent, so toString shows the id only after this has run; shouldDeleteImage defaults
     * to false.
     */
    override fun dtoFromInputData(inputData: Data) =
        UpdateImageDTO().also {dto ->
            entityId = inputData.getString("machineId") ?: ""
            dto.machineId = inputData.getString("machineId")
            dto.contextName = inputData.getString("contextName")
            dto.imagePath = inputData.getString("imagePath")
            dto.imageTag = inputData.getString("imageTag")
            dto.imageUri = Uri.parse(inputData.getString("imageUri"))
            dto.shouldDeleteImage = inputData.getBoolean("shouldDeleteImage", false)
        }

    /**
     * The cast assumes dtoResult is an UpdateImageDTO, and the event carries only the machine id,
     * as MACHINE_ID.
     */
    override fun trackAnalyticsEvent(eventName: String, dtoResult: Any) {
        val data = dtoResult as UpdateImageDTO
        val additionalData = hashMapOf<String, Any>(
            "MACHINE_ID" to data.machineId,
        )
        analytics.trackEvent(eventName, additionalData)
    }

    override fun executeWorker(completer: CallbackToFutureAdapter.Completer<Result>) {
        val inputData = inputData
        val dto = dtoFromInputData(inputData)
        // Both imagePath and imageUri go to imageUtilities, and the size of the returned array
        // appears in every log line through imageInfo.
        val imageByteData = imageUtilities.compressAndFlipImage(dto.imagePath, dto.imageUri)
        val fileName = inputData.getString("fileName")
        // -1 means no local image row was passed in, so the success branch skips the database
        // update.
        val imageDbId = inputData.getLong("image_db_id", -1)

        apiClient.addMachineImage(dto.machineId, imageByteData, fileName, dto.imageTag, object : IAPIEventHandler {
            override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
                if (arguments != null) {
                    launch {
                        // Any exception while reading the data object or mapping it to MediaItem,
                        // such as a missing data key, turns into null and is handled as a parse
                        // failure.
                        val imageMedia = runCatching {
                            gson.fromJson(
                                JsonData(arguments.getJSONObject("data").toString()).value,
                                MediaItem::class.java
                            )
                        }.getOrNull()

                        if (imageMedia != null) {
                            // For example, image_db_id 42 stores imageMedia.url on row 42, while
                            // the default -1 leaves the database untouched.
                            if (imageDbId != -1L) {
                                dbManager.iDbActions.updateImageRemoteUrl(
                                    imageDbId,
                                    imageMedia.url
                                )
                            }
                            logger.log("[$workerName] - Upload successful | ${imageInfo(dto, fileName, imageByteData.size)}")
                            finalizeTask(completer, TASK_RESULT_SUCCESS, null, dto, imageMedia)
                        } else {
                            // A response that could not be parsed ends as a retry, with the
                            // general error rather than the upload error.
                            logger.log("[$workerName] - Failed parsing response | ${imageInfo(dto, fileName, imageByteData.size)}")
                            finalizeTask(
                                completer,
                                TASK_RESULT_RETRY,
                                EventError.EVENT_ERROR_GENERAL,
                                dto,
                                null
                            )
                        }
                    }
                } else {
                    logger.log("[$workerName] - Failed uploading task | ${imageInfo(dto, fileName, imageByteData.size)}")
                    // An error that isUserError accepts ends the task as a failure; any other
                    // error asks for a retry.
                    val taskResult = if(isUserError(error)) TASK_RESULT_FAILURE else TASK_RESULT_RETRY
                    finalizeTask(completer, taskResult, EventError.EVENT_ERROR_IMAGE_UPLOAD, dto, null)
                }
            }

            override fun onRefreshError() {
                logger.log("[$workerName] - Failed uploading task, refresh token failed | ${imageInfo(dto, fileName, imageByteData.size)}")
                finalizeTask(completer, TASK_RESULT_RETRY, EventError.EVENT_ERROR_GENERAL, dto, null)
            }

        })
    }

    /**
     * Builds a one-line summary of the DTO fields, file name and byte count for the log messages;
     * null fields print as null.
     */
    fun imageInfo(dto: UpdateImageDTO, fileName: String?, imgSizeBytes: Int): String {
        val machineId = dto.machineId
        val imagePath = dto.imagePath
        val imageUri = dto.imageUri
        val imageTag = dto.imageTag
        return "[machineId=$machineId] [imgPath=$imagePath] [imgUri=$imageUri] [imgTag=$imageTag] [imgFileName=$fileName] [imgBytes=$imgSizeBytes]"
    }


    override fun getAnalyticsEvent(isSuccess: Boolean): String {
        if (isSuccess) {
            return "MACHINE_PHOTO_UPLOAD_SUCCEEDED"
        }
        return "MACHINE_PHOTO_UPLOAD_FAILED"
    }

}
