/*
 * Maps a machine material list model to a stored row and back, copying numOfEndPoints, note and
 * the String-to-Int mountsType map, then passing the model to setBaseParams.
 */
package com.zalmefen.db.room.entities.subModels

import com.zalmefen.db.room.entities.base.BaseRoom
import com.zalmefen.model.BaseModel
import com.zalmefen.model.MachineMaterialListModel

import java.util.HashMap

data class MachineMaterialListRoom(
    var numOfEndPoints: Int = 0,
    var note: String? = null,
    var mountsType: HashMap<String, Int>? = null
) : BaseRoom() {

    constructor(model: MachineMaterialListModel) : this(
        model.numOfEndPoints,
        model.note,
        model.mountsType
    ) {
        super.setBaseParams(model)
    }

    override fun toModel() =
        MachineMaterialListModel(
            id,
            numOfEndPoints,
            note,
            mountsType
        )

    /**
     * mountsType is compared by map equality, so two different map instances with the same entries
     * match; null matches only null.
     */
    override fun isEqual(model: BaseModel) =
        (model as MachineMaterialListModel).let {
            (it._id == id) && (it.numOfEndPoints == numOfEndPoints) && (it.note == note) && (it.mountsType == mountsType)
        }
}
