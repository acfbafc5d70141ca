/*
 * Turns a job's machine, building and node-location image lists into one background download
 * request per image whose URL is not already stored, and reports how many were queued.
 * initiateJobImagesDownloads walks the groups chosen by ImageTypesToDownload and hands each
 * remaining URL to downloadInWorker. downloadInWorker packs the URL into WorkManager input Data
 * and enqueues an ImageDownloadAndSaveWorker run that waits for a network connection. Every
 * request for one job carries the same tag, and the counts go to sendMetrics when an analytics
 * instance is given.
 */
package com.zalmefen.stores.workers

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.JobData

class ImageDownloadHelper {

    companion object {

        /**
         * ALL passes both branch checks in initiateJobImagesDownloads, so it runs the
         * machine/building loops and the node-location loop.
         */
        enum class ImageTypesToDownload {
            MACHINES_AND_BUILDINGS,
            NODE_LOCATIONS,
            ALL
        }

        private const val LOG_MSG_NODE_LOCATION_WITHOUT_MEDIA = "Node setup info has no mediaItems"
        private const val LOG_MSG_MACHINE_WITHOUT_MEDIA = "Machine has no mediaItems"
        private const val LOG_MSG_BUILDING_WITHOUT_MEDIA = "Building has no blueprints"
        private const val LOG_MSG_FETCHING_FILE = "Fetching file"

        /**
         * Returns how many images were newly enqueued per group (machines, buildings, node
         * locations), not the totals; for example, 3 machine images with 1 URL in storedImages
         * puts 2 in the first slot. Skipping uses an exact string match on the URL, and the empty
         * default for storedImages enqueues every image.
         */
        fun initiateJobImagesDownloads(workManager: WorkManager, logger: LoggerActions, logPrefix: String, downloadSavePath: String, jobData: JobData, downloadType: ImageTypesToDownload, storedImages: List<String> = emptyList(), analytics: Analytics? = null): Triple<Int, Int, Int> {
            // Every request enqueued here shares this one per-job tag, so WorkManager can query or
            // cancel all of a job's downloads together.
            val workerInstanceTag =
                WorkerConstants.imageDownloadWorkerTagForJob(jobData.jobId)

            var amountOfMachineImages = 0
            var amountOfBuildingImages = 0
            var amountOfNodeLocationImages = 0
            // Counts every image seen, stored or not, and feeds only the analytics figures.
            var totalAmountOfImages = 0

            if (downloadType == ImageTypesToDownload.MACHINES_AND_BUILDINGS || downloadType == ImageTypesToDownload.ALL) {
                //machines
                for (machineInfo in jobData.machineDataList) {
                    // A null or empty list falls through to the run block and only logs; otherwise
                    // each item needs a non-null machineId and url, because the !! below throws
                    // NullPointerException on null.
                    machineInfo.machineMetaData.mediaItems?.takeIf { it.isNotEmpty() }?.let {
                        for (mi in it) {
                            val imageUrl = mi.url
                            val itemId = machineInfo.machineId
                            if (!storedImages.contains(imageUrl)) {
                                downloadInWorker(workManager, logger, logPrefix, downloadSavePath, workerInstanceTag, itemId!!, "ProviderTypeMachine", imageUrl!!, mi.tag)
                                amountOfMachineImages += 1
                            }
                            // Incremented even when the image was already stored.
                            totalAmountOfImages += 1
                        }
                    } ?: run {
                        logger.log("$logPrefix $LOG_MSG_MACHINE_WITHOUT_MEDIA [id=${machineInfo.machineId}")
                    }
                }

                //buildings
                for (buildingModel in jobData.buildings) {
                    buildingModel.blueprints?.takeIf { it.isNotEmpty() }?.let { blueprints ->
                        for (mi in blueprints) {
                            val itemId = buildingModel._id
                            val imageUrl = mi.url
                            // A blueprint with a null url is skipped and left out of the total
                            // here, where the machine and node loops would throw. No tag is
                            // passed, so the worker receives an empty imageTag.
                            imageUrl?.let {
                                if (!storedImages.contains(imageUrl)) {
                                    downloadInWorker(workManager, logger, logPrefix, downloadSavePath, workerInstanceTag, itemId!!, "ProviderTypeBuilding", imageUrl)
                                    amountOfBuildingImages += 1
                                }
                                totalAmountOfImages += 1
                            }
                        }
                    } ?: run {
                        logger.log("$logPrefix $LOG_MSG_BUILDING_WITHOUT_MEDIA [id=${buildingModel._id}")
                    }
                }
            }

            //node locations
            if (downloadType == ImageTypesToDownload.NODE_LOCATIONS || downloadType == ImageTypesToDownload.ALL) {
                val nodeLocations = jobData.fieldJob.nodesSetupInfo
                for (location in nodeLocations) {
                    location.mediaItems?.takeIf { it.isNotEmpty() }?.let { mediaItems ->
                        for (mi in mediaItems) {
                            val itemId = location._id
                            val imageUrl = mi.url
                            if (!storedImages.contains(imageUrl)) {
                                downloadInWorker(workManager, logger, logPrefix, downloadSavePath, workerInstanceTag, itemId!!, "ProviderTypeNodeSetupInfo", imageUrl!!, mi.tag)
                                amountOfNodeLocationImages += 1
                            }
                            totalAmountOfImages += 1
                        }
                    } ?: run {
                        logger.log("$logPrefix $LOG_MSG_NODE_LOCATION_WITHOUT_MEDIA [id=${location._id}")
                    }
                }
            }

            analytics?.apply {
                // The last argument is the number newly enqueued; for example, a total of 5 with 3
                // enqueued reports 2 as already in storage.
                sendMetrics(this, jobData.jobId, totalAmountOfImages, amountOfMachineImages + amountOfBuildingImages + amountOfNodeLocationImages)
            }

            return Triple(amountOfMachineImages, amountOfBuildingImages, amountOfNodeLocationImages)
        }

        /**
         * Each call enqueues a new one-time request, so a URL that appears twice in the lists
         * yields two requests. The worker receives its values under the keys remoteUrl,
         * providerType, providerId, targetSavePath and imageTag.
         */
        private fun downloadInWorker(workManager: WorkManager, logger: LoggerActions, tagPrefix: String, targetDestinationPath: String, workerInstanceTag: String, providerId: String, providerType: String, remoteAddress: String, imageTag: String = "") {
            val data = Data.Builder()
                .putString("remoteUrl", remoteAddress)
                .putString(
                    "providerType",
                    providerType
                )
                .putString("providerId", providerId)
                .putString("targetSavePath", targetDestinationPath)
                .putString("imageTag", imageTag)

            logger.log("$tagPrefix $LOG_MSG_FETCHING_FILE [name=$remoteAddress] [tag=$imageTag]")


            // The request stays pending until a connected network is available.
            val constraints = Constraints.Builder().setRequiredNetworkType(
                NetworkType.CONNECTED).build()

            val request = OneTimeWorkRequest.Builder(ImageDownloadAndSaveWorker::class.java)
                .setInputData(data.build())
                .setConstraints(constraints)
                .addTag(workerInstanceTag).build()
            workManager.enqueue(request)
        }


        /**
         * IMAGES_IN_STORAGE is derived as totalImages minus imagesToDownload rather than counted,
         * and every value is sent as a string.
         */
        private fun sendMetrics(analytics: Analytics, jobId: String, totalImages: Int, imagesToDownload: Int) {
            val bodyMap = HashMap<String, String>().apply {
                put("JOB_ID", jobId)
                put("TOTAL_IMAGES", totalImages.toString())
                put("IMAGES_IN_STORAGE", (totalImages - imagesToDownload).toString())
                put("IMAGES_TO_DOWNLOAD", imagesToDownload.toString())
            }
            analytics.trackEvent("JOB_IMAGES_AMOUNTS", bodyMap)
        }
    }
}
