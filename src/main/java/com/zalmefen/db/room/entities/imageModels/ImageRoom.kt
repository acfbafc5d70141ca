/*
 * Room row in the images table for a MediaItem. It is built from a model, turned back into one,
 * and compared to a model by its id.
 */
package com.zalmefen.db.room.entities.imageModels

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.zalmefen.db.room.entities.base.BaseRoom
import com.zalmefen.model.BaseModel
import com.zalmefen.model.MediaItem

@Entity(tableName = "images")
data class ImageRoom(
    var localPath: String? = null,
    var imageUri: String? = null,
    @ColumnInfo(name = "cachedItemId") var remoteUrl: String? = null,

    ) : BaseRoom() {
    /**
     * The model's url goes into localPath, while imageUri and remoteUrl stay null.
     */
    constructor(model: MediaItem) : this(localPath = model.url) {
        setBaseParams(model)
    }

    /**
     * The returned item's _id is the local dbId as text, not the stored id.
     */
    override fun toModel(): MediaItem {
        return MediaItem(
            localPath
        ).also { it._id = this.dbId.toString() }
    }

    /**
     * True only when the model's _id matches the id copied in by setBaseParams. An argument that
     * is not a MediaItem makes the cast throw.
     */
    override fun isEqual(model: BaseModel): Boolean {
        val item = (model as MediaItem)
        return model._id == id
    }
}
