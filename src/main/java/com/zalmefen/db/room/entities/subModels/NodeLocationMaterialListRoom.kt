/*
 * Maps a node location material list model to a stored row and back, copying numOfNodes and note
 * and sending the model through setBaseParams.
 */
package com.zalmefen.db.room.entities.subModels

import com.zalmefen.db.room.entities.base.BaseRoom
import com.zalmefen.model.BaseModel
import com.zalmefen.model.NodeLocationMaterialListModel

data class NodeLocationMaterialListRoom(
    var numOfNodes: Int = 0,
    var note: String? = null
) : BaseRoom() {

    constructor(model: NodeLocationMaterialListModel) : this(
        model.numOfNodes,
        model.note
    ) {
        super.setBaseParams(model)
    }

    override fun toModel() =
        NodeLocationMaterialListModel(id,numOfNodes, note)

    /**
     * Equality needs matching id, numOfNodes and note; a model of another type fails the cast.
     */
    override fun isEqual(model: BaseModel) =
        (model as NodeLocationMaterialListModel).let {
            (it._id == id) && (it.numOfNodes == numOfNodes) && (it.note == note)
        }
}
