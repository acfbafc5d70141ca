/*
 * Turns a request to add images into uploads or local records. handleRoute casts the arguments to
 * a map and reads a list of UpdateImageDTO under "updateImagesDto". Each DTO goes to a handler
 * chosen by its type (machine, EP, node location or node), and each handler returns an
 * AddImageStatus. A handler checks the DTO's fields and compresses the image through
 * ImageUtilities. In the offline flow, machine and node-location images become a local database
 * record. In every other case a WorkManager one-time request is enqueued for the matching upload
 * worker. If any status succeeded, one event is dispatched for the whole list; otherwise the
 * failure path deletes flagged images, tracks analytics and dispatches a general failure.
 */
package com.zalmefen.stores.routes

import android.media.MediaScannerConnection
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.zalmefen.apusnodeconfiguration.imagehelpers.ImageUtilities
import com.zalmefen.db.DbManager
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.MediaItem
import com.zalmefen.model.dto.UpdateImageDTO
import com.zalmefen.model.dto.UpdateImageDTOType
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.stores.workers.EPImageUploadWorker
import com.zalmefen.stores.workers.MachineImageUploadWorker
import com.zalmefen.stores.workers.NodeImageUploadWorker
import com.zalmefen.stores.workers.NodeLocationImageUploadWorker
import com.zalmefen.utils.extension.toJson
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * mediaScannerConnection is used only when an image is deleted on failure, and workManager
 * receives every upload request made outside the offline database path.
 */
class AddImageRoute(
    actionType: ActionType?,
    description: String?,
    logger: LoggerActions?,
    dispatcher: Dispatcher?,
    clients: Clients?,
    analytics: Analytics,
    contentResolver: ImageUtilities,
    private val mediaScannerConnection: MediaScannerConnection,
    private val workManager: WorkManager,
    dbManager: DbManager?,
    uuid: String?
) : BaseRoute(actionType, description, logger, dispatcher, clients, dbManager, uuid) {

    companion object {
        /**
         * getAdjustedFileName applies this with take(), which cuts from the end, so a very long id
         * drops the index and timestamp first.
         */
        const val MAX_FILENAME_LENGTH = 254

        /**
         * Each prefix becomes the first underscore-separated segment of the file name that
         * getAdjustedFileName builds for that image type.
         */
        const val FILE_PREFIX_MACHINE_IMAGE = "machine"
        const val FILE_PREFIX_EP_IMAGE = "machine_ep"
        const val FILE_PREFIX_NODE_LOCATION_IMAGE = "node_location"
        const val FILE_PREFIX_NODE_IMAGE = "node"
    }

    /**
     * Alias of the constructor parameter; it supplies compressAndFlipImage for validation and
     * deleteImage for the failure path.
     */
    private val imageUtilities = contentResolver

    /**
     * mediaItem is non-null only when a machine or node-location image was stored in the database
     * during the offline flow; handledSuccessfully is false when validation or compression failed.
     */
    data class AddImageStatus(val imageDto: UpdateImageDTO, val mediaItem: MediaItem?, val handledSuccessfully: Boolean)

    init {
        /**
         * The base constructor takes no analytics argument, so it is assigned here; trackEvent
         * depends on it being set before any failure is reported.
         */
        mAnalytics = analytics
    }

    override fun handleRoute(state: InstallationStoreState, arguments: Any) {
        super.handleRoute(state, arguments)

        // Because of !!, a null returned by the cast throws a NullPointerException, and no image
        // is processed.
        val argument: ConcurrentHashMap<*, *> = ArgumentCaster.cast(arguments, ConcurrentHashMap::class.java, mLogger)!!
        val imagesToUpdate = argument["updateImagesDto"]

        // A missing key, a non-list value and an empty list all take the else branch with a
        // general failure.
        if (imagesToUpdate is List<*> && imagesToUpdate.isNotEmpty()) {
            // The list index goes into the generated file name, so two images for the same id in
            // one call get distinct names even within the same millisecond.
            val statuses = imagesToUpdate.mapIndexed { index, imageToUpdate ->
                imageToUpdate as UpdateImageDTO
                val status = when (imageToUpdate.type) {
                    UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_MACHINE -> uploadMachineImage(imageToUpdate, index)
                    UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_EP -> uploadEPImage(imageToUpdate, index)
                    UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_NODE_LOCATION -> uploadNodeLocationImage(imageToUpdate, index)
                    UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_NODE -> uploadNodeImage(imageToUpdate, index)
                    else -> {
                        mLogger.report("${getLoggerPrefix(false)} - invalid DTO type: ${imageToUpdate.type}")
                        AddImageStatus(imageToUpdate, null, false)
                    }
                }
                status
            }
            // When every status failed, takeIf yields null and the elvis branch below sends all
            // statuses to handleRouteFailure. When at least one succeeded, the failed entries are
            // not passed there, so their images are not deleted.
            val results = statuses.takeIf { it.any { res -> res.handledSuccessfully } } // continue only if at least one image was handled

            results?.let {
                // Only the first status's type picks the event, even if that entry failed, and the
                // whole list is sent with it. For example, [failed machine, successful EP] goes
                // through the machine branch.
                when (results.first().imageDto.type) {
                    UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_MACHINE, UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_NODE_LOCATION -> {
                        // In the offline flow, machine and node-location images were already
                        // written to the database, so they are reported as added rather than as
                        // uploads in progress.
                        if (isOfflineFlow()) {
                            sendImageAddedEvent(results)
                        } else {
                            sendImageUploadStartedEvent(results)
                        }
                    }

                    // EP and node images have no offline branch; they are always enqueued, so only
                    // the upload-started event applies.
                    UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_EP -> sendImageUploadStartedEvent(results)
                    UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_NODE -> sendImageUploadStartedEvent(results)
                    else -> handleRouteFailure(results)
                }
            } ?: handleRouteFailure(statuses)

        } else {
            // No DTOs exist here, so nothing is deleted and no analytics event is tracked.
            mLogger.report("${getLoggerPrefix(false)} - null or empty DTO")
            mDispatcher.dispatchEventFailure(
                EventType.EVENT_IMAGES_ADDED,
                EventError.EVENT_ERROR_GENERAL,
                null
            )
        }
        // finishRoute runs on every path here, in addition to the calls made inside the event and
        // failure helpers.
        finishRoute()
    }

    /**
     * The machine id and file name are checked before compression is attempted. The compressed
     * bytes are checked only for null and are not passed on, because the worker and the database
     * receive the path and URI.
     */
    private fun uploadMachineImage(updateImageDTO: UpdateImageDTO, imageIndex: Int): AddImageStatus {
        val fileName = getFileName(updateImageDTO.imagePath)
        val machineId = updateImageDTO.machineId

        return if (machineId == null || fileName == null) {
            mLogger.report("${getLoggerPrefix(false)} - invalid arguments ${updateImageDTO.machineId} - $fileName")
            AddImageStatus(updateImageDTO, null, false)
        } else {
            val imgByteArray = imageUtilities.compressAndFlipImage(updateImageDTO.imagePath, updateImageDTO.imageUri)
            if (imgByteArray == null) {
                mLogger.report("${getLoggerPrefix(false)} -Error converting image at path [${updateImageDTO.imagePath}] to bytes")
                AddImageStatus(updateImageDTO, null, false)
            } else {
                val adjustedFileName =
                    getAdjustedFileName(FILE_PREFIX_MACHINE_IMAGE, machineId, imageIndex)
                // A null URI becomes an empty string, so the worker data and the database record
                // always get a non-null string.
                val imageUri = updateImageDTO.imageUri?.toString() ?: ""

                mLogger.log("${getLoggerPrefix()} - Machine image Upload requested [machineId=${updateImageDTO.machineId}]" +
                    " [imgPath=${updateImageDTO.imagePath}] [imgUri=${imageUri}]" +
                    " [imgTag=${updateImageDTO.imageTag}]" +
                    " [imgFileName=$adjustedFileName]")

                // The offline flow writes only a local record and enqueues nothing; the online
                // flow enqueues a worker and carries no media item.
                val addImageStatus = if (isOfflineFlow()) {
                    val mediaItem = uploadMachineImageDB(imageUri, updateImageDTO)
                    AddImageStatus(updateImageDTO, mediaItem, true)
                } else {
                    uploadMachineImageWorker(adjustedFileName, imageUri, updateImageDTO)
                    AddImageStatus(updateImageDTO, null, true)
                }

                addImageStatus
            }
        }
    }

    /**
     * The DTO fields are packed into WorkManager Data under fixed string keys. All four upload
     * kinds share the "imageUpload" tag. The CONNECTED constraint makes WorkManager hold the job
     * until a network is available.
     */
    private fun uploadMachineImageWorker(fileName: String, imageUri: String, updateImageDTO: UpdateImageDTO) {
        val imageData = Data.Builder()
            .putString("fileName", fileName)
            .putString("machineId", updateImageDTO.machineId)
            .putString("contextName", updateImageDTO.contextName)
            .putString("imagePath", updateImageDTO.imagePath)
            .putString("imageUri", imageUri)
            .putString("imageTag", updateImageDTO.imageTag)
            .putBoolean("shouldDeleteImage", updateImageDTO.shouldDeleteImage)
            .build()

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val request = OneTimeWorkRequest.Builder(MachineImageUploadWorker::class.java)
            .addTag("imageUpload")
            .setInputData(imageData)
            .setConstraints(constraints)
            .build()

        workManager.enqueue(request)
    }

    /**
     * Stores the image as a local media item tied to the machine and job. The returned MediaItem,
     * built from getUriOrLocalPath and the tag, rides in the status to the images-added event.
     */
    private fun uploadMachineImageDB(imageUri: String, updateImageDTO: UpdateImageDTO): MediaItem {
        val dbActions = dbManager.iDbActions

        dbActions.insertMachineLocalMediaItem(
            machineId = updateImageDTO.machineId,
            localPath = updateImageDTO.imagePath,
            imageUri = imageUri, tag = updateImageDTO.imageTag,
            jobId = updateImageDTO.jobId)

        return MediaItem(updateImageDTO.getUriOrLocalPath(), updateImageDTO.imageTag)
    }

    /**
     * Unlike the machine path, compression runs before validation, and the EP data must also be
     * present and pass isValidData.
     */
    private fun uploadEPImage(updateImageDTO: UpdateImageDTO, imageIndex: Int): AddImageStatus {
        val imgByteArray = imageUtilities.compressAndFlipImage(updateImageDTO.imagePath, updateImageDTO.imageUri)
        val fileName = getFileName(updateImageDTO.imagePath)
        val machineId = updateImageDTO.machineId
        val epMachineData = updateImageDTO.epMachineData

        return if (machineId == null || epMachineData == null || !epMachineData.isValidData() ||
            imgByteArray == null || fileName == null
        ) {
            mLogger.report("${getLoggerPrefix(false)} -invalid arguments [$epMachineData - ${imgByteArray == null} - $fileName]")
            AddImageStatus(updateImageDTO, null, false)
        } else {
            // The DTO's machine id is written into the EP data before serialization, so the JSON
            // always carries it. For example, a DTO with machineId "m1" produces EP JSON with
            // machineId "m1", whatever value it held before.
            epMachineData.machineId = machineId
            val data = epMachineData.toJson()
            val adjustedFileName =
                getAdjustedFileName(FILE_PREFIX_EP_IMAGE, machineId, imageIndex)
            val imageUri = updateImageDTO.imageUri?.toString() ?: ""

            // Besides the common fields, the EP worker gets the component id and the serialized EP
            // data.
            val epImageData = Data.Builder()
                .putString("fileName", adjustedFileName)
                .putString("machineId", updateImageDTO.machineId)
                .putString("componentId", epMachineData.componentId)
                .putString("contextName", updateImageDTO.contextName)
                .putString("imagePath", updateImageDTO.imagePath)
                .putString("imageUri", imageUri)
                .putString("imageTag", updateImageDTO.imageTag)
                .putString("epMachineData", data)
                .putBoolean("shouldDeleteImage", updateImageDTO.shouldDeleteImage)
                .build()

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = OneTimeWorkRequest.Builder(EPImageUploadWorker::class.java)
                .addTag("imageUpload")
                .setInputData(epImageData)
                .setConstraints(constraints)
                .build()

            workManager.enqueue(request)

            mLogger.log("${getLoggerPrefix(true)} EP image Upload requested [machineId=${updateImageDTO.machineId}]" +
                " [ComponentId=${epMachineData.componentId}]" +
                " [bearingNum=%${epMachineData.bearingNum}]" +
                " [imgFileName=$adjustedFileName]")

            AddImageStatus(updateImageDTO, null, true)
        }
    }

    /**
     * Follows the same validate, name, then database-or-worker sequence as the machine path, keyed
     * by the node location id.
     */
    private fun uploadNodeLocationImage(updateImageDTO: UpdateImageDTO, imageIndex: Int): AddImageStatus {
        val imgByteArray = imageUtilities.compressAndFlipImage(updateImageDTO.imagePath, updateImageDTO.imageUri)
        val fileName = getFileName(updateImageDTO.imagePath)
        val nodeLocationId = updateImageDTO.nodeLocationId

        // The check reads the DTO field directly; it is the same value as the nodeLocationId local
        // used below.
        return if (updateImageDTO.nodeLocationId == null || imgByteArray == null || fileName == null) {
            mLogger.report("${getLoggerPrefix(false)} invalid arguments [${updateImageDTO.nodeLocationId} - ${imgByteArray == null} - $fileName]")
            AddImageStatus(updateImageDTO, null, false)
        } else {
            val adjustedFileName =
                getAdjustedFileName(FILE_PREFIX_NODE_LOCATION_IMAGE, nodeLocationId, imageIndex)
            val imageUri = updateImageDTO.imageUri?.toString() ?: ""

            mLogger.log("${getLoggerPrefix()} Node location image Upload requested [nodeLocationId=${updateImageDTO.nodeLocationId}]" +
                " [imgPath=${updateImageDTO.imagePath}]" +
                " [imgUri=${imageUri}]" +
                " [imgTag=${updateImageDTO.imageTag}]" +
                " [imgFileName=${adjustedFileName}]")

            val addImageStatus = if (isOfflineFlow()) {
                val mediaItem = uploadNodeLocationImageDb(imageUri, updateImageDTO)
                AddImageStatus(updateImageDTO, mediaItem, true)
            } else {
                uploadNodeLocationImageWorker(adjustedFileName, imageUri, updateImageDTO)
                AddImageStatus(updateImageDTO, null, true)
            }

            addImageStatus
        }
    }

    /**
     * Builds the same kind of request as the machine worker, keyed by nodeLocationId, with the
     * shared tag and network constraint.
     */
    private fun uploadNodeLocationImageWorker(fileName: String, imageUri: String, updateImageDTO: UpdateImageDTO) {
        val nodeLocationImageData = Data.Builder()
            .putString("fileName", fileName)
            .putString("nodeLocationId", updateImageDTO.nodeLocationId)
            .putString("contextName", updateImageDTO.contextName)
            .putString("imagePath", updateImageDTO.imagePath)
            .putString("imageUri", imageUri)
            .putString("imageTag", updateImageDTO.imageTag)
            .putBoolean("shouldDeleteImage", updateImageDTO.shouldDeleteImage)
            .build()

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val request = OneTimeWorkRequest.Builder(NodeLocationImageUploadWorker::class.java)
            .addTag("imageUpload")
            .setInputData(nodeLocationImageData)
            .setConstraints(constraints)
            .build()

        workManager.enqueue(request)

        mLogger.log("${getLoggerPrefix(true)} Node location [id=${updateImageDTO.nodeLocationId}] image upload sent to worker")
    }

    /**
     * Inserts a local node-location media item and returns the MediaItem reported by the
     * images-added event.
     */
    private fun uploadNodeLocationImageDb(imageUri: String, updateImageDTO: UpdateImageDTO): MediaItem {
        val dbActions = dbManager.iDbActions

        dbActions.insertNodeLocationLocalMediaItem(
            nodeLocationId = updateImageDTO.nodeLocationId,
            localPath = updateImageDTO.imagePath,
            imageUri = imageUri, tag = updateImageDTO.imageTag,
            jobId = updateImageDTO.jobId)

        return MediaItem(updateImageDTO.getUriOrLocalPath(), updateImageDTO.imageTag)
    }


    /**
     * An empty file name is rejected as well as a null one, and the image is always sent to a
     * worker.
     */
    private fun uploadNodeImage(updateImageDTO: UpdateImageDTO, imageIndex: Int): AddImageStatus {
        val imgByteArray = imageUtilities.compressAndFlipImage(updateImageDTO.imagePath, updateImageDTO.imageUri)
        val fileName = getFileName(updateImageDTO.imagePath)
        val nodeId = updateImageDTO.nodeId

        return if (nodeId == null || imgByteArray == null || fileName == null || fileName.isEmpty()) {
            mLogger.report("${getLoggerPrefix(false)} invalid arguments [${nodeId} - ${imgByteArray == null}} - $fileName]")
            AddImageStatus(updateImageDTO, null, false)
        } else {
            val adjustedFileName =
                getAdjustedFileName(FILE_PREFIX_NODE_IMAGE, nodeId, imageIndex)
            val imageUri = updateImageDTO.imageUri?.toString() ?: ""

            val nodeImageData = Data.Builder()
                .putString("fileName", adjustedFileName)
                .putString("nodeId", updateImageDTO.nodeId)
                .putString("contextName", updateImageDTO.contextName)
                .putString("imagePath", updateImageDTO.imagePath)
                .putString("imageUri", imageUri)
                .putString("imageTag", updateImageDTO.imageTag)
                .putBoolean("shouldDeleteImage", updateImageDTO.shouldDeleteImage)
                .build()

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = OneTimeWorkRequest.Builder(NodeImageUploadWorker::class.java)
                .addTag("imageUpload")
                .setInputData(nodeImageData)
                .setConstraints(constraints)
                .build()

            workManager.enqueue(request)

            mLogger.log("${getLoggerPrefix(true)} - Node image Upload requested [nodeId=${updateImageDTO.nodeId}]" +
                " [imgFileName=$adjustedFileName]")

            AddImageStatus(updateImageDTO, null, true)
        }
    }

    /**
     * Sends the full status list, including any failed entries, as the images-added payload, then
     * logs one comma-joined line.
     */
    private fun sendImageAddedEvent(imageStatusList: List<AddImageStatus>) {
        mDispatcher.dispatchEvent(EventType.EVENT_IMAGES_ADDED, imageStatusList)

        // Each status is turned into text by the transform passed to joinToString, and the pieces
        // are separated by commas.
        val messages = imageStatusList.joinToString(",", transform = AddImageRouteSendImageAddedEventSuccessMessageClosure)
        mLogger.log("${getLoggerPrefix(true)} - $messages")
        finishRoute()
    }

    /**
     * The online counterpart of sendImageAddedEvent; statuses go out with
     * EVENT_IMAGE_UPLOAD_STARTED and nothing is logged.
     */
    private fun sendImageUploadStartedEvent(imageStatusList: List<AddImageStatus>) {
        mDispatcher.dispatchEvent(EventType.EVENT_IMAGE_UPLOAD_STARTED, imageStatusList)
        finishRoute()
    }

    /**
     * Each status gets its image deletion check and its analytics event before a single general
     * failure event covers the whole batch.
     */
    private fun handleRouteFailure(updateImageDTO: List<AddImageStatus>) {
        updateImageDTO.forEach {
            deleteImageIfNeeded(it.imageDto.shouldDeleteImage, it.imageDto.imagePath)

            val analyticEvent = getFailureAnalyticsEvent(it.imageDto.type)
            trackEvent(analyticEvent, it.imageDto)
        }

        mDispatcher.dispatchEventFailure(
            EventType.EVENT_IMAGES_ADDED,
            EventError.EVENT_ERROR_GENERAL,
            null
        )

        finishRoute()
    }

    /**
     * Deletes only when the DTO's own shouldDeleteImage flag is set; the media scanner connection
     * is passed along to deleteImage.
     */
    private fun deleteImageIfNeeded(shouldDelete: Boolean, imagePath: String) {
        if (shouldDelete) {
            imageUtilities.deleteImage(imagePath, mLogger, mediaScannerConnection)
        }
    }

    /**
     * Format is prefix_id_millis_index. For example, prefix "node", id "abc", Date().time 1000 and
     * index 2 give "node_abc_1000_2", then the result is trimmed to 254 characters.
     */
    private fun getAdjustedFileName(prefix: String, informationForName: String, index: Int) =
        "${prefix}_${informationForName}_${Date().time}_$index".take(MAX_FILENAME_LENGTH)

    /**
     * An unrecognised type maps to an empty event name, which is still passed to trackEvent.
     */
    private fun getFailureAnalyticsEvent(type: UpdateImageDTOType) = when (type) {
        UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_MACHINE -> "MACHINE_PHOTO_UPLOAD_FAILED"
        UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_EP -> "EP_PHOTO_UPLOAD_FAILED"
        UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_NODE_LOCATION -> "NODE_LOCATION_PHOTO_UPLOAD_FAILED"
        UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_NODE -> "NODE_PHOTO_UPLOAD_FAILED"
        else -> ""
    }

    /**
     * MACHINE_ID and OFFLINE_FLOW are always set, and MACHINE_ID may be null. COMPONENT_ID and
     * BEARING_NUM are added only with EP data, and NODE_ID only when nodeId is set. The node
     * location id is never included.
     */
    private fun trackEvent(eventName: String, dto: UpdateImageDTO) {
        val params = HashMap<String, String?>()
        params["MACHINE_ID"] = dto.machineId
        params["OFFLINE_FLOW"] = isOfflineFlow().toString()

        dto.epMachineData?.apply {
            params["COMPONENT_ID"] = this.componentId
            params["BEARING_NUM"] = this.bearingNum.toString()
        }

        dto.nodeId?.let {
            params["NODE_ID"] = it
        }

        mAnalytics.trackEvent(eventName, params)
    }
}
