/*
 * Stores bearing metadata with its point list and converts it to and from BearingMetadataModel,
 * copying base fields through setBaseParams on the way in and passing id back out; isEqual checks
 * a model field by field.
 */
package com.zalmefen.db.room.entities.subModels

import com.zalmefen.db.room.entities.base.BaseRoom
import com.zalmefen.model.BaseModel
import com.zalmefen.model.BearingMetadataModel

//==================================================================================================
// Bearing Metadata
//==================================================================================================

data class BearingMetadataRoom(
    var desc: String? = null,

    var extendedDesc: String? = null,

    var points: List<PointMetadataRoom>? = null
): BaseRoom() {
    constructor(model: BearingMetadataModel): this (
        desc = model.desc,
        extendedDesc = model.extended_desc,
        points = model.points?.map { PointMetadataRoom(it!!) }
    ) {
        setBaseParams(model)
    }

    override fun toModel(): BearingMetadataModel {
        return BearingMetadataModel(
            this@BearingMetadataRoom.id,
            this@BearingMetadataRoom.desc,
            this@BearingMetadataRoom.extendedDesc,
            this@BearingMetadataRoom.points?.map { it.toModel() }?.toCollection(ArrayList())
        )
    }

    override fun isEqual(model: BaseModel): Boolean {
        // The cast throws ClassCastException if any other model type is passed.
        model as BearingMetadataModel

        // Points are compared by converting each one to a model and using list equality, which is
        // element by element and in order; both lists being null also counts as equal.
        return model._id == this.id
                && model.desc == this.desc
                && model.extended_desc == this.extendedDesc
                && model.points == this.points?.map { it.toModel() }?.toCollection(ArrayList())
    }

}
