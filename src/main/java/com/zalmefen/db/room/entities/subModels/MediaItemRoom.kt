/*
 * Maps a media item to a stored row and back; only url, type and tag cross between them, so
 * imageId and deleteLocally live on the row alone and toModel passes no id.
 */
package com.zalmefen.db.room.entities.subModels

import com.zalmefen.db.room.entities.base.BaseRoom
import com.zalmefen.model.BaseModel
import com.zalmefen.model.MediaItem

data class MediaItemRoom(
    var remoteUrl: String? = null,
    var type: String? = "image",
    var tag: String? = null,
    var imageId: Long,
    var deleteLocally: Boolean = false
) : BaseRoom() {

    /**
     * imageId always starts at 0L here and deleteLocally at false, whatever the model holds.
     */
    constructor(model: MediaItem) :
        this(
            model.url,
            model.type,
            model.tag,
            0L,
            deleteLocally = false
        ) {
        super.setBaseParams(model)
    }

    override fun toModel() =
        MediaItem(
            remoteUrl,
            type,
            tag
        )

    override fun isEqual(model: BaseModel) =
        (model as MediaItem).let {
            (it.url == remoteUrl) && (it.type == type) && (it.tag == tag)
        }
}
