/*
 * Room migration from schema 7 to 8 that creates machine_md_collection_table with a single
 * statement. IF NOT EXISTS keeps the step from failing when the table is already present.
 */
package com.zalmefen.db.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class RoomDbConfig_AutoMigration_7_8_Impl extends Migration {
  public RoomDbConfig_AutoMigration_7_8_Impl() {
    super(7, 8);
  }

  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // db_id is the autoincrement key. Only machine_id, type, is_pending_md_collection and db_id
    // are NOT NULL, so every other column may be left empty on insert.
    db.execSQL("CREATE TABLE IF NOT EXISTS `machine_md_collection_table` (`machine_id` TEXT NOT NULL, `type` TEXT NOT NULL, `user_id` TEXT, `orientation` TEXT, `driven_configuration` TEXT, `motor_type` TEXT, `driven_type` TEXT, `driven_design` TEXT, `variable_frequency` INTEGER, `foundation_type` TEXT, `gearbox_configuration` TEXT, `motor_hp` INTEGER, `motor_rpm` INTEGER, `motor_hz` INTEGER, `motor_servo` INTEGER, `is_pending_md_collection` INTEGER NOT NULL, `db_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_id` TEXT)");
  }
}
