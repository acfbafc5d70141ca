/*
 * Extends the base worker for image jobs by adding image, media scanner and notification helpers.
 * On each final task outcome it removes the local image file and advances a per-job upload counter
 * shown in a progress notification. The helpers are built in initDependencies after the base ones,
 * or injected through the nine-argument setDependencies. finalizeTask deletes the image, then
 * updates the notification, then runs the base finalization that completes the WorkManager future.
 * Retries leave both the file and the counter untouched.
 */
package com.zalmefen.stores.workers

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.WorkerParameters
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.imagehelpers.ImageUtilities
import com.zalmefen.auguryapiclient.APIClient
import com.zalmefen.db.DbManager
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.dispatcher.storage.Storage
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.ImageType
import com.zalmefen.model.dto.UpdateImageDTO
import com.zalmefen.notifications.NotificationUtils
import com.zalmefen.notifications.NotificationUtilsImpl
import org.json.JSONException

abstract class BaseImageWorker(context: Context, params: WorkerParameters) : BaseWorker(context, params) {

    override val eventType: EventType
        get() = EventType.EVENT_SINGLE_IMAGE_ADDED

    /**
     * Protected so subclasses can use the same image helper that deleteImage uses.
     */
    protected lateinit var imageUtilities: ImageUtilities

    private lateinit var mediaScannerConnection: MediaScannerConnection

    private var dependencySet = false

    private lateinit var notificationUtils: NotificationUtils

    /**
     * The final setDependencies call reads the base fields dispatcher, apiClient, logger and the
     * rest, so super.initDependencies must run first or those lateinit reads throw.
     */
    override fun initDependencies() {
        super.initDependencies()
        val appContext = applicationContext
        val imageUtilities = ImageUtilities(appContext)
        val notificationUtilsImpl = NotificationUtilsImpl(appContext)
        // The scanner client ignores both callbacks; here the connection is only passed to
        // ImageUtilities when an image is deleted.
        val mediaScannerConnection = MediaScannerConnection(appContext, object: MediaScannerConnection.MediaScannerConnectionClient {
            override fun onScanCompleted(path: String, uri: Uri) { /* Do nothing */ }

            override fun onMediaScannerConnected() { /* Do nothing */ }
        })

        setDependencies(dispatcher, apiClient, logger, analytics, imageUtilities, mediaScannerConnection, dbManager, storage, notificationUtilsImpl)
    }

    /**
     * This is an overload of the base six-argument setter, not an override. It forwards the shared
     * dependencies to that setter, which also marks the base as initialized so that startWork
     * skips initDependencies.
     */
    fun setDependencies(
        dispatcher: Dispatcher, apiClient: APIClient, logger: LoggerActions,
        analytics: Analytics, imageUtils: ImageUtilities, mediaScannerConnection: MediaScannerConnection,
        dbManager: DbManager, storage: Storage, notificationUtils: NotificationUtils
    ) {
        super.setDependencies(dispatcher, apiClient, logger, analytics, dbManager, storage)
        this.imageUtilities = imageUtils
        this.mediaScannerConnection = mediaScannerConnection
        this.notificationUtils = notificationUtils
        dependencySet = true
    }

    private fun deleteImage(imagePath: String) {
        imageUtilities.deleteImage(imagePath, logger, mediaScannerConnection)
    }

    override fun finalizeTask(
        completer: CallbackToFutureAdapter.Completer<Result>?,
        result: TaskResult,
        error: EventError?,
        dtoResult: Any,
        itemResult: Any?
    ) {
        // dtoResult must be an UpdateImageDTO; any other type fails this cast with a
        // ClassCastException.
        val dto = dtoResult as UpdateImageDTO
        // A retry reruns the work, so the image is kept for the next attempt. On success, failure
        // or cancel the image is deleted, but only when the DTO asks for it.
        if (result != TaskResult.TASK_RESULT_RETRY && dto.shouldDeleteImage) {
            deleteImage(dto.imagePath)
        }
        handleJobResult(result)
        super.finalizeTask(completer, result, error, dtoResult, itemResult)
    }

    /**
     * Success advances the progress notification, and failure or cancel posts an error
     * notification; all three advance the shared counter. Retry does nothing, so each image is
     * counted once, at its final outcome.
     */
    private fun handleJobResult(taskResult: TaskResult) {
        when (taskResult) {
            TaskResult.TASK_RESULT_SUCCESS -> updateNotification(true)
            TaskResult.TASK_RESULT_FAILURE,
            TaskResult.TASK_RESULT_CANCELED -> updateNotification(false)
            TaskResult.TASK_RESULT_RETRY -> {}
        }
    }

    /**
     * Workers of the same job read, increment and write the same stored progress; synchronizing
     * on the class keeps workers in this process from interleaving their updates.
     */
    @Synchronized
    private fun updateNotification(isSuccessFull: Boolean): Unit = synchronized(BaseImageWorker::class.java) {
        // Without a jobId nothing is updated or logged. A missing progressNotificationId falls
        // back to 0.
        inputData.getString("jobId")?.let { jobId ->
            val notificationId = inputData.getInt("progressNotificationId", 0)

            storage.getImagesUploadingPerJob(inputData.getString("jobId"), notificationId)?.apply {
                try {
                    val totalImages = optInt("totalImages", 0)
                    // The counter is clamped to the total. For example, a total of 5 with 5
                    // already stored gives 6, which is shown as 5/5. A missing totalImages makes
                    // both values 0.
                    val amountUploadedImages = optInt("amountUploadedImages", 0) + 1
                    val totalAmountUploadedImages: Int = if (amountUploadedImages > totalImages) totalImages else amountUploadedImages

                    // This key is shared by the job's progress and error notifications; for
                    // example, jobId j1 and notification 7 give j1_7.
                    val taskId = "${jobId}_$notificationId"

                    if (isSuccessFull) {
                        notificationUtils.updateProgressNotification(
                            notificationId, inputData.getString("job_title") ?: "", applicationContext.getString(R.string.image_uploaded) +
                                    " $totalAmountUploadedImages/$totalImages", false, totalImages, totalAmountUploadedImages, taskId
                        )
                    } else {
                        // The title is the image-type label, or empty when image_type is absent,
                        // followed by the unit and building names separated by a slash. The body
                        // is the upload-error string.
                        notificationUtils.createGroupedNotification(false, "${inputData.getString("image_type")?.let {
                            when (ImageType.valueOf(it)) {
                                ImageType.MACHINE -> applicationContext.getString(R.string.machine)
                                ImageType.NODE_LOCATION -> applicationContext.getString(R.string.node)
                            }
                        } ?: ""} ${inputData.getString("unit_name")} / ${inputData.getString("building_name")}",
                            applicationContext.getString(R.string.image_upload_error), taskId)
                    }
                    // Once every image is counted, the stored progress is removed. For example,
                    // with a total of 5, a counter of 3 is saved for the next worker, while a
                    // counter of 5 deletes the entry.
                    if (totalAmountUploadedImages >= totalImages) {
                        storage.deleteUploadingJobProgress(jobId, notificationId)
                    } else {
                        storage.setImagesUploadProgressPerJob(jobId, totalImages, notificationId, totalAmountUploadedImages)
                    }
                } catch (e: JSONException) {
                    // A malformed progress object is reported, not rethrown, so finalizeTask still
                    // goes on to the base finalization.
                    logger.report(e, "parsing notification progress object")
                }
            } ?: logger.log("no data regarding upload progress for this job")
        }
    }
}
