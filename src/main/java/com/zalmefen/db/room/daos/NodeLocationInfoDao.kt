/*
 * Reads and writes rows of the field_job_node_location table, keyed by nodeLocationId, through
 * Room. Separate UPDATE queries change single groups of columns (material list, location info,
 * customer actions, status, media, pending flag), so callers can change one group without loading
 * the whole row. Media-item helpers work by read-modify-write: get loads the row, the mediaItem
 * list is changed in memory, and updateMediaItems stores the whole list. insertMediaItem also sets
 * the pending flag. After updateNewNodeLocationId, lookups by the old id find nothing.
 */
package com.zalmefen.db.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zalmefen.db.room.entities.models.NodeLocationInfoRoom
import com.zalmefen.db.room.entities.subModels.MediaItemRoom
import com.zalmefen.model.FieldJobItemStatus

@Dao
interface NodeLocationInfoDao {

    /**
     * The note argument is written into the locationReport column, not into note.
     */
    @Query("UPDATE field_job_node_location SET nodesNum=:nodesNum, locationReport=:note WHERE nodeLocationId = :nodeLocationId")
    fun updateMaterialList(
        nodeLocationId: String,
        nodesNum: Int?,
        note: String?
    ): Int

    /**
     * Here note goes to the note column and routerName to router_name; all three values are
     * overwritten, including with null.
     */
    @Query("UPDATE field_job_node_location SET router_name=:routerName, note=:note, accessibilityInfo =:accessibilityInfo WHERE nodeLocationId = :nodeLocationId")
    fun updateNodeLocationInfo(
        nodeLocationId: String,
        note: String?,
        routerName: String?,
        accessibilityInfo: HashMap<String, Boolean>?
    ): Int

    @Query("SELECT * FROM field_job_node_location WHERE nodeLocationId = :nodeLocationId")
    operator fun get(nodeLocationId: String): NodeLocationInfoRoom?

    @Query("DELETE FROM field_job_node_location WHERE nodeLocationId = :nodeLocationId")
    fun delete(nodeLocationId: String): Int

    /**
     * With REPLACE, a row that conflicts on a key is deleted and the new one inserted; the
     * returned Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(fieldJobMachineRoom: NodeLocationInfoRoom): Long

    /**
     * Matches by primary key and returns how many rows were updated.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(nodeLocationInfo: NodeLocationInfoRoom): Int

    @Query("UPDATE field_job_node_location SET customerActions=:requiredCustomerActions WHERE nodeLocationId = :nodeLocationId")
    fun updateCustomerActionList(
        nodeLocationId: String,
        requiredCustomerActions: List<String>?
    ): Int

    @Query("UPDATE field_job_node_location SET mediaItem=:mediaItems WHERE nodeLocationId = :nodeLocationId")
    fun updateMediaItems(nodeLocationId: String, mediaItems: List<MediaItemRoom>): Int

    @Query("UPDATE field_job_node_location SET status = :status WHERE nodeLocationId = :nodeLocationId")
    fun updateStatus(nodeLocationId: String, status: FieldJobItemStatus)

    /**
     * Runs two separate updates, media list first and then the pending flag. The result is true
     * only if both touched a row, so a missing nodeLocationId gives false.
     */
    fun insertMediaItem(nodeLocationId: String, newMediaItem: MediaItemRoom): Boolean {
        val mediaItems = get(nodeLocationId)?.mediaItem?.toMutableList()
        var newMediaItems = if (mediaItems.isNullOrEmpty()) mutableListOf(newMediaItem) else mediaItems.apply { this.add(newMediaItem) }
        val updateMediaItemsResult = updateMediaItems(nodeLocationId, newMediaItems.toList())

        val updateIsPendingResult = setPending(nodeLocationId)
        return updateMediaItemsResult > 0 && updateIsPendingResult > 0
    }

    /**
     * Drops every item with this imageId and returns 1 even if none matched; returns 0 only when
     * the row is missing.
     */
    fun deleteMediaItemByImageId(nodeLocationId: String, imageId: Long): Int {
        val remainingMediaItems = get(nodeLocationId)?.mediaItem?.filter {
            mediaItem -> mediaItem.imageId != imageId
        }
        remainingMediaItems?.let {
            return updateMediaItems(nodeLocationId, remainingMediaItems)
        }
        return 0
    }

    // Replaces a locally generated node location id with the one assigned by the server
    @Query("UPDATE field_job_node_location SET nodeLocationId = :nodeLocationRemoteId WHERE nodeLocationId = :nodeLocationLocalId")
    fun updateNewNodeLocationId(nodeLocationLocalId: String, nodeLocationRemoteId: String)

    /**
     * Sets imageId on the first item whose remoteUrl equals the argument (null matches null) and
     * writes the list back; nothing is stored when there is no row or no match.
     */
    fun updateImageIdForMediaItem(nodeLocationId: String, remoteUrl: String?, imageId: Long) {
        val mediaItems = get(nodeLocationId)?.mediaItem
        mediaItems?.let {
            val mediaItem = it.firstOrNull { item -> item.remoteUrl == remoteUrl }
            mediaItem?.let { item ->
                item.imageId = imageId
                updateMediaItems(nodeLocationId, mediaItems)
            }
        }
    }

    /**
     * Returns only the first match when several items share an imageId.
     */
    fun findMediaItemByImageId(nodeLocationId: String, imageId: Long): MediaItemRoom? = get(nodeLocationId)?.mediaItem?.firstOrNull { mediaItem ->
        imageId == mediaItem.imageId
    }

    fun findMediaItemByRemoteUrl(nodeLocationId: String, remoteUrl: String): MediaItemRoom? =
        get(nodeLocationId)?.mediaItem?.firstOrNull { mediaItem ->
            remoteUrl == mediaItem.remoteUrl
        }

    /**
     * Items with a null or empty remoteUrl; null when the row is missing.
     */
    fun getImagesToUpload(nodeLocationId: String): List<MediaItemRoom>? =
        get(nodeLocationId)?.mediaItem?.filter { mediaItem -> mediaItem.remoteUrl.isNullOrEmpty() }

    /**
     * Returns the number of rows changed; insertMediaItem relies on this being above 0.
     */
    @Query("UPDATE field_job_node_location SET pending = 1 WHERE nodeLocationId = :nodeLocationId")
    fun setPending(nodeLocationId: String): Int

}
