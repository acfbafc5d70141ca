/*
 * Keeps a local Room copy of field jobs, their machines, machine metadata, buildings, node
 * locations, images and machine metadata collections, and implements IDbActions on top of the
 * DAOs. Images live in their own table, and media items and blueprints point to them by imageId;
 * reads resolve each item's remoteUrl from that row, preferring imageUri over localPath. Most
 * edits follow one order: write the row, mark the provider pending, recompute the machine or node
 * location status, then recompute the whole job's status and progress from a fresh getJobData.
 * Deleting an uploaded media item queues its remote URL in the images-to-delete table, and most
 * writes log per-step results through logDb.
 */
package com.zalmefen.db.room

import android.content.Context
import android.net.Uri

import com.zalmefen.db.IDbActions
import com.zalmefen.db.room.daos.BuildingDao
import com.zalmefen.db.room.daos.FieldJobDao
import com.zalmefen.db.room.daos.FieldJobMachineDao
import com.zalmefen.db.room.daos.ImagesDao
import com.zalmefen.db.room.daos.MachineMetaDataDao
import com.zalmefen.db.room.daos.NodeLocationInfoDao
import com.zalmefen.db.room.entities.imageModels.ImageRoom
import com.zalmefen.db.room.entities.imageModels.ImageToDeleteRoom
import com.zalmefen.db.room.entities.models.BuildingRoom
import com.zalmefen.db.room.entities.models.FieldJobMachineRoom
import com.zalmefen.db.room.entities.models.MachineMdCollectionRoom
import com.zalmefen.db.room.entities.models.MachineMetadataRoom
import com.zalmefen.db.room.entities.models.NodeLocationInfoRoom
import com.zalmefen.db.room.entities.relations.FieldJobRS
import com.zalmefen.db.room.entities.subModels.MediaItemRoom
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.BuildingModel
import com.zalmefen.model.FieldJobMachineModel
import com.zalmefen.model.FieldJobModel
import com.zalmefen.model.ImageType
import com.zalmefen.model.JobData
import com.zalmefen.model.MachineData
import com.zalmefen.model.MachineMaterialListModel
import com.zalmefen.model.MachineMetaDataPostModel
import com.zalmefen.model.MachineMetadataModel
import com.zalmefen.model.MachineServiceInfoModel
import com.zalmefen.model.NodeLocationInfoModel
import com.zalmefen.model.QualityCheckModel
import com.zalmefen.model.dto.UpdateImageDTO
import com.zalmefen.model.extension.calcStatusAndProgress

/**
 * The context is used only to open the database, and the logger receives every line written by
 * logDb and logDbError.
 */
class RoomActions(val context: Context, val logger: LoggerActions) : IDbActions {

    /**
     * All DAOs below come from this one database instance, so clearAllData wipes the tables behind
     * every one of them.
     */
    private val database: RoomDbConfig = RoomDbConfig.getDataBase(context)
    private val jobDao: FieldJobDao = database.fieldJobDao()
    private val machineMetaDataDao: MachineMetaDataDao = database.machineMetaDataDao()
    private val fieldJobMachineDao: FieldJobMachineDao = database.fieldJobMachineDao()
    private val nodeLocationInfoDao: NodeLocationInfoDao = database.nodeLocationInfoDao()
    private val buildingDao: BuildingDao = database.buildingDao()
    private val imagesDao: ImagesDao = database.imagesDao()
    private val imagesToDeleteDao = database.imagesToDeleteDao()
    private val machineMdCollectionDao = database.machineMdCollectionDao()

    /**
     * Prepended to every log line written by logDb and logDbError.
     */
    private val DB_LOG_PREFIX = "DB_ACTIONS_LOG"

    // region machine

    override fun getMachineData(machineId: String): MachineData {
        // Always returns a MachineData, even for an unknown id; any part missing from the database
        // stays at whatever MachineData starts with. updateMachineStatus and getJobData both
        // rebuild machine state through this method.
        val machineData = MachineData(machineId)
        machineData.machineInfoModel = fieldJobMachineDao[machineId]?.toMachineServiceInfoModel()
        machineData.machineMetaData = getMachineMetaDataWithLocalImages(machineId)
        // The building is loaded only when the metadata names one through containedIn; without
        // metadata or containedIn, building is never assigned.
        val buildingId = machineData.machineMetaData?.containedIn?._id
        if (buildingId != null) {
            machineData.building = getBuildingBlueprintsWithLocalImages(buildingId)
        }
        return machineData
    }

    override fun getFieldJobMachine(machineId: String): FieldJobMachineModel? {
        val machine = fieldJobMachineDao[machineId]
        return machine?.toModel()
    }

    override fun getMachineServiceInfo(machineId: String): MachineServiceInfoModel? {
        return fieldJobMachineDao[machineId]?.toMachineServiceInfoModel()
    }

    override fun updateMsiCustomerActionList(
        machineId: String,
        requiredCustomerActions: ArrayList<String>?,
    ) {
        // Each entry records whether its DAO call touched at least one row, or returned a positive
        // row id; logDb folds the entries into one success flag.
        val resultsMap: MutableMap<String, Boolean> = mutableMapOf()
        resultsMap["updateActionList"] = fieldJobMachineDao.updateMsiCustomerActionList(
            machineId,
            requiredCustomerActions
        ) > 0
        // Marks the field job machine row pending so that getJobWithPendings and isJobHasPendings
        // pick it up. Unlike updateMachineServiceInfo, this path does not recompute the machine or
        // job status.
        resultsMap["setPending"] = setPendingMachine(machineId) > 0
        logDb("updateMsiCustomerActionList", machineId, resultsMap)
    }

    override fun updateMachineMaterialList(
        machineId: String,
        materialListModel: MachineMaterialListModel?,
    ) {
        val resultsMap: MutableMap<String, Boolean> = mutableMapOf()
        resultsMap["updateMaterialList"] = fieldJobMachineDao.updateMaterialList(
            machineId,
            mounts = materialListModel?.mountsType,
            epNum = materialListModel?.numOfEndPoints,
            note = materialListModel?.note
        ) > 0
        // Same pending step as the other machine edits; the material list values are written even
        // when the model is null, with every field null.
        resultsMap["setPending"] = setPendingMachine(machineId) > 0
        logDb("updateMachineMaterialList", machineId, resultsMap)
    }

    override fun updateMachineQualityCheck(machineId: String, qualityCheck: QualityCheckModel?) {
        val resultsMap: MutableMap<String, Boolean> = mutableMapOf()
        resultsMap["updateQualityCheck"] = fieldJobMachineDao.updateQualityCheck(
            machineId,
            flag = qualityCheck?.flag,
            note = qualityCheck?.note
        ) > 0
        // Pending is set no matter whether the quality check update matched a row.
        resultsMap["setPending"] = setPendingMachine(machineId) > 0
        logDb("updateMachineQualityCheck", machineId, resultsMap)
    }

    override fun getBuilding(buildingId: String): BuildingModel? =
        getBuildingBlueprintsWithLocalImages(buildingId)

    override fun insertBuilding(buildingModel: BuildingModel) {
        // The model is wrapped in its Room entity. Image ids of blueprints are linked separately
        // by insertLocalImagesOfMachineAndBuilding.
        buildingDao.insert(BuildingRoom(buildingModel))
    }

    override fun deleteBuilding(machineId: String) {
        buildingDao.delete(machineId)
    }

    override fun isFieldJobMachineExists(machineId: String): Boolean =
        fieldJobMachineDao.isFieldJobMachineExists(machineId)

    override fun insertMachineMetaData(machineMetaData: MachineMetadataModel) {
        val resultsMap: MutableMap<String, Boolean> = mutableMapOf()
        // insert returns the new row id, so any positive id counts as success.
        resultsMap["insertMetadata"] = machineMetaDataDao.insert(MachineMetadataRoom(machineMetaData)) > 0

        logDb("insertMachineMetaData", machineMetaData._id, resultsMap)
    }

    // endregion

    // region node location

    override fun getNodeLocationInfo(nodeLocationId: String): NodeLocationInfoModel? {
        // Each media item's remoteUrl is replaced in memory by the image row's imageUri, or by its
        // localPath when imageUri is null. If the image row is missing, the stored value stays;
        // this differs from the machine and building versions, which set it to null.
        val nodeLocation = nodeLocationInfoDao[nodeLocationId]
        nodeLocation?.mediaItem?.forEach { mediaItem ->
            val image = imagesDao[mediaItem.imageId]
            if (image != null) {
                mediaItem.remoteUrl = image.imageUri ?: image.localPath
            }
        }
        return nodeLocation?.toModel()
    }

    // endregion

    override fun clearAllData() {
        // Drops the rows of every table in this Room database, not just the current job's.
        database.clearAllTables()
    }

    override fun updateScopingData(
        machineId: String,
        environmentalSpecs: Map<String, Any>,
        operationalSpecs: Map<String, Any>,
    ) {
        val environmental = HashMap(environmentalSpecs)
        val operational = HashMap(operationalSpecs)
        machineMetaDataDao.updateScopingData(machineId, environmental, operational)
        // Pending is set through the metadata DAO, not through setPendingMachine, so the change
        // shows up in getPendingMachineMethaData and isJobHasPendings rather than on the field job
        // machine row. Nothing is logged, and status is not recomputed.
        machineMetaDataDao.setPendingMachine(machineId)
    }

    override fun removeMachinesAttachedData(machineId: String) {
        // Metadata is read before anything is deleted because it is the only source of the
        // building id; deleting it first would lose the link.
        val machineMetaData = machineMetaDataDao[machineId]
        val buildingId = machineMetaData?.containedIn?.id
        // delete building
        if (buildingId != null) {
            // Pending remote deletions queued for the building are dropped together with the
            // building row. Rows in the images table are left untouched.
            imagesToDeleteDao.deleteForProviderId(buildingId)
            buildingDao.delete(buildingId)
        }
        imagesToDeleteDao.deleteForProviderId(machineId)
        // The field job machine row itself is kept; removeMachineFromJob deletes it after calling
        // this method.
        machineMetaDataDao.delete(machineId)
    }

    override fun updateMachineServiceInfo(
        machineId: String,
        accessibilityInfo: HashMap<String, Boolean>?,
        nodeSetupInfoName: String?,
        note: String?,
        jobId: String,
    ) {
        val resultsMap: MutableMap<String, Boolean> = mutableMapOf()
        resultsMap["updateMachineServiceInfo"] = fieldJobMachineDao.updateMachineServiceInfo(
            machineId, accessibilityInfo, nodeSetupInfoName, note
        ) > 0
        // Pending is set before the status recompute, so the recomputed status and job progress
        // see both the new values and the pending flag.
        resultsMap["updatePending"] = setPendingMachine(machineId) > 0
        // updateMachineStatus returns the job-level update count, so this entry reports whether
        // the job row changed, not the machine row.
        resultsMap["updateMachine"] = updateMachineStatus(machineId, jobId) > 0
        logDb("updateMachineServiceInfo", machineId, resultsMap)
    }

    override fun insertMachineLocalMediaItem(
        machineId: String,
        localPath: String,
        imageUri: String,
        tag: String,
        jobId: String,
    ) {
        // No remoteUrl is passed, so insertLocalImage skips its duplicate check and always adds a
        // new image row; that row id links the new media item to its file.
        val imageId = insertLocalImage(localPath, imageUri)
        val mediaItem = MediaItemRoom(tag = tag, imageId = imageId)

        val resultsMap: MutableMap<String, Boolean> = mutableMapOf()
        // The new media item is appended to the machine's metadata row, not to the field job
        // machine row.
        resultsMap["insertMedia"] = machineMetaDataDao.insertMediaItem(machineId, mediaItem) > 0
        resultsMap["updatePending"] = setPendingMachine(machineId) > 0
        resultsMap["updateMachine"] = updateMachineStatus(machineId, jobId) > 0
        logDb("insertMachineLocalMediaItem", machineId, resultsMap)
    }

    override fun insertNodeLocationLocalMediaItem(
        nodeLocationId: String,
        localPath: String,
        imageUri: String,
        tag: String,
        jobId: String,
    ) {
        val imageId = insertLocalImage(localPath, imageUri)
        val mediaItem = MediaItemRoom(tag = tag, imageId = imageId)
        val resultsMap: MutableMap<String, Boolean> = mutableMapOf()
        // Row ids start above zero, so a non-positive id signals that the image insert failed.
        resultsMap["insertImageId"] = imageId > 0
        // This DAO call already returns a Boolean, unlike the machine variant's row count.
        resultsMap["insertMediaItem"] = nodeLocationInfoDao.insertMediaItem(nodeLocationId, mediaItem)
        resultsMap["updatePending"] = setPendingNodeLocation(nodeLocationId) > 0
        resultsMap["updateNodeLocStatus"] = updateNodeLocationStatus(nodeLocationId, jobId) > 0

        logDb("insertNodeLocationLocalMediaItem", nodeLocationId, resultsMap)
    }

    override fun removeNodeLocationFromJob(nodeLocationId: String, jobId: String) {
        val resultsMap: MutableMap<String, Boolean> = mutableMapOf()
        // Queued remote deletions for this node location are dropped first, then the row is
        // removed. The recompute that follows finds no node location, so only the job status and
        // progress are updated.
        resultsMap["deleteImage"] = imagesToDeleteDao.deleteForProviderId(nodeLocationId) > 0
        resultsMap["deleteNodeLocation"] = nodeLocationInfoDao.delete(nodeLocationId) > 0
        resultsMap["updateNodeLocation"] = updateNodeLocationStatus(nodeLocationId, jobId) > 0

        logDb("removeNodeLocationFromJob", nodeLocationId, resultsMap)
    }

    override fun deleteMachineMediaItem(machineId: String, localPathOrUri: String, jobId: String) {
        // The image is matched by its local path or content URI, and the media item is then found
        // through the image row's dbId.
        val image = imagesDao.findImageByLocalPathOrUri(localPathOrUri)
        if (image != null) {
            val mediaItem = machineMetaDataDao.findMediaItemByImageId(machineId, image.dbId)
            if (mediaItem != null) {
                val url = mediaItem.remoteUrl
                // Only an item with a stored remoteUrl has a remote copy; it is queued under the
                // machine id and later returned by getImagesToDelete(machineId). An item never
                // uploaded has nothing to queue.
                if (!url.isNullOrEmpty()) {
                    imagesToDeleteDao.insert(
                        ImageToDeleteRoom(mediaItem.remoteUrl, machineId),
                    )
                }
            }
            val resultsMap: MutableMap<String, Boolean> = mutableMapOf()
            // The media item is deleted even when findMediaItemByImageId returned null; the count
            // is then 0 and the log shows failure. The image row is not deleted.
            resultsMap["deleteMediaItem"] =
                machineMetaDataDao.deleteMediaItemByImageId(machineId, image.dbId) > 0
            resultsMap["setPending"] = setPendingMachine(machineId) > 0
            resultsMap["updateStatus"] = updateMachineStatus(machineId, jobId) > 0
            logDb("deleteMachineMediaItem", machineId, resultsMap)
        } else {
            // A missing image goes to logger.report instead of logger.log, and nothing is changed.
            logDbError(
                "deleteMachineMediaItem",
                "image not found for uri $localPathOrUri"
            )
        }
    }

    override fun deleteNodeLocationMediaItem(
        nodeLocationId: String,
        localPathOrUri: String,
        jobId: String,
    ) {
        val image = imagesDao.findImageByLocalPathOrUri(localPathOrUri)
        if (image != null) {
            // Same flow as deleteMachineMediaItem, but queued under the node location id and
            // looked up in the node location DAO.
            val mediaItem = nodeLocationInfoDao.findMediaItemByImageId(nodeLocationId, image.dbId)
            if (mediaItem != null) {
                val url = mediaItem.remoteUrl
                if (!url.isNullOrEmpty()) {
                    imagesToDeleteDao.insert(
                        ImageToDeleteRoom(mediaItem.remoteUrl, nodeLocationId),
                    )
                }
            }
            val resultsMap: MutableMap<String, Boolean> = mutableMapOf()
            resultsMap["deleteMediaItem"] =
                nodeLocationInfoDao.deleteMediaItemByImageId(nodeLocationId, image.dbId) > 0
            resultsMap["setPending"] = nodeLocationInfoDao.setPending(nodeLocationId) > 0
            resultsMap["updateStatus"] = updateNodeLocationStatus(nodeLocationId, jobId) > 0
            logDb(
                "deleteNodeLocationMediaItem",
                nodeLocationId,
                resultsMap
            )
        } else {
            logDbError(
                "deleteNodeLocationMediaItem",
                "image not found for uri $localPathOrUri"
            )
        }
    }

    override fun updateMachineImageLocalPath(
        machineId: String,
        remoteUrl: String,
        localPath: String,
    ): Long? {
        // The media item is found by the remote URL it was created with; only its image row gets
        // the local path. Returns that image id, or null when no item of this machine has that
        // URL. The update count is not checked.
        val mediaItem = machineMetaDataDao.findMediaItemByRemoteUrl(machineId, remoteUrl)
        if (mediaItem != null) {
            imagesDao.updateLocalPath(mediaItem.imageId, localPath)
            return mediaItem.imageId
        }
        return null
    }

    override fun updateBuildingBlueprintLocalPath(
        buildingId: String,
        remoteUrl: String,
        localPath: String,
    ): Long? {
        // Same lookup as for machine media items, applied to the building's blueprints.
        val blueprint = buildingDao.findBlueprintByRemoteUrl(buildingId, remoteUrl)
        if (blueprint != null) {
            imagesDao.updateLocalPath(blueprint.imageId, localPath)
            return blueprint.imageId
        }
        return null
    }

    override fun updateNodeLocationImageLocalPath(
        nodeLocationId: String,
        remoteUrl: String,
        localPath: String,
    ): Long? {
        // Same lookup as for machine media items, applied to the node location's media items.
        val mediaItem = nodeLocationInfoDao.findMediaItemByRemoteUrl(nodeLocationId, remoteUrl)
        if (mediaItem != null) {
            imagesDao.updateLocalPath(mediaItem.imageId, localPath)
            return mediaItem.imageId
        }
        return null
    }

    override fun getImagesToDelete(providerId: String): List<String> =
        imagesToDeleteDao.getImagesForProvider(providerId) ?: emptyList()

    override fun getImagesToUpload(providerId: String, imageType: ImageType): List<UpdateImageDTO>? {
        // The node location query serves every image type other than MACHINE.
        val imageToUpload = if (imageType == ImageType.MACHINE)
            machineMetaDataDao.getImagesToUploadForMachine(providerId)
        else
            nodeLocationInfoDao.getImagesToUpload(providerId)
        // Items whose image row is missing are dropped by mapNotNull. Each DTO carries the image
        // row's id, path and URI along with the media item's tag and deleteLocally flag.
        return imageToUpload?.mapNotNull { mediaItem ->
            val imageDb = imagesDao[mediaItem.imageId]
            imageDb?.let {
                UpdateImageDTO().also {
                    it.imageId = imageDb.dbId
                    // Only one of machineId and nodeLocationId is filled, matching the image type;
                    // nodeLocationId is set only for NODE_LOCATION.
                    it.machineId = if (imageType == ImageType.MACHINE) providerId else null
                    it.nodeLocationId = if (imageType == ImageType.NODE_LOCATION) providerId else null
                    it.imagePath = imageDb.localPath
                    it.imageTag = mediaItem.tag
                    it.imageUri = Uri.parse(imageDb.imageUri)
                    it.shouldDeleteImage = mediaItem.deleteLocally
                }
            }
        }
    }

    override fun deleteBlueprint(buildingId: String, localPath: String) {
        // Blueprints are matched by local path within the building.
        buildingDao.deleteBlueprint(buildingId, localPath)
    }

    override fun setPendingMachine(machineId: String): Int =
        fieldJobMachineDao.setPendingMachine(machineId)

    override fun getJobWithPendings(jobId: String): FieldJobModel? {
        // The relation is filtered in memory before conversion, so the returned model holds only
        // pending machines and node locations; the database keeps everything. Unknown job ids give
        // null.
        val job = jobDao[jobId]
        job?.machines = job?.machines?.filter { it.isPendingMachine }
        job?.nodesSetupInfo = job?.nodesSetupInfo?.filter { it.isPendingNodeLocation }
        return job?.toModel()
    }

    override fun insertJobData(jobData: JobData) {
        // Inserting runs only when no job with this id exists yet, so calling again for a stored
        // job changes nothing, including its buildings and images.
        val fieldJob = jobDao[jobData.jobId]
        if (fieldJob == null) {
            jobDao.insertFieldJob(FieldJobRS(jobData.fieldJob))
            // Buildings go in before machine data because linking blueprint image ids updates rows
            // that must already exist.
            jobData.buildings.forEach {
                insertBuilding(it)
            }
            jobData.machineDataList.forEach { machineData ->
                insertMachineData(machineData)
            }
            // Node location media items are linked after the job relation is inserted. Media items
            // with the same remote URL share one image row.
            jobData.fieldJob.nodesSetupInfo.forEach {
                insertLocalImagesOfNodeLocation(it)
            }
            insertMachinesMdCollection(jobData.mdCollections)
        }
    }

    override fun getJobData(jobId: String): JobData? {
        val fieldJob = getFieldJob(jobId)
        if (fieldJob != null) {
            // Machines with a null id are skipped.
            val machinesIds = fieldJob.machines?.map { it.id }
            val machineDataList = ArrayList<MachineData>()
            machinesIds?.forEach { machineId ->
                machineId?.let {
                    machineDataList.add(getMachineData(it))
                }
            }
            // load buildings
            val buildings = ArrayList<BuildingModel>()
            // Buildings and metadata collections are read from whole tables, not filtered by job;
            // deleteJob likewise clears those tables in full.
            buildingDao.getAll()?.forEach { building ->
                buildings.add(building.toModel())
            }
            val mdCollections = ArrayList<MachineMetaDataPostModel>()
            machineMdCollectionDao.getAll()?.forEach { mdCollection ->
                mdCollections.add(mdCollection.toModel())
            }
            return JobData(jobId, fieldJob.toModel(), machineDataList, buildings, mdCollections)
        }
        return null
    }

    override fun deleteJob(jobId: String) {
        // Remove machines
        val job = jobDao[jobId]
        job?.machines?.forEach { machine ->
            machine.id?.let { removeMachinesAttachedData(it) }
        }
        jobDao.delete(jobId)
        // Every building and metadata collection row is removed, whichever job it came from. Rows
        // in the images table are not removed here.
        buildingDao.deleteAll()
        machineMdCollectionDao.deleteAll()
    }

    override fun updateNodeLocation(
        nodeLocationId: String,
        note: String?,
        routerName: String?,
        accessibilityInfo: HashMap<String, Boolean>?,
        jobId: String,
    ) {
        val resultsMap: MutableMap<String, Boolean> = mutableMapOf()
        resultsMap["updateNodeLocation"] = nodeLocationInfoDao.updateNodeLocationInfo(
            nodeLocationId,
            note,
            routerName,
            accessibilityInfo
        ) > 0
        resultsMap["setPending"] = setPendingNodeLocation(nodeLocationId) > 0
        resultsMap["updateStatus"] = updateNodeLocationStatus(nodeLocationId, jobId) > 0

        logDb("updateNodeLocation", nodeLocationId, resultsMap)
    }

    override fun updateNodeLocation(nodeLocationId: String, nodeLocation: NodeLocationInfoModel) {
        // The stored row is needed to keep its primary key, job link and computed status.
        val nodeLocationRs = nodeLocationInfoDao[nodeLocationId]
        if (nodeLocationRs != null) {
            val nodeLocationInfoRoom = NodeLocationInfoRoom(nodeLocation)
            // Copying dbId, dbFieldJobId and status makes update overwrite the same row, keep it
            // attached to its job and keep the last computed status. Status is not recomputed
            // here.
            nodeLocationInfoRoom.dbId = nodeLocationRs.dbId
            nodeLocationInfoRoom.dbFieldJobId = nodeLocationRs.dbFieldJobId
            nodeLocationInfoRoom.status = nodeLocationRs.status
            val resultsMap: MutableMap<String, Boolean> = mutableMapOf()
            resultsMap["updateNodeLocation"] = nodeLocationInfoDao.update(nodeLocationInfoRoom) > 0
            resultsMap["setPending"] = setPendingNodeLocation(nodeLocationId) > 0
            logDb("updateNodeLocation", nodeLocationId, resultsMap)
        } else {
            logDbError(
                "updateNodeLocation",
                "node location info not found for id $nodeLocationId"
            )
        }
    }

    override fun updateNewNodeLocationId(nodeLocationLocalId: String, nodeLocationRemoteId: String) {
        // Replaces the local id, for example one made before the node location existed remotely,
        // with the id from the server.
        nodeLocationInfoDao.updateNewNodeLocationId(nodeLocationLocalId, nodeLocationRemoteId)
    }

    override fun setPendingNodeLocation(nodeLocationId: String): Int =
        nodeLocationInfoDao.setPending(nodeLocationId)

    override fun getNumberOfMachineRows(machineId: String): Int =
        fieldJobMachineDao.getNumberOfMachineRows(machineId)

    override fun removeMachineFromJob(machineId: String, jobId: String) {
        // Attached data goes first, then the row. The recompute then finds no machine row, so it
        // only refreshes the job's status and progress.
        removeMachinesAttachedData(machineId)
        fieldJobMachineDao.delete(machineId)
        updateMachineStatus(machineId, jobId)
    }

    override fun addMachineToJob(jobId: String, machineData: MachineData) {
        val job = getFieldJob(jobId)
        // If the job is not stored, dbFieldJobId stays null and the machine row is still inserted
        // without a job link.
        val fieldJobDBId = job?.jobDB?.dbId

        val fieldJobMachineRoom =
            FieldJobMachineRoom(FieldJobMachineModel(machineData))
        fieldJobMachineRoom.dbFieldJobId = fieldJobDBId

        val resultsMap: MutableMap<String, Boolean> = mutableMapOf()
        resultsMap["insert"] = fieldJobMachineDao.insert(fieldJobMachineRoom) > 0
        // Metadata and image links are written after the machine row, and the status is computed
        // last so it sees everything.
        insertMachineData(machineData)
        resultsMap["updateStatus"] = updateMachineStatus(machineData.machineId, jobId) > 0
        logDb(
            "addMachineToJob",
            machineData.machineId,
            resultsMap
        )
    }

    override fun addNodeLocationToJob(nodeLocation: NodeLocationInfoModel) {
        val resultsMap: MutableMap<String, Boolean> = mutableMapOf()
        val job = getFieldJob(nodeLocation.jobId)
        val fieldJobDBId = job?.jobDB?.dbId
        // The node location is inserted only when its job exists; if it does not, the log has no
        // insertNodeLocation entry. The status and pending steps below still run.
        job?.jobDB?.let {
            val nodeLocationRoom = NodeLocationInfoRoom(nodeLocation)
            nodeLocationRoom.dbFieldJobId = fieldJobDBId
            resultsMap["insertNodeLocation"] = nodeLocationInfoDao.insert(nodeLocationRoom) > 0
        }
        resultsMap["updateNodeLocation"] =
            updateNodeLocationStatus(nodeLocation._id, nodeLocation.jobId) > 0
        resultsMap["setPending"] = setPendingNodeLocation(nodeLocation._id) > 0
        // The log line uses the node location's name as its provider id, not its _id.
        logDb("addNodeLocationToJob", nodeLocation.name, resultsMap)
    }

    override fun updateNodeLocationMaterialList(
        nodeLocationId: String,
        nodeLocationInfoModel: NodeLocationInfoModel,
    ) {
        val resultsMap: MutableMap<String, Boolean> = mutableMapOf()
        // Only the node count and the note are written.
        resultsMap["updateML"] = nodeLocationInfoDao.updateMaterialList(
            nodeLocationId,
            nodeLocationInfoModel.materialList.numOfNodes,
            nodeLocationInfoModel.materialList.note
        ) > 0
        resultsMap["setPending"] = setPendingNodeLocation(nodeLocationId) > 0
        logDb(
            "updateNodeLocationMaterialList",
            nodeLocationId,
            resultsMap
        )
    }

    override fun updateNodeLocationCustomerActionList(
        nodeLocationId: String,
        requiredCustomerActions: ArrayList<String>?,
    ) {
        val resultsMap: MutableMap<String, Boolean> = mutableMapOf()
        resultsMap["updateCAL"] = nodeLocationInfoDao.updateCustomerActionList(
            nodeLocationId,
            requiredCustomerActions
        ) > 0
        resultsMap["setPending"] = setPendingNodeLocation(nodeLocationId) > 0
        logDb(
            "updateNodeLocationCustomerActionList",
            nodeLocationId,
            resultsMap
        )
    }

    /**
     * Writes the model's progressRate and status to the job row matched by _id and returns the
     * number of rows updated.
     */
    override fun updateJobStatusAndProgress(fieldJobModel: FieldJobModel): Int =
        jobDao.updateJobStatusAndProgress(
            fieldJobModel._id,
            fieldJobModel.progressRate,
            fieldJobModel.status
        )

    private fun getFieldJob(jobId: String): FieldJobRS? = jobDao[jobId]

    /**
     * remoteUrl is overwritten in memory with imageUri, else localPath. For an image row with
     * imageUri null and a local path set, the local path is used. A missing image row leaves
     * remoteUrl null.
     */
    private fun getMachineMetaDataWithLocalImages(machineId: String): MachineMetadataModel? {
        val machineMetaData = machineMetaDataDao[machineId]
        machineMetaData?.mediaItems?.forEach { mediaItem ->
            val image = imagesDao[mediaItem.imageId]
            mediaItem.remoteUrl = image?.imageUri ?: image?.localPath
        }
        return machineMetaData?.toModel()
    }

    /**
     * Same resolution as for machine media items, applied to blueprints.
     */
    private fun getBuildingBlueprintsWithLocalImages(buildingId: String): BuildingModel? {
        val building = buildingDao[buildingId]
        building?.blueprints?.forEach { blueprint ->
            val image = imagesDao[blueprint.imageId]
            blueprint.remoteUrl = image?.imageUri ?: image?.localPath
        }
        return building?.toModel()
    }

    private fun insertMachineData(machineData: MachineData) {
        // Metadata must be inserted first, because linking media item image ids updates rows
        // inside it.
        insertMachineMetaData(machineData.machineMetaData)
        insertLocalImagesOfMachineAndBuilding(machineData)
    }

    private fun insertLocalImagesOfMachineAndBuilding(machineData: MachineData) {
        // For each media item and blueprint, an image row is fetched or created by remote URL, and
        // its id is written onto the item with that URL.
        machineData.machineMetaData.mediaItems?.forEach {
            val imageId = insertLocalImage(remoteUrl = it.url)
            updateImageIdForMediaItem(machineData.machineId, it.url, imageId)
        }
        machineData.building.blueprints?.forEach {
            val imageId = insertLocalImage(remoteUrl = it.url)
            updateImageIdForBuildingBlueprint(machineData.building._id, it.url, imageId)
        }
    }

    private fun insertLocalImagesOfNodeLocation(nodeLocationInfo: NodeLocationInfoModel) {
        nodeLocationInfo.mediaItems?.forEach {
            val imageId = insertLocalImage(remoteUrl = it.url)
            // A node location without an id still gets its image rows, but they are not linked to
            // any media item.
            if (nodeLocationInfo.id != null) {
                updateImageIdForNodeLocationMediaItem(nodeLocationInfo.id, it.url, imageId)
            }
        }
    }

    /**
     * Looks for an existing image only when remoteUrl is given; a match returns its dbId and
     * nothing is inserted. Example: two media items sharing one remote URL both get the id of the
     * first insert. Without remoteUrl, a new row is always added.
     */
    private fun insertLocalImage(
        localPath: String? = null,
        imageUri: String? = null,
        remoteUrl: String? = null
    ): Long {
        val imageRoom = ImageRoom(localPath = localPath, imageUri = imageUri, remoteUrl = remoteUrl)
        if (remoteUrl != null) {
            val image = imagesDao.findImageByRemoteUrl(remoteUrl)
            if (image != null) {
                return image.dbId
            }
        }
        return imagesDao.insert(imageRoom)
    }

    private fun updateImageIdForMediaItem(providerId: String, remoteUrl: String, imageId: Long) {
        machineMetaDataDao.updateImageIdForMediaItem(providerId, remoteUrl, imageId)
    }

    private fun updateImageIdForBuildingBlueprint(
        buildingId: String,
        remoteUrl: String?,
        imageId: Long
    ) {
        buildingDao.updateImageIdForBlueprint(buildingId, remoteUrl, imageId)
    }

    private fun updateImageIdForNodeLocationMediaItem(
        nodeLocationId: String,
        remoteUrl: String,
        imageId: Long
    ) {
        nodeLocationInfoDao.updateImageIdForMediaItem(nodeLocationId, remoteUrl, imageId)
    }

    private fun updateMachineStatus(machineId: String, jobId: String): Int {
        // Status is computed from a full reload of the machine, including metadata, building and
        // resolved image locations.
        val machineData = getMachineData(machineId)
        // With no field job machine row, for example after removeMachineFromJob, the machine
        // status is skipped but the job is still recomputed.
        if (machineData.machineInfoModel != null) {
            val status = machineData.calcStatus()
            fieldJobMachineDao.updateStatus(machineId, status)
        }
        // The returned count is the job update's, not the machine's.
        return updateJobStatus(jobId)
    }

    private fun updateNodeLocationStatus(nodeLocationId: String, jobId: String): Int {
        // getNodeLocationInfo returns null for a deleted node location, so only the job is then
        // recomputed.
        val nodeLocationDataWithImages = getNodeLocationInfo(nodeLocationId)
        if (nodeLocationDataWithImages != null) {
            val status = nodeLocationDataWithImages.calcStatus()
            nodeLocationInfoDao.updateStatus(nodeLocationId, status)
        }
        return updateJobStatus(jobId)
    }

    private fun updateJobStatus(jobId: String): Int {
        // Reloads the whole job through getJobData, including every machine, building and metadata
        // collection, then writes the status and progress derived by calcStatusAndProgress.
        // Returns 0 if the job does not exist.
        val job = getJobData(jobId)
        return job?.fieldJob?.let { updateJobStatusAndProgress(it.calcStatusAndProgress) } ?: 0
    }

    override fun isJobHasPendings(jobId: String): Boolean {
        // An unknown job returns false, even if metadata or metadata collections are pending.
        val job = jobDao[jobId] ?: return false
        val machinesPendingsCount = job.machines?.count { it.isPendingMachine } ?: 0
        val locationsPendingsCount = job.nodesSetupInfo?.count { it.isPendingNodeLocation } ?: 0
        // These two counts cover whole tables, not just this job's machines.
        val mdCollectionPendingsCount = machineMdCollectionDao.getAllPendings()?.size ?: 0
        val metaDataPendingsCount = machineMetaDataDao.getAllPending()?.size ?: 0

        // A single pending row of any of the four kinds is enough to return true.
        return locationsPendingsCount > 0 ||
            machinesPendingsCount > 0 ||
            mdCollectionPendingsCount > 0 ||
            metaDataPendingsCount > 0
    }

    override fun getPendingJob(): FieldJobModel? = jobDao.getPendingJob()?.toModel()

    override fun updateImageRemoteUrl(imageId: Long, remoteUrl: String) {
        imagesDao.updateRemoteUrl(imageId, remoteUrl)
    }

    override fun getStoredImages(): List<String> {
        // Only images with both a local path and a remote URL count as stored; their remote URLs
        // are returned. A null DAO result gives an empty list.
        return imagesDao.getStoredImages()?.mapNotNull { image -> image.remoteUrl?.takeIf { image.localPath != null } } ?: ArrayList()
    }

    /**
     * log db requests
     */
    private fun logDb(method: String, providerId: String, resultsMap: Map<String, Boolean>) {
        // Example: a map of insertMedia=true and updatePending=false logs success=false. An empty
        // map logs success=true.
        val success = resultsMap.isEmpty() || resultsMap.values.all { it }
        logger.log("$DB_LOG_PREFIX [method=$method] [providerId=$providerId] [success=$success] [resultsMap=$resultsMap]")
    }

    private fun logDbError(method: String, msg: String) {
        // Errors go through logger.report, while normal results go through logger.log.
        logger.report("$DB_LOG_PREFIX [method=$method] [error=$msg]")
    }

    override fun getMachineMdCollection(machineId: String): MachineMetaDataPostModel? {
        return machineMdCollectionDao[machineId]?.toModel()
    }

    override fun upsertMachineMdCollection(mdCollectionModel: MachineMetaDataPostModel): Boolean {
        val mdCollectionRoom = MachineMdCollectionRoom(mdCollectionModel)
        // The existing collection is found by machine id, not by dbId.
        val resByMachine = machineMdCollectionDao[mdCollectionModel.machineId]

        val resultsMap: MutableMap<String, Boolean> = mutableMapOf()
        val result = if (resByMachine != null) {
            // Reusing the stored dbId makes Room's update overwrite that row instead of adding a
            // second collection for the same machine.
            mdCollectionRoom.dbId = resByMachine.dbId
            machineMdCollectionDao.update(mdCollectionRoom) > 0
        } else {
            machineMdCollectionDao.insert(mdCollectionRoom) > 0
        }
        resultsMap["updateMdCollection"] = result
        // Pending is set after either branch. The return value reflects only the write itself, not
        // this flag.
        resultsMap["setPending"] = setPendingMachineMdCollection(mdCollectionModel.machineId) > 0
        // The log uses the method name updateMachineMdCollection.
        logDb("updateMachineMdCollection", mdCollectionModel.machineId, resultsMap)

        return result
    }

    override fun getPendingMachineMdCollections(): List<MachineMetaDataPostModel> {
        return machineMdCollectionDao.getAllPendings()?.map {
            it.toModel()
        } ?: emptyList()
    }

    override fun getPendingMachineMethaData(): List<MachineMetadataModel> {
        return machineMetaDataDao.getAllPending()?.map {
            it.toModel()
        } ?: emptyList()
    }

    private fun insertMachinesMdCollection(mdCollections: List<MachineMetaDataPostModel>) {
        // Each collection is inserted without the existence check that upsertMachineMdCollection
        // performs.
        mdCollections.forEach {
            machineMdCollectionDao.insert(MachineMdCollectionRoom(it))
        }
    }

    private fun setPendingMachineMdCollection(machineId: String): Int {
        // Returns the number of collection rows marked pending for this machine.
        return machineMdCollectionDao.setPendingMdCollection(machineId)
    }
}
