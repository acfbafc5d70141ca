/*
 * Maps NodeLocationInfoRoom objects to and from rows of node_location_info_table through a
 * RoomDatabase. Whole objects go in through an insertion adapter and an update adapter. Both
 * flatten the nested contained-in, company, material-list and customer-action objects into
 * prefixed columns, and turn maps and lists into JSON text through MapConverter and ListConverter.
 * get reverses this to rebuild one object from one row. Narrower writes each run one shared
 * prepared statement keyed on the `_id` column, bind their arguments, and run inside a
 * begin/success/end transaction before releasing the statement. The status enum crosses the
 * boundary as its constant name through the two private converters at the end, and the media-item
 * helpers hand off to the default bodies in NodeLocationInfoDao.DefaultImpls.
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

import com.zalmefen.db.room.converters.ListConverter;
import com.zalmefen.db.room.converters.MapConverter;
import com.zalmefen.db.room.entities.models.NodeLocationInfoRoom;
import com.zalmefen.db.room.entities.subModels.ContainedInCompanyRoom;
import com.zalmefen.db.room.entities.subModels.ContainedInRoom;
import com.zalmefen.db.room.entities.subModels.CustomerActionListRoom;
import com.zalmefen.db.room.entities.subModels.MediaItemRoom;
import com.zalmefen.db.room.entities.subModels.NodeLocationMaterialListRoom;
import com.zalmefen.model.FieldJobItemStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NodeLocationInfoDao_Impl implements NodeLocationInfoDao {
  // Every adapter and statement below is tied to this database, and each write opens and ends its
  // transaction on it.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE for a whole entity; only insert uses it.
  private final EntityInsertionAdapter<NodeLocationInfoRoom> __insertionAdapterOfNodeLocationInfoRoom;

  // Writes every column of an entity to the row whose db_id equals the entity's own dbId; only
  // update uses it.
  private final EntityDeletionOrUpdateAdapter<NodeLocationInfoRoom> __updateAdapterOfNodeLocationInfoRoom;

  // Each SharedSQLiteStatement field holds one fixed query and hands out a reusable compiled
  // statement from acquire, which each caller pairs with release once the call is done.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMaterialList;

  private final SharedSQLiteStatement __preparedStmtOfSetPending;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCustomerActionList;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaItems;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNodeLocationInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNewNodeLocationId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  // Creates all adapters and shared statements up front; their SQL is compiled only when a
  // statement is first acquired, so building this object runs no query.
  public NodeLocationInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNodeLocationInfoRoom = new EntityInsertionAdapter<NodeLocationInfoRoom>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any row that clashes on a unique or primary key and inserts
        // the new one, so inserting an entity that already exists overwrites it. nullif(?, 0)
        // turns a bound 0 into NULL for db_id only: a new object with dbId 0 is written with db_id
        // NULL, which leaves that column to its key or default handling.
        return "INSERT OR REPLACE INTO `node_location_info_table` (`db_field_job_id`,`jobId`,`name`,`note`,`router_name`,`updated_at`,`status`,`accessibility_info`,`location`,`media_item`,`is_pending_node_location`,`db_id`,`_id`,`contained_in_type`,`contained_in_name`,`contained_in_ancestors_ids`,`contained_in_db_id`,`contained_in__id`,`contained_in_company_name`,`contained_in_company_db_id`,`contained_in_company__id`,`material_list_num_of_nodes`,`material_list_note`,`material_list_db_id`,`material_list__id`,`required_customer_actions_actions`,`required_customer_actions_db_id`,`required_customer_actions__id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NodeLocationInfoRoom value) {
        if (value.getDbFieldJobId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDbFieldJobId());
        }
        if (value.getJobId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJobId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getNote() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNote());
        }
        if (value.getRouterName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRouterName());
        }
        // getCreatedAt returns a primitive long, so it is always bound and never NULL; position 6
        // is the updated_at column.
        stmt.bindLong(6, value.getCreatedAt());
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          // Status is stored as its constant name, so STATUS_SURVEYED becomes the text
          // "STATUS_SURVEYED". get maps it back with the matching private converter.
          stmt.bindString(7, __FieldJobItemStatus_enumToString(value.getStatus()));
        }
        // Maps and the media list are stored as JSON text, and a null converter result is written
        // as SQL NULL rather than as text.
        final String _tmp = MapConverter.boolMapToJson(value.getAccessibilityInfo());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1 = MapConverter.stringMapToJson(value.getLocation());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        final String _tmp_2 = ListConverter.mediaItemsToJson(value.getMediaItem());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0, and get reads any nonzero
        // value as true.
        final int _tmp_3 = value.isPendingNodeLocation() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        // This is the position wrapped in nullif in the query, so a dbId of 0 is stored as NULL.
        stmt.bindLong(12, value.getDbId());
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
        // A nested object is flattened into prefixed columns. When it is null, all its columns,
        // including those of objects inside it, get NULL, which is how get later detects that it
        // was absent.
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
          final String _tmp_4 = ListConverter.listToJson(_tmpContainedIn.getAncestorsIds());
          if (_tmp_4 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmp_4);
          }
          // dbId is a primitive long, so a present contained-in object always writes a number
          // here. That is why such an object never reads back as null in get, even when all its
          // other fields are null.
          stmt.bindLong(17, _tmpContainedIn.getDbId());
          if (_tmpContainedIn.getId() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpContainedIn.getId());
          }
          // The company lives inside the contained-in block, so its three columns are bound here.
          // A null company leaves positions 19 to 21 NULL while the parent's own columns stay
          // filled.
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
          // With no contained-in object, all eight columns, the company's included, are NULL; get
          // turns exactly this pattern back into a null containedIn.
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        final NodeLocationMaterialListRoom _tmpMaterialList = value.getMaterialList();
        if (_tmpMaterialList != null) {
          // numOfNodes and dbId are primitives, so a present material list always writes non-NULL
          // values at positions 22 and 24.
          stmt.bindLong(22, _tmpMaterialList.getNumOfNodes());
          if (_tmpMaterialList.getNote() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpMaterialList.getNote());
          }
          stmt.bindLong(24, _tmpMaterialList.getDbId());
          if (_tmpMaterialList.getId() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpMaterialList.getId());
          }
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
        // The actions list is stored as JSON text, and the primitive dbId at position 27 makes a
        // present action list always leave at least one non-NULL column.
        final CustomerActionListRoom _tmpRequiredCustomerActions = value.getRequiredCustomerActions();
        if (_tmpRequiredCustomerActions != null) {
          final String _tmp_5 = ListConverter.listToJson(_tmpRequiredCustomerActions.getActions());
          if (_tmp_5 == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmp_5);
          }
          stmt.bindLong(27, _tmpRequiredCustomerActions.getDbId());
          if (_tmpRequiredCustomerActions.getId() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpRequiredCustomerActions.getId());
          }
        } else {
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
      }
    };
    // UPDATE OR ABORT stops the statement and undoes its changes if a constraint is violated,
    // which leaves the row as it was. The WHERE clause keys on db_id, not _id, so the entity's
    // dbId must name an existing row.
    this.__updateAdapterOfNodeLocationInfoRoom = new EntityDeletionOrUpdateAdapter<NodeLocationInfoRoom>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `node_location_info_table` SET `db_field_job_id` = ?,`jobId` = ?,`name` = ?,`note` = ?,`router_name` = ?,`updated_at` = ?,`status` = ?,`accessibility_info` = ?,`location` = ?,`media_item` = ?,`is_pending_node_location` = ?,`db_id` = ?,`_id` = ?,`contained_in_type` = ?,`contained_in_name` = ?,`contained_in_ancestors_ids` = ?,`contained_in_db_id` = ?,`contained_in__id` = ?,`contained_in_company_name` = ?,`contained_in_company_db_id` = ?,`contained_in_company__id` = ?,`material_list_num_of_nodes` = ?,`material_list_note` = ?,`material_list_db_id` = ?,`material_list__id` = ?,`required_customer_actions_actions` = ?,`required_customer_actions_db_id` = ?,`required_customer_actions__id` = ? WHERE `db_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NodeLocationInfoRoom value) {
        if (value.getDbFieldJobId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDbFieldJobId());
        }
        if (value.getJobId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJobId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getNote() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNote());
        }
        if (value.getRouterName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRouterName());
        }
        stmt.bindLong(6, value.getCreatedAt());
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, __FieldJobItemStatus_enumToString(value.getStatus()));
        }
        final String _tmp = MapConverter.boolMapToJson(value.getAccessibilityInfo());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1 = MapConverter.stringMapToJson(value.getLocation());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        final String _tmp_2 = ListConverter.mediaItemsToJson(value.getMediaItem());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        final int _tmp_3 = value.isPendingNodeLocation() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        stmt.bindLong(12, value.getDbId());
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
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
          final String _tmp_4 = ListConverter.listToJson(_tmpContainedIn.getAncestorsIds());
          if (_tmp_4 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmp_4);
          }
          stmt.bindLong(17, _tmpContainedIn.getDbId());
          if (_tmpContainedIn.getId() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpContainedIn.getId());
          }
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
        final NodeLocationMaterialListRoom _tmpMaterialList = value.getMaterialList();
        if (_tmpMaterialList != null) {
          stmt.bindLong(22, _tmpMaterialList.getNumOfNodes());
          if (_tmpMaterialList.getNote() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpMaterialList.getNote());
          }
          stmt.bindLong(24, _tmpMaterialList.getDbId());
          if (_tmpMaterialList.getId() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpMaterialList.getId());
          }
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
        final CustomerActionListRoom _tmpRequiredCustomerActions = value.getRequiredCustomerActions();
        if (_tmpRequiredCustomerActions != null) {
          final String _tmp_5 = ListConverter.listToJson(_tmpRequiredCustomerActions.getActions());
          if (_tmp_5 == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmp_5);
          }
          stmt.bindLong(27, _tmpRequiredCustomerActions.getDbId());
          if (_tmpRequiredCustomerActions.getId() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpRequiredCustomerActions.getId());
          }
        } else {
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
        // The same dbId fills both `db_id = ?` at position 12 and the WHERE key, so the row keeps
        // its db_id. For example, dbId 7 updates only the row with db_id 7; if there is no such
        // row, handle returns 0.
        stmt.bindLong(29, value.getDbId());
      }
    };
    // Removes rows by _id; delete returns how many were removed.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM node_location_info_table Where _id =?";
        return _query;
      }
    };
    // Changes only the material list's count and note, so its db_id and _id columns keep their old
    // values.
    this.__preparedStmtOfUpdateMaterialList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update node_location_info_table SET material_list_num_of_nodes = ?, material_list_note = ? Where _id =?";
        return _query;
      }
    };
    // Only ever sets the flag to 1. The flag goes back to 0 only through a full insert or update
    // with the flag false.
    this.__preparedStmtOfSetPending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE node_location_info_table SET is_pending_node_location = 1 WHERE _id =?";
        return _query;
      }
    };
    // Replaces the stored action-list JSON as a whole. The action list's db_id and _id columns are
    // not touched.
    this.__preparedStmtOfUpdateCustomerActionList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update node_location_info_table SET required_customer_actions_actions = ? Where _id = ?";
        return _query;
      }
    };
    // Replaces the whole media-list JSON of the row, with no merge with the list the row held
    // before.
    this.__preparedStmtOfUpdateMediaItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update node_location_info_table SET media_item = ? Where _id = ?";
        return _query;
      }
    };
    // Sets all three columns in one statement, so each call rewrites note, router name and
    // accessibility map together.
    this.__preparedStmtOfUpdateNodeLocationInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update node_location_info_table SET note = ?, router_name = ?, accessibility_info = ? WHERE _id =?";
        return _query;
      }
    };
    // Rewrites the `_id` value of matching rows. The first parameter is the new value and the
    // second selects the rows.
    this.__preparedStmtOfUpdateNewNodeLocationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update node_location_info_table SET _id = ? Where _id = ?";
        return _query;
      }
    };
    // Writes the status text only, leaving every other column as it was.
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update node_location_info_table SET status = ? Where _id =?";
        return _query;
      }
    };
  }

  // Runs the insertion in its own transaction and returns the row id reported for the inserted
  // row. If the adapter throws, endTransaction runs without success having been set, so nothing is
  // committed.
  @Override
  public long insert(final NodeLocationInfoRoom fieldJobMachineRoom) {
    // Throws if called from within a suspending transaction, where a blocking call like this one
    // could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId acquires the adapter's statement, binds the entity, executes it and
      // releases the statement again.
      long _result = __insertionAdapterOfNodeLocationInfoRoom.insertAndReturnId(fieldJobMachineRoom);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed, which is 0 when no row carries the object's dbId.
  @Override
  public int update(final NodeLocationInfoRoom nodeLocationInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity into the update statement and executes it; the count it returns is
      // passed straight back.
      int _total = __updateAdapterOfNodeLocationInfoRoom.handle(nodeLocationInfo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // The update logic lives in the interface's default body. Wrapping the call in one transaction
  // makes every database call it makes commit or roll back together.
  @Override
  public void updateImageIdForMediaItem(final String nodeLocationId, final String remoteUrl,
      final long imageId) {
    __db.beginTransaction();
    try {
      NodeLocationInfoDao.DefaultImpls.updateImageIdForMediaItem(NodeLocationInfoDao_Impl.this, nodeLocationId, remoteUrl, imageId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default body inside one transaction and returns its boolean unchanged. If
  // the body throws, none of its writes are committed.
  @Override
  public boolean insertMediaItem(final String nodeLocationId, final MediaItemRoom newMediaItem) {
    __db.beginTransaction();
    try {
      boolean _result = NodeLocationInfoDao.DefaultImpls.insertMediaItem(NodeLocationInfoDao_Impl.this, nodeLocationId, newMediaItem);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The default body's reads and writes share this one transaction, so a failure part-way leaves
  // the row untouched, and the count it returns is passed back.
  @Override
  public int deleteMediaItemByImageId(final String nodeLocationId, final long imageId) {
    __db.beginTransaction();
    try {
      int _result = NodeLocationInfoDao.DefaultImpls.deleteMediaItemByImageId(NodeLocationInfoDao_Impl.this, nodeLocationId, imageId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row whose `_id` equals the given id and returns how many went.
  @Override
  public int delete(final String nodeLocationId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the shared compiled statement, or a fresh one if that is already in use,
    // so it must be released in the finally below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // A null id binds SQL NULL. Since `_id = NULL` is never true in SQL, the call then deletes
    // nothing and returns 0.
    if (nodeLocationId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, nodeLocationId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of rows affected.
      int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // release comes after endTransaction, so the statement is freed even when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Writes nodesNum and note in that order, then the id for the WHERE clause, matching the
  // parameter order in the query text, and returns the count of rows changed.
  @Override
  public int updateMaterialList(final String nodeLocationId, final Integer nodesNum,
      final String note) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMaterialList.acquire();
    // A null nodesNum writes NULL. If the note is null as well and the list's db_id and _id
    // columns are also NULL, get returns the entity with no material list at all.
    if (nodesNum == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, nodesNum);
    }
    if (note == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, note);
    }
    if (nodeLocationId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, nodeLocationId);
    }
    __db.beginTransaction();
    try {
      int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMaterialList.release(_stmt);
    }
  }

  // Marks matching rows as pending and returns how many matched; a null id matches none and
  // returns 0.
  @Override
  public int setPending(final String nodeLocationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetPending.acquire();
    if (nodeLocationId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, nodeLocationId);
    }
    __db.beginTransaction();
    try {
      int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetPending.release(_stmt);
    }
  }

  // The list is turned into JSON text before binding. A null from the converter stores NULL, and
  // if the other two customer-action columns are also NULL, get then returns no
  // CustomerActionListRoom at all.
  @Override
  public int updateCustomerActionList(final String nodeLocationId,
      final List<String> requiredCustomerActions) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCustomerActionList.acquire();
    final String _tmp = ListConverter.listToJson(requiredCustomerActions);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    if (nodeLocationId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, nodeLocationId);
    }
    __db.beginTransaction();
    try {
      int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCustomerActionList.release(_stmt);
    }
  }

  // Overwrites the stored media list with the given one and returns the count of rows changed.
  @Override
  public int updateMediaItems(final String nodeLocationId, final List<MediaItemRoom> mediaItems) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaItems.acquire();
    // The list is converted to JSON by the same converter the adapters use, so get can read it
    // back with jsonToMediaItems.
    final String _tmp = ListConverter.mediaItemsToJson(mediaItems);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    if (nodeLocationId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, nodeLocationId);
    }
    __db.beginTransaction();
    try {
      int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMediaItems.release(_stmt);
    }
  }

  // Replaces note, router name and accessibility map together. Passing null for any of them clears
  // that column instead of keeping its old value.
  @Override
  public int updateNodeLocationInfo(final String nodeLocationId, final String note,
      final String routerName, final HashMap<String, Boolean> accessibilityInfo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNodeLocationInfo.acquire();
    if (note == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, note);
    }
    if (routerName == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, routerName);
    }
    // The map goes through the same JSON converter the adapters use for accessibility_info, so get
    // reads it back with jsonToBoolMap.
    final String _tmp = MapConverter.boolMapToJson(accessibilityInfo);
    if (_tmp == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, _tmp);
    }
    if (nodeLocationId == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, nodeLocationId);
    }
    __db.beginTransaction();
    try {
      int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNodeLocationInfo.release(_stmt);
    }
  }

  // The binding order is the reverse of the parameter order: the remote id fills SET at position 1
  // and the local id fills WHERE at position 2. For example, local "a" and remote "b" turn a row
  // with _id "a" into one with _id "b"; swapping the binds would look for "b" instead.
  @Override
  public void updateNewNodeLocationId(final String nodeLocationLocalId,
      final String nodeLocationRemoteId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNewNodeLocationId.acquire();
    if (nodeLocationRemoteId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, nodeLocationRemoteId);
    }
    if (nodeLocationLocalId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, nodeLocationLocalId);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so a call that matches no row gives no sign of it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNewNodeLocationId.release(_stmt);
    }
  }

  // Status is written with the same name mapping as the adapters. A null status stores NULL, which
  // get reads back as a null status.
  @Override
  public void updateStatus(final String nodeLocationId, final FieldJobItemStatus status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    if (status == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, __FieldJobItemStatus_enumToString(status));
    }
    if (nodeLocationId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, nodeLocationId);
    }
    __db.beginTransaction();
    try {
      // As in updateNewNodeLocationId, the row count is dropped and the caller cannot tell whether
      // any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  // Reads at most one entity by _id. Only the first matching row is used, and null is returned
  // when none match.
  @Override
  public NodeLocationInfoRoom get(final String nodeLocationId) {
    final String _sql = "Select * From node_location_info_table Where _id =?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument, which goes back
    // to the pool through release in the finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (nodeLocationId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, nodeLocationId);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs without a cancellation signal and without copying the cursor, so the cursor
    // must be closed here, which the finally does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once and throw if a column is missing, so a schema
      // that drops or renames a column fails here instead of reading the wrong data.
      final int _cursorIndexOfDbFieldJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "db_field_job_id");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfRouterName = CursorUtil.getColumnIndexOrThrow(_cursor, "router_name");
      // The updated_at column fills the createdAt field, mirroring position 6 of the insert.
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAccessibilityInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "accessibility_info");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfMediaItem = CursorUtil.getColumnIndexOrThrow(_cursor, "media_item");
      final int _cursorIndexOfIsPendingNodeLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending_node_location");
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "db_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_type");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_name");
      final int _cursorIndexOfAncestorsIds = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_ancestors_ids");
      final int _cursorIndexOfDbId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_db_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in__id");
      final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_company_name");
      final int _cursorIndexOfDbId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_company_db_id");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "contained_in_company__id");
      final int _cursorIndexOfNumOfNodes = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list_num_of_nodes");
      final int _cursorIndexOfNote_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list_note");
      final int _cursorIndexOfDbId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list_db_id");
      final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list__id");
      final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "required_customer_actions_actions");
      final int _cursorIndexOfDbId_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "required_customer_actions_db_id");
      final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "required_customer_actions__id");
      final NodeLocationInfoRoom _result;
      if (_cursor.moveToFirst()) {
        final Long _tmpDbFieldJobId;
        if (_cursor.isNull(_cursorIndexOfDbFieldJobId)) {
          _tmpDbFieldJobId = null;
        } else {
          _tmpDbFieldJobId = _cursor.getLong(_cursorIndexOfDbFieldJobId);
        }
        final String _tmpJobId;
        if (_cursor.isNull(_cursorIndexOfJobId)) {
          _tmpJobId = null;
        } else {
          _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final String _tmpRouterName;
        if (_cursor.isNull(_cursorIndexOfRouterName)) {
          _tmpRouterName = null;
        } else {
          _tmpRouterName = _cursor.getString(_cursorIndexOfRouterName);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final FieldJobItemStatus _tmpStatus;
        // A NULL column gives null from getString, and the converter passes that through. Text
        // that names no known constant makes the converter throw IllegalArgumentException.
        _tmpStatus = __FieldJobItemStatus_stringToEnum(_cursor.getString(_cursorIndexOfStatus));
        final HashMap<String, Boolean> _tmpAccessibilityInfo;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAccessibilityInfo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAccessibilityInfo);
        }
        // The converters receive null when the column is NULL, and what they return in that case
        // decides the field's value.
        _tmpAccessibilityInfo = MapConverter.jsonToBoolMap(_tmp);
        final HashMap<String, String> _tmpLocation;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLocation);
        }
        _tmpLocation = MapConverter.jsonToStringMap(_tmp_1);
        final List<MediaItemRoom> _tmpMediaItem;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMediaItem)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMediaItem);
        }
        _tmpMediaItem = ListConverter.jsonToMediaItems(_tmp_2);
        final boolean _tmpIsPendingNodeLocation;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPendingNodeLocation);
        // Any nonzero value counts as true, for example the 1 written by setPending.
        _tmpIsPendingNodeLocation = _tmp_3 != 0;
        final long _tmpDbId;
        _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final ContainedInRoom _tmpContainedIn;
        // The contained-in object is rebuilt only if at least one of its eight columns, company
        // columns included, holds a value; all NULL means it was null when written. Because a
        // written object always stores its db_id, a non-null object survives the round trip.
        if ( (_cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfAncestorsIds) && _cursor.isNull(_cursorIndexOfDbId_1) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfDbId_2) && _cursor.isNull(_cursorIndexOfId_2)) ) {
          _tmpContainedIn = null;
        } else {
          final ContainedInCompanyRoom _tmpCompany;
          // The company is judged separately by its own three columns, so a contained-in object
          // can come back with a null company.
          if ( (_cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfDbId_2) && _cursor.isNull(_cursorIndexOfId_2)) ) {
            _tmpCompany = null;
          } else {
            _tmpCompany = new ContainedInCompanyRoom();
            final String _tmpName_1;
            if (_cursor.isNull(_cursorIndexOfName_2)) {
              _tmpName_1 = null;
            } else {
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_2);
            }
            _tmpCompany.setName(_tmpName_1);
            final long _tmpDbId_1;
            _tmpDbId_1 = _cursor.getLong(_cursorIndexOfDbId_2);
            _tmpCompany.setDbId(_tmpDbId_1);
            final String _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfId_2)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getString(_cursorIndexOfId_2);
            }
            _tmpCompany.setId(_tmpId_1);
          }
          // The company is built first because it is set into the parent at the end of this block.
          _tmpContainedIn = new ContainedInRoom();
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _tmpContainedIn.setType(_tmpType);
          final String _tmpName_2;
          if (_cursor.isNull(_cursorIndexOfName_1)) {
            _tmpName_2 = null;
          } else {
            _tmpName_2 = _cursor.getString(_cursorIndexOfName_1);
          }
          _tmpContainedIn.setName(_tmpName_2);
          final List<String> _tmpAncestorsIds;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfAncestorsIds)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfAncestorsIds);
          }
          // Ancestor ids are decoded from JSON text by the same converter family that encoded them
          // at position 16.
          _tmpAncestorsIds = ListConverter.jsonToList(_tmp_4);
          _tmpContainedIn.setAncestorsIds(_tmpAncestorsIds);
          final long _tmpDbId_2;
          _tmpDbId_2 = _cursor.getLong(_cursorIndexOfDbId_1);
          _tmpContainedIn.setDbId(_tmpDbId_2);
          final String _tmpId_2;
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpId_2 = null;
          } else {
            _tmpId_2 = _cursor.getString(_cursorIndexOfId_1);
          }
          _tmpContainedIn.setId(_tmpId_2);
          _tmpContainedIn.setCompany(_tmpCompany);
        }
        final NodeLocationMaterialListRoom _tmpMaterialList;
        // The material list exists if any of its four columns is non-NULL. For example, after
        // updateMaterialList(id, null, null) on a row whose material_list_db_id is still set, the
        // list comes back with its note null.
        if ( (_cursor.isNull(_cursorIndexOfNumOfNodes) && _cursor.isNull(_cursorIndexOfNote_1) && _cursor.isNull(_cursorIndexOfDbId_3) && _cursor.isNull(_cursorIndexOfId_3)) ) {
          _tmpMaterialList = null;
        } else {
          _tmpMaterialList = new NodeLocationMaterialListRoom();
          final int _tmpNumOfNodes;
          _tmpNumOfNodes = _cursor.getInt(_cursorIndexOfNumOfNodes);
          _tmpMaterialList.setNumOfNodes(_tmpNumOfNodes);
          final String _tmpNote_1;
          if (_cursor.isNull(_cursorIndexOfNote_1)) {
            _tmpNote_1 = null;
          } else {
            _tmpNote_1 = _cursor.getString(_cursorIndexOfNote_1);
          }
          _tmpMaterialList.setNote(_tmpNote_1);
          final long _tmpDbId_3;
          _tmpDbId_3 = _cursor.getLong(_cursorIndexOfDbId_3);
          _tmpMaterialList.setDbId(_tmpDbId_3);
          final String _tmpId_3;
          if (_cursor.isNull(_cursorIndexOfId_3)) {
            _tmpId_3 = null;
          } else {
            _tmpId_3 = _cursor.getString(_cursorIndexOfId_3);
          }
          _tmpMaterialList.setId(_tmpId_3);
        }
        final CustomerActionListRoom _tmpRequiredCustomerActions;
        // The action list exists if any of its three columns is non-NULL, and its actions field is
        // then decoded from JSON, or given whatever the converter returns for null.
        if ( (_cursor.isNull(_cursorIndexOfActions) && _cursor.isNull(_cursorIndexOfDbId_4) && _cursor.isNull(_cursorIndexOfId_4)) ) {
          _tmpRequiredCustomerActions = null;
        } else {
          _tmpRequiredCustomerActions = new CustomerActionListRoom();
          final List<String> _tmpActions;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfActions)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfActions);
          }
          _tmpActions = ListConverter.jsonToList(_tmp_5);
          _tmpRequiredCustomerActions.setActions(_tmpActions);
          final long _tmpDbId_4;
          _tmpDbId_4 = _cursor.getLong(_cursorIndexOfDbId_4);
          _tmpRequiredCustomerActions.setDbId(_tmpDbId_4);
          final String _tmpId_4;
          if (_cursor.isNull(_cursorIndexOfId_4)) {
            _tmpId_4 = null;
          } else {
            _tmpId_4 = _cursor.getString(_cursorIndexOfId_4);
          }
          _tmpRequiredCustomerActions.setId(_tmpId_4);
        }
        // All values are first read into local variables and then set on a fresh object through
        // setters, in the same field order as the column lookups.
        _result = new NodeLocationInfoRoom();
        _result.setDbFieldJobId(_tmpDbFieldJobId);
        _result.setJobId(_tmpJobId);
        _result.setName(_tmpName);
        _result.setNote(_tmpNote);
        _result.setRouterName(_tmpRouterName);
        _result.setCreatedAt(_tmpCreatedAt);
        _result.setStatus(_tmpStatus);
        _result.setAccessibilityInfo(_tmpAccessibilityInfo);
        _result.setLocation(_tmpLocation);
        _result.setMediaItem(_tmpMediaItem);
        _result.setPendingNodeLocation(_tmpIsPendingNodeLocation);
        _result.setDbId(_tmpDbId);
        _result.setId(_tmpId);
        _result.setContainedIn(_tmpContainedIn);
        _result.setMaterialList(_tmpMaterialList);
        _result.setRequiredCustomerActions(_tmpRequiredCustomerActions);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Hands off to the interface's default body without a transaction of its own, so any calls it
  // makes run separately.
  @Override
  public MediaItemRoom findMediaItemByImageId(final String nodeLocationId, final long imageId) {
    return NodeLocationInfoDao.DefaultImpls.findMediaItemByImageId(NodeLocationInfoDao_Impl.this, nodeLocationId, imageId);
  }

  // Hands off to the interface's default body with no transaction; the result is whatever that
  // body returns for the given id.
  @Override
  public List<MediaItemRoom> getImagesToUpload(final String nodeLocationId) {
    return NodeLocationInfoDao.DefaultImpls.getImagesToUpload(NodeLocationInfoDao_Impl.this, nodeLocationId);
  }

  // Like the other lookups, this runs the default body directly, outside any transaction opened
  // here.
  @Override
  public MediaItemRoom findMediaItemByRemoteUrl(final String nodeLocationId,
      final String remoteUrl) {
    return NodeLocationInfoDao.DefaultImpls.findMediaItemByRemoteUrl(NodeLocationInfoDao_Impl.this, nodeLocationId, remoteUrl);
  }

  // Reports no converter classes for the database to supply, because the converters used here are
  // called as static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each known status constant to its name. null passes through as null so the column can
  // store NULL, and a constant not listed here throws IllegalArgumentException.
  private String __FieldJobItemStatus_enumToString(final FieldJobItemStatus _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case STATUS_PENDING_SITE_SURVEY:
      return "STATUS_PENDING_SITE_SURVEY";
      case STATUS_SITE_SURVEY_IN_PROGRESS:
      return "STATUS_SITE_SURVEY_IN_PROGRESS";
      case STATUS_SURVEYED:
      return "STATUS_SURVEYED";
      case STATUS_UNINSTALLED:
      return "STATUS_UNINSTALLED";
      case STATUS_IN_PROGRESS:
      return "STATUS_IN_PROGRESS";
      case STATUS_INSTALLED:
      return "STATUS_INSTALLED";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverses the mapping above. The text must exactly match one of the names written, because any
  // other text, including a name in different case, throws IllegalArgumentException.
  private FieldJobItemStatus __FieldJobItemStatus_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "STATUS_PENDING_SITE_SURVEY": {
      return FieldJobItemStatus.STATUS_PENDING_SITE_SURVEY;
      }
      case "STATUS_SITE_SURVEY_IN_PROGRESS": {
      return FieldJobItemStatus.STATUS_SITE_SURVEY_IN_PROGRESS;
      }
      case "STATUS_SURVEYED": {
      return FieldJobItemStatus.STATUS_SURVEYED;
      }
      case "STATUS_UNINSTALLED": {
      return FieldJobItemStatus.STATUS_UNINSTALLED;
      }
      case "STATUS_IN_PROGRESS": {
      return FieldJobItemStatus.STATUS_IN_PROGRESS;
      }
      case "STATUS_INSTALLED": {
      return FieldJobItemStatus.STATUS_INSTALLED;
      }
      default: {
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
