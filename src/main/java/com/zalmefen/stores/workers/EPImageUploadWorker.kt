/*
 * Uploads one machine image and turns the server's answer into a media item for the rest of the
 * pipeline. executeWorker builds an UpdateImageDTO from the work input, compresses and flips the
 * image, and sends the bytes with the file name and endpoint machine data. The response is routed
 * to finalizeTask: success carries a MediaItem, while upload errors end as a retry or as a
 * permanent failure. dtoFromInputData also sets entityId, which toString reports, and
 * trackAnalyticsEvent tags analytics with the machine id.
 */
package com.zalmefen.stores.workers

import android.content.Context
import android.net.Uri
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Data
import androidx.work.WorkerParameters
import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.model.DeploymentImage
import com.zalmefen.model.MediaItem
import com.zalmefen.model.dto.UpdateImageDTO
import com.zalmefen.stores.AsyncParseHelper
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class EPImageUploadWorker(
    context: Context,
    params: WorkerParameters
) : BaseImageWorker(context, params) {

  /**
   * The response's data object is handed over as a string, and the decoded DeploymentImage comes
   * back through a callback, so success is finalized only inside that callback.
   */
  var imageParser = AsyncParseHelper.ParseAsyncTask<DeploymentImage>()

  override fun executeWorker(completer: CallbackToFutureAdapter.Completer<Result>) {
    val dto = dtoFromInputData(inputData)
    // The component id is read but not used
    inputData.getString("componentId")
    // Both the file path and the URI from the DTO go to the image utilities, and the resulting
    // bytes are what gets uploaded.
    val imageBytes =
        imageUtilities.compressAndFlipImage(dto.imagePath, dto.imageUri)
    val fileName = inputData.getString("fileName")
    // The machine data is parsed before the upload call, so input that is not a JSON object string
    // throws here and no request is made.
    val epMachineData = JSONObject(inputData.getString("epMachineData") ?: "")

    apiClient.uploadEndpointImage(imageBytes, fileName, epMachineData, object :
        IAPIEventHandler {
      override fun onEvent(
          uploadImageResult: JSONObject?,
          error: JSONObject?
      ) {

        // A non-null result goes to parsing, and a null result falls through to the failure branch
        // below, which uses the error object instead.
        uploadImageResult?.let {
          try {
            // getJSONObject throws JSONException when the data key is missing or is not an object,
            // and the catch below turns that into a retry.
            imageParser.parse(uploadImageResult.getJSONObject("data").toString(),
                DeploymentImage::class.java) { it ->

              val deploymentMediaItem =
                  MediaItem(it.imageUrl, it.index)

              logger.log("[$workerName] - Upload successful")

              // The media item, built from the parsed image URL and index, is the result handed to
              // finalizeTask.
              finalizeTask(completer, TaskResult.TASK_RESULT_SUCCESS, null, dto, deploymentMediaItem)
            }
          } catch (e: JSONException) {
            logger.log("[$workerName] - Failed parsing response")

            finalizeTask(
                completer,
                TaskResult.TASK_RESULT_RETRY,
                EventError.EVENT_ERROR_GENERAL,
                dto,
                null,
            )
          }
        }
            ?: kotlin.run {
              logger.log("[$workerName] - Failed uploading task")
              // isUserError decides the outcome: an error it classifies as the user's fails the
              // work for good, and any other error schedules a retry.
              finalizeTask(
                  completer,
                  if (isUserError(error)) TaskResult.TASK_RESULT_FAILURE else TaskResult.TASK_RESULT_RETRY,
                  EventError.EVENT_ERROR_IMAGE_UPLOAD,
                  dto,
                  null,
              )
            }
      }

      // A failed token refresh is treated as temporary, so the work is retried.
      override fun onRefreshError() {
        logger.log("[$workerName] - Failed uploading task, refresh token failed")

        finalizeTask(
            completer,
            TaskResult.TASK_RESULT_RETRY,
            EventError.EVENT_ERROR_GENERAL,
            dto,
            null,
        )
      }
    })
  }

  override fun trackAnalyticsEvent(eventName: String, dtoResult: Any) {
    // The cast requires finalizeTask to pass back the UpdateImageDTO built by dtoFromInputData.
    val dto = dtoResult as UpdateImageDTO
    val trackProps: MutableMap<String, String> = HashMap()
    trackProps["MACHINE_ID"] = dto.machineId
    analytics.trackEvent(eventName, trackProps)
  }

  override fun dtoFromInputData(inputData: Data): UpdateImageDTO {
    // Falls back to an empty string when machineId is absent, which is what toString then shows.
    this.entityId = inputData.getString("machineId") ?: ""
    val dto = UpdateImageDTO()
    dto.machineId = inputData.getString("machineId")
    dto.contextName = inputData.getString("contextName")
    dto.imagePath = inputData.getString("imagePath")
    dto.imageTag = inputData.getString("imageTag")
    val uri = inputData.getString("imageUri")
    dto.imageUri = Uri.parse(uri)
    dto.shouldDeleteImage = inputData.getBoolean("shouldDeleteImage", false)
    return dto
  }

  override fun toString(): String {
    return "EP image [MachineId=$entityId]"
  }

  override fun getAnalyticsEvent(isSuccess: Boolean): String {
    return if (isSuccess) "EP_PHOTO_UPLOAD_SUCCEEDED" else "EP_PHOTO_UPLOAD_FAILED"
  }

  override val workerName: String
    get() = "EPImageUploadWorker"
}
