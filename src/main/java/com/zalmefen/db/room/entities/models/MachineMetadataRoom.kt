/*
 * Stores machine metadata in a Room-storable form and converts it to and from
 * MachineMetadataModel. The secondary constructor copies a model's fields, wrapping the
 * contained-in, component and media entries in their Room types, then calls setBaseParams. toModel
 * rebuilds the model, and isEqual checks a model field by field against the stored values. In a
 * media entry, the model's url is kept as remoteUrl, and the numeric imageId becomes a string in
 * the model.
 */
package com.zalmefen.db.room.entities.models

import com.zalmefen.db.room.entities.base.BaseRoom
import com.zalmefen.db.room.entities.subModels.ComponentMetadataRoom
import com.zalmefen.db.room.entities.subModels.ContainedInRoom
import com.zalmefen.db.room.entities.subModels.MediaItemRoom
import com.zalmefen.model.BaseModel
import com.zalmefen.model.MachineMetadataModel
import com.zalmefen.model.MediaItem

data class MachineMetadataRoom(

    var name: String? = null,

    var type: String? = null,

    var context: String? = null,

    var containedIn: ContainedInRoom? = null,

    var specs: HashMap<String, Any?>? = null,

    var location: HashMap<String, String>? = null,

    var environmentalSpecs: HashMap<String, Any?>? = null,

    var operationalSpecs: HashMap<String, Any?>? = null,

    var components: List<ComponentMetadataRoom>? = null,

    var mediaItems: List<MediaItemRoom>? = null,

    var state: String? = null,

    var isPending: Boolean = false

) : BaseRoom() {
    /**
     * A row built here always starts with isPending false and with imageId 0L on every media
     * entry, so toModel then gives "0" as each such item's last value.
     */
    constructor(model: MachineMetadataModel) : this(
        name = model.name,
        type = model.type,
        context = model.context,
        containedIn = model.containedIn?.let { ContainedInRoom(it) },
        specs = model.specs,
        location = model.location,
        environmentalSpecs = model.environmentalSpecs,
        operationalSpecs = model.operationalSpecs,
        components = model.components?.map { ComponentMetadataRoom(it!!) },
        mediaItems = model.mediaItems?.map { MediaItemRoom(it.url, it.type, it.tag, 0L) },
        state = model.state,
        isPending = false) {
        // This runs after the primary constructor, once every field above has been assigned.
        setBaseParams(model)
    }

    override fun toModel(): MachineMetadataModel {
        // Arguments follow the model's positional order, where environmentalSpecs and
        // operationalSpecs come after state. Component and media lists are copied into new
        // ArrayList instances.
        return MachineMetadataModel(id,
            name,
            type,
            context,
            containedIn?.toModel(),
            specs,
            location,
            components?.map { it.toModel() }?.toCollection(ArrayList()),
            mediaItems?.map { MediaItem(it.remoteUrl, it.type, it.tag, it.imageId.toString()) }?.toCollection(ArrayList()),
            state,
            environmentalSpecs,
            operationalSpecs)
    }

    override fun isEqual(model: BaseModel): Boolean {
        // The cast throws ClassCastException for any other BaseModel subtype.
        val machineModel = model as MachineMetadataModel
        // Only the id and the fields below are compared. environmentalSpecs, operationalSpecs and
        // isPending do not take part.
        return model._id == id &&
                machineModel.name == name &&
                machineModel.type == type &&
                machineModel.context == context &&
                machineModel.containedIn == containedIn?.toModel() &&
                machineModel.specs == specs &&
                machineModel.location == location &&
                machineModel.components == components?.map { it.toModel() }?.toCollection(ArrayList()) &&
                machineModel.mediaItems == mediaItems?.map {
                    // Media items are rebuilt the same way as in toModel, so a stored imageId of
                    // 0L matches a model value of "0".
                    MediaItem(it.remoteUrl, it.type, it.tag, it.imageId.toString())
                }?.toCollection(ArrayList()) &&
                machineModel.state == state
    }
}
