/*
 * Holds the shared string keys that workers use to put values into and read them from WorkManager
 * Data, along with work tag names. Producers and workers must use the same constant for each
 * value.
 */
package com.zalmefen.stores.workers

object WorkerConstants {
    const val PROGRESS_NOTIFICATION_ID = "progressNotificationId"

    const val COMPONENT_ID_PARAM = "componentId"
    const val UNIT_NAME = "unit_name"
    const val PROVIDER_TYPE_PARAM = "providerType"

    const val NODE_ID_PARAM = "nodeId"
    const val PROVIDER_ID_PARAM = "providerId"
    /**
     * The upload worker reads this as a long and treats -1 as meaning no local row.
     */
    const val IMAGE_DB_ID = "image_db_id"

    const val IMAGE_TYPE = "image_type"
    const val IMAGE_PATH_PARAM = "imagePath"
    const val FILE_NAME_PARAM = "fileName"
    const val TARGET_SAVE_PATH_PARAM = "targetSavePath"
    const val MACHINE_ID_PARAM = "machineId"
    const val NODE_LOCATION_ID_PARAM = "nodeLocationId"
    const val JOB_ID = "jobId"
    const val JOB_TITLE = "job_title"
    const val BUILDING_NAME = "building_name"
    const val CONTEXT_NAME_PARAM = "contextName"
    const val IMAGE_TAG_PARAM = "imageTag"
    const val REMOTE_URL_PARAM = "remoteUrl"
    const val IMAGE_URI_PARAM = "imageUri"
    const val SHOULD_DELETE_IMAGE_PARAM = "shouldDeleteImage"
    const val EP_MACHINE_DATA_PARAM = "epMachineData"
    const val TAG_UPLOAD_JOB_WORKER_IMAGE =  "imageUpload"
    private const val IMAGE_DOWNLOADS_JOB_WORKER_TAG = "ImageDownloadsForJob"

    /**
     * Builds a tag for each job, so a jobId of "42" gives "ImageDownloadsForJob_42".
     */
    fun imageDownloadWorkerTagForJob(jobId: String) : String {
        return "${IMAGE_DOWNLOADS_JOB_WORKER_TAG}_$jobId"
    }
}
