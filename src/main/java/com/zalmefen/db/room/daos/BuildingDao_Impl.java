/*
 * Stores buildings as rows of buildings_table through Room, one row per BuildingRoom. The
 * hierarchies, locations and blueprints lists live in text columns: ListConverter turns them into
 * JSON on every write and back into lists on every read. Each write runs in its own transaction on
 * the shared RoomDatabase, and the single-statement writes reuse one SharedSQLiteStatement each,
 * bound before the transaction and released after it ends. The blueprint-level operations run the
 * interface's default bodies inside one transaction, so what they read and write through this DAO
 * commits together.
 */
package com.zalmefen.db.room.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalmefen.db.room.converters.ListConverter;
import com.zalmefen.db.room.entities.models.BuildingRoom;
import com.zalmefen.db.room.entities.subModels.BuildingBlueprintRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BuildingDao_Impl implements BuildingDao {
  // The one database every statement and transaction in this class goes through.
  private final RoomDatabase __db;

  // Writes a whole BuildingRoom; the query below decides how a key clash and a zero dbId are
  // handled.
  private final EntityInsertionAdapter<BuildingRoom> __insertionAdapterOfBuildingRoom;

  // Each shared statement is compiled once and lent out per call, so every acquire must be matched
  // by a release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBlueprints;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BuildingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBuildingRoom = new EntityInsertionAdapter<BuildingRoom>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a clash on a unique key into replacing the old row; nullif writes a
        // dbId of 0 as NULL, while for example 7 stays 7.
        return "INSERT OR REPLACE INTO `buildings_table` (`name`,`address`,`hierarchies`,`building_locations`,`blueprints`,`db_id`,`_id`) VALUES (?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuildingRoom value) {
        // Bind positions 1 to 7 follow the column list of the query above; changing one side
        // without the other puts values into the wrong columns.
        bindString(stmt, 1, value.getName());
        bindString(stmt, 2, value.getAddress());
        // The three lists go in as JSON text produced by ListConverter.
        bindString(stmt, 3, ListConverter.buildingHierarchyToJson(value.getHierarchies()));
        bindString(stmt, 4, ListConverter.buildingLocationsToJson(value.getBuildingLocations()));
        bindString(stmt, 5, ListConverter.buildingBlueprintsToJson(value.getBlueprints()));
        // Bound as a long even when it is 0; the query's nullif turns that into NULL.
        stmt.bindLong(6, value.getDbId());
        bindString(stmt, 7, value.getId());
      }
    };
    // Replaces the whole blueprints JSON of the building with the given _id; nothing is merged
    // with the stored list.
    this.__preparedStmtOfUpdateBlueprints = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update buildings_table SET blueprints = ? Where _id = ?";
        return _query;
      }
    };
    // Deletes by the string _id, not by db_id.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete From buildings_table Where _id = ?";
        return _query;
      }
    };
    // Removes every row of the table in one statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete From buildings_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final BuildingRoom building) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBuildingRoom.insert(building);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBlueprints(final String buildingId, final List<BuildingBlueprintRoom> blueprints) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts and released in finally after
    // endTransaction, so it returns to the pool even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBlueprints.acquire();
    // The given list is written as a whole, so entries left out of it are gone from the row.
    bindString(_stmt, 1, ListConverter.buildingBlueprintsToJson(blueprints));
    bindString(_stmt, 2, buildingId);
    __db.beginTransaction();
    try {
      // The affected-row count is discarded: an unknown buildingId changes nothing and raises no
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBlueprints.release(_stmt);
    }
  }

  @Override
  public void delete(final String buildingId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // An unknown buildingId deletes nothing; a null id binds SQL NULL, which "=" never matches.
    bindString(_stmt, 1, buildingId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertBlueprint(final String buildingId, final BuildingBlueprintRoom newBlueprints) {
    // Only the transaction is added here; the work is the default body reached through
    // BuildingDao.DefaultImpls, so what it does through this DAO commits together or is rolled
    // back if it throws.
    __db.beginTransaction();
    try {
      BuildingDao.DefaultImpls.insertBlueprint(BuildingDao_Impl.this, buildingId, newBlueprints);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BuildingBlueprintRoom findBlueprintByRemoteUrl(final String buildingId, final String remoteUrl) {
    __db.beginTransaction();
    try {
      // The default body's result is returned only after the transaction is marked successful; if
      // it throws, the transaction rolls back and nothing is returned.
      BuildingBlueprintRoom _result = BuildingDao.DefaultImpls.findBlueprintByRemoteUrl(BuildingDao_Impl.this, buildingId, remoteUrl);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImageIdForBlueprint(final String buildingId, final String remoteUrl, final long imageId) {
    __db.beginTransaction();
    try {
      // Same pattern as insertBlueprint: the default body runs inside one transaction.
      BuildingDao.DefaultImpls.updateImageIdForBlueprint(BuildingDao_Impl.this, buildingId, remoteUrl, imageId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSingleBlueprint(final String buildingId, final String remoteUrl, final String localPath) {
    __db.beginTransaction();
    try {
      // Same pattern again; the default body's writes commit together or not at all.
      BuildingDao.DefaultImpls.updateSingleBlueprint(BuildingDao_Impl.this, buildingId, remoteUrl, localPath);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBlueprint(final String buildingId, final String localPath) {
    __db.beginTransaction();
    try {
      // Same pattern; a throw inside the default body rolls back all its writes.
      BuildingDao.DefaultImpls.deleteBlueprint(BuildingDao_Impl.this, buildingId, localPath);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BuildingRoom get(final String buildingId) {
    // Looks up one building by its string _id.
    final String _sql = "Select * From buildings_table Where _id = ?";
    // Pooled query with one argument slot; it is released in finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindString(_statement, 1, buildingId);
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor, and null supplies no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No matching row gives null; if several rows matched, only the first would be read.
      return _cursor.moveToFirst() ? __entityCursorConverter_comZalmefenDbRoomEntitiesModelsBuildingRoom(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BuildingRoom> getAll() {
    final String _sql = "Select * From buildings_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<BuildingRoom> _result = new ArrayList<BuildingRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Each row goes through the converter, which looks the column indexes up again.
        _result.add(__entityCursorConverter_comZalmefenDbRoomEntitiesModelsBuildingRoom(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // An empty list: this DAO needs no converter instances from the database, since ListConverter is
  // reached through static calls.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // A null value binds SQL NULL instead of being passed to bindString.
  private static void bindString(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Finds columns by name, so it does not depend on the column order of "Select *", and a missing
  // column throws.
  private BuildingRoom __entityCursorConverter_comZalmefenDbRoomEntitiesModelsBuildingRoom(Cursor cursor) {
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
    final int _cursorIndexOfHierarchies = CursorUtil.getColumnIndexOrThrow(cursor, "hierarchies");
    final int _cursorIndexOfBuildingLocations = CursorUtil.getColumnIndexOrThrow(cursor, "building_locations");
    final int _cursorIndexOfBlueprints = CursorUtil.getColumnIndexOrThrow(cursor, "blueprints");
    final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(cursor, "db_id");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
    final BuildingRoom _entity = new BuildingRoom();
    // Text columns that hold NULL come back as null fields.
    _entity.setName(cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName));
    _entity.setAddress(cursor.isNull(_cursorIndexOfAddress) ? null : cursor.getString(_cursorIndexOfAddress));
    // JSON columns are read as text, or null when NULL, and handed to ListConverter to rebuild the
    // lists.
    _entity.setHierarchies(ListConverter.jsonToBuildingHierarchy(cursor.isNull(_cursorIndexOfHierarchies) ? null : cursor.getString(_cursorIndexOfHierarchies)));
    _entity.setBuildingLocations(ListConverter.jsonToBuildingLocations(cursor.isNull(_cursorIndexOfBuildingLocations) ? null : cursor.getString(_cursorIndexOfBuildingLocations)));
    _entity.setBlueprints(ListConverter.jsonToBuildingBlueprints(cursor.isNull(_cursorIndexOfBlueprints) ? null : cursor.getString(_cursorIndexOfBlueprints)));
    // db_id is read with getLong and no null check, unlike the text columns.
    _entity.setDbId(cursor.getLong(_cursorIndexOfDbId));
    _entity.setId(cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId));
    return _entity;
  }
}
