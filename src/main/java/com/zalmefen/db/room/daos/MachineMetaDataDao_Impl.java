/*
 * Saves, updates and reads machine metadata rows in the Room table machine_metadata_table. Map and
 * list fields are turned into JSON text through MapConverter and ListConverter on the way in and
 * parsed back on the way out. The constructor builds one insert adapter and four reusable shared
 * statements, all tied to the same RoomDatabase. Each write method acquires its statement, binds
 * arguments, runs it inside a transaction and then releases it. The two queries map cursor rows to
 * MachineMetadataRoom objects and rebuild the nested contained-in and company objects from
 * flattened column groups, while the media-item methods hand off to the interface's DefaultImpls
 * helpers with this DAO passed in.
 */
package com.zalmefen.db.room.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalmefen.db.room.converters.ListConverter;
import com.zalmefen.db.room.converters.MapConverter;
import com.zalmefen.db.room.entities.models.MachineMetadataRoom;
import com.zalmefen.db.room.entities.subModels.ContainedInCompanyRoom;
import com.zalmefen.db.room.entities.subModels.ContainedInRoom;
import com.zalmefen.db.room.entities.subModels.MediaItemRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Implements MachineMetaDataDao over a single RoomDatabase. Every SQL string and cursor lookup
 * here names columns of machine_metadata_table, so a renamed or dropped column must be changed in
 * the insert query, the bind indexes and both readers together, or getColumnIndexOrThrow will fail
 * at read time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MachineMetaDataDao_Impl implements MachineMetaDataDao {
  // Database handle shared by every statement here; every transaction in this class is begun and
  // ended on it.
  private final RoomDatabase __db;

  // Writes whole MachineMetadataRoom rows; it is the only path that sets every column at once.
  private final EntityInsertionAdapter<MachineMetadataRoom> __insertionAdapterOfMachineMetadataRoom;

  // Shared statements compile one SQL string and reuse it, so each acquire must be matched by a
  // release in a finally block, as the write methods below do.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Overwrites only the media_items JSON column for one machine.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaItems;

  // Overwrites the two scoping JSON columns for one machine in a single statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateScopingData;

  // Only ever sets is_pending to 1; no statement in this class clears it again.
  private final SharedSQLiteStatement __preparedStmtOfSetPendingMachine;

  // Only creates the statement holders, each of which supplies its SQL through createQuery; no SQL
  // runs until a DAO method is called.
  public MachineMetaDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMachineMetadataRoom = new EntityInsertionAdapter<MachineMetadataRoom>(__db) {
      @Override
      public String createQuery() {
        // The 21 placeholders follow the column list in order, and bind below must use the same
        // indexes. INSERT OR REPLACE swaps out a row that conflicts on a key instead of failing.
        // nullif(?, 0) turns a dbId of 0 into NULL and passes any other value through unchanged,
        // so 0 is never stored literally in db_id.
        return "INSERT OR REPLACE INTO `machine_metadata_table` (`name`,`type`,`context`,`specs`,`location`,`environmentalSpecs`,`operationalSpecs`,`components`,`media_items`,`state`,`is_pending`,`db_id`,`_id`,`contained_in_type`,`contained_in_name`,`contained_in_ancestors_ids`,`contained_in_db_id`,`contained_in__id`,`contained_in_company_name`,`contained_in_company_db_id`,`contained_in_company__id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      // Binds one model into the prepared insert. Null strings and null converter output become
      // SQL NULL instead of being skipped, so every index from 1 to 21 is always bound.
      @Override
      public void bind(SupportSQLiteStatement stmt,
          MachineMetadataRoom value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getContext() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContext());
        }
        // specs, environmentalSpecs and operationalSpecs go through anyMapToJson, while location
        // goes through the string-only map converter; the readers must use the matching jsonTo
        // methods for each column.
        final String _tmp = MapConverter.anyMapToJson(value.getSpecs());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1 = MapConverter.stringMapToJson(value.getLocation());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = MapConverter.anyMapToJson(value.getEnvironmentalSpecs());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3 = MapConverter.anyMapToJson(value.getOperationalSpecs());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        // Components and media items are stored as single JSON strings, so changing one media item
        // means rewriting the whole list, as updateMediaItems does.
        final String _tmp_4 = ListConverter.componentsToJson(value.getComponents());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        final String _tmp_5 = ListConverter.mediaItemsToJson(value.getMediaItems());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_5);
        }
        if (value.getState() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getState());
        }
        // The boolean is stored as 1 or 0; the readers treat any nonzero value as true.
        final int _tmp_6 = value.isPending() ? 1 : 0;
        stmt.bindLong(11, _tmp_6);
        // The primitive dbId is always bound; a value of 0 reaches the table as NULL through the
        // nullif in the insert query.
        stmt.bindLong(12, value.getDbId());
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
        // The embedded ContainedInRoom is flattened into columns 14 to 21. A null object binds all
        // eight as NULL, which is exactly the case the readers map back to a null containedIn.
        final ContainedInRoom _tmpContainedIn = value.getContainedIn();
        if (_tmpContainedIn != null) {
          if (_tmpContainedIn.getType() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpContainedIn.getType());
          }
          if (_tmpContainedIn.getName() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpContainedIn.getName());
          }
          final String _tmp_7 = ListConverter.listToJson(_tmpContainedIn.getAncestorsIds());
          if (_tmp_7 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmp_7);
          }
          // The contained-in dbId is a primitive and is bound even when 0. A present containedIn
          // whose other fields are all null therefore still leaves contained_in_db_id non-null and
          // reads back as a non-null object.
          stmt.bindLong(17, _tmpContainedIn.getDbId());
          if (_tmpContainedIn.getId() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpContainedIn.getId());
          }
          // The company sits inside containedIn and fills columns 19 to 21. It is only reached
          // when containedIn is present; otherwise the outer else has already bound those three
          // columns as NULL.
          final ContainedInCompanyRoom _tmpCompany = _tmpContainedIn.getCompany();
          if (_tmpCompany != null) {
            if (_tmpCompany.getName() == null) {
              stmt.bindNull(19);
            } else {
              stmt.bindString(19, _tmpCompany.getName());
            }
            stmt.bindLong(20, _tmpCompany.getDbId());
            if (_tmpCompany.getId() == null) {
              stmt.bindNull(21);
            } else {
              stmt.bindString(21, _tmpCompany.getId());
            }
          } else {
            stmt.bindNull(19);
            stmt.bindNull(20);
            stmt.bindNull(21);
          }
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
      }
    };
    // Deletes rows by the string _id, not by db_id.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM machine_metadata_table Where _id =?";
        return _query;
      }
    };
    // Replaces the entire media_items JSON for the given _id.
    this.__preparedStmtOfUpdateMediaItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update machine_metadata_table SET media_items = ? Where _id =?";
        return _query;
      }
    };
    // Placeholder order is environmental specs, then operational specs, then _id, matching the
    // bind order in updateScopingData.
    this.__preparedStmtOfUpdateScopingData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update machine_metadata_table SET environmentalSpecs = ?, operationalSpecs =? Where _id = ?";
        return _query;
      }
    };
    // Marks one machine as pending so that getAllPending, which selects is_pending = 1, returns
    // it.
    this.__preparedStmtOfSetPendingMachine = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE machine_metadata_table SET is_pending = 1 WHERE _id =?";
        return _query;
      }
    };
  }

  // Fails fast if called inside a coroutine-based transaction, then wraps the upsert in its own
  // transaction. It returns the row id from insertAndReturnId, and if the adapter throws,
  // endTransaction runs without the success mark and the write is rolled back.
  @Override
  public long insert(final MachineMetadataRoom machineMetadataRoom) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMachineMetadataRoom.insertAndReturnId(machineMetadataRoom);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default media-item insert as one transaction. Any reads and writes it
  // performs on this database commit together, or roll back if it throws before
  // setTransactionSuccessful. Its int result is passed through unchanged.
  @Override
  public int insertMediaItem(final String machineId, final MediaItemRoom newMediaItem) {
    __db.beginTransaction();
    try {
      int _result = MachineMetaDataDao.DefaultImpls.insertMediaItem(MachineMetaDataDao_Impl.this, machineId, newMediaItem);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction wrapping as insertMediaItem, around the default delete-by-image-id logic; the
  // int result is passed through unchanged.
  @Override
  public int deleteMediaItemByImageId(final String machineId, final long imageId) {
    __db.beginTransaction();
    try {
      int _result = MachineMetaDataDao.DefaultImpls.deleteMediaItemByImageId(MachineMetaDataDao_Impl.this, machineId, imageId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the default logic that links a remote URL to an image id in a transaction; nothing is
  // returned.
  @Override
  public void updateImageIdForMediaItem(final String machineId, final String remoteUrl,
      final long imageId) {
    __db.beginTransaction();
    try {
      MachineMetaDataDao.DefaultImpls.updateImageIdForMediaItem(MachineMetaDataDao_Impl.this, machineId, remoteUrl, imageId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Binds the id before opening the transaction. A null machineId binds NULL, and since "_id =
  // NULL" is never true in SQL, no row is deleted. The finally block ends the transaction before
  // releasing the statement, so the shared statement is returned even when the delete throws.
  @Override
  public void delete(final String machineId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (machineId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, machineId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Returns the number of rows changed: 1 when a row with that _id exists, 0 when none does.
  // Callers can use 0 to detect a missing machine.
  @Override
  public int updateMediaItems(final String machineId, final List<MediaItemRoom> mediaItems) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaItems.acquire();
    int _argIndex = 1;
    // The whole list is converted to JSON before binding; if the converter returns null, the
    // column is set to NULL rather than left unchanged.
    final String _tmp = ListConverter.mediaItemsToJson(mediaItems);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (machineId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, machineId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMediaItems.release(_stmt);
    }
  }

  // Overwrites both scoping maps at once. A null map, if the converter returns null for it, clears
  // that column instead of keeping the old value. The number of changed rows is not reported.
  @Override
  public void updateScopingData(final String machineId,
      final HashMap<String, Object> environmentalSpecs,
      final HashMap<String, Object> operationalSpecs) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScopingData.acquire();
    int _argIndex = 1;
    final String _tmp = MapConverter.anyMapToJson(environmentalSpecs);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = MapConverter.anyMapToJson(operationalSpecs);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    if (machineId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, machineId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateScopingData.release(_stmt);
    }
  }

  // Returns the count from executeUpdateDelete, so 1 means the machine was found and marked, and 0
  // means no row had that _id.
  @Override
  public int setPendingMachine(final String machineId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetPendingMachine.acquire();
    int _argIndex = 1;
    if (machineId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, machineId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetPendingMachine.release(_stmt);
    }
  }

  // Reads at most one machine by its string _id. The pooled RoomSQLiteQuery is acquired with one
  // argument slot and released in the finally block together with the cursor.
  @Override
  public MachineMetadataRoom get(final String machineId) {
    final String _sql = "Select * From machine_metadata_table Where _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (machineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, machineId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query rather than assumed from SELECT *,
      // so column order in the table does not matter, but a missing column throws here.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
      final int _cursorIndexOfSpecs = CursorUtil.getColumnIndexOrThrow(_cursor, "specs");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfEnvironmentalSpecs = CursorUtil.getColumnIndexOrThrow(_cursor, "environmentalSpecs");
      final int _cursorIndexOfOperationalSpecs = CursorUtil.getColumnIndexOrThrow(_cursor, "operationalSpecs");
      final int _cursorIndexOfComponents = CursorUtil.getColumnIndexOrThrow(_cursor, "components");
      final int _cursorIndexOfMediaItems = CursorUtil.getColumnIndexOrThrow(_cursor, "media_items");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending");
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "db_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfContainedInType = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_type");
      final int _cursorIndexOfContainedInName = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_name");
      final int _cursorIndexOfContainedInAncestorsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_ancestors_ids");
      final int _cursorIndexOfContainedInDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_db_id");
      final int _cursorIndexOfContainedInId = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in__id");
      final int _cursorIndexOfContainedInCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_company_name");
      final int _cursorIndexOfContainedInCompanyDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_company_db_id");
      final int _cursorIndexOfContainedInCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_company__id");
      final MachineMetadataRoom _result;
      // Only the first row is used; with no match the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final ContainedInRoom _tmpContainedIn;
        // containedIn becomes null only when all eight of its columns are NULL, mirroring the
        // all-NULL bind in the insert adapter; any single non-null column creates the object.
        if (_cursor.isNull(_cursorIndexOfContainedInType) && _cursor.isNull(_cursorIndexOfContainedInName) && _cursor.isNull(_cursorIndexOfContainedInAncestorsIds) && _cursor.isNull(_cursorIndexOfContainedInDbId) && _cursor.isNull(_cursorIndexOfContainedInId) && _cursor.isNull(_cursorIndexOfContainedInCompanyName) && _cursor.isNull(_cursorIndexOfContainedInCompanyDbId) && _cursor.isNull(_cursorIndexOfContainedInCompanyId)) {
          _tmpContainedIn = null;
        } else {
          final ContainedInCompanyRoom _tmpCompany;
          // The company is rebuilt only if at least one of its three columns is non-null, so a
          // stored null company reads back as null.
          if (_cursor.isNull(_cursorIndexOfContainedInCompanyName) && _cursor.isNull(_cursorIndexOfContainedInCompanyDbId) && _cursor.isNull(_cursorIndexOfContainedInCompanyId)) {
            _tmpCompany = null;
          } else {
            _tmpCompany = new ContainedInCompanyRoom();
            _tmpCompany.setName(_cursor.isNull(_cursorIndexOfContainedInCompanyName) ? null : _cursor.getString(_cursorIndexOfContainedInCompanyName));
            _tmpCompany.setDbId(_cursor.getLong(_cursorIndexOfContainedInCompanyDbId));
            _tmpCompany.setId(_cursor.isNull(_cursorIndexOfContainedInCompanyId) ? null : _cursor.getString(_cursorIndexOfContainedInCompanyId));
          }
          _tmpContainedIn = new ContainedInRoom();
          _tmpContainedIn.setType(_cursor.isNull(_cursorIndexOfContainedInType) ? null : _cursor.getString(_cursorIndexOfContainedInType));
          _tmpContainedIn.setName(_cursor.isNull(_cursorIndexOfContainedInName) ? null : _cursor.getString(_cursorIndexOfContainedInName));
          _tmpContainedIn.setAncestorsIds(ListConverter.jsonToList(_cursor.isNull(_cursorIndexOfContainedInAncestorsIds) ? null : _cursor.getString(_cursorIndexOfContainedInAncestorsIds)));
          _tmpContainedIn.setDbId(_cursor.getLong(_cursorIndexOfContainedInDbId));
          _tmpContainedIn.setId(_cursor.isNull(_cursorIndexOfContainedInId) ? null : _cursor.getString(_cursorIndexOfContainedInId));
          _tmpContainedIn.setCompany(_tmpCompany);
        }
        _result = new MachineMetadataRoom();
        _result.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _result.setType(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
        _result.setContext(_cursor.isNull(_cursorIndexOfContext) ? null : _cursor.getString(_cursorIndexOfContext));
        // Each JSON column is passed to the same converter family that wrote it: the any-value map
        // for the specs columns and the string map for location. A NULL column reaches the
        // converter as a null string.
        _result.setSpecs(MapConverter.jsonToAnyMap(_cursor.isNull(_cursorIndexOfSpecs) ? null : _cursor.getString(_cursorIndexOfSpecs)));
        _result.setLocation(MapConverter.jsonToStringMap(_cursor.isNull(_cursorIndexOfLocation) ? null : _cursor.getString(_cursorIndexOfLocation)));
        _result.setEnvironmentalSpecs(MapConverter.jsonToAnyMap(_cursor.isNull(_cursorIndexOfEnvironmentalSpecs) ? null : _cursor.getString(_cursorIndexOfEnvironmentalSpecs)));
        _result.setOperationalSpecs(MapConverter.jsonToAnyMap(_cursor.isNull(_cursorIndexOfOperationalSpecs) ? null : _cursor.getString(_cursorIndexOfOperationalSpecs)));
        _result.setComponents(ListConverter.jsonToComponents(_cursor.isNull(_cursorIndexOfComponents) ? null : _cursor.getString(_cursorIndexOfComponents)));
        _result.setMediaItems(ListConverter.jsonToMediaItems(_cursor.isNull(_cursorIndexOfMediaItems) ? null : _cursor.getString(_cursorIndexOfMediaItems)));
        _result.setState(_cursor.isNull(_cursorIndexOfState) ? null : _cursor.getString(_cursorIndexOfState));
        final boolean _tmpPending;
        // A stored 1 gives true and a stored 0 gives false; any other nonzero value also reads as
        // true.
        _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
        _result.setPending(_tmpPending);
        _result.setDbId(_cursor.getLong(_cursorIndexOfDbId));
        _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
        _result.setContainedIn(_tmpContainedIn);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every machine marked pending. The list is sized from the cursor's row count and is
  // empty, not null, when no row matches.
  @Override
  public List<MachineMetadataRoom> getAllPending() {
    final String _sql = "Select * From machine_metadata_table WHERE is_pending = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
      final int _cursorIndexOfSpecs = CursorUtil.getColumnIndexOrThrow(_cursor, "specs");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfEnvironmentalSpecs = CursorUtil.getColumnIndexOrThrow(_cursor, "environmentalSpecs");
      final int _cursorIndexOfOperationalSpecs = CursorUtil.getColumnIndexOrThrow(_cursor, "operationalSpecs");
      final int _cursorIndexOfComponents = CursorUtil.getColumnIndexOrThrow(_cursor, "components");
      final int _cursorIndexOfMediaItems = CursorUtil.getColumnIndexOrThrow(_cursor, "media_items");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending");
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "db_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfContainedInType = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_type");
      final int _cursorIndexOfContainedInName = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_name");
      final int _cursorIndexOfContainedInAncestorsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_ancestors_ids");
      final int _cursorIndexOfContainedInDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_db_id");
      final int _cursorIndexOfContainedInId = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in__id");
      final int _cursorIndexOfContainedInCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_company_name");
      final int _cursorIndexOfContainedInCompanyDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_company_db_id");
      final int _cursorIndexOfContainedInCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_company__id");
      final List<MachineMetadataRoom> _result = new ArrayList<MachineMetadataRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MachineMetadataRoom _item;
        final ContainedInRoom _tmpContainedIn;
        // Applies the same all-NULL rules as get, row by row, so rows stored without containedIn
        // or without a company come back with those fields null.
        if (_cursor.isNull(_cursorIndexOfContainedInType) && _cursor.isNull(_cursorIndexOfContainedInName) && _cursor.isNull(_cursorIndexOfContainedInAncestorsIds) && _cursor.isNull(_cursorIndexOfContainedInDbId) && _cursor.isNull(_cursorIndexOfContainedInId) && _cursor.isNull(_cursorIndexOfContainedInCompanyName) && _cursor.isNull(_cursorIndexOfContainedInCompanyDbId) && _cursor.isNull(_cursorIndexOfContainedInCompanyId)) {
          _tmpContainedIn = null;
        } else {
          final ContainedInCompanyRoom _tmpCompany;
          if (_cursor.isNull(_cursorIndexOfContainedInCompanyName) && _cursor.isNull(_cursorIndexOfContainedInCompanyDbId) && _cursor.isNull(_cursorIndexOfContainedInCompanyId)) {
            _tmpCompany = null;
          } else {
            _tmpCompany = new ContainedInCompanyRoom();
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfContainedInCompanyName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfContainedInCompanyName);
            }
            _tmpCompany.setName(_tmpName);
            _tmpCompany.setDbId(_cursor.getLong(_cursorIndexOfContainedInCompanyDbId));
            _tmpCompany.setId(_cursor.isNull(_cursorIndexOfContainedInCompanyId) ? null : _cursor.getString(_cursorIndexOfContainedInCompanyId));
          }
          _tmpContainedIn = new ContainedInRoom();
          _tmpContainedIn.setType(_cursor.isNull(_cursorIndexOfContainedInType) ? null : _cursor.getString(_cursorIndexOfContainedInType));
          _tmpContainedIn.setName(_cursor.isNull(_cursorIndexOfContainedInName) ? null : _cursor.getString(_cursorIndexOfContainedInName));
          _tmpContainedIn.setAncestorsIds(ListConverter.jsonToList(_cursor.isNull(_cursorIndexOfContainedInAncestorsIds) ? null : _cursor.getString(_cursorIndexOfContainedInAncestorsIds)));
          _tmpContainedIn.setDbId(_cursor.getLong(_cursorIndexOfContainedInDbId));
          _tmpContainedIn.setId(_cursor.isNull(_cursorIndexOfContainedInId) ? null : _cursor.getString(_cursorIndexOfContainedInId));
          _tmpContainedIn.setCompany(_tmpCompany);
        }
        _item = new MachineMetadataRoom();
        final String _tmpName_1;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName_1 = null;
        } else {
          _tmpName_1 = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName_1);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpContext;
        if (_cursor.isNull(_cursorIndexOfContext)) {
          _tmpContext = null;
        } else {
          _tmpContext = _cursor.getString(_cursorIndexOfContext);
        }
        _item.setContext(_tmpContext);
        final HashMap<String, Object> _tmpSpecs;
        // Field conversion matches get exactly, though written out step by step; a change to one
        // reader's mapping has to be made in the other as well.
        _tmpSpecs = MapConverter.jsonToAnyMap(_cursor.isNull(_cursorIndexOfSpecs) ? null : _cursor.getString(_cursorIndexOfSpecs));
        _item.setSpecs(_tmpSpecs);
        final HashMap<String, String> _tmpLocation;
        _tmpLocation = MapConverter.jsonToStringMap(_cursor.isNull(_cursorIndexOfLocation) ? null : _cursor.getString(_cursorIndexOfLocation));
        _item.setLocation(_tmpLocation);
        final HashMap<String, Object> _tmpEnvironmentalSpecs;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEnvironmentalSpecs)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEnvironmentalSpecs);
        }
        _tmpEnvironmentalSpecs = MapConverter.jsonToAnyMap(_tmp);
        _item.setEnvironmentalSpecs(_tmpEnvironmentalSpecs);
        final HashMap<String, Object> _tmpOperationalSpecs;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOperationalSpecs)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfOperationalSpecs);
        }
        _tmpOperationalSpecs = MapConverter.jsonToAnyMap(_tmp_1);
        _item.setOperationalSpecs(_tmpOperationalSpecs);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfComponents)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfComponents);
        }
        _item.setComponents(ListConverter.jsonToComponents(_tmp_2));
        final List<MediaItemRoom> _tmpMediaItems;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMediaItems)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfMediaItems);
        }
        _tmpMediaItems = ListConverter.jsonToMediaItems(_tmp_3);
        _item.setMediaItems(_tmpMediaItems);
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final boolean _tmpPending;
        // Same nonzero-means-true rule as in get.
        _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
        _item.setPending(_tmpPending);
        _item.setDbId(_cursor.getLong(_cursorIndexOfDbId));
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _item.setContainedIn(_tmpContainedIn);
        // Rows are appended in cursor order; the query has no ORDER BY, so callers should not rely
        // on any particular order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Unlike the media-item writers above, the lookups below run without opening a transaction here,
  // so they run in whatever transaction state the caller already has.
  @Override
  public MediaItemRoom findMediaItemByRemoteUrl(final String machineId, final String remoteUrl) {
    return MachineMetaDataDao.DefaultImpls.findMediaItemByRemoteUrl(MachineMetaDataDao_Impl.this, machineId, remoteUrl);
  }

  // Passes this DAO and both arguments straight to the interface's default lookup and returns its
  // result unchanged.
  @Override
  public MediaItemRoom findMediaItemByImageId(final String machineId, final long imageId) {
    return MachineMetaDataDao.DefaultImpls.findMediaItemByImageId(MachineMetaDataDao_Impl.this, machineId, imageId);
  }

  // Returns whatever list the interface's default logic builds for the given machine, with no
  // transaction or extra query here.
  @Override
  public List<MediaItemRoom> getImagesToUploadForMachine(final String machineId) {
    return MachineMetaDataDao.DefaultImpls.getImagesToUploadForMachine(MachineMetaDataDao_Impl.this, machineId);
  }

  // Reports no converters that must be supplied to the database from outside; MapConverter and
  // ListConverter are called statically instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
