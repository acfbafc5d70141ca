/*
 * Downloads an image from a remote URL, writes it into a target directory, and records the local
 * path in the database row chosen by the provider type. isStopped is checked before the request
 * and again when the callback arrives, and stopped work is finalized as canceled. After the bytes
 * arrive, the file write and database update run in a coroutine on the IO dispatcher, and
 * finalizeTask is called from there. Missing arguments or a failed write end the work permanently,
 * while a failed download or token refresh is retried. An unknown provider type is reported but
 * still finishes as success, with no image id.
 */
package com.zalmefen.stores.workers

import android.content.Context
import android.net.Uri
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Data
import androidx.work.WorkerParameters
import com.zalmefen.auguryapiclient.IApiEventByteHandler
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.stores.model.dto.DownloadAndSaveImageDto
import java.io.File
import java.util.HashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

class ImageDownloadAndSaveWorker(
    context: Context,
    params: WorkerParameters
) : BaseWorker(context, params), CoroutineScope {

  /**
   * The three provider types select which database update runs, and MAX_FILENAME_LENGTH caps the
   * name taken from the URL.
   */
  companion object {
    const val PROVIDER_TYPE_BUILDING = "ProviderTypeBuilding"
    const val PROVIDER_TYPE_MACHINE = "ProviderTypeMachine"
    const val PROVIDER_TYPE_NODE_SETUP_INFO = "ProviderTypeNodeSetupInfo"
    const val MAX_FILENAME_LENGTH = 254
    const val UNKNOWN_PROVIDER_TYPE_ERROR_MSG =
        "Unknown providerType, can't complete save to DB!"
  }

  override val eventType: EventType
    get() = EventType.EVENT_IMAGE_DOWNLOADED_AND_SAVED
  /**
   * Because of this context, launch below runs on the IO thread pool instead of the thread that
   * delivers the download callback.
   */
  override val coroutineContext: CoroutineContext
    get() = Dispatchers.IO + Job()

  override fun executeWorker(completer: CallbackToFutureAdapter.Completer<Result>) {
    val dto = dtoFromInputData(inputData)
    // Stopping here skips the network request entirely.
    if (isStopped) {
      logger.log("[$workerName] Download stopped during execution (before download)! [file=$dto]")
      finalizeTask(completer, TaskResult.TASK_RESULT_CANCELED, EventError.EVENT_ERROR_WORK_CANCELED, dto, null)
      return
    }

    logger.log("[$workerName] Download is requested [file=$dto]")

    apiClient.downloadFile(dto.remoteUrl, object : IApiEventByteHandler {

      override fun onEvent(fileData: ByteArray?, error: JSONObject?) {
        // The work can be stopped while the download is in flight, so the bytes are dropped and
        // nothing is written or saved.
        if (isStopped) {
          logger.log("[$workerName] Download stopped during execution (after download)! [file=$dto]")
          finalizeTask(completer, TaskResult.TASK_RESULT_CANCELED, EventError.EVENT_ERROR_WORK_CANCELED, dto, null)
          return
        }

        // Any of these three being null ends the work as a failure with no event error, since no
        // retry could supply the missing input.
        val nonNullableInputArguments = listOf(
            dto.remoteUrl,
            dto.providerId,
            dto.targetSavePath
        )
        val allArgumentsValid = nonNullableInputArguments.none { it == null }
        if (!allArgumentsValid) {
          finalizeTask(completer, TaskResult.TASK_RESULT_FAILURE, null, dto, null)
          return
        }
        // filterNotNull keeps the list order, and all three entries are known to be non-null here,
        // so the destructuring lines up with the list above.
        val (remoteUrl, providerId, targetSavePath) = nonNullableInputArguments.filterNotNull()

        // When fileData is null the download failed and the task is finalized for a retry.
        if (fileData == null) {
          logger.log("[$workerName] Download failed [file=$dto] [error=$error]")
          finalizeTask(completer, TaskResult.TASK_RESULT_RETRY, EventError.EVENT_ERROR_GENERAL, dto, null)
          return
        }
        fileData.let {
          // The last path segment becomes the file name, truncated to 254 characters. For example,
          // a URL path ending in /images/photo.jpg gives photo.jpg.
          val fileName = Uri.parse(remoteUrl).lastPathSegment?.take(MAX_FILENAME_LENGTH)

          logger.log("[$workerName}] Download completed [file=$dto] [size=${it.size}] [fileName=$fileName]")

          // The coroutine owns the rest of the work, and every path inside it ends in exactly one
          // finalizeTask call.
          launch {
            val localImageFile = try {
              // When the URL has no path segment, fileName is null, and the assertion throws
              // inside this try, so that case also ends as a failure.
              File(targetSavePath, fileName!!).also { file ->
                file.writeBytes(it)
              }
            } catch (e: Exception) {
              logger.log("[$workerName] Saving downloaded file failed [file=$dto] [fileName=$fileName] [error=$e]")
              finalizeTask(completer, TaskResult.TASK_RESULT_FAILURE, EventError.EVENT_ERROR_GENERAL, dto, null)
              return@launch
            }

            // The when expression yields the update call's return value for a known type and null
            // for any other type.
            val rowsInDb = when (dto.providerType) {
              PROVIDER_TYPE_BUILDING -> {
                dbManager.iDbActions.updateBuildingBlueprintLocalPath(providerId, remoteUrl, localImageFile.absolutePath)
              }

              PROVIDER_TYPE_MACHINE -> {
                dbManager.iDbActions.updateMachineImageLocalPath(providerId, remoteUrl, localImageFile.absolutePath)
              }

              PROVIDER_TYPE_NODE_SETUP_INFO -> {
                dbManager.iDbActions.updateNodeLocationImageLocalPath(providerId, remoteUrl, localImageFile.absolutePath)
              }

              else -> {
                logger.report("[$workerName}] Unknown providerType, can't complete save to DB! [file=$dto] [size=${it.size}]")
                null
              }
            }
            // The stored id is the update result as text, and it stays null for an unknown
            // provider type.
            dto.imageId = rowsInDb?.toString()
            dto.localPath = localImageFile.absolutePath
            // The DTO doubles as the result, so the receiver gets the local path and the id set
            // just above.
            finalizeTask(completer, TaskResult.TASK_RESULT_SUCCESS, null, dto, dto)
          }
        }
      }

      override fun onRefreshError() {
        logger.log("[$workerName] Download failed, refresh token failed [file=$dto]")

        finalizeTask(
            completer,
            TaskResult.TASK_RESULT_RETRY,
            EventError.EVENT_ERROR_GENERAL,
            dto,
            null
        )
      }
    })
  }

  override fun trackAnalyticsEvent(eventName: String, dto: Any) {
    val imageDto = dto as DownloadAndSaveImageDto
    val trackProps: MutableMap<String, String> = HashMap()

    // providerId is reported as MACHINE_ID whatever the provider type is, and the assertion
    // expects the DTO to have a provider id.
    trackProps["MACHINE_ID"] = imageDto.providerId!!
    analytics.trackEvent(eventName, trackProps)
  }

  override fun dtoFromInputData(inputData: Data): DownloadAndSaveImageDto {
    // Each key missing from the input leaves its field null, and the null check in the download
    // callback catches that for the three required fields.
    return DownloadAndSaveImageDto().apply {
      providerType = inputData.getString("providerType")
      providerId = inputData.getString("providerId")
      remoteUrl = inputData.getString("remoteUrl")
      targetSavePath = inputData.getString("targetSavePath")
      tag = inputData.getString("imageTag")
    }
  }

  override fun toString(): String {
    return "Download and save image [id=$entityId]"
  }

  override fun getAnalyticsEvent(isSuccess: Boolean): String {
    return if (isSuccess) "PHOTO_DOWNLOAD_AND_SAVE_SUCCEEDED" else "PHOTO_DOWNLOAD_AND_SAVE_FAILED"
  }

  override val workerName: String
    get() = "ImageDownloadAndSaveWorker"
}
