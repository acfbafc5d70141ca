/*
 * Stores and reads machine records in the SQLite table machine_md_collection_table through Room,
 * mapping each MachineMdCollectionRoom to eighteen columns. Two adapters and two reusable
 * statements, built once in the constructor, carry the writes, and each write runs inside a
 * transaction on the shared RoomDatabase. The three reads walk a cursor and rebuild entities one
 * column at a time. Enum fields are kept as their constant names through the private converter
 * pairs at the bottom, and Booleans are kept as 1, 0 or NULL. setPendingMdCollection raises the
 * pending flag that getAllPendings filters on; within this class the flag is cleared only by
 * writing an entity whose flag is false or by deleteAll.
 */
package com.zalmefen.db.room.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalmefen.db.room.entities.models.MachineMdCollectionRoom;
import com.zalmefen.model.DriveConfigurationType;
import com.zalmefen.model.DrivenDesignType;
import com.zalmefen.model.DrivenType;
import com.zalmefen.model.FoundationType;
import com.zalmefen.model.GearboxConfigurationType;
import com.zalmefen.model.MotorType;
import com.zalmefen.model.OrientationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements MachineMdCollectionDao over one RoomDatabase. All of its state sits in final fields
 * set by the constructor. Every public method first calls assertNotSuspendingTransaction, so a
 * call made from inside a coroutine-based Room transaction is refused before any work starts.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MachineMdCollectionDao_Impl implements MachineMdCollectionDao {
  // The database that every adapter, statement and query in this class is bound to. Transactions
  // begun on it cover whatever runs on the same thread until endTransaction is called.
  private final RoomDatabase __db;

  // Writes one entity with INSERT OR REPLACE. It binds columns 1 to 18 in the exact order of the
  // column list in its SQL.
  private final EntityInsertionAdapter<MachineMdCollectionRoom> __insertionAdapterOfMachineMdCollectionRoom;

  // Rewrites every column of the row whose db_id equals the entity's dbId. Its binder fills the
  // same first 18 slots as the insert binder, plus slot 19 for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<MachineMdCollectionRoom> __updateAdapterOfMachineMdCollectionRoom;

  // Compiled once and reused through acquire and release, so repeated deleteAll calls share one
  // statement. A released statement can go back to another caller, so it must not be used after
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Takes one argument, the machine_id, which is bound freshly on every call because the statement
  // object is shared.
  private final SharedSQLiteStatement __preparedStmtOfSetPendingMdCollection;

  // Builds the adapters and statements up front. Their SQL is only compiled when they are first
  // used, so building this class does not touch the database.
  public MachineMdCollectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind order below must match the column order in createQuery. If a column is added or
    // moved in one place but not the other, values land in the wrong columns without any error.
    this.__insertionAdapterOfMachineMdCollectionRoom = new EntityInsertionAdapter<MachineMdCollectionRoom>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when a row clashes with an existing one on a key or unique
        // constraint, the old row is deleted and the new one is stored in its place instead of
        // failing. nullif(?, 0) turns a dbId of 0 into NULL, so a new entity whose dbId is still 0
        // does not claim the value 0.
        return "INSERT OR REPLACE INTO `machine_md_collection_table` (`machine_id`,`type`,`user_id`,`orientation`,`driven_configuration`,`motor_type`,`driven_type`,`driven_design`,`variable_frequency`,`foundation_type`,`gearbox_configuration`,`motor_hp`,`motor_rpm`,`motor_hz`,`motor_servo`,`is_pending_md_collection`,`db_id`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MachineMdCollectionRoom value) {
        // Nullable String columns follow one pattern: a null value is bound as SQL NULL, and any
        // other value is bound as text.
        if (value.getMachineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMachineId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          // The `type` column holds the DrivenType enum, stored as its constant name. For example,
          // DrivenType.Fan becomes "Fan".
          stmt.bindString(2, __DrivenType_enumToString(value.getType()));
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getOrientation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __OrientationType_enumToString(value.getOrientation()));
        }
        if (value.getDrivenConfiguration() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __DriveConfigurationType_enumToString(value.getDrivenConfiguration()));
        }
        if (value.getMotor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, __MotorType_enumToString(value.getMotor()));
        }
        if (value.getDrivenType() == null) {
          stmt.bindNull(7);
        } else {
          // Unlike `type`, driven_type is a plain String on the entity and is stored as given,
          // with no enum conversion or check.
          stmt.bindString(7, value.getDrivenType());
        }
        if (value.getDrivenDesign() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, __DrivenDesignType_enumToString(value.getDrivenDesign()));
        }
        // Tri-state Boolean: true is stored as 1, false as 0, and null as SQL NULL. The reads turn
        // these back into true, false and null.
        final Integer _tmp;
        if (value.getVariableFrequency() == null) {
          _tmp = null;
        } else {
          _tmp = value.getVariableFrequency() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getFoundation() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, __FoundationType_enumToString(value.getFoundation()));
        }
        if (value.getGearboxConfiguration() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, __GearboxConfigurationType_enumToString(value.getGearboxConfiguration()));
        }
        if (value.getMotorHP() == null) {
          // Integer columns are bound as longs. A null HP, RPM or Hz is stored as NULL rather than
          // 0, which lets the reads tell "unknown" apart from zero.
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMotorHP());
        }
        if (value.getMotorRPM() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getMotorRPM());
        }
        if (value.getMotorHZ() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getMotorHZ());
        }
        final Integer _tmp_1;
        if (value.getMotorServo() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getMotorServo() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_1);
        }
        final int _tmp_2;
        // isPendingMdCollection is a primitive boolean, so this column always receives 0 or 1 and
        // never NULL.
        _tmp_2 = value.isPendingMdCollection() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        // Bound through nullif in the SQL, so 0 is stored as NULL. For example, a fresh entity
        // with dbId 0 gets a new id, and insert returns that id; an entity with dbId 7 goes to
        // db_id 7 and replaces that row if it exists.
        stmt.bindLong(17, value.getDbId());
        // `_id` is a separate string identifier from the numeric db_id. The update matches rows by
        // db_id only, never by this column.
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getId());
        }
      }
    };
    // OR ABORT makes a constraint violation fail this statement and throw, rather than replace
    // rows. The surrounding transaction in update then rolls back.
    this.__updateAdapterOfMachineMdCollectionRoom = new EntityDeletionOrUpdateAdapter<MachineMdCollectionRoom>(__db) {
      @Override
      public String createQuery() {
        // db_id appears both in the SET list and in the WHERE clause. Both get the same dbId, so
        // the row keeps its key, and an entity whose dbId matches no row updates nothing.
        return "UPDATE OR ABORT `machine_md_collection_table` SET `machine_id` = ?,`type` = ?,`user_id` = ?,`orientation` = ?,`driven_configuration` = ?,`motor_type` = ?,`driven_type` = ?,`driven_design` = ?,`variable_frequency` = ?,`foundation_type` = ?,`gearbox_configuration` = ?,`motor_hp` = ?,`motor_rpm` = ?,`motor_hz` = ?,`motor_servo` = ?,`is_pending_md_collection` = ?,`db_id` = ?,`_id` = ? WHERE `db_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MachineMdCollectionRoom value) {
        if (value.getMachineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMachineId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, __DrivenType_enumToString(value.getType()));
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getOrientation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __OrientationType_enumToString(value.getOrientation()));
        }
        if (value.getDrivenConfiguration() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __DriveConfigurationType_enumToString(value.getDrivenConfiguration()));
        }
        if (value.getMotor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, __MotorType_enumToString(value.getMotor()));
        }
        if (value.getDrivenType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDrivenType());
        }
        if (value.getDrivenDesign() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, __DrivenDesignType_enumToString(value.getDrivenDesign()));
        }
        final Integer _tmp;
        if (value.getVariableFrequency() == null) {
          _tmp = null;
        } else {
          _tmp = value.getVariableFrequency() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getFoundation() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, __FoundationType_enumToString(value.getFoundation()));
        }
        if (value.getGearboxConfiguration() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, __GearboxConfigurationType_enumToString(value.getGearboxConfiguration()));
        }
        if (value.getMotorHP() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMotorHP());
        }
        if (value.getMotorRPM() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getMotorRPM());
        }
        if (value.getMotorHZ() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getMotorHZ());
        }
        final Integer _tmp_1;
        if (value.getMotorServo() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getMotorServo() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isPendingMdCollection() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        // Here dbId is bound as-is, with no nullif as in the insert. An entity with dbId 0
        // therefore only updates a row whose db_id is 0.
        stmt.bindLong(17, value.getDbId());
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getId());
        }
        // Slot 19 is the WHERE db_id = ? argument. It must be bound after the 18 SET values, in
        // this order.
        stmt.bindLong(19, value.getDbId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row in the table, pending or not. There is no WHERE clause.
        final String _query = "Delete FROM machine_md_collection_table";
        return _query;
      }
    };
    this.__preparedStmtOfSetPendingMdCollection = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag to 1 on every row with this machine_id. If several rows share the id, all
        // of them are marked.
        final String _query = "UPDATE machine_md_collection_table SET is_pending_md_collection = 1 WHERE machine_id =?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final MachineMdCollectionRoom mdCollections) {
    // Insert, update and the two statement methods all follow the same shape: begin a transaction,
    // do the write, mark it successful, and end it in finally. If the write throws,
    // setTransactionSuccessful is skipped, so endTransaction rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the stored row. When a new dbId is assigned through nullif,
      // this is how the caller learns it.
      final long _result = __insertionAdapterOfMachineMdCollectionRoom.insertAndReturnId(mdCollections);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows changed: 1 when a row with the entity's dbId exists, and 0 when none
  // does. Nothing is inserted in that case.
  @Override
  public int update(final MachineMdCollectionRoom mdCollections) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity through the update adapter's binder and runs the statement once.
      final int _total = __updateAdapterOfMachineMdCollectionRoom.handle(mdCollections);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts. The finally block ends the
    // transaction first and only then releases the statement, so the statement is not handed back
    // while it may still be in use.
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

  // Returns the number of rows marked. Rows already pending are still counted, because the UPDATE
  // matches them again.
  @Override
  public int setPendingMdCollection(final String machineId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetPendingMdCollection.acquire();
    int _argIndex = 1;
    // A null machineId is bound as NULL. In SQL, machine_id = NULL never matches, so a null id
    // marks nothing and returns 0.
    if (machineId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, machineId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the number of rows the UPDATE touched, and that number is
      // returned unchanged.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetPendingMdCollection.release(_stmt);
    }
  }

  // Looks up one record by machine_id. It returns null when no row matches, including when
  // machineId is null, because the = comparison never matches NULL.
  @Override
  public MachineMdCollectionRoom get(final String machineId) {
    final String _sql = "Select * From machine_md_collection_table Where machine_id = ?";
    // The query object comes from a pool sized for one argument and goes back to the pool in the
    // finally block. It must not be used after release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (machineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, machineId);
    }
    __db.assertNotSuspendingTransaction();
    // Reads run outside an explicit transaction. The cursor is closed in finally even if a
    // converter throws partway through a row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, by name, before any row is read. If a column is
      // missing from the result, this throws at once instead of reading wrong data.
      final int _cursorIndexOfMachineId = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfDrivenConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "driven_configuration");
      final int _cursorIndexOfMotor = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_type");
      final int _cursorIndexOfDrivenType = CursorUtil.getColumnIndexOrThrow(_cursor, "driven_type");
      final int _cursorIndexOfDrivenDesign = CursorUtil.getColumnIndexOrThrow(_cursor, "driven_design");
      final int _cursorIndexOfVariableFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "variable_frequency");
      final int _cursorIndexOfFoundation = CursorUtil.getColumnIndexOrThrow(_cursor, "foundation_type");
      final int _cursorIndexOfGearboxConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "gearbox_configuration");
      final int _cursorIndexOfMotorHP = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_hp");
      final int _cursorIndexOfMotorRPM = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_rpm");
      final int _cursorIndexOfMotorHZ = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_hz");
      final int _cursorIndexOfMotorServo = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_servo");
      final int _cursorIndexOfIsPendingMdCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending_md_collection");
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "db_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final MachineMdCollectionRoom _result;
      // Only the first row is used. If several rows share a machine_id, which one comes back
      // depends on SQLite's row order, since the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new MachineMdCollectionRoom();
        final String _tmpMachineId;
        if (_cursor.isNull(_cursorIndexOfMachineId)) {
          _tmpMachineId = null;
        } else {
          _tmpMachineId = _cursor.getString(_cursorIndexOfMachineId);
        }
        _result.setMachineId(_tmpMachineId);
        final DrivenType _tmpType;
        final String _tmp;
        // Enum columns skip the isNull check. The converter maps a null string to a null enum, but
        // a stored string that is not an exact constant name throws IllegalArgumentException and
        // aborts the whole read.
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = __DrivenType_stringToEnum(_tmp);
        _result.setType(_tmpType);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final OrientationType _tmpOrientation;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfOrientation);
        _tmpOrientation = __OrientationType_stringToEnum(_tmp_1);
        _result.setOrientation(_tmpOrientation);
        final DriveConfigurationType _tmpDrivenConfiguration;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDrivenConfiguration);
        _tmpDrivenConfiguration = __DriveConfigurationType_stringToEnum(_tmp_2);
        _result.setDrivenConfiguration(_tmpDrivenConfiguration);
        final MotorType _tmpMotor;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfMotor);
        _tmpMotor = __MotorType_stringToEnum(_tmp_3);
        _result.setMotor(_tmpMotor);
        final String _tmpDrivenType;
        if (_cursor.isNull(_cursorIndexOfDrivenType)) {
          _tmpDrivenType = null;
        } else {
          _tmpDrivenType = _cursor.getString(_cursorIndexOfDrivenType);
        }
        _result.setDrivenType(_tmpDrivenType);
        final DrivenDesignType _tmpDrivenDesign;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfDrivenDesign);
        _tmpDrivenDesign = __DrivenDesignType_stringToEnum(_tmp_4);
        _result.setDrivenDesign(_tmpDrivenDesign);
        final Boolean _tmpVariableFrequency;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfVariableFrequency)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfVariableFrequency);
        }
        if (_tmp_5 == null) {
          _tmpVariableFrequency = null;
        } else {
          // Any non-zero value reads as true. For example, a stored 2 gives true, 0 gives false,
          // and NULL gives null.
          _tmpVariableFrequency = _tmp_5 != 0;
        }
        _result.setVariableFrequency(_tmpVariableFrequency);
        final FoundationType _tmpFoundation;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfFoundation);
        _tmpFoundation = __FoundationType_stringToEnum(_tmp_6);
        _result.setFoundation(_tmpFoundation);
        final GearboxConfigurationType _tmpGearboxConfiguration;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfGearboxConfiguration);
        _tmpGearboxConfiguration = __GearboxConfigurationType_stringToEnum(_tmp_7);
        _result.setGearboxConfiguration(_tmpGearboxConfiguration);
        final Integer _tmpMotorHP;
        if (_cursor.isNull(_cursorIndexOfMotorHP)) {
          _tmpMotorHP = null;
        } else {
          _tmpMotorHP = _cursor.getInt(_cursorIndexOfMotorHP);
        }
        _result.setMotorHP(_tmpMotorHP);
        final Integer _tmpMotorRPM;
        if (_cursor.isNull(_cursorIndexOfMotorRPM)) {
          _tmpMotorRPM = null;
        } else {
          _tmpMotorRPM = _cursor.getInt(_cursorIndexOfMotorRPM);
        }
        _result.setMotorRPM(_tmpMotorRPM);
        final Integer _tmpMotorHZ;
        if (_cursor.isNull(_cursorIndexOfMotorHZ)) {
          _tmpMotorHZ = null;
        } else {
          _tmpMotorHZ = _cursor.getInt(_cursorIndexOfMotorHZ);
        }
        _result.setMotorHZ(_tmpMotorHZ);
        final Boolean _tmpMotorServo;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfMotorServo)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfMotorServo);
        }
        if (_tmp_8 == null) {
          _tmpMotorServo = null;
        } else {
          _tmpMotorServo = _tmp_8 != 0;
        }
        _result.setMotorServo(_tmpMotorServo);
        final boolean _tmpIsPendingMdCollection;
        final int _tmp_9;
        // The primitive flag is read without an isNull check, and then any non-zero value counts
        // as pending.
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPendingMdCollection);
        _tmpIsPendingMdCollection = _tmp_9 != 0;
        _result.setPendingMdCollection(_tmpIsPendingMdCollection);
        final long _tmpDbId;
        // dbId is a primitive long, so the stored key is always copied into the entity. Callers
        // can pass this entity straight to update.
        _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        _result.setDbId(_tmpDbId);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
      } else {
        // No matching row returns null rather than an empty entity, so callers must check for
        // null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released back to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row in the table, in no guaranteed order because the query has no ORDER BY. An
  // empty table gives an empty list, not null.
  @Override
  public List<MachineMdCollectionRoom> getAll() {
    final String _sql = "Select * From machine_md_collection_table";
    // Zero argument slots, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMachineId = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfDrivenConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "driven_configuration");
      final int _cursorIndexOfMotor = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_type");
      final int _cursorIndexOfDrivenType = CursorUtil.getColumnIndexOrThrow(_cursor, "driven_type");
      final int _cursorIndexOfDrivenDesign = CursorUtil.getColumnIndexOrThrow(_cursor, "driven_design");
      final int _cursorIndexOfVariableFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "variable_frequency");
      final int _cursorIndexOfFoundation = CursorUtil.getColumnIndexOrThrow(_cursor, "foundation_type");
      final int _cursorIndexOfGearboxConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "gearbox_configuration");
      final int _cursorIndexOfMotorHP = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_hp");
      final int _cursorIndexOfMotorRPM = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_rpm");
      final int _cursorIndexOfMotorHZ = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_hz");
      final int _cursorIndexOfMotorServo = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_servo");
      final int _cursorIndexOfIsPendingMdCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending_md_collection");
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "db_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // The list is sized up front to the cursor's row count, so adding the rows never forces the
      // list to grow.
      final List<MachineMdCollectionRoom> _result = new ArrayList<MachineMdCollectionRoom>(_cursor.getCount());
      // moveToNext starts before the first row and stops after the last. Each pass builds a fresh
      // entity using the same column mapping as get.
      while(_cursor.moveToNext()) {
        final MachineMdCollectionRoom _item;
        _item = new MachineMdCollectionRoom();
        final String _tmpMachineId;
        if (_cursor.isNull(_cursorIndexOfMachineId)) {
          _tmpMachineId = null;
        } else {
          _tmpMachineId = _cursor.getString(_cursorIndexOfMachineId);
        }
        _item.setMachineId(_tmpMachineId);
        final DrivenType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = __DrivenType_stringToEnum(_tmp);
        _item.setType(_tmpType);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final OrientationType _tmpOrientation;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfOrientation);
        _tmpOrientation = __OrientationType_stringToEnum(_tmp_1);
        _item.setOrientation(_tmpOrientation);
        final DriveConfigurationType _tmpDrivenConfiguration;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDrivenConfiguration);
        _tmpDrivenConfiguration = __DriveConfigurationType_stringToEnum(_tmp_2);
        _item.setDrivenConfiguration(_tmpDrivenConfiguration);
        final MotorType _tmpMotor;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfMotor);
        _tmpMotor = __MotorType_stringToEnum(_tmp_3);
        _item.setMotor(_tmpMotor);
        final String _tmpDrivenType;
        if (_cursor.isNull(_cursorIndexOfDrivenType)) {
          _tmpDrivenType = null;
        } else {
          _tmpDrivenType = _cursor.getString(_cursorIndexOfDrivenType);
        }
        _item.setDrivenType(_tmpDrivenType);
        final DrivenDesignType _tmpDrivenDesign;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfDrivenDesign);
        _tmpDrivenDesign = __DrivenDesignType_stringToEnum(_tmp_4);
        _item.setDrivenDesign(_tmpDrivenDesign);
        final Boolean _tmpVariableFrequency;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfVariableFrequency)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfVariableFrequency);
        }
        if (_tmp_5 == null) {
          _tmpVariableFrequency = null;
        } else {
          _tmpVariableFrequency = _tmp_5 != 0;
        }
        _item.setVariableFrequency(_tmpVariableFrequency);
        final FoundationType _tmpFoundation;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfFoundation);
        _tmpFoundation = __FoundationType_stringToEnum(_tmp_6);
        _item.setFoundation(_tmpFoundation);
        final GearboxConfigurationType _tmpGearboxConfiguration;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfGearboxConfiguration);
        _tmpGearboxConfiguration = __GearboxConfigurationType_stringToEnum(_tmp_7);
        _item.setGearboxConfiguration(_tmpGearboxConfiguration);
        final Integer _tmpMotorHP;
        if (_cursor.isNull(_cursorIndexOfMotorHP)) {
          _tmpMotorHP = null;
        } else {
          _tmpMotorHP = _cursor.getInt(_cursorIndexOfMotorHP);
        }
        _item.setMotorHP(_tmpMotorHP);
        final Integer _tmpMotorRPM;
        if (_cursor.isNull(_cursorIndexOfMotorRPM)) {
          _tmpMotorRPM = null;
        } else {
          _tmpMotorRPM = _cursor.getInt(_cursorIndexOfMotorRPM);
        }
        _item.setMotorRPM(_tmpMotorRPM);
        final Integer _tmpMotorHZ;
        if (_cursor.isNull(_cursorIndexOfMotorHZ)) {
          _tmpMotorHZ = null;
        } else {
          _tmpMotorHZ = _cursor.getInt(_cursorIndexOfMotorHZ);
        }
        _item.setMotorHZ(_tmpMotorHZ);
        final Boolean _tmpMotorServo;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfMotorServo)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfMotorServo);
        }
        if (_tmp_8 == null) {
          _tmpMotorServo = null;
        } else {
          _tmpMotorServo = _tmp_8 != 0;
        }
        _item.setMotorServo(_tmpMotorServo);
        final boolean _tmpIsPendingMdCollection;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPendingMdCollection);
        _tmpIsPendingMdCollection = _tmp_9 != 0;
        _item.setPendingMdCollection(_tmpIsPendingMdCollection);
        final long _tmpDbId;
        _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        _item.setDbId(_tmpDbId);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only rows whose pending flag is exactly 1, which setPendingMdCollection sets and
  // insert or update store when the entity's flag is true. If there are none, the list is empty.
  @Override
  public List<MachineMdCollectionRoom> getAllPendings() {
    // The filter compares against 1 exactly, whereas the readers treat any non-zero value as true.
    // The writers in this class only ever store 0 or 1, so the two agree.
    final String _sql = "Select * From machine_md_collection_table WHERE is_pending_md_collection = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMachineId = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfDrivenConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "driven_configuration");
      final int _cursorIndexOfMotor = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_type");
      final int _cursorIndexOfDrivenType = CursorUtil.getColumnIndexOrThrow(_cursor, "driven_type");
      final int _cursorIndexOfDrivenDesign = CursorUtil.getColumnIndexOrThrow(_cursor, "driven_design");
      final int _cursorIndexOfVariableFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "variable_frequency");
      final int _cursorIndexOfFoundation = CursorUtil.getColumnIndexOrThrow(_cursor, "foundation_type");
      final int _cursorIndexOfGearboxConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "gearbox_configuration");
      final int _cursorIndexOfMotorHP = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_hp");
      final int _cursorIndexOfMotorRPM = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_rpm");
      final int _cursorIndexOfMotorHZ = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_hz");
      final int _cursorIndexOfMotorServo = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_servo");
      final int _cursorIndexOfIsPendingMdCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending_md_collection");
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "db_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final List<MachineMdCollectionRoom> _result = new ArrayList<MachineMdCollectionRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MachineMdCollectionRoom _item;
        _item = new MachineMdCollectionRoom();
        final String _tmpMachineId;
        if (_cursor.isNull(_cursorIndexOfMachineId)) {
          _tmpMachineId = null;
        } else {
          _tmpMachineId = _cursor.getString(_cursorIndexOfMachineId);
        }
        _item.setMachineId(_tmpMachineId);
        final DrivenType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = __DrivenType_stringToEnum(_tmp);
        _item.setType(_tmpType);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final OrientationType _tmpOrientation;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfOrientation);
        _tmpOrientation = __OrientationType_stringToEnum(_tmp_1);
        _item.setOrientation(_tmpOrientation);
        final DriveConfigurationType _tmpDrivenConfiguration;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDrivenConfiguration);
        _tmpDrivenConfiguration = __DriveConfigurationType_stringToEnum(_tmp_2);
        _item.setDrivenConfiguration(_tmpDrivenConfiguration);
        final MotorType _tmpMotor;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfMotor);
        _tmpMotor = __MotorType_stringToEnum(_tmp_3);
        _item.setMotor(_tmpMotor);
        final String _tmpDrivenType;
        if (_cursor.isNull(_cursorIndexOfDrivenType)) {
          _tmpDrivenType = null;
        } else {
          _tmpDrivenType = _cursor.getString(_cursorIndexOfDrivenType);
        }
        _item.setDrivenType(_tmpDrivenType);
        final DrivenDesignType _tmpDrivenDesign;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfDrivenDesign);
        _tmpDrivenDesign = __DrivenDesignType_stringToEnum(_tmp_4);
        _item.setDrivenDesign(_tmpDrivenDesign);
        final Boolean _tmpVariableFrequency;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfVariableFrequency)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfVariableFrequency);
        }
        if (_tmp_5 == null) {
          _tmpVariableFrequency = null;
        } else {
          _tmpVariableFrequency = _tmp_5 != 0;
        }
        _item.setVariableFrequency(_tmpVariableFrequency);
        final FoundationType _tmpFoundation;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfFoundation);
        _tmpFoundation = __FoundationType_stringToEnum(_tmp_6);
        _item.setFoundation(_tmpFoundation);
        final GearboxConfigurationType _tmpGearboxConfiguration;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfGearboxConfiguration);
        _tmpGearboxConfiguration = __GearboxConfigurationType_stringToEnum(_tmp_7);
        _item.setGearboxConfiguration(_tmpGearboxConfiguration);
        final Integer _tmpMotorHP;
        if (_cursor.isNull(_cursorIndexOfMotorHP)) {
          _tmpMotorHP = null;
        } else {
          _tmpMotorHP = _cursor.getInt(_cursorIndexOfMotorHP);
        }
        _item.setMotorHP(_tmpMotorHP);
        final Integer _tmpMotorRPM;
        if (_cursor.isNull(_cursorIndexOfMotorRPM)) {
          _tmpMotorRPM = null;
        } else {
          _tmpMotorRPM = _cursor.getInt(_cursorIndexOfMotorRPM);
        }
        _item.setMotorRPM(_tmpMotorRPM);
        final Integer _tmpMotorHZ;
        if (_cursor.isNull(_cursorIndexOfMotorHZ)) {
          _tmpMotorHZ = null;
        } else {
          _tmpMotorHZ = _cursor.getInt(_cursorIndexOfMotorHZ);
        }
        _item.setMotorHZ(_tmpMotorHZ);
        final Boolean _tmpMotorServo;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfMotorServo)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfMotorServo);
        }
        if (_tmp_8 == null) {
          _tmpMotorServo = null;
        } else {
          _tmpMotorServo = _tmp_8 != 0;
        }
        _item.setMotorServo(_tmpMotorServo);
        final boolean _tmpIsPendingMdCollection;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPendingMdCollection);
        _tmpIsPendingMdCollection = _tmp_9 != 0;
        _item.setPendingMdCollection(_tmpIsPendingMdCollection);
        final long _tmpDbId;
        _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        _item.setDbId(_tmpDbId);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column conversion this class needs is done by its own
  // private methods, not by separate converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Each enum has a pair of private converters, enumToString and stringToEnum, that map each
  // constant to its exact name and back. Both sides of a pair must list the same names; otherwise
  // a value that can be written can no longer be read back.
  private String __DrivenType_enumToString(final DrivenType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case Pump:
        return "Pump";
        case Fan:
        return "Fan";
        case Chiller:
        return "Chiller";
        case Compressor:
        return "Compressor";
        case Other:
        return "Other";
        default:
        // A constant missing from this switch makes the insert or update throw while binding. That
        // happens inside the transaction, so nothing is written.
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Only Vertical and Horizontal are mapped. Null stays null, so the column stores NULL.
  private String __OrientationType_enumToString(final OrientationType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case Vertical:
        return "Vertical";
        case Horizontal:
        return "Horizontal";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // The constant name is stored as-is. For example, BeltDriven is written as "BeltDriven".
  private String __DriveConfigurationType_enumToString(final DriveConfigurationType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case BeltDriven:
        return "BeltDriven";
        case DirectDriven:
        return "DirectDriven";
        case CouplingDriven:
        return "CouplingDriven";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // If a constant is renamed, rows written earlier still hold the old spelling and will fail to
  // read back through the matching stringToEnum.
  private String __MotorType_enumToString(final MotorType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case Electrical:
        return "Electrical";
        case Reciprocating:
        return "Reciprocating";
        case SteamTurbine:
        return "SteamTurbine";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Maps both design constants. Any other value throws at write time.
  private String __DrivenDesignType_enumToString(final DrivenDesignType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case Centerhung:
        return "Centerhung";
        case Overhung:
        return "Overhung";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Null passes through as NULL, and the two named constants map to their own names.
  private String __FoundationType_enumToString(final FoundationType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case Rigid:
        return "Rigid";
        case Flexible:
        return "Flexible";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // "None" is an ordinary constant here and is stored as the text "None", not as NULL. A null
  // configuration is what stores NULL.
  private String __GearboxConfigurationType_enumToString(final GearboxConfigurationType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case GearboxDriven:
        return "GearboxDriven";
        case None:
        return "None";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Matching is exact and case-sensitive. For example, "Pump" gives DrivenType.Pump, while "pump"
  // or "Pump " throws.
  private DrivenType __DrivenType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "Pump": return DrivenType.Pump;
        case "Fan": return DrivenType.Fan;
        case "Chiller": return DrivenType.Chiller;
        case "Compressor": return DrivenType.Compressor;
        case "Other": return DrivenType.Other;
        // This throw runs while the cursor is open. It propagates out of the read method after the
        // finally block closes the cursor and releases the query.
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Reverses the orientation mapping. A NULL column gives a null orientation on the entity.
  private OrientationType __OrientationType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "Vertical": return OrientationType.Vertical;
        case "Horizontal": return OrientationType.Horizontal;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Reverses the drive configuration mapping; a stored text outside these three names fails the
  // read.
  private DriveConfigurationType __DriveConfigurationType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "BeltDriven": return DriveConfigurationType.BeltDriven;
        case "DirectDriven": return DriveConfigurationType.DirectDriven;
        case "CouplingDriven": return DriveConfigurationType.CouplingDriven;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Reverses the motor mapping. For example, "SteamTurbine" gives MotorType.SteamTurbine.
  private MotorType __MotorType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "Electrical": return MotorType.Electrical;
        case "Reciprocating": return MotorType.Reciprocating;
        case "SteamTurbine": return MotorType.SteamTurbine;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Reverses the design mapping with the same exact-match rule.
  private DrivenDesignType __DrivenDesignType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "Centerhung": return DrivenDesignType.Centerhung;
        case "Overhung": return DrivenDesignType.Overhung;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Reverses the foundation mapping. A null string gives a null foundation.
  private FoundationType __FoundationType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "Rigid": return FoundationType.Rigid;
        case "Flexible": return FoundationType.Flexible;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // The text "None" maps to the None constant, while SQL NULL maps to a Java null. Callers
  // therefore see two different "no gearbox" states.
  private GearboxConfigurationType __GearboxConfigurationType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "GearboxDriven": return GearboxConfigurationType.GearboxDriven;
        case "None": return GearboxConfigurationType.None;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
