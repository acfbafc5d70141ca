/*
 * Room migration from schema 9 to 10 that adds a required is_pending flag to
 * machine_metadata_table.
 */
package com.zalmefen.db.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class RoomDbConfig_AutoMigration_9_10_Impl extends Migration {
  public RoomDbConfig_AutoMigration_9_10_Impl() {
    super(9, 10);
  }

  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // A NOT NULL column needs a default so existing rows can be filled. SQLite stores false as 0.
    db.execSQL("ALTER TABLE `machine_metadata_table` ADD COLUMN `is_pending` INTEGER NOT NULL DEFAULT false");
  }
}
