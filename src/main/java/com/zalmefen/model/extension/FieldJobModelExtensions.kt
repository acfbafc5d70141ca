/*
 * Recomputes a field job's progress rate and status from the statuses of its setup nodes and
 * machines, and condenses a job into a thin summary of counts. calcStatusAndProgress changes the
 * receiver in place and returns the same instance, so it can be chained.
 */
package com.zalmefen.model.extension

import com.zalmefen.model.FieldJobItemStatus
import com.zalmefen.model.FieldJobModel
import com.zalmefen.model.FieldJobStatus
import com.zalmefen.model.NodeState
import com.zalmefen.model.ThinFieldJobModel

val FieldJobModel.calcStatusAndProgress: FieldJobModel
    get() {

        var addAllTaskCount = 0
        var doneAllTaskCount = 0

        // Counted only when both the machines and the setup nodes lists are present
        addAllTaskCount = machines?.size?.let { machineCount -> nodesSetupInfo?.size?.plus(machineCount) } ?: 0

        for (node in nodesSetupInfo)
            doneAllTaskCount += FieldJobItemStatus.getStatusPercent(node.status)


        for (machine in machines) {
            doneAllTaskCount += FieldJobItemStatus.getStatusPercent(machine.status)
        }

        // This is the average of the per-item values, truncated by integer division: items at 100
        // and 50 give 150 / 2 = 75. With no progress object nothing is stored, and the status
        // below is derived from 0.
        progress?.progressRate = (if (addAllTaskCount == 0) 0 else doneAllTaskCount / addAllTaskCount)

        val progress = this.progress?.progressRate ?: 0
        status = FieldJobStatus.getStatuesByProgress(progress)

        return this
    }

val FieldJobModel.toThinFieldJobModel
    get() =
        ThinFieldJobModel(
            _id, machines?.count() ?: 0,
            nodes?.count { node -> node.state != null && node.state != NodeState.NODE_STATE_INVENTORY } ?: 0,
            nodesSetupInfo?.size ?: 0,
            progressRate, status, this.updated_at, this.created_at, this.type, this.name,
            machines?.count { machine ->
                machine.qualityCheck?.flag == true
            } ?: 0
        )
