/*
 * Reads and writes field jobs together with their machine and node-location child rows.
 * insertFieldJob stores the job first, stamps its row id into each child, then inserts the
 * children, all in one transaction.
 */
package com.zalmefen.db.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zalmefen.db.room.entities.models.FieldJobMachineRoom
import com.zalmefen.db.room.entities.models.FieldJobRoom
import com.zalmefen.db.room.entities.models.NodeLocationInfoRoom
import com.zalmefen.db.room.entities.relations.FieldJobRS
import com.zalmefen.model.FieldJobStatus

@Dao
interface FieldJobDao {

    /**
     * The WHERE join means a job with no machine rows returns null even when the job row exists.
     */
    @Transaction
    @Query("select * from tb_fj_field_job, tb_fj_field_job_machine WHERE tb_fj_field_job.job_id = tb_fj_field_job_machine.job_id AND tb_fj_field_job.job_id = :jobId")
    operator fun get(jobId: String): FieldJobRS?

    @Transaction
    @Query("select * from tb_fj_field_job")
    fun getPendingJob(): FieldJobRS?

    @Query(
        "UPDATE tb_fj_field_job SET progress_rate = :progressRate, " +
                "field_job_status = CASE " +
                "WHEN status_updated_at >= updated_in_server_at THEN :status " +
                "ELSE field_job_status " +
                "END " +
                "WHERE is_deleted = 0 AND job_id = :jobId"
    )
    /**
     * Progress is always written, but the status only when status_updated_at is at least
     * updated_in_server_at. With 500 against 400 both change; with 300 against 400 only progress
     * does. Deleted rows are skipped, and the result counts changed rows, 0 when the job is
     * absent.
     */
    fun updateJobStatusAndProgress(jobId: String, progressRate: Int, status: FieldJobStatus): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertJob(jobItem: FieldJobRoom): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMachines(machineItem: List<FieldJobMachineRoom>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNodeLocations(nodeItem: List<NodeLocationInfoRoom>)

    @Transaction
    fun insertFieldJob(fieldJobRS: FieldJobRS) {
        val jobId = insertJob(fieldJobRS.jobDB)

        // Children get the row id returned by insertJob before their own insert, so they point at
        // the job row as now stored; null lists are skipped.
        for (machine in fieldJobRS.machines ?: emptyList())
            machine.dbFieldJobId = jobId

        for (nodeLocationInfo in fieldJobRS.nodesSetupInfo ?: emptyList())
            nodeLocationInfo.dbFieldJobId = jobId

        fieldJobRS.machines?.let { insertMachines(it) }
        fieldJobRS.nodesSetupInfo?.let { insertNodeLocations(it) }

    }

    @Query("DELETE FROM tb_fj_field_job WHERE job_id = :jobId")
    fun delete(jobId: String)

}
