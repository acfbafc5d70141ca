/*
 * Maps a node location between NodeLocationInfoModel and a Room entity. The secondary constructor
 * wraps nested containment, material, customer action and media values in Room sub-entity types
 * and then copies the base fields. toModel reverses that mapping. isEqual converts the nested
 * values back to models before comparing them with a model.
 */
package com.zalmefen.db.room.entities.models

import com.zalmefen.db.room.entities.base.BaseRoom
import com.zalmefen.db.room.entities.subModels.ContainedInRoom
import com.zalmefen.db.room.entities.subModels.CustomerActionListRoom
import com.zalmefen.db.room.entities.subModels.MediaItemRoom
import com.zalmefen.db.room.entities.subModels.NodeLocationMaterialListRoom
import com.zalmefen.model.BaseModel
import com.zalmefen.model.FieldJobItemStatus
import com.zalmefen.model.MediaItem
import com.zalmefen.model.NodeLocationInfoModel

/**
 * The model constructor never fills dbFieldJobId or isPendingNodeLocation, so they stay null and
 * false unless set afterwards.
 */
data class NodeLocationInfoRoom(var dbFieldJobId: Long? = null,
                                var jobId: String? = null,
                                var name: String? = null,
                                var note: String? = null,
                                var routerName: String? = null,
                                var createdAt: Long = 0,
                                var containedIn: ContainedInRoom? = null,
                                var status: FieldJobItemStatus? = null,
                                var materialList: NodeLocationMaterialListRoom? = null,
                                var requiredCustomerActions: CustomerActionListRoom? = null,
                                var accessibilityInfo: HashMap<String, Boolean>? = null,
                                var location: HashMap<String, String>? = null,
                                var mediaItem: List<MediaItemRoom>? = null,
                                var isPendingNodeLocation: Boolean = false)
    : BaseRoom() {

    /**
     * Each nested value is converted only when present. requiredCustomerActions is built from the
     * model's actions list, so it is null when either the wrapper or its actions are null. Media
     * items keep url, type and tag and pass 0 as the fourth argument.
     */
    constructor(model: NodeLocationInfoModel) : this(jobId = model.jobId,
                                                     name = model.name,
                                                     note = model.note,
                                                     routerName = model.routerName,
                                                     createdAt = model.created_at,
                                                     containedIn = model.containedIn?.let { ContainedInRoom(it) },
                                                     status = model.status,
                                                     materialList = model.materialList?.let { NodeLocationMaterialListRoom(it) },
                                                     requiredCustomerActions = model.requiredCustomerActions?.actions?.let { CustomerActionListRoom(it) },
                                                     accessibilityInfo = model.accessibilityInfo,
                                                     location = model.location,
                                                     mediaItem = model.mediaItems?.map{ MediaItemRoom(it.url, it.type, it.tag, 0)}) {
        // Runs after the primary constructor has assigned the mapped fields and fills the
        // inherited base fields from the same model.
        super.setBaseParams(model)
    }

    /**
     * Passes the inherited id first and rebuilds each nested model only when the Room value is
     * non-null. Media items keep remoteUrl and turn imageId into a string (imageId 0 gives "0").
     * They are then collected into an ArrayList.
     */
    override fun toModel() = NodeLocationInfoModel(id,
                                                   jobId,
                                                   name,
                                                   note,
                                                   routerName,
                                                   createdAt,
                                                   containedIn?.toModel(),
                                                   status,
                                                   materialList?.toModel(),
                                                   requiredCustomerActions?.toModel(),
                                                   accessibilityInfo,
                                                   location,
                                                   mediaItem?.map { MediaItem(it.remoteUrl, it.type, it.tag, it.imageId.toString()) }?.toCollection(ArrayList()))

    /**
     * The cast requires a NodeLocationInfoModel, and any other BaseModel subtype throws
     * ClassCastException here.
     */
    override fun isEqual(model: BaseModel): Boolean { val model1 = model as NodeLocationInfoModel
        // Because of the safe calls, a null nested value on both sides counts as equal. The media
        // list matches the model's list when the same items appear in the same order, since List
        // equality compares elements.
        return (model1._id == id && model1.name == name && model1.note == note &&
                model1.routerName == routerName && model1.created_at == createdAt &&
                model1.containedIn == containedIn ?.toModel() && model1.status == status &&
                model1.materialList == materialList ?.toModel() &&
                model1.customerActionList == requiredCustomerActions ?.toModel() &&
                model1.accessibilityInfo == accessibilityInfo &&
                model1.location == location &&
                model1.mediaItems == mediaItem ?.map { MediaItem(it.remoteUrl, it.type, it.tag, it.imageId.toString()) }) }
}
