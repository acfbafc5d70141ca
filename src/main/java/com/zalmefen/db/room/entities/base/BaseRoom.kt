package com.zalmefen.db.room.entities.base

import androidx.room.PrimaryKey
import com.zalmefen.model.BaseModel

abstract class BaseRoom(
    @PrimaryKey(autoGenerate = true)
    var dbId: Long = 0,
    var id: String? = null,
) {

    /**
     * Copies only the model's _id. dbId is left for Room to assign.
     */
    fun setBaseParams(model: BaseModel) {
        id = model._id
    }


    abstract fun isEqual(model: BaseModel): Boolean

    abstract fun toModel(): BaseModel

}
