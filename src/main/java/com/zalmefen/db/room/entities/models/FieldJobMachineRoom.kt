/*
 * Stores a field job machine in its Room form and converts it to and from two models: the full
 * FieldJobMachineModel and the smaller MachineServiceInfoModel. Each secondary constructor fills
 * properties from one model and wraps non-null nested values in their Room counterparts. toModel
 * and toMachineServiceInfoModel reverse those mappings, and isEqual compares the stored values
 * with either model type. dbFieldJobId and isPendingMachine are never set by these constructors or
 * carried into either model.
 */
package com.zalmefen.db.room.entities.models

import com.zalmefen.db.room.entities.base.BaseRoom
import com.zalmefen.db.room.entities.subModels.ContainedInRoom
import com.zalmefen.db.room.entities.subModels.CustomerActionListRoom
import com.zalmefen.db.room.entities.subModels.MachineMaterialListRoom
import com.zalmefen.db.room.entities.subModels.QualityCheckRoom
import com.zalmefen.model.BaseModel
import com.zalmefen.model.FieldJobItemStatus
import com.zalmefen.model.FieldJobMachineModel
import com.zalmefen.model.MachineServiceInfoModel

/**
 * The generated equals and hashCode use only these primary-constructor properties, so id from
 * BaseRoom plays no part in them.
 */
data class FieldJobMachineRoom(
    var dbFieldJobId: Long? = null,
    var updatedAt: Long = 0,
    var status: FieldJobItemStatus? = null,
    var epsCount: Int = 0,
    var imageCount: Int = 0,
    var nodeSetupInfoName: String? = null,
    var note: String? = null,
    var name: String? = null,
    var containedIn: ContainedInRoom? = null,
    var type: String? = null,
    var materialList: MachineMaterialListRoom? = null,
    var requiredCustomerActions: CustomerActionListRoom? = null,
    var specs: HashMap<String, Any>? = null,
    var machineAccessibilityInfo: HashMap<String, Boolean>? = null,
    var qualityCheck: QualityCheckRoom? = null,
    var isPendingMachine: Boolean = false
) :
    BaseRoom() {

    /**
     * Maps every model field one-to-one, renaming updated_at to updatedAt; nested objects are
     * wrapped only when non-null.
     */
    constructor(model: FieldJobMachineModel) : this(
        updatedAt = model.updated_at,
        status = model.status,
        epsCount = model.epsCount,
        imageCount = model.imageCount,
        nodeSetupInfoName = model.nodeSetupInfoName,
        note = model.note,
        name = model.name,
        containedIn = model.containedIn?.let { ContainedInRoom(it) },
        type = model.type,
        materialList = model.materialList?.let { MachineMaterialListRoom(it) },
        requiredCustomerActions = model.requiredCustomerActions?.actions?.let {
            // Only the inner actions list is stored, so a non-null requiredCustomerActions whose
            // actions are null is saved as null.
            CustomerActionListRoom(it)
        },
        specs = model.specs,
        machineAccessibilityInfo = model.machineAccessibilityInfo,
        qualityCheck = model.qualityCheck?.let { QualityCheckRoom(it) }
    ) {
        // Base values belong to BaseRoom rather than this constructor's parameters, so they are
        // applied after delegation completes.
        super.setBaseParams(model)
    }

    /**
     * Fills only the service-info subset; name, status, type, specs, containedIn and the counts
     * keep their defaults of null, 0 or false.
     */
    constructor(model: MachineServiceInfoModel) : this(
        nodeSetupInfoName = model.nodeSetupInfoName,
        note = model.note,
        materialList = model.materialList?.let { MachineMaterialListRoom(it) },
        requiredCustomerActions = model.requiredCustomerActions?.actions?.let {
            CustomerActionListRoom(
                it
            )
        },
        machineAccessibilityInfo = model.accessibilityInfo,
        qualityCheck = model.qualityCheck?.let { QualityCheckRoom(it) }
    ){
        // The machine id becomes the row id, and isEqual later compares machineId against it.
        super.id = model.machineId
    }

    /**
     * Arguments are positional, so their order must match the FieldJobMachineModel constructor.
     */
    override fun toModel(): FieldJobMachineModel = FieldJobMachineModel(
        id,
        updatedAt,
        status,
        epsCount,
        imageCount,
        nodeSetupInfoName,
        note,
        name,
        containedIn?.toModel(),
        type,
        materialList?.toModel(),
        requiredCustomerActions?.toModel(),
        specs,
        machineAccessibilityInfo,
        qualityCheck?.toModel()
    )

    /**
     * Rebuilds only the subset that the service-info constructor stores.
     */
    fun toMachineServiceInfoModel(): MachineServiceInfoModel = MachineServiceInfoModel(
        id,
        nodeSetupInfoName,
        note,
        materialList?.toModel(),
        requiredCustomerActions?.toModel(),
        machineAccessibilityInfo,
        qualityCheck?.toModel()
    )

    /**
     * Nested Room values are converted back with toModel before comparison, so their equality
     * depends on the models' own equals; any other BaseModel type yields false.
     */
    override fun isEqual(model: BaseModel): Boolean {
        return when (model) {
            is FieldJobMachineModel -> {
                // A row built from a MachineServiceInfoModel has a null name, so it fails against
                // a full model whose name is "X".
                model._id == id &&
                        model.updated_at == updatedAt &&
                        model.status == status &&
                        model.epsCount == epsCount &&
                        model.imageCount == imageCount &&
                        model.nodeSetupInfoName == nodeSetupInfoName &&
                        model.note == note &&
                        model.name == name &&
                        model.containedIn == containedIn?.toModel() &&
                        model.type == type &&
                        model.materialList == materialList?.toModel() &&
                        model.requiredCustomerActions == requiredCustomerActions?.toModel() &&
                        model.specs == specs &&
                        model.machineAccessibilityInfo == machineAccessibilityInfo &&
                        model.qualityCheck == qualityCheck?.toModel()
            }
            is MachineServiceInfoModel -> {
                // Only these seven values are compared for the service-info model.
                model.machineId == id &&
                        model.nodeSetupInfoName == nodeSetupInfoName &&
                        model.note == note &&
                        model.materialList == materialList?.toModel() &&
                        model.requiredCustomerActions == requiredCustomerActions?.toModel() &&
                        model.accessibilityInfo == machineAccessibilityInfo &&
                        model.qualityCheck == qualityCheck?.toModel()
            }
            else -> false
        }
    }

}
