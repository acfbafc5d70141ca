/*
 * Room migration from schema 8 to 9 that adds two nullable text columns to machine_metadata_table.
 * Existing rows get NULL in both columns.
 */
package com.zalmefen.db.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class RoomDbConfig_AutoMigration_8_9_Impl extends Migration {
  public RoomDbConfig_AutoMigration_8_9_Impl() {
    super(8, 9);
  }

  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // SQLite adds one column per ALTER TABLE, so each column gets its own statement.
    db.execSQL("ALTER TABLE `machine_metadata_table` ADD COLUMN `operationalSpecs` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `machine_metadata_table` ADD COLUMN `environmentalSpecs` TEXT DEFAULT NULL");
  }
}
