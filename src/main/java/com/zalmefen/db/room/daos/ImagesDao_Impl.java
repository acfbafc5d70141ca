/*
 * Keeps image records in images_table through Room: a local path, a content URI, a remote URL and
 * two ids. Every lookup, update and delete by id uses the numeric db_id, while the string _id is
 * only stored and read back. insert reports the new row id, the two single-column updates share
 * one private update routine, and the single-row lookups share queryFirst, which owns and frees
 * the query it is given. Each write runs in its own transaction; reads run outside one.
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

import com.zalmefen.db.room.entities.imageModels.ImageRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImagesDao_Impl implements ImagesDao {
  private final RoomDatabase __db;

  // Writes a whole ImageRoom; OR REPLACE swaps out a row that clashes on a unique key.
  private final EntityInsertionAdapter<ImageRoom> __insertionAdapterOfImageRoom;

  // Each shared statement is compiled once and must be released after every acquire; update() does
  // this for the two update statements.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLocalPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRemoteUrl;

  public ImagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageRoom = new EntityInsertionAdapter<ImageRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif stores a dbId of 0 as NULL; any other value, say 12, is stored as given.
        return "INSERT OR REPLACE INTO `images_table` (`local_path`,`image_uri`,`remote_url`,`db_id`,`_id`) VALUES (?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageRoom value) {
        // Bind positions 1 to 5 follow the column list of the query above.
        bindString(stmt, 1, value.getLocalPath());
        bindString(stmt, 2, value.getImageUri());
        bindString(stmt, 3, value.getRemoteUrl());
        // Bound as a long even when it is 0; the query's nullif turns that into NULL.
        stmt.bindLong(4, value.getDbId());
        bindString(stmt, 5, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete From images_table Where db_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLocalPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update images_table SET local_path = ? Where db_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRemoteUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update images_table SET remote_url = ? Where db_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ImageRoom image) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the id the insert reports for the new row, after the transaction is marked
      // successful.
      long _result = __insertionAdapterOfImageRoom.insertAndReturnId(image);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final long imageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, imageId);
    __db.beginTransaction();
    try {
      // Number of rows removed, 0 when no image has that db_id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void updateLocalPath(final long imageId, final String localPath) {
    // Fills the statement's first slot with localPath and its second with imageId; a null path
    // stores NULL.
    update(__preparedStmtOfUpdateLocalPath, localPath, imageId);
  }

  @Override
  public void updateRemoteUrl(final long imageId, final String remoteUrl) {
    // Same routine as updateLocalPath, aimed at the remote_url column.
    update(__preparedStmtOfUpdateRemoteUrl, remoteUrl, imageId);
  }

  // Fits only statements of the form "SET column = ? Where db_id = ?": slot 1 takes the value and
  // slot 2 the id, then the statement runs in a transaction and is released in finally.
  private void update(final SharedSQLiteStatement statement, final String value, final long imageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    bindString(_stmt, 1, value);
    _stmt.bindLong(2, imageId);
    __db.beginTransaction();
    try {
      // The row count is ignored: an unknown imageId changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public ImageRoom get(final long imageId) {
    // The query is handed to queryFirst, which also releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * From images_table Where db_id = ?", 1);
    _statement.bindLong(1, imageId);
    return queryFirst(_statement);
  }

  @Override
  public ImageRoom findImageByLocalPathOrUri(final String localPathOrUri) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * From images_table Where local_path = ? OR image_uri = ?", 2);
    // The same string fills both slots, so a row matches by either column; for example a content
    // URI finds a row whose local_path differs. A null argument binds NULL, which "=" never
    // matches, so the result is null.
    bindString(_statement, 1, localPathOrUri);
    bindString(_statement, 2, localPathOrUri);
    return queryFirst(_statement);
  }

  @Override
  public ImageRoom findImageByRemoteUrl(final String remoteUrl) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * From images_table Where remote_url = ?", 1);
    // A null remoteUrl likewise matches no row; among several rows with the same URL only the
    // first is returned.
    bindString(_statement, 1, remoteUrl);
    return queryFirst(_statement);
  }

  @Override
  public List<ImageRoom> getStoredImages() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * From images_table", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<ImageRoom> _result = new ArrayList<ImageRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comZalmefenDbRoomEntitiesImageModelsImageRoom(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Takes ownership of the statement: the cursor is closed and the statement released in finally,
  // so callers must not use it afterwards. Returns the first row, or null when none matches.
  private ImageRoom queryFirst(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter_comZalmefenDbRoomEntitiesImageModelsImageRoom(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // An empty list: this DAO needs no converter instances from the database.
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

  // Finds columns by name, so a missing column throws; NULL text columns become null fields, while
  // db_id is read with getLong and no null check.
  private ImageRoom __entityCursorConverter_comZalmefenDbRoomEntitiesImageModelsImageRoom(Cursor cursor) {
    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "local_path");
    final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(cursor, "image_uri");
    final int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(cursor, "remote_url");
    final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(cursor, "db_id");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
    final ImageRoom _entity = new ImageRoom();
    _entity.setLocalPath(cursor.isNull(_cursorIndexOfLocalPath) ? null : cursor.getString(_cursorIndexOfLocalPath));
    _entity.setImageUri(cursor.isNull(_cursorIndexOfImageUri) ? null : cursor.getString(_cursorIndexOfImageUri));
    _entity.setRemoteUrl(cursor.isNull(_cursorIndexOfRemoteUrl) ? null : cursor.getString(_cursorIndexOfRemoteUrl));
    _entity.setDbId(cursor.getLong(_cursorIndexOfDbId));
    _entity.setId(cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId));
    return _entity;
  }
}
