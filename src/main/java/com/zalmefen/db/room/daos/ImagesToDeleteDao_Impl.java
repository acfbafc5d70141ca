/*
 * Stores and reads image URLs queued for deletion, using Room's database handle for the table
 * images_to_delete_table. insert adds or replaces one row through a reusable insertion adapter.
 * deleteForProviderId removes all rows for one provider through a shared statement.
 * getImagesForProvider lists the remote_url values for one provider. Each write runs in its own
 * transaction, and each pooled statement or cursor is released in a finally block.
 */
package com.zalmefen.db.room.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalmefen.db.room.entities.imageModels.ImageToDeleteRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ImagesToDeleteDao_Impl implements ImagesToDeleteDao {
  /**
   * The database handle shared by every method; it supplies the transactions, the statements and
   * the cursors.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ImageToDeleteRoom> __insertionAdapterOfImageToDeleteRoom;

  private final SharedSQLiteStatement __preparedStmtOfDeleteForProviderId;

  public ImagesToDeleteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Compiles its INSERT once and binds each entity into columns 1 to 4, in the same order as the
    // column list of the query.
    this.__insertionAdapterOfImageToDeleteRoom = new EntityInsertionAdapter<ImageToDeleteRoom>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE swaps out an existing row when a unique key clashes. nullif turns a
        // db_id of 0 into NULL (dbId 0 is stored as NULL, dbId 7 as 7). If db_id is an INTEGER
        // PRIMARY KEY, SQLite then assigns the next rowid.
        return "INSERT OR REPLACE INTO `images_to_delete_table` (`remote_url`,`provider_id`,`db_id`,`_id`) VALUES (?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageToDeleteRoom value) {
        // Null strings are bound as SQL NULL, because bindString does not accept null.
        if (value.getRemoteUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRemoteUrl());
        }
        if (value.getProviderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProviderId());
        }
        stmt.bindLong(3, value.getDbId());
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
      }
    };
    // A single compiled DELETE that calls reuse; acquire and release must be paired around every
    // use.
    this.__preparedStmtOfDeleteForProviderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM images_to_delete_table Where provider_id =?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ImageToDeleteRoom image) {
    // Blocking call: it fails when run inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted or replacing row.
      long _result = __insertionAdapterOfImageToDeleteRoom.insertAndReturnId(image);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Without setTransactionSuccessful, for example when the insert throws, ending the
      // transaction rolls it back.
      __db.endTransaction();
    }
  }

  @Override
  public int deleteForProviderId(final String providerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForProviderId.acquire();
    int _argIndex = 1;
    // In SQL, provider_id = NULL never matches, so a null providerId deletes nothing and returns
    // 0.
    if (providerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, providerId);
    }
    __db.beginTransaction();
    try {
      // The result is the number of rows deleted.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so another caller can reuse the statement.
      __preparedStmtOfDeleteForProviderId.release(_stmt);
    }
  }

  @Override
  public List<String> getImagesForProvider(final String providerId) {
    final String _sql = "Select remote_url From images_to_delete_table Where provider_id = ?";
    // Takes a pooled query with one argument slot; it is given back at the end of the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    __db.assertNotSuspendingTransaction();
    // maybeCopy is false and there is no cancellation signal, so the cursor reads directly from
    // the database.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL remote_url becomes a null element. Duplicate URLs are all kept, and a null
        // providerId gives an empty list.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The queries need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
