/*
 * Sets up an eight-table SQLite schema for the app's Room database and lazily builds one DAO
 * object for each table group. When the open helper first creates a file, the delegate creates
 * every table and index and writes the identity row. On each open it turns on foreign keys and
 * starts change tracking, and when migrations run it re-reads every table's shape and compares it
 * with the expected shape. Field jobs own machine and node-location rows through cascading foreign
 * keys. clearAllTables empties every table in one transaction, and three auto-migrations move a
 * file from version 7 to version 10.
 */
package com.zalmefen.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zalmefen.db.room.daos.BuildingDao;
import com.zalmefen.db.room.daos.BuildingDao_Impl;
import com.zalmefen.db.room.daos.FieldJobDao;
import com.zalmefen.db.room.daos.FieldJobDao_Impl;
import com.zalmefen.db.room.daos.FieldJobMachineDao;
import com.zalmefen.db.room.daos.FieldJobMachineDao_Impl;
import com.zalmefen.db.room.daos.ImagesDao;
import com.zalmefen.db.room.daos.ImagesDao_Impl;
import com.zalmefen.db.room.daos.ImagesToDeleteDao;
import com.zalmefen.db.room.daos.ImagesToDeleteDao_Impl;
import com.zalmefen.db.room.daos.MachineMdCollectionDao;
import com.zalmefen.db.room.daos.MachineMdCollectionDao_Impl;
import com.zalmefen.db.room.daos.MachineMetaDataDao;
import com.zalmefen.db.room.daos.MachineMetaDataDao_Impl;
import com.zalmefen.db.room.daos.NodeLocationInfoDao;
import com.zalmefen.db.room.daos.NodeLocationInfoDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class that the Room runtime calls for schema callbacks, change tracking, table
 * clearing, converter and migration lists, and DAO access. The annotation only silences unchecked
 * and deprecation warnings and changes no behaviour.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDbConfig_Impl extends RoomDbConfig {
  // Cache for the field-job DAO, null until fieldJobDao() first runs. Each of the eight DAO fields
  // is volatile, so a thread that reads it outside the synchronized block in its accessor sees
  // either null or a fully constructed object, never a half-built one.
  private volatile FieldJobDao _fieldJobDao;

  private volatile MachineMetaDataDao _machineMetaDataDao;

  private volatile FieldJobMachineDao _fieldJobMachineDao;

  private volatile NodeLocationInfoDao _nodeLocationInfoDao;

  private volatile BuildingDao _buildingDao;

  private volatile ImagesDao _imagesDao;

  private volatile ImagesToDeleteDao _imagesToDeleteDao;

  private volatile MachineMdCollectionDao _machineMdCollectionDao;

  // Builds the SQLite open helper that Room uses for every connection. The anonymous delegate
  // holds all the schema knowledge. RoomOpenHelper decides when to call it (create, upgrade, open)
  // by comparing the stored version and identity hash with the values passed here, and the factory
  // from the configuration produces the concrete helper around that callback.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 10 is the schema version this code expects, and a file at a lower version goes through
    // the configured migrations plus the auto-migrations below before use. The first hash string
    // passed after the delegate is the same value that createAllTables writes into
    // room_master_table. RoomOpenHelper compares the stored row with it on open, so the two must
    // stay identical.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      // Runs for a brand-new file, and again after a destructive drop. Every statement uses IF NOT
      // EXISTS, so a table that already exists in the file is left untouched and the statement
      // does not fail.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Parent table for field jobs. The column groups that share a prefix (contained_in_,
        // contained_in_company_, progress_) are all nullable, and archived and db_id are the only
        // NOT NULL columns. db_id is the AUTOINCREMENT key that the two child tables below
        // reference.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `field_job_table` (`name` TEXT, `created_at` INTEGER, `updated_at` INTEGER, `type` TEXT, `installer_type` TEXT, `status` TEXT, `archived` INTEGER NOT NULL, `db_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_id` TEXT, `contained_in_type` TEXT, `contained_in_name` TEXT, `contained_in_ancestors_ids` TEXT, `contained_in_db_id` INTEGER, `contained_in__id` TEXT, `contained_in_company_name` TEXT, `contained_in_company_db_id` INTEGER, `contained_in_company__id` TEXT, `progress_started_at` INTEGER, `progress_updated_at` INTEGER, `progress_updated_by` TEXT, `progress_progress_rate` INTEGER, `progress_db_id` INTEGER, `progress__id` TEXT)");
        // Child of field_job_table through db_field_job_id with ON DELETE CASCADE, so deleting a
        // field job removes its machine rows, but only on connections where onOpen has enabled
        // foreign keys. db_field_job_id itself is nullable, and SQLite does not check a null
        // foreign-key value against the parent, so a machine row can exist with no job.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `field_job_machine_table` (`db_field_job_id` INTEGER, `updated_at` INTEGER NOT NULL, `status` TEXT, `eps_count` INTEGER NOT NULL, `image_count` INTEGER NOT NULL, `node_setup_info_name` TEXT, `note` TEXT, `name` TEXT, `type` TEXT, `specs` TEXT, `machine_accessibility_info` TEXT, `is_pending_machine` INTEGER NOT NULL, `db_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_id` TEXT, `contained_in_type` TEXT, `contained_in_name` TEXT, `contained_in_ancestors_ids` TEXT, `contained_in_db_id` INTEGER, `contained_in__id` TEXT, `contained_in_company_name` TEXT, `contained_in_company_db_id` INTEGER, `contained_in_company__id` TEXT, `material_list_num_of_end_points` INTEGER, `material_list_note` TEXT, `material_list_mounts_type` TEXT, `material_list_db_id` INTEGER, `material_list__id` TEXT, `required_customer_actions_actions` TEXT, `required_customer_actions_db_id` INTEGER, `required_customer_actions__id` TEXT, `quality_check_flag` INTEGER, `quality_check_note` TEXT, `quality_check_db_id` INTEGER, `quality_check__id` TEXT, FOREIGN KEY(`db_field_job_id`) REFERENCES `field_job_table`(`db_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the foreign-key column, so lookups by job and cascade deletes can find child
        // rows without scanning the table. onValidateSchema expects this exact index name, column
        // and ascending order.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_field_job_machine_table_db_field_job_id` ON `field_job_machine_table` (`db_field_job_id`)");
        // Same parent link, cascade rule and nullable foreign key as the machine table, here for
        // node locations. It also has a separate text column, jobId, which no constraint ties to
        // field_job_table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `node_location_info_table` (`db_field_job_id` INTEGER, `jobId` TEXT, `name` TEXT, `note` TEXT, `router_name` TEXT, `updated_at` INTEGER NOT NULL, `status` TEXT, `accessibility_info` TEXT, `location` TEXT, `media_item` TEXT, `is_pending_node_location` INTEGER NOT NULL, `db_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_id` TEXT, `contained_in_type` TEXT, `contained_in_name` TEXT, `contained_in_ancestors_ids` TEXT, `contained_in_db_id` INTEGER, `contained_in__id` TEXT, `contained_in_company_name` TEXT, `contained_in_company_db_id` INTEGER, `contained_in_company__id` TEXT, `material_list_num_of_nodes` INTEGER, `material_list_note` TEXT, `material_list_db_id` INTEGER, `material_list__id` TEXT, `required_customer_actions_actions` TEXT, `required_customer_actions_db_id` INTEGER, `required_customer_actions__id` TEXT, FOREIGN KEY(`db_field_job_id`) REFERENCES `field_job_table`(`db_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_node_location_info_table_db_field_job_id` ON `node_location_info_table` (`db_field_job_id`)");
        // is_pending is the only column in the schema with a DEFAULT clause, written as the
        // literal false. onValidateSchema records the same text as the expected default, so
        // editing one without the other makes validation report a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `machine_metadata_table` (`name` TEXT, `type` TEXT, `context` TEXT, `specs` TEXT, `location` TEXT, `environmentalSpecs` TEXT, `operationalSpecs` TEXT, `components` TEXT, `media_items` TEXT, `state` TEXT, `is_pending` INTEGER NOT NULL DEFAULT false, `db_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_id` TEXT, `contained_in_type` TEXT, `contained_in_name` TEXT, `contained_in_ancestors_ids` TEXT, `contained_in_db_id` INTEGER, `contained_in__id` TEXT, `contained_in_company_name` TEXT, `contained_in_company_db_id` INTEGER, `contained_in_company__id` TEXT)");
        // buildings_table, images_table and images_to_delete_table stand alone: they have no
        // foreign keys and no indices, and every column except db_id is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `buildings_table` (`name` TEXT, `address` TEXT, `hierarchies` TEXT, `building_locations` TEXT, `blueprints` TEXT, `db_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `images_table` (`local_path` TEXT, `image_uri` TEXT, `remote_url` TEXT, `db_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `images_to_delete_table` (`remote_url` TEXT, `provider_id` TEXT, `db_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_id` TEXT)");
        // machine_id and type are the only NOT NULL text columns in the schema, so every insert
        // into this table must supply both. No unique constraint or index stops two rows from
        // sharing a machine_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `machine_md_collection_table` (`machine_id` TEXT NOT NULL, `type` TEXT NOT NULL, `user_id` TEXT, `orientation` TEXT, `driven_configuration` TEXT, `motor_type` TEXT, `driven_type` TEXT, `driven_design` TEXT, `variable_frequency` INTEGER, `foundation_type` TEXT, `gearbox_configuration` TEXT, `motor_hp` INTEGER, `motor_rpm` INTEGER, `motor_hz` INTEGER, `motor_servo` INTEGER, `is_pending_md_collection` INTEGER NOT NULL, `db_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_id` TEXT)");
        // Bookkeeping table that RoomOpenHelper reads on later opens to confirm that the file
        // matches this code's schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so re-running creation overwrites
        // the hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '772506660c0d31dcd0639b8c96829618')");
      }

      // Used when the schema is rebuilt instead of migrated. It drops every table this code owns
      // but leaves room_master_table in place, then tells each registered callback that data was
      // destroyed.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `field_job_table`");
        _db.execSQL("DROP TABLE IF EXISTS `field_job_machine_table`");
        _db.execSQL("DROP TABLE IF EXISTS `node_location_info_table`");
        _db.execSQL("DROP TABLE IF EXISTS `machine_metadata_table`");
        _db.execSQL("DROP TABLE IF EXISTS `buildings_table`");
        _db.execSQL("DROP TABLE IF EXISTS `images_table`");
        _db.execSQL("DROP TABLE IF EXISTS `images_to_delete_table`");
        _db.execSQL("DROP TABLE IF EXISTS `machine_md_collection_table`");
        // mCallbacks holds the callbacks supplied when the database was built and is null when
        // none were given. The indexed loop calls them in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only forwards the first-creation event to registered callbacks; the tables were already
      // created in createAllTables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, before any DAO query can use the connection. Foreign keys are enabled
      // and change tracking is installed before the callbacks run, so writes made by callbacks
      // already obey the cascades and are seen by observers.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The base class issues queries through this connection reference, which is replaced on
        // every open.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection, so writes to the tables listed in
        // createInvalidationTracker reach observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run; DBUtil.dropFtsSyncTriggers removes any full-text-search sync
      // triggers present in the file.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the file against the expected schema one table at a time, in a fixed order. For
      // each table it builds the expected TableInfo (columns, foreign keys, indices), reads the
      // actual one from the file, and returns a failure naming the first table that differs. Once
      // one table fails, later tables are not checked, so each message shows a single mismatch.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map's initial capacity is the column count, 23 here. Each Column gives the name,
        // declared type, NOT NULL flag, position in the primary key (0 means not part of it) and
        // default value. These must mirror the CREATE TABLE statement above exactly.
        final HashMap<String, TableInfo.Column> _columnsFieldJobTable = new HashMap<String, TableInfo.Column>(23);
        _columnsFieldJobTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("installer_type", new TableInfo.Column("installer_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Besides db_id, archived is the only NOT NULL column in field_job_table, matching the
        // INTEGER NOT NULL in its CREATE statement.
        _columnsFieldJobTable.put("archived", new TableInfo.Column("archived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Primary-key position 1 marks db_id as the first and only key column. A file whose key
        // for this table differs fails here.
        _columnsFieldJobTable.put("db_id", new TableInfo.Column("db_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("_id", new TableInfo.Column("_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("contained_in_type", new TableInfo.Column("contained_in_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("contained_in_name", new TableInfo.Column("contained_in_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("contained_in_ancestors_ids", new TableInfo.Column("contained_in_ancestors_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("contained_in_db_id", new TableInfo.Column("contained_in_db_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("contained_in__id", new TableInfo.Column("contained_in__id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("contained_in_company_name", new TableInfo.Column("contained_in_company_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("contained_in_company_db_id", new TableInfo.Column("contained_in_company_db_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("contained_in_company__id", new TableInfo.Column("contained_in_company__id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("progress_started_at", new TableInfo.Column("progress_started_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("progress_updated_at", new TableInfo.Column("progress_updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("progress_updated_by", new TableInfo.Column("progress_updated_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("progress_progress_rate", new TableInfo.Column("progress_progress_rate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("progress_db_id", new TableInfo.Column("progress_db_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobTable.put("progress__id", new TableInfo.Column("progress__id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // field_job_table has no foreign keys or indices of its own, so both expected sets are
        // empty. An extra index found in the file would therefore still make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFieldJobTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFieldJobTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFieldJobTable = new TableInfo("field_job_table", _columnsFieldJobTable, _foreignKeysFieldJobTable, _indicesFieldJobTable);
        final TableInfo _existingFieldJobTable = TableInfo.read(_db, "field_job_table");
        if (!_infoFieldJobTable.equals(_existingFieldJobTable)) {
          // The failure text names the table and its entity class, then prints both descriptions.
          // This text is what appears in the exception Room raises when validation fails.
          return new RoomOpenHelper.ValidationResult(false, "field_job_table(com.zalmefen.db.room.entities.models.FieldJobRoom).\n"
                  + " Expected:\n" + _infoFieldJobTable + "\n"
                  + " Found:\n" + _existingFieldJobTable);
        }
        // Expected shape of field_job_machine_table, 34 columns. Besides db_id, only updated_at,
        // eps_count, image_count and is_pending_machine are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsFieldJobMachineTable = new HashMap<String, TableInfo.Column>(34);
        _columnsFieldJobMachineTable.put("db_field_job_id", new TableInfo.Column("db_field_job_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("eps_count", new TableInfo.Column("eps_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("image_count", new TableInfo.Column("image_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("node_setup_info_name", new TableInfo.Column("node_setup_info_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("specs", new TableInfo.Column("specs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("machine_accessibility_info", new TableInfo.Column("machine_accessibility_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("is_pending_machine", new TableInfo.Column("is_pending_machine", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("db_id", new TableInfo.Column("db_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("_id", new TableInfo.Column("_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("contained_in_type", new TableInfo.Column("contained_in_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("contained_in_name", new TableInfo.Column("contained_in_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("contained_in_ancestors_ids", new TableInfo.Column("contained_in_ancestors_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("contained_in_db_id", new TableInfo.Column("contained_in_db_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("contained_in__id", new TableInfo.Column("contained_in__id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("contained_in_company_name", new TableInfo.Column("contained_in_company_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("contained_in_company_db_id", new TableInfo.Column("contained_in_company_db_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("contained_in_company__id", new TableInfo.Column("contained_in_company__id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("material_list_num_of_end_points", new TableInfo.Column("material_list_num_of_end_points", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("material_list_note", new TableInfo.Column("material_list_note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("material_list_mounts_type", new TableInfo.Column("material_list_mounts_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("material_list_db_id", new TableInfo.Column("material_list_db_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("material_list__id", new TableInfo.Column("material_list__id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("required_customer_actions_actions", new TableInfo.Column("required_customer_actions_actions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("required_customer_actions_db_id", new TableInfo.Column("required_customer_actions_db_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("required_customer_actions__id", new TableInfo.Column("required_customer_actions__id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("quality_check_flag", new TableInfo.Column("quality_check_flag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("quality_check_note", new TableInfo.Column("quality_check_note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("quality_check_db_id", new TableInfo.Column("quality_check_db_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldJobMachineTable.put("quality_check__id", new TableInfo.Column("quality_check__id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFieldJobMachineTable = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are, in order, parent table, ON DELETE action, ON UPDATE
        // action, child columns and parent columns. This entry therefore reads: db_field_job_id
        // references field_job_table.db_id, with CASCADE on delete and NO ACTION on update,
        // exactly as the CREATE statement declares.
        _foreignKeysFieldJobMachineTable.add(new TableInfo.ForeignKey("field_job_table", "CASCADE", "NO ACTION", Arrays.asList("db_field_job_id"), Arrays.asList("db_id")));
        final HashSet<TableInfo.Index> _indicesFieldJobMachineTable = new HashSet<TableInfo.Index>(1);
        // Non-unique (false) ascending index over db_field_job_id, with the same name the CREATE
        // INDEX statement uses.
        _indicesFieldJobMachineTable.add(new TableInfo.Index("index_field_job_machine_table_db_field_job_id", false, Arrays.asList("db_field_job_id"), Arrays.asList("ASC")));
        final TableInfo _infoFieldJobMachineTable = new TableInfo("field_job_machine_table", _columnsFieldJobMachineTable, _foreignKeysFieldJobMachineTable, _indicesFieldJobMachineTable);
        final TableInfo _existingFieldJobMachineTable = TableInfo.read(_db, "field_job_machine_table");
        if (!_infoFieldJobMachineTable.equals(_existingFieldJobMachineTable)) {
          return new RoomOpenHelper.ValidationResult(false, "field_job_machine_table(com.zalmefen.db.room.entities.models.FieldJobMachineRoom).\n"
                  + " Expected:\n" + _infoFieldJobMachineTable + "\n"
                  + " Found:\n" + _existingFieldJobMachineTable);
        }
        // node_location_info_table expects 28 columns. Besides db_id, only updated_at and
        // is_pending_node_location are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsNodeLocationInfoTable = new HashMap<String, TableInfo.Column>(28);
        _columnsNodeLocationInfoTable.put("db_field_job_id", new TableInfo.Column("db_field_job_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("jobId", new TableInfo.Column("jobId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("router_name", new TableInfo.Column("router_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("accessibility_info", new TableInfo.Column("accessibility_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("media_item", new TableInfo.Column("media_item", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("is_pending_node_location", new TableInfo.Column("is_pending_node_location", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("db_id", new TableInfo.Column("db_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("_id", new TableInfo.Column("_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("contained_in_type", new TableInfo.Column("contained_in_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("contained_in_name", new TableInfo.Column("contained_in_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("contained_in_ancestors_ids", new TableInfo.Column("contained_in_ancestors_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("contained_in_db_id", new TableInfo.Column("contained_in_db_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("contained_in__id", new TableInfo.Column("contained_in__id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("contained_in_company_name", new TableInfo.Column("contained_in_company_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("contained_in_company_db_id", new TableInfo.Column("contained_in_company_db_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("contained_in_company__id", new TableInfo.Column("contained_in_company__id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("material_list_num_of_nodes", new TableInfo.Column("material_list_num_of_nodes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("material_list_note", new TableInfo.Column("material_list_note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("material_list_db_id", new TableInfo.Column("material_list_db_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("material_list__id", new TableInfo.Column("material_list__id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("required_customer_actions_actions", new TableInfo.Column("required_customer_actions_actions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("required_customer_actions_db_id", new TableInfo.Column("required_customer_actions_db_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodeLocationInfoTable.put("required_customer_actions__id", new TableInfo.Column("required_customer_actions__id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNodeLocationInfoTable = new HashSet<TableInfo.ForeignKey>(1);
        // Same foreign-key rule as for machines. A change to the cascade on either child table
        // must be made both in its CREATE statement and here.
        _foreignKeysNodeLocationInfoTable.add(new TableInfo.ForeignKey("field_job_table", "CASCADE", "NO ACTION", Arrays.asList("db_field_job_id"), Arrays.asList("db_id")));
        final HashSet<TableInfo.Index> _indicesNodeLocationInfoTable = new HashSet<TableInfo.Index>(1);
        _indicesNodeLocationInfoTable.add(new TableInfo.Index("index_node_location_info_table_db_field_job_id", false, Arrays.asList("db_field_job_id"), Arrays.asList("ASC")));
        final TableInfo _infoNodeLocationInfoTable = new TableInfo("node_location_info_table", _columnsNodeLocationInfoTable, _foreignKeysNodeLocationInfoTable, _indicesNodeLocationInfoTable);
        final TableInfo _existingNodeLocationInfoTable = TableInfo.read(_db, "node_location_info_table");
        if (!_infoNodeLocationInfoTable.equals(_existingNodeLocationInfoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "node_location_info_table(com.zalmefen.db.room.entities.models.NodeLocationInfoRoom).\n"
                  + " Expected:\n" + _infoNodeLocationInfoTable + "\n"
                  + " Found:\n" + _existingNodeLocationInfoTable);
        }
        // machine_metadata_table has 21 columns and no foreign keys or indices. Its contained_in
        // groups are stored as plain columns, and no constraint links them to another table.
        final HashMap<String, TableInfo.Column> _columnsMachineMetadataTable = new HashMap<String, TableInfo.Column>(21);
        _columnsMachineMetadataTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("context", new TableInfo.Column("context", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("specs", new TableInfo.Column("specs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("environmentalSpecs", new TableInfo.Column("environmentalSpecs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("operationalSpecs", new TableInfo.Column("operationalSpecs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("components", new TableInfo.Column("components", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("media_items", new TableInfo.Column("media_items", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default is the text false, copied verbatim from the DEFAULT clause. It is
        // the only non-null default value anywhere in this check.
        _columnsMachineMetadataTable.put("is_pending", new TableInfo.Column("is_pending", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("db_id", new TableInfo.Column("db_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("_id", new TableInfo.Column("_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("contained_in_type", new TableInfo.Column("contained_in_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("contained_in_name", new TableInfo.Column("contained_in_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("contained_in_ancestors_ids", new TableInfo.Column("contained_in_ancestors_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("contained_in_db_id", new TableInfo.Column("contained_in_db_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("contained_in__id", new TableInfo.Column("contained_in__id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("contained_in_company_name", new TableInfo.Column("contained_in_company_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("contained_in_company_db_id", new TableInfo.Column("contained_in_company_db_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMetadataTable.put("contained_in_company__id", new TableInfo.Column("contained_in_company__id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMachineMetadataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMachineMetadataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMachineMetadataTable = new TableInfo("machine_metadata_table", _columnsMachineMetadataTable, _foreignKeysMachineMetadataTable, _indicesMachineMetadataTable);
        final TableInfo _existingMachineMetadataTable = TableInfo.read(_db, "machine_metadata_table");
        if (!_infoMachineMetadataTable.equals(_existingMachineMetadataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "machine_metadata_table(com.zalmefen.db.room.entities.models.MachineMetadataRoom).\n"
                  + " Expected:\n" + _infoMachineMetadataTable + "\n"
                  + " Found:\n" + _existingMachineMetadataTable);
        }
        // The next three tables follow one pattern: 7, 5 and 4 columns, db_id as the sole NOT NULL
        // key, and empty foreign-key and index sets.
        final HashMap<String, TableInfo.Column> _columnsBuildingsTable = new HashMap<String, TableInfo.Column>(7);
        _columnsBuildingsTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingsTable.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingsTable.put("hierarchies", new TableInfo.Column("hierarchies", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingsTable.put("building_locations", new TableInfo.Column("building_locations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingsTable.put("blueprints", new TableInfo.Column("blueprints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingsTable.put("db_id", new TableInfo.Column("db_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuildingsTable.put("_id", new TableInfo.Column("_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBuildingsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBuildingsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBuildingsTable = new TableInfo("buildings_table", _columnsBuildingsTable, _foreignKeysBuildingsTable, _indicesBuildingsTable);
        final TableInfo _existingBuildingsTable = TableInfo.read(_db, "buildings_table");
        if (!_infoBuildingsTable.equals(_existingBuildingsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "buildings_table(com.zalmefen.db.room.entities.models.BuildingRoom).\n"
                  + " Expected:\n" + _infoBuildingsTable + "\n"
                  + " Found:\n" + _existingBuildingsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsImagesTable = new HashMap<String, TableInfo.Column>(5);
        _columnsImagesTable.put("local_path", new TableInfo.Column("local_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImagesTable.put("image_uri", new TableInfo.Column("image_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImagesTable.put("remote_url", new TableInfo.Column("remote_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImagesTable.put("db_id", new TableInfo.Column("db_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImagesTable.put("_id", new TableInfo.Column("_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImagesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImagesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImagesTable = new TableInfo("images_table", _columnsImagesTable, _foreignKeysImagesTable, _indicesImagesTable);
        final TableInfo _existingImagesTable = TableInfo.read(_db, "images_table");
        if (!_infoImagesTable.equals(_existingImagesTable)) {
          return new RoomOpenHelper.ValidationResult(false, "images_table(com.zalmefen.db.room.entities.imageModels.ImageRoom).\n"
                  + " Expected:\n" + _infoImagesTable + "\n"
                  + " Found:\n" + _existingImagesTable);
        }
        final HashMap<String, TableInfo.Column> _columnsImagesToDeleteTable = new HashMap<String, TableInfo.Column>(4);
        _columnsImagesToDeleteTable.put("remote_url", new TableInfo.Column("remote_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImagesToDeleteTable.put("provider_id", new TableInfo.Column("provider_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImagesToDeleteTable.put("db_id", new TableInfo.Column("db_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImagesToDeleteTable.put("_id", new TableInfo.Column("_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImagesToDeleteTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImagesToDeleteTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImagesToDeleteTable = new TableInfo("images_to_delete_table", _columnsImagesToDeleteTable, _foreignKeysImagesToDeleteTable, _indicesImagesToDeleteTable);
        final TableInfo _existingImagesToDeleteTable = TableInfo.read(_db, "images_to_delete_table");
        if (!_infoImagesToDeleteTable.equals(_existingImagesToDeleteTable)) {
          return new RoomOpenHelper.ValidationResult(false, "images_to_delete_table(com.zalmefen.db.room.entities.imageModels.ImageToDeleteRoom).\n"
                  + " Expected:\n" + _infoImagesToDeleteTable + "\n"
                  + " Found:\n" + _existingImagesToDeleteTable);
        }
        // Last table checked, with 18 columns. machine_id and type are NOT NULL text, and
        // is_pending_md_collection and db_id are NOT NULL integers.
        final HashMap<String, TableInfo.Column> _columnsMachineMdCollectionTable = new HashMap<String, TableInfo.Column>(18);
        _columnsMachineMdCollectionTable.put("machine_id", new TableInfo.Column("machine_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMdCollectionTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMdCollectionTable.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMdCollectionTable.put("orientation", new TableInfo.Column("orientation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMdCollectionTable.put("driven_configuration", new TableInfo.Column("driven_configuration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMdCollectionTable.put("motor_type", new TableInfo.Column("motor_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMdCollectionTable.put("driven_type", new TableInfo.Column("driven_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMdCollectionTable.put("driven_design", new TableInfo.Column("driven_design", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMdCollectionTable.put("variable_frequency", new TableInfo.Column("variable_frequency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMdCollectionTable.put("foundation_type", new TableInfo.Column("foundation_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMdCollectionTable.put("gearbox_configuration", new TableInfo.Column("gearbox_configuration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMdCollectionTable.put("motor_hp", new TableInfo.Column("motor_hp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMdCollectionTable.put("motor_rpm", new TableInfo.Column("motor_rpm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMdCollectionTable.put("motor_hz", new TableInfo.Column("motor_hz", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMdCollectionTable.put("motor_servo", new TableInfo.Column("motor_servo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMdCollectionTable.put("is_pending_md_collection", new TableInfo.Column("is_pending_md_collection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMdCollectionTable.put("db_id", new TableInfo.Column("db_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMachineMdCollectionTable.put("_id", new TableInfo.Column("_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMachineMdCollectionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMachineMdCollectionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMachineMdCollectionTable = new TableInfo("machine_md_collection_table", _columnsMachineMdCollectionTable, _foreignKeysMachineMdCollectionTable, _indicesMachineMdCollectionTable);
        final TableInfo _existingMachineMdCollectionTable = TableInfo.read(_db, "machine_md_collection_table");
        if (!_infoMachineMdCollectionTable.equals(_existingMachineMdCollectionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "machine_md_collection_table(com.zalmefen.db.room.entities.models.MachineMdCollectionRoom).\n"
                  + " Expected:\n" + _infoMachineMdCollectionTable + "\n"
                  + " Found:\n" + _existingMachineMdCollectionTable);
        }
        // Reached only when all eight tables match. A null message marks success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Empty: after migrations, the only extra step is the validation that RoomOpenHelper runs.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "772506660c0d31dcd0639b8c96829618", "c36adf4b5363a676d6643d4022cd9b88");
    // The helper configuration carries only the context, the file name and this callback.
    // Everything else about how the file is opened comes from the factory chosen in the database
    // configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory picks the concrete SQLite implementation. The returned helper does not open the
    // file yet, so the callbacks above run when a connection is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the eight tables whose writes notify observers. There are no full-text shadow tables and
  // no views, so both maps are empty. A table left out of this list would change without notifying
  // observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "field_job_table","field_job_machine_table","node_location_info_table","machine_metadata_table","buildings_table","images_table","images_to_delete_table","machine_md_collection_table");
  }

  // Deletes every row from all eight tables in one transaction, then compacts the file. The tables
  // themselves and room_master_table are kept, so the schema and identity stay valid afterwards.
  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, because the deletes, checkpoint and VACUUM below block
    // on disk work.
    super.assertNotMainThread();
    // Uses the same writable connection that the base class's transaction methods act on, so the
    // deletes below join that transaction.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign-key checks until commit, so the order of the deletes below does not matter.
      // Deleting field_job_table first cascades to its children, and any check that would fail
      // part-way is only evaluated once every table is empty.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `field_job_table`");
      _db.execSQL("DELETE FROM `field_job_machine_table`");
      _db.execSQL("DELETE FROM `node_location_info_table`");
      _db.execSQL("DELETE FROM `machine_metadata_table`");
      _db.execSQL("DELETE FROM `buildings_table`");
      _db.execSQL("DELETE FROM `images_table`");
      _db.execSQL("DELETE FROM `images_to_delete_table`");
      _db.execSQL("DELETE FROM `machine_md_collection_table`");
      // Marks the transaction to commit. If a delete throws before this line, endTransaction rolls
      // back every delete, so no table is left half-cleared.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the commit or rollback. A full WAL checkpoint copies logged pages back into the
      // main file, and the returned cursor is closed at once because its row is not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller already holds an
      // outer one on this connection. In that case the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type-converter classes that its implementation reports needing.
  // Room uses this map to check that the converters supplied at build time cover every DAO.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FieldJobDao.class, FieldJobDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MachineMetaDataDao.class, MachineMetaDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FieldJobMachineDao.class, FieldJobMachineDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NodeLocationInfoDao.class, NodeLocationInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BuildingDao.class, BuildingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImagesDao.class, ImagesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImagesToDeleteDao.class, ImagesToDeleteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MachineMdCollectionDao.class, MachineMdCollectionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set, so the caller need not supply a spec instance for any of the
  // auto-migrations below.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Ignores the spec map and returns the three auto-migration steps in order: 7 to 8, 8 to 9 and 9
  // to 10. For example, a file at version 8 uses only the last two steps. A file at version 6
  // needs a path to 7 from the configuration's own migrations or a destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new RoomDbConfig_AutoMigration_7_8_Impl());
    _autoMigrations.add(new RoomDbConfig_AutoMigration_8_9_Impl());
    _autoMigrations.add(new RoomDbConfig_AutoMigration_9_10_Impl());
    return _autoMigrations;
  }

  // Lazily creates the field-job DAO with double-checked locking. The unsynchronized read serves
  // every call after the first, and the second null check inside the lock stops two threads racing
  // on the first call from building two instances. The lock is the database object itself, shared
  // by all eight accessors.
  @Override
  public FieldJobDao fieldJobDao() {
    if (_fieldJobDao != null) {
      return _fieldJobDao;
    } else {
      synchronized(this) {
        if(_fieldJobDao == null) {
          _fieldJobDao = new FieldJobDao_Impl(this);
        }
        return _fieldJobDao;
      }
    }
  }

  // Same lazy pattern as fieldJobDao(). The cached instance lives as long as this database object,
  // and callers share it.
  @Override
  public MachineMetaDataDao machineMetaDataDao() {
    if (_machineMetaDataDao != null) {
      return _machineMetaDataDao;
    } else {
      synchronized(this) {
        if(_machineMetaDataDao == null) {
          _machineMetaDataDao = new MachineMetaDataDao_Impl(this);
        }
        return _machineMetaDataDao;
      }
    }
  }

  // Same lazy pattern. The DAO is built against this database object, so its queries use the
  // connection set in onOpen.
  @Override
  public FieldJobMachineDao fieldJobMachineDao() {
    if (_fieldJobMachineDao != null) {
      return _fieldJobMachineDao;
    } else {
      synchronized(this) {
        if(_fieldJobMachineDao == null) {
          _fieldJobMachineDao = new FieldJobMachineDao_Impl(this);
        }
        return _fieldJobMachineDao;
      }
    }
  }

  // Same lazy pattern. Holding the common lock here briefly blocks first-time callers of the other
  // seven accessors.
  @Override
  public NodeLocationInfoDao nodeLocationInfoDao() {
    if (_nodeLocationInfoDao != null) {
      return _nodeLocationInfoDao;
    } else {
      synchronized(this) {
        if(_nodeLocationInfoDao == null) {
          _nodeLocationInfoDao = new NodeLocationInfoDao_Impl(this);
        }
        return _nodeLocationInfoDao;
      }
    }
  }

  // Same lazy pattern. Once created, the DAO is never replaced or cleared, including by
  // clearAllTables, which only deletes rows.
  @Override
  public BuildingDao buildingDao() {
    if (_buildingDao != null) {
      return _buildingDao;
    } else {
      synchronized(this) {
        if(_buildingDao == null) {
          _buildingDao = new BuildingDao_Impl(this);
        }
        return _buildingDao;
      }
    }
  }

  // Same lazy pattern. The null check inside the lock is what prevents a second instance when two
  // threads arrive together.
  @Override
  public ImagesDao imagesDao() {
    if (_imagesDao != null) {
      return _imagesDao;
    } else {
      synchronized(this) {
        if(_imagesDao == null) {
          _imagesDao = new ImagesDao_Impl(this);
        }
        return _imagesDao;
      }
    }
  }

  // Same lazy pattern, for the DAO over images_to_delete_table.
  @Override
  public ImagesToDeleteDao imagesToDeleteDao() {
    if (_imagesToDeleteDao != null) {
      return _imagesToDeleteDao;
    } else {
      synchronized(this) {
        if(_imagesToDeleteDao == null) {
          _imagesToDeleteDao = new ImagesToDeleteDao_Impl(this);
        }
        return _imagesToDeleteDao;
      }
    }
  }

  // Same lazy pattern, for the last of the eight DAOs, which works over
  // machine_md_collection_table.
  @Override
  public MachineMdCollectionDao machineMdCollectionDao() {
    if (_machineMdCollectionDao != null) {
      return _machineMdCollectionDao;
    } else {
      synchronized(this) {
        if(_machineMdCollectionDao == null) {
          _machineMdCollectionDao = new MachineMdCollectionDao_Impl(this);
        }
        return _machineMdCollectionDao;
      }
    }
  }
}
