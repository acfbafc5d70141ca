/*
 * Maps a quality-check flag and note between its Room form and QualityCheckModel, carrying the
 * base parameters over when built from a model.
 */
package com.zalmefen.db.room.entities.subModels

import com.zalmefen.db.room.entities.base.BaseRoom
import com.zalmefen.model.BaseModel
import com.zalmefen.model.QualityCheckModel

data class QualityCheckRoom(var flag: Boolean = false,
                            var note: String = ""): BaseRoom(){
    /**
     * The base parameters are set after the primary constructor has copied flag and note.
     */
    constructor(model: QualityCheckModel) : this(model.flag, model.note){
        this.setBaseParams(model)
    }

    override fun toModel(): QualityCheckModel {
        return QualityCheckModel(id, flag, note)
    }

    /**
     * Passing any model other than QualityCheckModel makes the cast throw; otherwise the result is
     * true only when id, flag and note all match.
     */
    override fun isEqual(model: BaseModel): Boolean {
        (model as QualityCheckModel).apply {
            return (this._id == this@QualityCheckRoom.id &&
                    flag == this@QualityCheckRoom.flag && note == this@QualityCheckRoom.note)
        }
    }

}
