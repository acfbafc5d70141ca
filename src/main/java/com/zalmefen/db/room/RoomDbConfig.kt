/*
 * Declares the app's Room database over eight entity tables, registers the converters their
 * columns need and hands out the DAOs. getDataBase builds the database once from the application
 * context and returns the cached instance afterwards. destroyDataBase only drops that reference,
 * so the next getDataBase call builds a fresh one.
 */
package com.zalmefen.db.room

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.zalmefen.db.room.converters.DbConverter
import com.zalmefen.db.room.converters.FieldJobStatusConverter
import com.zalmefen.db.room.converters.ListConverter
import com.zalmefen.db.room.converters.MapConverter
import com.zalmefen.db.room.daos.BuildingDao
import com.zalmefen.db.room.daos.FieldJobDao
import com.zalmefen.db.room.daos.FieldJobMachineDao
import com.zalmefen.db.room.daos.ImagesDao
import com.zalmefen.db.room.daos.ImagesToDeleteDao
import com.zalmefen.db.room.daos.MachineMdCollectionDao
import com.zalmefen.db.room.daos.MachineMetaDataDao
import com.zalmefen.db.room.daos.NodeLocationInfoDao
import com.zalmefen.db.room.entities.imageModels.ImageRoom
import com.zalmefen.db.room.entities.imageModels.ImageToDeleteRoom
import com.zalmefen.db.room.entities.models.BuildingRoom
import com.zalmefen.db.room.entities.models.FieldJobMachineRoom
import com.zalmefen.db.room.entities.models.FieldJobRoom
import com.zalmefen.db.room.entities.models.MachineMdCollectionRoom
import com.zalmefen.db.room.entities.models.MachineMetadataRoom
import com.zalmefen.db.room.entities.models.NodeLocationInfoRoom
import com.zalmefen.db.room.migrations.MIGRATION_6_7

/**
 * File name Room opens in the app's databases directory; a different name makes the app start on a
 * new, empty file.
 */
private const val DATABASE_NAME = "halo-db"
/**
 * Must be raised whenever an entity's schema changes; 6 to 7 has a migration here, and 7 to 8, 8 to
 * 9 and 9 to 10 are the automatic migrations that RoomDbConfig_Impl registers, so opening a file
 * at any other older version without a path fails.
 */
private const val DATABASE_VERSION = 10

/**
 * With exportSchema set to false, no schema JSON file is written at build time.
 */
@Database(
    entities = [
        FieldJobMachineRoom::class,
        FieldJobRoom::class,
        NodeLocationInfoRoom::class,
        MachineMetadataRoom::class,
        ImageRoom::class,
        ImageToDeleteRoom::class,
        MachineMdCollectionRoom::class,
        BuildingRoom::class
    ],
    version = DATABASE_VERSION,
    exportSchema = false
)
/**
 * Converters listed here apply to every entity and DAO in this database. That is how HashMap and
 * List parameters in the DAOs become JSON text in their columns.
 */
@TypeConverters(
    DbConverter::class,
    FieldJobStatusConverter::class,
    MapConverter::class,
    ListConverter::class
)
abstract class RoomDbConfig : RoomDatabase() {

    abstract fun fieldJobDao(): FieldJobDao
    abstract fun fieldJobMachineDao(): FieldJobMachineDao
    abstract fun nodeLocationInfoDao(): NodeLocationInfoDao
    abstract fun imagesDao(): ImagesDao
    abstract fun imagesToDeleteDao(): ImagesToDeleteDao

    abstract fun machineMetaDataDao(): MachineMetaDataDao

    abstract fun machineMdCollectionDao(): MachineMdCollectionDao

    abstract fun buildingDao(): BuildingDao


    companion object {
        /**
         * Marked volatile, so the double-checked read outside the lock sees a fully built
         * instance.
         */
        @Volatile
        private var INSTANCE: RoomDbConfig? = null

        fun getDataBase(context: Context): RoomDbConfig {
            // The fast path reads the volatile field without locking. Callers that find it null
            // take the lock, and the second null check inside stops a second caller from building
            // another database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDataBase(context).also { INSTANCE = it }
            }
        }

        private fun buildDataBase(context: Context): RoomDbConfig {
            return Room.databaseBuilder(
                context.applicationContext,
                RoomDbConfig::class.java,
                DATABASE_NAME
            )
                .addMigrations(MIGRATION_6_7)
                .build()
        }

        fun destroyDataBase() {
            INSTANCE = null
        }
    }

}
