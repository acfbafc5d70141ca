/*
 * Keeps image records that can be looked up by id, local path or remote URL, with the path and URL
 * each updated in place by image id.
 */
package com.zalmefen.db.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalmefen.db.room.entities.imageModels.ImageRoom

@Dao
interface ImagesDao {

    @Query("SELECT * FROM tb_images WHERE image_id = :imageId")
    operator fun get(imageId: Long): ImageRoom?

    @Query("SELECT * FROM tb_images WHERE local_path_or_uri = :localPathOrUri")
    fun findImageByLocalPathOrUri(localPathOrUri: String): ImageRoom?

    @Query("SELECT * FROM tb_images WHERE remote_url = :remoteUrl")
    fun findImageByRemoteUrl(remoteUrl: String): ImageRoom?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(image: ImageRoom): Long

    /**
     * Returns how many rows were deleted, 0 when no image has this id.
     */
    @Query("DELETE FROM tb_images WHERE image_id = :imageId")
    fun delete(imageId: Long): Int

    @Query("SELECT * FROM tb_images")
    fun getStoredImages(): List<ImageRoom>

    @Query("UPDATE tb_images SET local_path_or_uri = :localPath WHERE image_id = :imageId")
    fun updateLocalPath(imageId: Long, localPath: String)

    @Query("UPDATE tb_images SET remote_url = :remoteUrl WHERE image_id = :imageId")
    fun updateRemoteUrl(imageId: Long, remoteUrl: String)
}
