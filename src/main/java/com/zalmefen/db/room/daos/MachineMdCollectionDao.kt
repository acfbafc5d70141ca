/*
 * Stores machine metadata collections in tb_machine_meta_data, read singly by internal id or all
 * at once.
 */
package com.zalmefen.db.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zalmefen.db.room.entities.models.MachineMdCollectionRoom

@Dao
interface MachineMdCollectionDao {

    @Query("select * from tb_machine_meta_data where internal_id = :machineId")
    operator fun get(machineId: String): MachineMdCollectionRoom?

    @Query("SELECT * FROM tb_machine_meta_data WHERE updated_in_server_at > status_updated_at")
    fun getAllPendings(): List<MachineMdCollectionRoom>

    @Query("select * from tb_machine_meta_data")
    fun getAll(): List<MachineMdCollectionRoom>

    @Query("DELETE FROM tb_machine_meta_data")
    fun deleteAll()

    /**
     * Matches the row by the entity's primary key and returns how many rows changed, 0 when none
     * matches. Unlike insert below, it never adds a row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(mdCollections: MachineMdCollectionRoom): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(mdCollections: MachineMdCollectionRoom): Long

    /**
     * Sets only the is_changed flag; getAllPendings selects by its two timestamps, not by this
     * flag.
     */
    @Query("UPDATE tb_machine_meta_data SET is_changed = 1 WHERE internal_id = :machineId")
    fun setPendingMdCollection(machineId: String): Int
}
