/*
 * Queues image URLs per provider: insert adds one entry, getImagesForProvider reads a provider's
 * queued URLs, and deleteForProviderId removes them all and returns how many rows went.
 */
package com.zalmefen.db.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalmefen.db.room.entities.imageModels.ImageToDeleteRoom

@Dao
interface ImagesToDeleteDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(image: ImageToDeleteRoom): Long

    @Query("SELECT image_url FROM tb_image_to_delete WHERE provider_id = :providerId")
    fun getImagesForProvider(providerId: String): List<String>

    @Query("DELETE FROM tb_image_to_delete WHERE provider_id = :providerId")
    fun deleteForProviderId(providerId: String): Int
}
