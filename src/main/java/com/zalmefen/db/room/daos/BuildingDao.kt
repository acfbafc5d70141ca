package com.zalmefen.db.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zalmefen.db.room.entities.models.BuildingRoom
import com.zalmefen.db.room.entities.subModels.BuildingBlueprintRoom

/**
 * Blueprints live as one JSON column on the building row, so every blueprint change rewrites the
 * whole list.
 */
@Dao
interface BuildingDao {
    
    /**
     * Find a building by buildingId.
     */
    @Query("SELECT * FROM tb_bm_building WHERE building_id = :buildingId")
    operator fun get(buildingId: String): BuildingRoom?

    /**
     * Find all buildings.
     */
    @Query("SELECT * FROM tb_bm_building")
    fun getAll(): List<BuildingRoom>

    /**
     * Insert or replace a building.
     * Uses REPLACE to handle conflicts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(building: BuildingRoom)

    /**
     * Update the entire blueprints list for a building.
     */
    @Query("UPDATE tb_bm_building SET blueprints = :blueprints WHERE building_id = :buildingId")
    fun updateBlueprints(buildingId: String, blueprints: List<BuildingBlueprintRoom>)

    /**
     * Delete a building by buildingId.
     */
    @Query("DELETE FROM tb_bm_building WHERE building_id = :buildingId")
    fun delete(buildingId: String)

    /**
     * Delete all buildings.
     */
    @Query("DELETE FROM tb_bm_building")
    fun deleteAll()

    /**
     * Find a building by buildingId and add a single blueprint.
     * Composite operation: find → append blueprint to list.
     */
    @Transaction
    fun insertBlueprint(buildingId: String, newBlueprints: BuildingBlueprintRoom) {
        val existing = get(buildingId)
        // An absent building, null list or empty list all start a new one-element list; otherwise
        // the blueprint is appended, with no check for a duplicate remoteUrl.
        val updatedList = existing?.blueprints?.toMutableList()?.takeIf { it.isNotEmpty() }?.also {
            it.add(newBlueprints)
        } ?: mutableListOf(newBlueprints)

        // If no row has this buildingId, the update matches nothing and the blueprint is not
        // stored.
        updateBlueprints(buildingId, updatedList)
    }

    /**
     * Find a specific blueprint by remoteUrl within a building's blueprints list.
     */
    @Transaction
    fun findBlueprintByRemoteUrl(buildingId: String, remoteUrl: String): BuildingBlueprintRoom? {
        return get(buildingId)?.blueprints?.find { it.remoteUrl == remoteUrl }
    }

    /**
     * Update imageId for a specific blueprint identified by remoteUrl.
     */
    @Transaction
    fun updateImageIdForBlueprint(buildingId: String, remoteUrl: String?, imageId: Long) {
        val blueprints = get(buildingId)?.blueprints ?: return
        // Only the first blueprint with a matching remoteUrl is changed; a null remoteUrl matches
        // blueprints whose remoteUrl is null.
        val targetBlueprint = blueprints.find { it.remoteUrl == remoteUrl } ?: return
        
        targetBlueprint.imageId = imageId
        // The mutated item sits inside the same list, so writing the list back persists the
        // change.
        updateBlueprints(buildingId, blueprints)
    }

    @Transaction
    fun updateSingleBlueprint(buildingId: String, remoteUrl: String, localPath: String) {
        val blueprints = get(buildingId)?.blueprints ?: return
        val targetBlueprint = blueprints.find { it.remoteUrl == remoteUrl } ?: return
        targetBlueprint.localPath = localPath
        updateBlueprints(buildingId, blueprints)
    }

    @Transaction
    fun deleteBlueprint(buildingId: String, localPath: String) {
        // Removes every blueprint with this localPath; a missing building or null list exits
        // without writing.
        val filteredBlueprints = get(buildingId)?.blueprints
            ?.filter { it.localPath != localPath }
            ?: return
        updateBlueprints(buildingId, filteredBlueprints)
    }
}
