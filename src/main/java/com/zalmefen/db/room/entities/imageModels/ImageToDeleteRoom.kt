/*
 * Room row in images_to_delete that keeps a MediaItem's url as remoteUrl. It can be turned back
 * into a MediaItem and compared to one by id.
 */
package com.zalmefen.db.room.entities.imageModels

import androidx.room.Entity
import com.zalmefen.db.room.entities.base.BaseRoom
import com.zalmefen.model.BaseModel
import com.zalmefen.model.MediaItem

@Entity(tableName = "images_to_delete")
data class ImageToDeleteRoom(
    var remoteUrl: String? = null,
    var providerId: String? = null,
) : BaseRoom() {

    /**
     * providerId stays null here.
     */
    constructor(model: MediaItem) : this(remoteUrl = model.url) {
        setBaseParams(model)
    }

    /**
     * The rebuilt item gets remoteUrl as its first argument and the local dbId, as text, as its
     * _id.
     */
    override fun toModel(): MediaItem {
        return MediaItem(
            remoteUrl
        ).also { it._id = this.dbId.toString() }
    }

    override fun isEqual(model: BaseModel): Boolean {
        val item = (model as MediaItem)
        return model._id == id
    }
}
