/*
 * Holds a local copy of a machine's metadata and converts it to and from MachineMetaDataPostModel.
 * The secondary constructor copies each model field plus the inherited base values in, toModel
 * copies the same fields back out, and isEqual compares those fields against a model. The
 * isPendingMdCollection flag exists only here: it is never read from or written to the model and
 * is left out of the comparison.
 */
package com.zalmefen.db.room.entities.models

import com.zalmefen.db.room.entities.base.BaseRoom
import com.zalmefen.model.BaseModel
import com.zalmefen.model.DriveConfigurationType
import com.zalmefen.model.DrivenDesignType
import com.zalmefen.model.DrivenType
import com.zalmefen.model.FoundationType
import com.zalmefen.model.GearboxConfigurationType
import com.zalmefen.model.MachineMetaDataPostModel
import com.zalmefen.model.MotorType
import com.zalmefen.model.OrientationType

/**
 * Every parameter has a default, so an instance can be built with no arguments, and null marks a
 * metadata value that is not set.
 */
data class MachineMdCollectionRoom(
    var machineId: String = "",
    var type : DrivenType = DrivenType.Other,
    var userId: String? = null,
    var orientation: OrientationType? = null,
    var drivenConfiguration: DriveConfigurationType? = null,
    var motor: MotorType? = null,
    var drivenType: String? = null,
    var drivenDesign: DrivenDesignType? = null,
    var variableFrequency: Boolean? = null,
    var foundation: FoundationType? = null,
    var gearboxConfiguration: GearboxConfigurationType? = null,
    var motorHP: Int? = null,
    var motorRPM: Int? = null,
    var motorHZ: Int? = null,
    var motorServo: Boolean? = null,
    var isPendingMdCollection: Boolean = false,
) : BaseRoom() {
    /**
     * Arguments are positional and skip isPendingMdCollection, so a row built from a model always
     * starts with that flag false; the three adjacent Int fields mean a reorder would silently
     * swap motorHP, motorRPM and motorHZ.
     */
    constructor(model: MachineMetaDataPostModel) : this(
        model.machineId,
        model.type,
        model.userId,
        model.orientation,
        model.drivenConfiguration,
        model.motor,
        model.drivenType,
        model.drivenDesign,
        model.variableFrequency,
        model.foundation,
        model.gearboxConfiguration,
        model.motorHP,
        model.motorRPM,
        model.motorHZ,
        model.motorServo
    ) {
        // Copies the inherited base values from the same model, which the primary constructor does
        // not take.
        super.setBaseParams(model)
    }

    override fun toModel(): MachineMetaDataPostModel {
        // Also positional, so this order must track the model constructor's parameter order.
        return MachineMetaDataPostModel(
                machineId,
                type,
                userId,
                orientation,
                drivenConfiguration,
                motor,
                drivenType,
                drivenDesign,
                variableFrequency,
                foundation,
                gearboxConfiguration,
                motorHP,
                motorRPM,
                motorHZ,
                motorServo
        )
    }

    override fun isEqual(model: BaseModel): Boolean {
        // Unchecked cast: any other BaseModel subtype throws ClassCastException instead of
        // returning false.
        val postModel = model as MachineMetaDataPostModel

        // Uses == per field, so null matches only null, and base values and isPendingMdCollection
        // are ignored.
        return postModel.machineId == this.machineId &&
            postModel.type == this.type &&
            postModel.userId == this.userId &&
            postModel.orientation == this.orientation &&
            postModel.drivenConfiguration == this.drivenConfiguration &&
            postModel.motor == this.motor &&
            postModel.drivenType == this.drivenType &&
            postModel.drivenDesign == this.drivenDesign &&
            postModel.variableFrequency == this.variableFrequency &&
            postModel.foundation == this.foundation &&
            postModel.gearboxConfiguration == this.gearboxConfiguration &&
            postModel.motorHP == this.motorHP &&
            postModel.motorRPM == this.motorRPM &&
            postModel.motorHZ == this.motorHZ &&
            postModel.motorServo == this.motorServo
    }
}
