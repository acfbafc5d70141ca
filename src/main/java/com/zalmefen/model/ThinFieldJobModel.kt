/*
 * Lightweight job record with counts, progress, status, type, name and timestamps, keyed by the
 * inherited _id. isCompleted tests for the completed status, and update refreshes an existing
 * instance in place from a newer copy.
 */
package com.zalmefen.model

class ThinFieldJobModel(
    id: String,
    var machineCount: Int = 0,
    var nodeCount: Int = 0,
    var nodeSetupInfoCount: Int = 0,
    var progress: Int = 0,
    var status: FieldJobStatus?,
    var updatedAt: Long,
    var createdAt: Long,
    var type: FieldJobType?,
    var name: String?,
    var qualityCheckOnCount: Int = 0
) : BaseModel() {
    init {
        // The id is not kept as a property here; it is only written into the base class's _id.
        this._id = id
    }

    fun isCompleted(): Boolean {
        return status == FieldJobStatus.JOB_STATUS_COMPLETED
    }

    /**
     * Copies every field except the id, so null status, type or name in the source overwrite the
     * current values.
     */
    fun update(job: ThinFieldJobModel) {
        this.name = job.name
        this.createdAt = job.createdAt
        this.updatedAt = job.updatedAt
        this.progress = job.progress
        this.machineCount = job.machineCount
        this.nodeSetupInfoCount = job.nodeSetupInfoCount
        this.nodeCount = job.nodeCount
        this.type = job.type
        this.status = job.status
        this.qualityCheckOnCount = job.qualityCheckOnCount
    }
}
