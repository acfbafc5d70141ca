/*
 * Queries and updates machine rows of field jobs one column group at a time, mostly keyed by
 * machine_internal_id. Pending state works through timestamps: setPendingMachine zeroes
 * updated_in_server_at, so getPendingMachines returns the machine again, since it selects rows
 * whose status time is newer than the server time.
 */
package com.zalmefen.db.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zalmefen.db.room.entities.models.FieldJobMachineRoom
import com.zalmefen.model.FieldJobItemStatus

@Dao
interface FieldJobMachineDao {

    @Query("select * from tb_fj_field_job_machine WHERE tb_fj_field_job_machine.job_id = :dbJobId")
    fun getMachines(dbJobId: Long): List<FieldJobMachineRoom?>?

    @Query("select * from tb_fj_field_job_machine WHERE tb_fj_field_job_machine.job_id = :dbJobId AND updated_in_server_at < status_updated_at")
    fun getPendingMachines(dbJobId: Long): List<FieldJobMachineRoom?>?

    @Query("SELECT * FROM tb_fj_field_job_machine WHERE machine_internal_id = :machineId")
    operator fun get(machineId: String): FieldJobMachineRoom?

    @Query("SELECT COUNT(machine_internal_id) FROM tb_fj_field_job_machine WHERE machine_internal_id = :machineId")
    fun getNumberOfMachineRows(machineId: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(fieldJobMachineRoom: FieldJobMachineRoom): Long

    @Query("DELETE FROM tb_fj_field_job_machine WHERE machine_internal_id = :machineId")
    fun delete(machineId: String)

    @Query("SELECT * FROM tb_fj_field_job_machine WHERE machine_internal_id = :machineId")
    fun isFieldJobMachineExists(machineId: String): Boolean

    @Transaction
    @Query(
        "UPDATE tb_fj_field_job_machine SET status = :status " +
                "WHERE status <> 'COMPLETED' AND machine_internal_id = :machineId"
    )
    /**
     * A row whose status already reads COMPLETED is left unchanged, so this method cannot move a
     * completed machine back to another status.
     */
    fun updateStatus(machineId: String, status: FieldJobItemStatus)

    /**
     * With updated_in_server_at at 0, any positive status_updated_at passes the getPendingMachines
     * filter. The result is the number of rows changed.
     */
    @Query("UPDATE tb_fj_field_job_machine SET updated_in_server_at = 0 WHERE machine_internal_id = :machineId")
    fun setPendingMachine(machineId: String): Int

    @Query(
        "UPDATE tb_fj_field_job_machine SET isFullChecked = :flag, fullCheckNote = :note" +
                " WHERE machine_internal_id = :machineId"
    )
    fun updateQualityCheck(machineId: String, flag: Boolean?, note: String?): Int

    @Query(
        "UPDATE tb_fj_field_job_machine SET mountsForFieldJob = :mounts, endpointNumber = :epNum, materialsListNote = :note" +
                " WHERE machine_internal_id = :machineId"
    )
    /**
     * mounts is stored as JSON by the Int-map converter, e.g. {"bolt":4}. Any null argument writes
     * NULL into its column rather than keeping the old value.
     */
    fun updateMaterialList(machineId: String, mounts: HashMap<String, Int>?, epNum: Int?, note: String?): Int

    @Query(
        "UPDATE tb_fj_field_job_machine SET requiredCustomerActionsList = :requiredCustomerActions" +
                " WHERE machine_internal_id = :machineId"
    )
    fun updateMsiCustomerActionList(machineId: String, requiredCustomerActions: ArrayList<String>?): Int

    @Query(
        "UPDATE tb_fj_field_job_machine SET machineAccessibilityInfo = :accessibilityInfo, nodeSetupInfoName = :nodeSetupInfoName, mountsRequestsNote = :note" +
                " WHERE machine_internal_id = :machineId"
    )
    /**
     * accessibilityInfo goes through the Boolean-map converter. As with the other updates, the
     * returned count is 0 when no machine has this id.
     */
    fun updateMachineServiceInfo(
        machineId: String,
        accessibilityInfo: HashMap<String, Boolean>?,
        nodeSetupInfoName: String?,
        note: String?
    ): Int
}
