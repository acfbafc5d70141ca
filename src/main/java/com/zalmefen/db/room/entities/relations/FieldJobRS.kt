/*
 * Groups a job row with its machine and node-location rows; the secondary constructor splits a
 * model into these rows, and toModel puts one model back together.
 */
package com.zalmefen.db.room.entities.relations

import com.zalmefen.db.room.entities.models.FieldJobMachineRoom
import com.zalmefen.db.room.entities.models.FieldJobRoom
import com.zalmefen.db.room.entities.models.NodeLocationInfoRoom
import com.zalmefen.model.FieldJobModel

data class FieldJobRS(

    var jobDB: FieldJobRoom,

    var machines: List<FieldJobMachineRoom>? = null,

    var nodesSetupInfo: List<NodeLocationInfoRoom>? = null

) {
    /**
     * A null element in either model list throws NullPointerException through !!.
     */
    constructor(model: FieldJobModel): this (
        jobDB = FieldJobRoom(model),
        machines = model.machines?.map { m -> FieldJobMachineRoom(m!!) },
        nodesSetupInfo = model.nodesSetupInfo?.map { NodeLocationInfoRoom(it!!) }
    )

    fun toModel(): FieldJobModel  {
        // Machine and node lists are assigned after jobDB.toModel(), so they replace whatever it
        // set, staying null when these rows are null.
        return jobDB.toModel().apply {
            machines = this@FieldJobRS.machines?.map { it.toModel() }
            nodesSetupInfo = this@FieldJobRS.nodesSetupInfo?.map { it.toModel() }
        }
    }
}
