/*
 * Maps a field job progress model to a stored row and back: the secondary constructor copies the
 * four fields, then passes the model to setBaseParams; toModel rebuilds it with id first.
 */
package com.zalmefen.db.room.entities.subModels

import com.zalmefen.db.room.entities.base.BaseRoom
import com.zalmefen.model.BaseModel
import com.zalmefen.model.FieldJobProgressModel

data class FieldJobProgressRoom(
    var started_at: Long = 0L,
    var updatedAt: Long = 0L,
    var UpdatedBy: String? = null,
    var progressRate: Int = 0
) : BaseRoom() {

    constructor(model: FieldJobProgressModel) : this(
        model.started_at,
        model.updatedAt,
        model.UpdatedBy,
        model.progressRate
    ) {
        super.setBaseParams(model)
    }

    override fun toModel() =
        FieldJobProgressModel(
            id, started_at, updatedAt, UpdatedBy, progressRate
        )

    /**
     * Throws ClassCastException for any other BaseModel type; any single differing value gives
     * false.
     */
    override fun isEqual(model: BaseModel) =
        (model as FieldJobProgressModel).let {
            (it._id == id) && (it.started_at == started_at) && (it.updatedAt == updatedAt) && (it.UpdatedBy == UpdatedBy) && (it.progressRate == progressRate)
        }
}
