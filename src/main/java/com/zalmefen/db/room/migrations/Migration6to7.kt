/*
 * Upgrades the Room database from version 6 to 7 by adding a remote_url column to images_table and
 * filling it in. Each of three source tables is read row by row, and its JSON image column is
 * parsed into room objects. Each parsed image then writes its remote URL into the images_table row
 * whose db_id equals its image id. The column must be added before any of these updates run.
 */
package com.zalmefen.db.room.migrations

import android.database.Cursor
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zalmefen.db.room.entities.subModels.BuildingBlueprintRoom
import com.zalmefen.db.room.entities.subModels.MediaItemRoom
import com.zalmefen.utils.extension.gson
import com.google.gson.reflect.TypeToken

val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Every later UPDATE writes remote_url, so this ALTER has to come first.
        database.execSQL("ALTER TABLE images_table ADD COLUMN remote_url TEXT")

        val cursorMachines = database.query("SELECT * FROM machine_metadata_table")
        // The use block closes each cursor even if parsing throws.
        cursorMachines.use { findAndUpdateRemoteUrl(Table.MACHINES, database, it) }

        val cursorNodeLocationInfo = database.query("SELECT * FROM node_location_info_table")
        cursorNodeLocationInfo.use { findAndUpdateRemoteUrl(Table.NODE_LOCATION_INFO, database, it) }

        val cursorBuildings = database.query("SELECT * FROM buildings_table")
        cursorBuildings.use { findAndUpdateRemoteUrl(Table.BUILDINGS, database, it) }
    }
}

/**
 * If the table lacks the column named by table.imagesColumnName, getColumnIndexOrThrow throws and
 * the migration fails.
 */
private fun findAndUpdateRemoteUrl(table: Table, database: SupportSQLiteDatabase, cursor: Cursor) {
    while (cursor.moveToNext()) {
        val index = cursor.getColumnIndexOrThrow(table.imagesColumnName)
        val imagesString = cursor.getString(index)
        // A null JSON value skips the row, and a null parse result skips it as well.
        imagesString?.let {
            val mediaItemRoomType = object: TypeToken<List<MediaItemRoom>>() {}.type
            val buildingBlueprintRoomType = object: TypeToken<List<BuildingBlueprintRoom>>() {}.type
            // Machines and node location rows hold media item lists, and every other table holds
            // blueprint lists.
            val images: List<Any>? = when (table) {
                Table.MACHINES, Table.NODE_LOCATION_INFO -> {
                    gson.fromJson<List<MediaItemRoom>>(it, mediaItemRoomType)
                }
                else -> {
                    gson.fromJson<List<BuildingBlueprintRoom>>(it, buildingBlueprintRoomType)
                }
            }
            images?.let { imagesList ->
                for(image in imagesList) {
                    when (image) {
                        is MediaItemRoom -> {
                            updateRemoteUrlColumn(database, image.remoteUrl, image.imageId)
                        }
                        is BuildingBlueprintRoom -> {
                            updateRemoteUrlColumn(database, image.remoteUrl, image.imageId)
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}

/**
 * Binding both values as arguments keeps the URL out of the SQL text; if no row matches the image
 * id, the statement changes nothing.
 */
private fun updateRemoteUrlColumn(database: SupportSQLiteDatabase, remoteUrl: String?, imageId: Long) {
    database.execSQL(
        "UPDATE images_table " +
        "SET remote_url = ? " +
        "WHERE db_id = ?",
        arrayOf<Any?>(remoteUrl, imageId)
    )
}
