/*
 * Reads and writes rows of the field_job_machine table, keyed by machineId, through Room. Room
 * generates the annotated queries, while the default methods edit media items by loading the row
 * with get, changing its mediaItems list in memory and writing the whole list back with
 * updateMediaItems. When no row matches, these helpers return null or 0, or do nothing.
 */
package com.zalmefen.db.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.zalmefen.db.room.entities.models.MachineMetadataRoom
import com.zalmefen.db.room.entities.subModels.MediaItemRoom

@Dao
interface MachineMetaDataDao {

    @Query("SELECT * FROM field_job_machine WHERE machineId = :machineId")
    operator fun get(machineId: String): MachineMetadataRoom?

    @Query("SELECT * FROM field_job_machine WHERE pending = 1")
    fun getAllPending(): List<MachineMetadataRoom>

    /**
     * Returns the number of rows changed, which is 0 when no row has this machineId.
     */
    @Query("UPDATE field_job_machine SET pending=1 WHERE machineId = :machineId")
    fun setPendingMachine(machineId: String): Int

    @Insert
    fun insert(machineMetadataRoom: MachineMetadataRoom): Long

    @Query("DELETE FROM field_job_machine WHERE machineId = :machineId")
    fun delete(machineId: String)

    /**
     * Room can bind these HashMap arguments only through a registered type converter for that
     * type.
     */
    @Query("UPDATE field_job_machine SET environmentalSpecs=:environmentalSpecs,operationalSpecs=:operationalSpecs WHERE machineId = :machineId")
    fun updateScopingData(machineId: String, environmentalSpecs: HashMap<String, Any>, operationalSpecs: HashMap<String, Any>)

    @Query("UPDATE field_job_machine SET mediaItems=:mediaItems WHERE machineId = :machineId ")
    fun updateMediaItems(machineId: String, mediaItems: List<MediaItemRoom>): Int

    /**
     * Appends to the end of the stored list, so [a, b] becomes [a, b, new] and the method returns
     * 1. If the row is missing, the list starts as just [new], but the update matches no row and
     * returns 0.
     */
    fun insertMediaItem(machineId: String, newMediaItem: MediaItemRoom): Int {
        val mediaItems = get(machineId)?.mediaItems?.toMutableList()
        var newMediaItems = if (mediaItems.isNullOrEmpty()) mutableListOf(newMediaItem) else mediaItems.apply { this.add(newMediaItem) }

        return updateMediaItems(machineId, newMediaItems.toList())
    }

    /**
     * Removes every item carrying this imageId, not just the first. The list is rewritten and 1 is
     * returned even when nothing matched; 0 is returned only when the row is missing.
     */
    fun deleteMediaItemByImageId(machineId: String, imageId: Long): Int {
        val activeMediaItemList = get(machineId)?.mediaItems?.filter { mediaItem -> mediaItem.imageId != imageId }
        activeMediaItemList?.let {
            return updateMediaItems(machineId, activeMediaItemList)
        }
        return 0
    }

    /**
     * Only the first item whose remoteUrl equals the argument gets the new imageId; a null
     * remoteUrl matches the first item with a null URL. The item is changed in place and the same
     * list is written back.
     */
    fun updateImageIdForMediaItem(machineId: String, remoteUrl: String?, imageId: Long) {
        val mediaItems = get(machineId)?.mediaItems

        mediaItems?.let {
            val mediaItem = it.firstOrNull { item -> item.remoteUrl == remoteUrl }
            mediaItem?.let { item ->
                item.imageId = imageId
                updateMediaItems(machineId, mediaItems)
            }
        }
    }

    fun findMediaItemByImageId(machineId: String, imageId: Long): MediaItemRoom? = get(machineId)?.mediaItems?.firstOrNull { mediaItem ->
        imageId == mediaItem.imageId
    }

    fun findMediaItemByRemoteUrl(machineId: String, remoteUrl: String): MediaItemRoom? =
        get(machineId)?.mediaItems?.firstOrNull { mediaItem ->
            remoteUrl == mediaItem.remoteUrl
        }

    /**
     * Keeps items whose remoteUrl is null or empty. Returns null for a missing row and an empty
     * list when every item has a URL.
     */
    fun getImagesToUploadForMachine(machineId: String): List<MediaItemRoom>? =
        get(machineId)?.mediaItems?.filter { mediaItem -> mediaItem.remoteUrl.isNullOrEmpty() }

}
