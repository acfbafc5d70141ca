/*
 * Declares the storage operations for buildings, jobs, machines, node locations, their metadata
 * and their local or remote media. DbManager holds one RoomActions instance of it. Most entities
 * are addressed by String ids, and many media and update calls also take a jobId. Nullable returns
 * mark lookups whose row may be absent.
 */
package com.zalmefen.db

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

interface IDbActions {
    fun insertBuilding(buildingModel: BuildingModel)
    /**
     * Nullable return, so callers must handle an id with no stored building.
     */
    fun getBuilding(buildingId: String): BuildingModel?
    fun insertJobData(jobData: JobData)
    fun getJobData(jobId: String): JobData?
    fun getMachineData(machineId: String): MachineData?
    fun insertMachineLocalMediaItem(
        machineId: String,
        localPath: String,
        imageUri: String,
        tag: String,
        jobId: String
    )

    /**
     * The image is addressed by a Long id, not by the machine or node location it belongs to.
     */
    fun updateImageRemoteUrl(
        imageId: Long,
        remoteUrl: String
    )

    fun updateMachineMaterialList(machineId: String, materialListModel: MachineMaterialListModel?)
    fun updateMachineQualityCheck(machineId: String, qualityCheck: QualityCheckModel?)
    /**
     * Every argument except machineId and jobId may be null, but a job id is always required.
     */
    fun updateMachineServiceInfo(machineId: String, accessibilityInfo: HashMap<String, Boolean>?, nodeSetupInfoName: String?, note: String?, jobId: String)
    fun updateMsiCustomerActionList(machineId: String, requiredCustomerActions: ArrayList<String>?)
    fun insertMachineMetaData(machineMetaData: MachineMetadataModel)
    /**
     * Takes the same machineId key as upsertMachineMdCollection below but returns a nullable
     * model.
     */
    fun getMachineMdCollection(machineId: String): MachineMetaDataPostModel?
    fun getMachineServiceInfo(machineId: String): MachineServiceInfoModel?
    fun addMachineToJob(jobId: String, machineData: MachineData)
    /**
     * Answers existence as a Boolean, while getNumberOfMachineRows returns a count for the same
     * id.
     */
    fun isFieldJobMachineExists(machineId: String): Boolean
    fun getNumberOfMachineRows(machineId: String): Int
    fun getFieldJobMachine(machineId: String): FieldJobMachineModel?
    fun setPendingMachine(machineId: String): Int
    /**
     * Nullable list, unlike getImagesToDelete below, so callers must tell null from empty here
     * only.
     */
    fun getImagesToUpload(providerId: String, imageType: ImageType) : List<UpdateImageDTO>?
    fun getImagesToDelete(providerId: String): List<String>
    /**
     * localPathOrUri may be either of the two strings given when the item was inserted.
     */
    fun deleteMachineMediaItem(machineId: String, localPathOrUri: String, jobId: String)
    fun deleteNodeLocationMediaItem(nodeLocationId: String, localPathOrUri: String, jobId: String)
    fun getPendingJob(): FieldJobModel?
    fun deleteJob(jobId: String)
    fun isJobHasPendings(jobId: String): Boolean
    /**
     * Unlike the other writes, it reports a Boolean outcome.
     */
    fun upsertMachineMdCollection(mdCollectionModel: MachineMetaDataPostModel) : Boolean
    fun deleteBuilding(machineId: String)
    fun getPendingMachineMdCollections(): List<MachineMetaDataPostModel>
    fun getPendingMachineMethaData(): List<MachineMetadataModel>
    fun removeMachineFromJob(machineId: String, jobId: String)
    fun getStoredImages(): List<String>
    fun removeMachinesAttachedData(machineId: String)
    /**
     * Takes the whole FieldJobModel and returns an Int, as the setPending methods do.
     */
    fun updateJobStatusAndProgress(fieldJobModel: FieldJobModel): Int
    fun getJobWithPendings(jobId: String): FieldJobModel?
    fun insertNodeLocationLocalMediaItem(
        nodeLocationId: String,
        localPath: String,
        imageUri: String,
        tag: String,
        jobId: String
    )
    /**
     * Nullable, like the machine lookups above.
     */
    fun getNodeLocationInfo(nodeLocationId: String): NodeLocationInfoModel?
    fun addNodeLocationToJob(nodeLocation: NodeLocationInfoModel)
    fun removeNodeLocationFromJob(nodeLocationId: String, jobId: String)
    /**
     * Mirrors setPendingMachine for node locations.
     */
    fun setPendingNodeLocation(nodeLocationId: String): Int
    fun updateNodeLocationMaterialList(nodeLocationId: String, nodeLocationInfoModel: NodeLocationInfoModel)
    fun updateNodeLocationCustomerActionList(nodeLocationId: String, requiredCustomerActions: java.util.ArrayList<String>?)
    /**
     * Overload taking a full model, while the one below takes single nullable fields plus a
     * required jobId; Kotlin picks one by argument list.
     */
    fun updateNodeLocation(nodeLocationId: String, nodeLocation: NodeLocationInfoModel)
    /**
     * Keyed by the local id and given the remote id to replace it.
     */
    fun updateNewNodeLocationId(nodeLocationLocalId: String, nodeLocationRemoteId: String)
    fun updateNodeLocation(nodeLocationId: String,
                           note: String?,
                           routerName: String?,
                           accessibilityInfo: HashMap<String, Boolean>?,
                           jobId: String)
    /**
     * Takes no arguments and returns nothing, so callers get no count of what was cleared.
     */
    fun clearAllData()
    /**
     * Both maps are non-null with values of any type, so an empty map is the way to pass no specs.
     */
    fun updateScopingData(
        machineId: String,
        environmentalSpecs: Map<String, Any>,
        operationalSpecs: Map<String, Any>
    )

    /**
     * Same shape as the two methods after it: an entity id, a remote URL and a local path go in,
     * and a nullable Long comes out.
     */
    fun updateBuildingBlueprintLocalPath(
        buildingId: String,
        remoteUrl: String,
        localPath: String
    ): Long?

    fun updateMachineImageLocalPath(
        machineId: String,
        remoteUrl: String,
        localPath: String
    ): Long?

    fun updateNodeLocationImageLocalPath(
        nodeLocationId: String,
        remoteUrl: String,
        localPath: String
    ): Long?

    fun deleteBlueprint(buildingId: String, localPath: String)
}
