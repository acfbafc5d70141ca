/*
 * Converts a component's metadata model to and from its stored form. The model constructor turns
 * each Dimension into a DimensionRoom and each bearing into a BearingMetadataRoom, then calls
 * setBaseParams. toModel rebuilds the model from id, type and ArrayList copies of both lists.
 * isEqual runs the same conversions before comparing, so both sides are compared as model types.
 */
package com.zalmefen.db.room.entities.subModels

import com.zalmefen.db.room.entities.base.BaseRoom
import com.zalmefen.model.BaseModel
import com.zalmefen.model.ComponentMetadataModel
import com.zalmefen.model.Dimension

data class ComponentMetadataRoom(var type: String? = null,
                                 var dimensions: List<DimensionRoom>? = null,
                                 var bearings: List<BearingMetadataRoom>? = null):
        BaseRoom(){

    /**
     * Null lists on the model stay null instead of becoming empty lists.
     */
    constructor(model: ComponentMetadataModel) : this(
            model.type,
            model.dimensions?.map { dimension -> DimensionRoom(dimension.key,dimension.name)  },
            model.bearings?.map { bearing -> BearingMetadataRoom(bearing)  }

    ){
        setBaseParams(model)
    }

    override fun toModel(): ComponentMetadataModel
            = ComponentMetadataModel(id,
            type,
            dimensions?.map { dimension -> Dimension(dimension.key, dimension.name) }?.toCollection(ArrayList()),
            bearings?.map { bearing -> bearing.toModel() }?.toCollection(ArrayList()))

    override fun isEqual(model: BaseModel): Boolean {

        // The cast throws ClassCastException when any other BaseModel subtype is passed in.
        val componentMetadataModel = model as ComponentMetadataModel

        // A null stored list maps to null, so it equals only a null model list. Lists compare
        // element by element, in order.
        return componentMetadataModel._id == this.id &&
                componentMetadataModel.type == this.type &&
                componentMetadataModel.dimensions == dimensions?.map { dimension -> Dimension(dimension.key, dimension.name) }?.toCollection(ArrayList()) &&
                componentMetadataModel.bearings == bearings?.map { bearing -> bearing.toModel() }?.toCollection(ArrayList())

    }


}
