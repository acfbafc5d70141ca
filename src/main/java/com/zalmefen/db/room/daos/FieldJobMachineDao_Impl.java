/*
 * Stores and loads FieldJobMachineRoom rows in field_job_machine_table through a Room database.
 * Each object is flattened into 34 columns. Maps and lists are kept as JSON text made by
 * MapConverter and ListConverter, and the status enum is kept by its constant name. Four embedded
 * groups (contained-in with a nested company, material list, required customer actions, quality
 * check) have all their columns NULL when the group is absent. Writes are a whole-row
 * insert-or-replace plus narrow UPDATEs matched on the text _id, each in its own transaction.
 * Reads select by _id or by db_field_job_id and rebuild objects column by column.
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
import com.zalmefen.db.room.entities.models.FieldJobMachineRoom;
import com.zalmefen.db.room.entities.subModels.ContainedInCompanyRoom;
import com.zalmefen.db.room.entities.subModels.ContainedInRoom;
import com.zalmefen.db.room.entities.subModels.CustomerActionListRoom;
import com.zalmefen.db.room.entities.subModels.MachineMaterialListRoom;
import com.zalmefen.db.room.entities.subModels.QualityCheckRoom;
import com.zalmefen.model.FieldJobItemStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Holds one database handle, one insert adapter and seven shared update or delete statements, all
 * built once in the constructor. The read methods instead take a pooled RoomSQLiteQuery on each
 * call and release it in finally. Column names in the SQL strings and in the cursor lookups must
 * match the table's real columns, because a read throws as soon as a looked-up column is missing.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FieldJobMachineDao_Impl implements FieldJobMachineDao {
  // Database that runs every statement and query here. Its beginTransaction,
  // setTransactionSuccessful and endTransaction calls make each write all-or-nothing.
  private final RoomDatabase __db;

  // Writes a complete FieldJobMachineRoom through INSERT OR REPLACE. Its bind method fills all 34
  // placeholders for each object passed in.
  private final EntityInsertionAdapter<FieldJobMachineRoom> __insertionAdapterOfFieldJobMachineRoom;

  // Deletes by text _id. Being shared, one compiled statement is reused whenever it is free, so
  // delete must hand it back through release after each use.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Overwrites only the quality-check flag and note. The quality check's db_id and _id columns
  // keep whatever the insert stored.
  private final SharedSQLiteStatement __preparedStmtOfUpdateQualityCheck;

  // Overwrites the material list's mounts JSON, end-point count and note. The list's db_id and _id
  // columns are not touched.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMaterialList;

  // Replaces only the JSON array of required customer actions for one machine. The group's db_id
  // and _id columns are left unchanged.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMsiCustomerActionList;

  // Overwrites the accessibility map JSON, the node setup info name and the top-level note in a
  // single statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMachineServiceInfo;

  // Raises is_pending_machine to 1. The value is written as a literal in the SQL, so only the _id
  // is bound. No statement in this class sets the flag back to 0, apart from a full insert of an
  // object whose flag is false.
  private final SharedSQLiteStatement __preparedStmtOfSetPendingMachine;

  // Writes the status column as the text name of an enum constant, produced by
  // __FieldJobItemStatus_enumToString.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  // Builds the adapter and the seven statements from fixed SQL strings. The same database handle
  // is passed to each of them and kept for transactions and queries.
  public FieldJobMachineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFieldJobMachineRoom = new EntityInsertionAdapter<FieldJobMachineRoom>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 13 is wrapped in nullif(?, 0), so a dbId of 0 is written to db_id as NULL,
        // while any other value is written unchanged. OR REPLACE means that when the new row
        // clashes with a uniqueness constraint, the old row is removed and this one takes its
        // place. All 34 columns are rewritten each time, with no merge of old values.
        return "INSERT OR REPLACE INTO `field_job_machine_table` (`db_field_job_id`,`updated_at`,`status`,`eps_count`,`image_count`,`node_setup_info_name`,`note`,`name`,`type`,`specs`,`machine_accessibility_info`,`is_pending_machine`,`db_id`,`_id`,`contained_in_type`,`contained_in_name`,`contained_in_ancestors_ids`,`contained_in_db_id`,`contained_in__id`,`contained_in_company_name`,`contained_in_company_db_id`,`contained_in_company__id`,`material_list_num_of_end_points`,`material_list_note`,`material_list_mounts_type`,`material_list_db_id`,`material_list__id`,`required_customer_actions_actions`,`required_customer_actions_db_id`,`required_customer_actions__id`,`quality_check_flag`,`quality_check_note`,`quality_check_db_id`,`quality_check__id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds placeholders strictly by position, so the indexes here must follow the column list
      // in createQuery one for one. Adding a column means adding a placeholder and shifting every
      // later index.
      @Override
      public void bind(SupportSQLiteStatement stmt, FieldJobMachineRoom value) {
        // A null job id is stored as SQL NULL. That keeps the row out of getMachines and
        // getPendingMachines, because db_field_job_id = ? is never true against NULL.
        if (value.getDbFieldJobId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDbFieldJobId());
        }
        // updatedAt, epsCount and imageCount come from primitives, so they are bound as numbers
        // and never as NULL.
        stmt.bindLong(2, value.getUpdatedAt());
        // A null status stays NULL. Otherwise the constant's name is stored, and a constant that
        // is not listed in the switch of __FieldJobItemStatus_enumToString makes the whole insert
        // throw before anything is written.
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, __FieldJobItemStatus_enumToString(value.getStatus()));
        }
        stmt.bindLong(4, value.getEpsCount());
        stmt.bindLong(5, value.getImageCount());
        if (value.getNodeSetupInfoName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNodeSetupInfoName());
        }
        if (value.getNote() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNote());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getType());
        }
        final String _tmp;
        // The specs map becomes JSON text. If the converter returns null for it, the column is
        // bound as NULL.
        _tmp = MapConverter.anyMapToJson(value.getSpecs());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        // The accessibility map is turned into JSON by boolMapToJson, the same converter
        // updateMachineServiceInfo uses for this column.
        final String _tmp_1;
        _tmp_1 = MapConverter.boolMapToJson(value.getMachineAccessibilityInfo());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        // Booleans are stored as integers, true as 1 and false as 0. That is the form
        // getPendingMachines filters on with is_pending_machine = 1.
        final int _tmp_2;
        _tmp_2 = value.isPendingMachine() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        // Bound as a long even when it is 0. The nullif in the SQL, not a branch here, turns that
        // 0 into NULL.
        stmt.bindLong(13, value.getDbId());
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getId());
        }
        // The embedded contained-in group takes placeholders 15 to 22, with its company nested
        // inside it at 20 to 22.
        final ContainedInRoom _containedIn = value.getContainedIn();
        if (_containedIn != null) {
          if (_containedIn.getType() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _containedIn.getType());
          }
          if (_containedIn.getName() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _containedIn.getName());
          }
          final String _tmp_3;
          _tmp_3 = ListConverter.listToJson(_containedIn.getAncestorsIds());
          if (_tmp_3 == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmp_3);
          }
          // dbId is a primitive, so a present ContainedInRoom always puts a value into
          // contained_in_db_id. The readers rely on this to tell a present group with empty
          // strings apart from an absent one.
          stmt.bindLong(18, _containedIn.getDbId());
          if (_containedIn.getId() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _containedIn.getId());
          }
          // A contained-in without a company still fills placeholders 15 to 19, and the company's
          // three columns get NULL. Such a row reads back as a ContainedInRoom whose company is
          // null.
          final ContainedInCompanyRoom _containedInCompany = _containedIn.getCompany();
          if (_containedInCompany != null) {
            if (_containedInCompany.getName() == null) {
              stmt.bindNull(20);
            } else {
              stmt.bindString(20, _containedInCompany.getName());
            }
            stmt.bindLong(21, _containedInCompany.getDbId());
            if (_containedInCompany.getId() == null) {
              stmt.bindNull(22);
            } else {
              stmt.bindString(22, _containedInCompany.getId());
            }
          } else {
            // All three company columns are set to NULL together. That is exactly the test the
            // readers use to restore a null company.
            stmt.bindNull(20);
            stmt.bindNull(21);
            stmt.bindNull(22);
          }
        } else {
          // Without a contained-in, every one of its eight columns is NULL, so the row reads back
          // with containedIn null.
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
        // The material list fills placeholders 23 to 27. Its numOfEndPoints and dbId are
        // primitives, so they are never NULL when the list is present.
        final MachineMaterialListRoom _materialList = value.getMaterialList();
        if (_materialList != null) {
          stmt.bindLong(23, _materialList.getNumOfEndPoints());
          if (_materialList.getNote() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _materialList.getNote());
          }
          final String _tmp_4;
          // mountsType is a map from String to Integer in JSON form, the same shape that
          // updateMaterialList later writes.
          _tmp_4 = MapConverter.intMapToJson(_materialList.getMountsType());
          if (_tmp_4 == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmp_4);
          }
          stmt.bindLong(26, _materialList.getDbId());
          if (_materialList.getId() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _materialList.getId());
          }
        } else {
          // An absent material list leaves all five columns NULL, which matches the all-null check
          // used when reading.
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
        // Required customer actions take placeholders 28 to 30. The action list is stored as JSON
        // made by ListConverter.
        final CustomerActionListRoom _requiredCustomerActions = value.getRequiredCustomerActions();
        if (_requiredCustomerActions != null) {
          final String _tmp_5;
          _tmp_5 = ListConverter.listToJson(_requiredCustomerActions.getActions());
          if (_tmp_5 == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmp_5);
          }
          // The group's dbId is a primitive and so is always bound as a number when the group
          // exists.
          stmt.bindLong(29, _requiredCustomerActions.getDbId());
          if (_requiredCustomerActions.getId() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _requiredCustomerActions.getId());
          }
        } else {
          // With no required customer actions, all three columns are NULL, and the readers then
          // leave that group null.
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
        // The quality check fills placeholders 31 to 34. Its flag is a primitive boolean turned
        // into 1 or 0, so a present check never leaves quality_check_flag NULL.
        final QualityCheckRoom _qualityCheck = value.getQualityCheck();
        if (_qualityCheck != null) {
          final int _tmp_6;
          _tmp_6 = _qualityCheck.getFlag() ? 1 : 0;
          stmt.bindLong(31, _tmp_6);
          if (_qualityCheck.getNote() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _qualityCheck.getNote());
          }
          stmt.bindLong(33, _qualityCheck.getDbId());
          if (_qualityCheck.getId() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _qualityCheck.getId());
          }
        } else {
          // With no quality check, all four columns are NULL. A later updateQualityCheck on such a
          // row writes only the flag and note, so the group's db_id and _id stay NULL.
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
        }
      }
    };
    // Matches on the text _id. Rows whose _id is NULL are never deleted, since _id = NULL is never
    // true.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM field_job_machine_table Where _id =?";
        return _query;
      }
    };
    // Sets two columns only. A null flag or note passed in becomes NULL in that column, without
    // touching the rest of the group.
    this.__preparedStmtOfUpdateQualityCheck = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update field_job_machine_table SET quality_check_flag = ?,quality_check_note = ?  Where _id =?";
        return _query;
      }
    };
    // Placeholders run mounts, end points, note, then _id. updateMaterialList binds in that order,
    // so the SQL and the bind indexes must change together.
    this.__preparedStmtOfUpdateMaterialList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update field_job_machine_table SET material_list_mounts_type = ?, material_list_num_of_end_points = ?, material_list_note = ? Where _id =?";
        return _query;
      }
    };
    // Two placeholders: the JSON action list first, then _id.
    this.__preparedStmtOfUpdateMsiCustomerActionList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update field_job_machine_table SET required_customer_actions_actions = ? Where _id =?";
        return _query;
      }
    };
    // Placeholder order is accessibility JSON, node setup info name, note, then _id.
    // updateMachineServiceInfo binds its indexes 1 to 4 to match.
    this.__preparedStmtOfUpdateMachineServiceInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update field_job_machine_table SET machine_accessibility_info = ?, node_setup_info_name = ?, note = ? Where _id =?";
        return _query;
      }
    };
    // Only _id is bound here. The same statement serves any number of calls, each one setting the
    // flag for a single id.
    this.__preparedStmtOfSetPendingMachine = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE field_job_machine_table SET is_pending_machine = 1 WHERE _id =?";
        return _query;
      }
    };
    // Two placeholders: the status name first, then _id.
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update field_job_machine_table SET status = ? Where _id =?";
        return _query;
      }
    };
  }

  // Runs the adapter inside its own transaction and returns the row id produced by the insert. The
  // change is committed only after the insert returns without an exception.
  @Override
  public long insert(final FieldJobMachineRoom fieldJobMachineRoom) {
    // Throws when the current thread is inside a suspending coroutine transaction, which these
    // blocking calls may not run in. Every method here starts with the same check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the object through bind, executes, and returns the id reported by SQLite
      // for the inserted row.
      long _result = __insertionAdapterOfFieldJobMachineRoom.insertAndReturnId(fieldJobMachineRoom);
      // Marking success before endTransaction is what commits. If the adapter throws, this line is
      // skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on exception alike, so every beginTransaction is matched by one
      // endTransaction.
      __db.endTransaction();
    }
  }

  // Removes the row or rows whose _id equals machineId. It returns nothing, so the caller cannot
  // tell whether anything was deleted; isFieldJobMachineExists can answer that beforehand.
  @Override
  public void delete(final String machineId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement. It must go back through release in finally, or later calls could
    // not reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null machineId binds NULL, and _id = NULL matches no row, so the delete then removes
    // nothing.
    if (machineId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, machineId);
    }
    // Binding happens before the transaction opens; only the execution sits inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes in finally, after the transaction ends, so the statement goes back to the
      // shared slot even when execution throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Returns the number of rows whose _id equals machineId that the UPDATE changed: 0 when there is
  // none or when machineId is null.
  @Override
  public int updateQualityCheck(final String machineId, final Boolean flag,
      final String note) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQualityCheck.acquire();
    int _argIndex = 1;
    // Turns the nullable Boolean into 1, 0 or null. true gives 1, false gives 0, and null leaves
    // quality_check_flag NULL.
    final Integer _tmp;
    if(flag == null) {
      _tmp = null;
    } else {
      _tmp = flag ? 1 : 0;
    }
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    // Indexes follow the placeholder order of the shared SQL: flag, note, and then _id last.
    _argIndex = 2;
    if (note == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, note);
    }
    _argIndex = 3;
    if (machineId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, machineId);
    }
    // The UPDATE runs in its own transaction, so a failure rolls back both columns together.
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows SQLite changed; that count becomes the return
      // value.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction ends before release, and both happen in finally, so an exception from the
      // UPDATE still frees the statement.
      __db.endTransaction();
      __preparedStmtOfUpdateQualityCheck.release(_stmt);
    }
  }

  // Replaces the material list's mounts, end-point count and note for the row with this _id, and
  // returns the number of rows changed. A null epNum stores NULL there, although the insert path
  // always writes a number into that column.
  @Override
  public int updateMaterialList(final String machineId, final HashMap<String, Integer> mounts,
      final Integer epNum, final String note) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMaterialList.acquire();
    int _argIndex = 1;
    final String _tmp;
    // The mounts map is turned into JSON by the same converter the insert uses, so the readers can
    // restore it with jsonToIntMap.
    _tmp = MapConverter.intMapToJson(mounts);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    // The end-point count goes to the second placeholder and matches
    // material_list_num_of_end_points in the SET clause.
    _argIndex = 2;
    if (epNum == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, epNum);
    }
    _argIndex = 3;
    if (note == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, note);
    }
    // _id is the fourth placeholder, after the three SET values.
    _argIndex = 4;
    if (machineId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, machineId);
    }
    // The one UPDATE is wrapped in a transaction and commits only if executeUpdateDelete returns
    // normally.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMaterialList.release(_stmt);
    }
  }

  // Replaces only the JSON list of required customer actions for the row with this _id, and
  // returns the number of rows changed.
  @Override
  public int updateMsiCustomerActionList(final String machineId,
      final ArrayList<String> requiredCustomerActions) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsiCustomerActionList.acquire();
    int _argIndex = 1;
    final String _tmp;
    // Serialised with ListConverter.listToJson, the same form the insert writes and jsonToList
    // reads back.
    _tmp = ListConverter.listToJson(requiredCustomerActions);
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
    // Runs inside its own transaction, and the statement is released in finally whatever the
    // outcome.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMsiCustomerActionList.release(_stmt);
    }
  }

  // Updates accessibility info, node setup info name and note for one _id in a single statement,
  // and returns the number of rows changed. Any argument passed as null clears its column to NULL.
  @Override
  public int updateMachineServiceInfo(final String machineId, final HashMap<String, Boolean> accessibilityInfo,
      final String nodeSetupInfoName, final String note) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMachineServiceInfo.acquire();
    int _argIndex = 1;
    final String _tmp;
    // Uses boolMapToJson, the same converter the insert uses for machine_accessibility_info, so
    // the readers can decode the column with jsonToBoolMap.
    _tmp = MapConverter.boolMapToJson(accessibilityInfo);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    // Node setup info name goes to the second placeholder, matching the order in the SET clause.
    _argIndex = 2;
    if (nodeSetupInfoName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nodeSetupInfoName);
    }
    _argIndex = 3;
    if (note == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, note);
    }
    // _id is the last placeholder, after the three SET values.
    _argIndex = 4;
    if (machineId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, machineId);
    }
    // All three columns change together or not at all, since the single UPDATE runs inside this
    // transaction.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMachineServiceInfo.release(_stmt);
    }
  }

  // Marks one machine as pending so it appears in getPendingMachines for its job, and returns the
  // number of rows changed. Calling it twice for the same _id returns 1 both times, because SQLite
  // counts every row the UPDATE matched even when its value was already 1.
  @Override
  public int setPendingMachine(final String machineId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetPendingMachine.acquire();
    int _argIndex = 1;
    // A null id matches no row, so the method then returns 0.
    if (machineId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, machineId);
    }
    __db.beginTransaction();
    try {
      // The count comes from the same executeUpdateDelete pattern as the other updates.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetPendingMachine.release(_stmt);
    }
  }

  // Writes the status for one _id by its constant name. Unlike the other updates it returns
  // nothing, so a missing row goes unnoticed.
  @Override
  public void updateStatus(final String machineId, final FieldJobItemStatus status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    // A null status is stored as NULL, which the readers turn back into a null status.
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, __FieldJobItemStatus_enumToString(status));
    }
    _argIndex = 2;
    if (machineId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, machineId);
    }
    __db.beginTransaction();
    try {
      // The changed-row count is dropped here rather than returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  // Loads the first row whose _id equals machineId and rebuilds a FieldJobMachineRoom from it, or
  // returns null when nothing matches. Only moveToFirst is used, so if several rows share an _id,
  // all but the first are ignored.
  @Override
  public FieldJobMachineRoom get(final String machineId) {
    final String _sql = "Select * From field_job_machine_table Where _id =?";
    // Takes a query object from Room's pool with room for one argument. It is released in finally,
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, so the query matches nothing and the method returns null.
    if (machineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, machineId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal. The cursor has to be closed in finally, which
    // also happens when building the object throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Resolves each column index once by name before any row is read. A column missing from the
      // table makes this throw before anything else happens.
      final int _cursorIndexOfDbFieldJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "db_field_job_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfEpsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eps_count");
      final int _cursorIndexOfImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "image_count");
      final int _cursorIndexOfNodeSetupInfoName = CursorUtil.getColumnIndexOrThrow(_cursor, "node_setup_info_name");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSpecs = CursorUtil.getColumnIndexOrThrow(_cursor, "specs");
      final int _cursorIndexOfMachineAccessibilityInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_accessibility_info");
      final int _cursorIndexOfIsPendingMachine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending_machine");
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
      final int _cursorIndexOfMaterialListNumOfEndPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list_num_of_end_points");
      final int _cursorIndexOfMaterialListNote = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list_note");
      final int _cursorIndexOfMaterialListMountsType = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list_mounts_type");
      final int _cursorIndexOfMaterialListDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list_db_id");
      final int _cursorIndexOfMaterialListId = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list__id");
      final int _cursorIndexOfRequiredCustomerActionsActions = CursorUtil.getColumnIndexOrThrow(_cursor, "required_customer_actions_actions");
      final int _cursorIndexOfRequiredCustomerActionsDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "required_customer_actions_db_id");
      final int _cursorIndexOfRequiredCustomerActionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "required_customer_actions__id");
      final int _cursorIndexOfQualityCheckFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_check_flag");
      final int _cursorIndexOfQualityCheckNote = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_check_note");
      final int _cursorIndexOfQualityCheckDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_check_db_id");
      final int _cursorIndexOfQualityCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_check__id");
      final FieldJobMachineRoom _result;
      // Only the first row is read. An empty cursor leads straight to the null result.
      if(_cursor.moveToFirst()) {
        final Long _tmpDbFieldJobId;
        // The job id stays nullable: a NULL column gives a null Long rather than a number.
        if (_cursor.isNull(_cursorIndexOfDbFieldJobId)) {
          _tmpDbFieldJobId = null;
        } else {
          _tmpDbFieldJobId = _cursor.getLong(_cursorIndexOfDbFieldJobId);
        }
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final FieldJobItemStatus _tmpStatus;
        // Status text is mapped back by exact constant name. A stored value that is not in the
        // switch throws and aborts the whole read.
        _tmpStatus = __FieldJobItemStatus_stringToEnum(_cursor.getString(_cursorIndexOfStatus));
        final int _tmpEpsCount;
        _tmpEpsCount = _cursor.getInt(_cursorIndexOfEpsCount);
        final int _tmpImageCount;
        _tmpImageCount = _cursor.getInt(_cursorIndexOfImageCount);
        final String _tmpNodeSetupInfoName;
        if (_cursor.isNull(_cursorIndexOfNodeSetupInfoName)) {
          _tmpNodeSetupInfoName = null;
        } else {
          _tmpNodeSetupInfoName = _cursor.getString(_cursorIndexOfNodeSetupInfoName);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final HashMap<String, Object> _tmpSpecs;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSpecs)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSpecs);
        }
        // specs comes back through jsonToAnyMap. A NULL column is handed to the converter as null.
        _tmpSpecs = MapConverter.jsonToAnyMap(_tmp);
        final HashMap<String, Boolean> _tmpMachineAccessibilityInfo;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMachineAccessibilityInfo)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMachineAccessibilityInfo);
        }
        _tmpMachineAccessibilityInfo = MapConverter.jsonToBoolMap(_tmp_1);
        final boolean _tmpIsPendingMachine;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPendingMachine);
        // Any nonzero integer counts as true, so only 0 reads as not pending.
        _tmpIsPendingMachine = _tmp_2 != 0;
        final long _tmpDbId;
        _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final ContainedInRoom _tmpContainedIn;
        final boolean _cursorIndexOfContainedInIsNull;
        // The contained-in group is treated as absent only when all eight of its columns, the
        // company ones included, are NULL. One non-null column is enough to build the object. For
        // example, a row written with a contained-in but no company has contained_in_db_id set and
        // the company columns NULL, so this test is false and the object is built.
        _cursorIndexOfContainedInIsNull = _cursor.isNull(_cursorIndexOfContainedInType)
        && _cursor.isNull(_cursorIndexOfContainedInName) && _cursor.isNull(_cursorIndexOfContainedInAncestorsIds)
        && _cursor.isNull(_cursorIndexOfContainedInDbId) && _cursor.isNull(_cursorIndexOfContainedInId)
        && _cursor.isNull(_cursorIndexOfContainedInCompanyName) && _cursor.isNull(_cursorIndexOfContainedInCompanyDbId)
        && _cursor.isNull(_cursorIndexOfContainedInCompanyId);
        if (_cursorIndexOfContainedInIsNull) {
          _tmpContainedIn = null;
        } else {
          final ContainedInCompanyRoom _tmpContainedInCompany;
          final boolean _cursorindexOfContainedInCompanyIsNull;
          // The company has its own all-null test over its three columns, so it can be null inside
          // a present contained-in.
          _cursorindexOfContainedInCompanyIsNull = _cursor.isNull(_cursorIndexOfContainedInCompanyName)
          && _cursor.isNull(_cursorIndexOfContainedInCompanyDbId) && _cursor.isNull(_cursorIndexOfContainedInCompanyId);
          if (_cursorindexOfContainedInCompanyIsNull) {
            _tmpContainedInCompany = null;
          } else {
            // The company object is filled through setters, one column at a time.
            _tmpContainedInCompany = new ContainedInCompanyRoom();
            final String _tmpName_1;
            if (_cursor.isNull(_cursorIndexOfContainedInCompanyName)) {
              _tmpName_1 = null;
            } else {
              _tmpName_1 = _cursor.getString(_cursorIndexOfContainedInCompanyName);
            }
            _tmpContainedInCompany.setName(_tmpName_1);
            final long _tmpDbId_1;
            // Read as a primitive long with no null branch, matching the primitive the insert
            // binds into this column.
            _tmpDbId_1 = _cursor.getLong(_cursorIndexOfContainedInCompanyDbId);
            _tmpContainedInCompany.setDbId(_tmpDbId_1);
            final String _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfContainedInCompanyId)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getString(_cursorIndexOfContainedInCompanyId);
            }
            _tmpContainedInCompany.setId(_tmpId_1);
          }
          // The outer object is created after its company, so that setCompany at the end can
          // attach the finished nested value.
          _tmpContainedIn = new ContainedInRoom();
          final String _tmpType_1;
          if (_cursor.isNull(_cursorIndexOfContainedInType)) {
            _tmpType_1 = null;
          } else {
            _tmpType_1 = _cursor.getString(_cursorIndexOfContainedInType);
          }
          _tmpContainedIn.setType(_tmpType_1);
          final String _tmpName_2;
          if (_cursor.isNull(_cursorIndexOfContainedInName)) {
            _tmpName_2 = null;
          } else {
            _tmpName_2 = _cursor.getString(_cursorIndexOfContainedInName);
          }
          _tmpContainedIn.setName(_tmpName_2);
          final List<String> _tmpAncestorsIds;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfContainedInAncestorsIds)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfContainedInAncestorsIds);
          }
          // Ancestor ids come back as a list through ListConverter.jsonToList, the reverse of the
          // listToJson call made by the insert.
          _tmpAncestorsIds = ListConverter.jsonToList(_tmp_3);
          _tmpContainedIn.setAncestorsIds(_tmpAncestorsIds);
          final long _tmpDbId_2;
          _tmpDbId_2 = _cursor.getLong(_cursorIndexOfContainedInDbId);
          _tmpContainedIn.setDbId(_tmpDbId_2);
          final String _tmpId_2;
          if (_cursor.isNull(_cursorIndexOfContainedInId)) {
            _tmpId_2 = null;
          } else {
            _tmpId_2 = _cursor.getString(_cursorIndexOfContainedInId);
          }
          _tmpContainedIn.setId(_tmpId_2);
          // Attaches the company built above, which may be null when its three columns were all
          // NULL.
          _tmpContainedIn.setCompany(_tmpContainedInCompany);
        }
        final MachineMaterialListRoom _tmpMaterialList;
        final boolean _cursorIndexOfMaterialListIsNull;
        // The material list counts as absent only when all five of its columns are NULL.
        _cursorIndexOfMaterialListIsNull = _cursor.isNull(_cursorIndexOfMaterialListNumOfEndPoints)
        && _cursor.isNull(_cursorIndexOfMaterialListNote) && _cursor.isNull(_cursorIndexOfMaterialListMountsType)
        && _cursor.isNull(_cursorIndexOfMaterialListDbId) && _cursor.isNull(_cursorIndexOfMaterialListId);
        if (_cursorIndexOfMaterialListIsNull) {
          _tmpMaterialList = null;
        } else {
          _tmpMaterialList = new MachineMaterialListRoom();
          final int _tmpNumOfEndPoints;
          // End-point count is read as a primitive int with no null branch, like the primitive the
          // insert binds.
          _tmpNumOfEndPoints = _cursor.getInt(_cursorIndexOfMaterialListNumOfEndPoints);
          _tmpMaterialList.setNumOfEndPoints(_tmpNumOfEndPoints);
          final String _tmpNote_1;
          if (_cursor.isNull(_cursorIndexOfMaterialListNote)) {
            _tmpNote_1 = null;
          } else {
            _tmpNote_1 = _cursor.getString(_cursorIndexOfMaterialListNote);
          }
          _tmpMaterialList.setNote(_tmpNote_1);
          final HashMap<String, Integer> _tmpMountsType;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfMaterialListMountsType)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfMaterialListMountsType);
          }
          // The mounts JSON goes back through jsonToIntMap, whether the insert or
          // updateMaterialList wrote it.
          _tmpMountsType = MapConverter.jsonToIntMap(_tmp_4);
          _tmpMaterialList.setMountsType(_tmpMountsType);
          final long _tmpDbId_3;
          _tmpDbId_3 = _cursor.getLong(_cursorIndexOfMaterialListDbId);
          _tmpMaterialList.setDbId(_tmpDbId_3);
          final String _tmpId_3;
          if (_cursor.isNull(_cursorIndexOfMaterialListId)) {
            _tmpId_3 = null;
          } else {
            _tmpId_3 = _cursor.getString(_cursorIndexOfMaterialListId);
          }
          _tmpMaterialList.setId(_tmpId_3);
        }
        final CustomerActionListRoom _tmpRequiredCustomerActions;
        final boolean _cursorIndexOfRequiredCustomerActionsIsNull;
        // The required customer actions group is null only when its action list, db_id and _id
        // columns are all NULL.
        _cursorIndexOfRequiredCustomerActionsIsNull = _cursor.isNull(_cursorIndexOfRequiredCustomerActionsActions)
        && _cursor.isNull(_cursorIndexOfRequiredCustomerActionsDbId) && _cursor.isNull(_cursorIndexOfRequiredCustomerActionsId);
        if (_cursorIndexOfRequiredCustomerActionsIsNull) {
          _tmpRequiredCustomerActions = null;
        } else {
          _tmpRequiredCustomerActions = new CustomerActionListRoom();
          final List<String> _tmpActions;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfRequiredCustomerActionsActions)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfRequiredCustomerActionsActions);
          }
          // Actions come back as a list of strings through jsonToList, the reverse of listToJson
          // used on every write to this column.
          _tmpActions = ListConverter.jsonToList(_tmp_5);
          _tmpRequiredCustomerActions.setActions(_tmpActions);
          final long _tmpDbId_4;
          _tmpDbId_4 = _cursor.getLong(_cursorIndexOfRequiredCustomerActionsDbId);
          _tmpRequiredCustomerActions.setDbId(_tmpDbId_4);
          final String _tmpId_4;
          if (_cursor.isNull(_cursorIndexOfRequiredCustomerActionsId)) {
            _tmpId_4 = null;
          } else {
            _tmpId_4 = _cursor.getString(_cursorIndexOfRequiredCustomerActionsId);
          }
          _tmpRequiredCustomerActions.setId(_tmpId_4);
        }
        final QualityCheckRoom _tmpQualityCheck;
        final boolean _cursorIndexOfQualityCheckIsNull;
        // Four-column test. On a row whose quality_check_db_id holds a value, the group still
        // reads back as present after updateQualityCheck sets both the flag and the note to NULL.
        _cursorIndexOfQualityCheckIsNull = _cursor.isNull(_cursorIndexOfQualityCheckFlag)
        && _cursor.isNull(_cursorIndexOfQualityCheckNote) && _cursor.isNull(_cursorIndexOfQualityCheckDbId)
        && _cursor.isNull(_cursorIndexOfQualityCheckId);
        if (_cursorIndexOfQualityCheckIsNull) {
          _tmpQualityCheck = null;
        } else {
          _tmpQualityCheck = new QualityCheckRoom();
          final boolean _tmpFlag;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfQualityCheckFlag);
          // A stored 1 or 0 becomes true or false, and any nonzero value reads as true.
          _tmpFlag = _tmp_6 != 0;
          _tmpQualityCheck.setFlag(_tmpFlag);
          final String _tmpNote_2;
          if (_cursor.isNull(_cursorIndexOfQualityCheckNote)) {
            _tmpNote_2 = null;
          } else {
            _tmpNote_2 = _cursor.getString(_cursorIndexOfQualityCheckNote);
          }
          _tmpQualityCheck.setNote(_tmpNote_2);
          final long _tmpDbId_5;
          _tmpDbId_5 = _cursor.getLong(_cursorIndexOfQualityCheckDbId);
          _tmpQualityCheck.setDbId(_tmpDbId_5);
          final String _tmpId_5;
          if (_cursor.isNull(_cursorIndexOfQualityCheckId)) {
            _tmpId_5 = null;
          } else {
            _tmpId_5 = _cursor.getString(_cursorIndexOfQualityCheckId);
          }
          _tmpQualityCheck.setId(_tmpId_5);
        }
        // The row object is built last, after every nested group is ready, and is filled through
        // setters.
        _result = new FieldJobMachineRoom();
        _result.setDbFieldJobId(_tmpDbFieldJobId);
        _result.setUpdatedAt(_tmpUpdatedAt);
        _result.setStatus(_tmpStatus);
        _result.setEpsCount(_tmpEpsCount);
        _result.setImageCount(_tmpImageCount);
        _result.setNodeSetupInfoName(_tmpNodeSetupInfoName);
        _result.setNote(_tmpNote);
        _result.setName(_tmpName);
        _result.setType(_tmpType);
        _result.setSpecs(_tmpSpecs);
        _result.setMachineAccessibilityInfo(_tmpMachineAccessibilityInfo);
        _result.setPendingMachine(_tmpIsPendingMachine);
        _result.setDbId(_tmpDbId);
        _result.setId(_tmpId);
        _result.setContainedIn(_tmpContainedIn);
        _result.setMaterialList(_tmpMaterialList);
        _result.setRequiredCustomerActions(_tmpRequiredCustomerActions);
        _result.setQualityCheck(_tmpQualityCheck);
      } else {
        // No matching row gives null rather than an empty object.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are given back even when a converter or the status mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Answers whether any row has this _id by reading the single 0 or 1 value of SELECT EXISTS. A
  // null id gives false.
  @Override
  public boolean isFieldJobMachineExists(final String machineId) {
    // EXISTS stops at the first matching row, so the full row never has to be loaded.
    final String _sql = "SELECT EXISTS(SELECT * FROM field_job_machine_table WHERE _id = ?)";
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
      final boolean _result;
      // EXISTS yields one row, so the value comes from column 0; the else branch is a fallback
      // that reports false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns each machine of the given job whose is_pending_machine is 1, in whatever order SQLite
  // yields, since the query has no ORDER BY. The list is empty when none match, and rows with
  // db_field_job_id NULL never match.
  @Override
  public List<FieldJobMachineRoom> getPendingMachines(final long dbJobId) {
    // The pending test is the literal 1, the value setPendingMachine writes and the insert writes
    // for a true flag.
    final String _sql = "SELECT * FROM field_job_machine_table WHERE db_field_job_id =? AND is_pending_machine = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The job id is a primitive long, so no null branch is needed here.
    _statement.bindLong(_argIndex, dbJobId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once, before the loop, and reused for every row.
      final int _cursorIndexOfDbFieldJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "db_field_job_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfEpsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eps_count");
      final int _cursorIndexOfImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "image_count");
      final int _cursorIndexOfNodeSetupInfoName = CursorUtil.getColumnIndexOrThrow(_cursor, "node_setup_info_name");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSpecs = CursorUtil.getColumnIndexOrThrow(_cursor, "specs");
      final int _cursorIndexOfMachineAccessibilityInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_accessibility_info");
      final int _cursorIndexOfIsPendingMachine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending_machine");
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
      final int _cursorIndexOfMaterialListNumOfEndPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list_num_of_end_points");
      final int _cursorIndexOfMaterialListNote = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list_note");
      final int _cursorIndexOfMaterialListMountsType = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list_mounts_type");
      final int _cursorIndexOfMaterialListDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list_db_id");
      final int _cursorIndexOfMaterialListId = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list__id");
      final int _cursorIndexOfRequiredCustomerActionsActions = CursorUtil.getColumnIndexOrThrow(_cursor, "required_customer_actions_actions");
      final int _cursorIndexOfRequiredCustomerActionsDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "required_customer_actions_db_id");
      final int _cursorIndexOfRequiredCustomerActionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "required_customer_actions__id");
      final int _cursorIndexOfQualityCheckFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_check_flag");
      final int _cursorIndexOfQualityCheckNote = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_check_note");
      final int _cursorIndexOfQualityCheckDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_check_db_id");
      final int _cursorIndexOfQualityCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_check__id");
      // The list is presized to the cursor's row count. The loop then walks rows from the start
      // with moveToNext, so no moveToFirst call is needed.
      final List<FieldJobMachineRoom> _result = new ArrayList<FieldJobMachineRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Each row is rebuilt with the same column-by-column mapping as get. A change to the
        // mapping has to be repeated in all three readers to stay consistent.
        final FieldJobMachineRoom _item;
        final Long _tmpDbFieldJobId;
        if (_cursor.isNull(_cursorIndexOfDbFieldJobId)) {
          _tmpDbFieldJobId = null;
        } else {
          _tmpDbFieldJobId = _cursor.getLong(_cursorIndexOfDbFieldJobId);
        }
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final FieldJobItemStatus _tmpStatus;
        // An unknown status name on any row throws, and the rows read before it are lost along
        // with the list.
        _tmpStatus = __FieldJobItemStatus_stringToEnum(_cursor.getString(_cursorIndexOfStatus));
        final int _tmpEpsCount;
        _tmpEpsCount = _cursor.getInt(_cursorIndexOfEpsCount);
        final int _tmpImageCount;
        _tmpImageCount = _cursor.getInt(_cursorIndexOfImageCount);
        final String _tmpNodeSetupInfoName;
        if (_cursor.isNull(_cursorIndexOfNodeSetupInfoName)) {
          _tmpNodeSetupInfoName = null;
        } else {
          _tmpNodeSetupInfoName = _cursor.getString(_cursorIndexOfNodeSetupInfoName);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final HashMap<String, Object> _tmpSpecs;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSpecs)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSpecs);
        }
        _tmpSpecs = MapConverter.jsonToAnyMap(_tmp);
        final HashMap<String, Boolean> _tmpMachineAccessibilityInfo;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMachineAccessibilityInfo)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMachineAccessibilityInfo);
        }
        _tmpMachineAccessibilityInfo = MapConverter.jsonToBoolMap(_tmp_1);
        final boolean _tmpIsPendingMachine;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPendingMachine);
        _tmpIsPendingMachine = _tmp_2 != 0;
        final long _tmpDbId;
        _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final ContainedInRoom _tmpContainedIn;
        final boolean _cursorIndexOfContainedInIsNull;
        // Same all-null rule as in get: the group is null only when every one of its eight columns
        // is NULL.
        _cursorIndexOfContainedInIsNull = _cursor.isNull(_cursorIndexOfContainedInType)
        && _cursor.isNull(_cursorIndexOfContainedInName) && _cursor.isNull(_cursorIndexOfContainedInAncestorsIds)
        && _cursor.isNull(_cursorIndexOfContainedInDbId) && _cursor.isNull(_cursorIndexOfContainedInId)
        && _cursor.isNull(_cursorIndexOfContainedInCompanyName) && _cursor.isNull(_cursorIndexOfContainedInCompanyDbId)
        && _cursor.isNull(_cursorIndexOfContainedInCompanyId);
        if (_cursorIndexOfContainedInIsNull) {
          _tmpContainedIn = null;
        } else {
          final ContainedInCompanyRoom _tmpContainedInCompany;
          final boolean _cursorindexOfContainedInCompanyIsNull;
          _cursorindexOfContainedInCompanyIsNull = _cursor.isNull(_cursorIndexOfContainedInCompanyName)
          && _cursor.isNull(_cursorIndexOfContainedInCompanyDbId) && _cursor.isNull(_cursorIndexOfContainedInCompanyId);
          if (_cursorindexOfContainedInCompanyIsNull) {
            _tmpContainedInCompany = null;
          } else {
            _tmpContainedInCompany = new ContainedInCompanyRoom();
            final String _tmpName_1;
            if (_cursor.isNull(_cursorIndexOfContainedInCompanyName)) {
              _tmpName_1 = null;
            } else {
              _tmpName_1 = _cursor.getString(_cursorIndexOfContainedInCompanyName);
            }
            _tmpContainedInCompany.setName(_tmpName_1);
            final long _tmpDbId_1;
            _tmpDbId_1 = _cursor.getLong(_cursorIndexOfContainedInCompanyDbId);
            _tmpContainedInCompany.setDbId(_tmpDbId_1);
            final String _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfContainedInCompanyId)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getString(_cursorIndexOfContainedInCompanyId);
            }
            _tmpContainedInCompany.setId(_tmpId_1);
          }
          _tmpContainedIn = new ContainedInRoom();
          final String _tmpType_1;
          if (_cursor.isNull(_cursorIndexOfContainedInType)) {
            _tmpType_1 = null;
          } else {
            _tmpType_1 = _cursor.getString(_cursorIndexOfContainedInType);
          }
          _tmpContainedIn.setType(_tmpType_1);
          final String _tmpName_2;
          if (_cursor.isNull(_cursorIndexOfContainedInName)) {
            _tmpName_2 = null;
          } else {
            _tmpName_2 = _cursor.getString(_cursorIndexOfContainedInName);
          }
          _tmpContainedIn.setName(_tmpName_2);
          final List<String> _tmpAncestorsIds;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfContainedInAncestorsIds)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfContainedInAncestorsIds);
          }
          _tmpAncestorsIds = ListConverter.jsonToList(_tmp_3);
          _tmpContainedIn.setAncestorsIds(_tmpAncestorsIds);
          final long _tmpDbId_2;
          _tmpDbId_2 = _cursor.getLong(_cursorIndexOfContainedInDbId);
          _tmpContainedIn.setDbId(_tmpDbId_2);
          final String _tmpId_2;
          if (_cursor.isNull(_cursorIndexOfContainedInId)) {
            _tmpId_2 = null;
          } else {
            _tmpId_2 = _cursor.getString(_cursorIndexOfContainedInId);
          }
          _tmpContainedIn.setId(_tmpId_2);
          _tmpContainedIn.setCompany(_tmpContainedInCompany);
        }
        final MachineMaterialListRoom _tmpMaterialList;
        final boolean _cursorIndexOfMaterialListIsNull;
        // Material list presence follows the same five-column rule as in get.
        _cursorIndexOfMaterialListIsNull = _cursor.isNull(_cursorIndexOfMaterialListNumOfEndPoints)
        && _cursor.isNull(_cursorIndexOfMaterialListNote) && _cursor.isNull(_cursorIndexOfMaterialListMountsType)
        && _cursor.isNull(_cursorIndexOfMaterialListDbId) && _cursor.isNull(_cursorIndexOfMaterialListId);
        if (_cursorIndexOfMaterialListIsNull) {
          _tmpMaterialList = null;
        } else {
          _tmpMaterialList = new MachineMaterialListRoom();
          final int _tmpNumOfEndPoints;
          _tmpNumOfEndPoints = _cursor.getInt(_cursorIndexOfMaterialListNumOfEndPoints);
          _tmpMaterialList.setNumOfEndPoints(_tmpNumOfEndPoints);
          final String _tmpNote_1;
          if (_cursor.isNull(_cursorIndexOfMaterialListNote)) {
            _tmpNote_1 = null;
          } else {
            _tmpNote_1 = _cursor.getString(_cursorIndexOfMaterialListNote);
          }
          _tmpMaterialList.setNote(_tmpNote_1);
          final HashMap<String, Integer> _tmpMountsType;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfMaterialListMountsType)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfMaterialListMountsType);
          }
          _tmpMountsType = MapConverter.jsonToIntMap(_tmp_4);
          _tmpMaterialList.setMountsType(_tmpMountsType);
          final long _tmpDbId_3;
          _tmpDbId_3 = _cursor.getLong(_cursorIndexOfMaterialListDbId);
          _tmpMaterialList.setDbId(_tmpDbId_3);
          final String _tmpId_3;
          if (_cursor.isNull(_cursorIndexOfMaterialListId)) {
            _tmpId_3 = null;
          } else {
            _tmpId_3 = _cursor.getString(_cursorIndexOfMaterialListId);
          }
          _tmpMaterialList.setId(_tmpId_3);
        }
        final CustomerActionListRoom _tmpRequiredCustomerActions;
        final boolean _cursorIndexOfRequiredCustomerActionsIsNull;
        // Same three-column test for the required customer actions group as in get.
        _cursorIndexOfRequiredCustomerActionsIsNull = _cursor.isNull(_cursorIndexOfRequiredCustomerActionsActions)
        && _cursor.isNull(_cursorIndexOfRequiredCustomerActionsDbId) && _cursor.isNull(_cursorIndexOfRequiredCustomerActionsId);
        if (_cursorIndexOfRequiredCustomerActionsIsNull) {
          _tmpRequiredCustomerActions = null;
        } else {
          _tmpRequiredCustomerActions = new CustomerActionListRoom();
          final List<String> _tmpActions;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfRequiredCustomerActionsActions)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfRequiredCustomerActionsActions);
          }
          _tmpActions = ListConverter.jsonToList(_tmp_5);
          _tmpRequiredCustomerActions.setActions(_tmpActions);
          final long _tmpDbId_4;
          _tmpDbId_4 = _cursor.getLong(_cursorIndexOfRequiredCustomerActionsDbId);
          _tmpRequiredCustomerActions.setDbId(_tmpDbId_4);
          final String _tmpId_4;
          if (_cursor.isNull(_cursorIndexOfRequiredCustomerActionsId)) {
            _tmpId_4 = null;
          } else {
            _tmpId_4 = _cursor.getString(_cursorIndexOfRequiredCustomerActionsId);
          }
          _tmpRequiredCustomerActions.setId(_tmpId_4);
        }
        final QualityCheckRoom _tmpQualityCheck;
        final boolean _cursorIndexOfQualityCheckIsNull;
        // Same four-column test for the quality check as in get.
        _cursorIndexOfQualityCheckIsNull = _cursor.isNull(_cursorIndexOfQualityCheckFlag)
        && _cursor.isNull(_cursorIndexOfQualityCheckNote) && _cursor.isNull(_cursorIndexOfQualityCheckDbId)
        && _cursor.isNull(_cursorIndexOfQualityCheckId);
        if (_cursorIndexOfQualityCheckIsNull) {
          _tmpQualityCheck = null;
        } else {
          _tmpQualityCheck = new QualityCheckRoom();
          final boolean _tmpFlag;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfQualityCheckFlag);
          _tmpFlag = _tmp_6 != 0;
          _tmpQualityCheck.setFlag(_tmpFlag);
          final String _tmpNote_2;
          if (_cursor.isNull(_cursorIndexOfQualityCheckNote)) {
            _tmpNote_2 = null;
          } else {
            _tmpNote_2 = _cursor.getString(_cursorIndexOfQualityCheckNote);
          }
          _tmpQualityCheck.setNote(_tmpNote_2);
          final long _tmpDbId_5;
          _tmpDbId_5 = _cursor.getLong(_cursorIndexOfQualityCheckDbId);
          _tmpQualityCheck.setDbId(_tmpDbId_5);
          final String _tmpId_5;
          if (_cursor.isNull(_cursorIndexOfQualityCheckId)) {
            _tmpId_5 = null;
          } else {
            _tmpId_5 = _cursor.getString(_cursorIndexOfQualityCheckId);
          }
          _tmpQualityCheck.setId(_tmpId_5);
        }
        // Top-level fields are set on a new object for each row, so no instance is shared between
        // list entries.
        _item = new FieldJobMachineRoom();
        _item.setDbFieldJobId(_tmpDbFieldJobId);
        _item.setUpdatedAt(_tmpUpdatedAt);
        _item.setStatus(_tmpStatus);
        _item.setEpsCount(_tmpEpsCount);
        _item.setImageCount(_tmpImageCount);
        _item.setNodeSetupInfoName(_tmpNodeSetupInfoName);
        _item.setNote(_tmpNote);
        _item.setName(_tmpName);
        _item.setType(_tmpType);
        _item.setSpecs(_tmpSpecs);
        _item.setMachineAccessibilityInfo(_tmpMachineAccessibilityInfo);
        _item.setPendingMachine(_tmpIsPendingMachine);
        _item.setDbId(_tmpDbId);
        _item.setId(_tmpId);
        _item.setContainedIn(_tmpContainedIn);
        _item.setMaterialList(_tmpMaterialList);
        _item.setRequiredCustomerActions(_tmpRequiredCustomerActions);
        _item.setQualityCheck(_tmpQualityCheck);
        // Items are appended in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Works like getPendingMachines without the pending filter: it returns every machine whose
  // db_field_job_id equals dbJobId, or an empty list.
  @Override
  public List<FieldJobMachineRoom> getMachines(final long dbJobId) {
    // No ORDER BY, so callers must not rely on the order of the returned machines.
    final String _sql = "SELECT * FROM field_job_machine_table WHERE db_field_job_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dbJobId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDbFieldJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "db_field_job_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfEpsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eps_count");
      final int _cursorIndexOfImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "image_count");
      final int _cursorIndexOfNodeSetupInfoName = CursorUtil.getColumnIndexOrThrow(_cursor, "node_setup_info_name");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSpecs = CursorUtil.getColumnIndexOrThrow(_cursor, "specs");
      final int _cursorIndexOfMachineAccessibilityInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_accessibility_info");
      final int _cursorIndexOfIsPendingMachine = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending_machine");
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
      final int _cursorIndexOfMaterialListNumOfEndPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list_num_of_end_points");
      final int _cursorIndexOfMaterialListNote = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list_note");
      final int _cursorIndexOfMaterialListMountsType = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list_mounts_type");
      final int _cursorIndexOfMaterialListDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list_db_id");
      final int _cursorIndexOfMaterialListId = CursorUtil.getColumnIndexOrThrow(_cursor, "material_list__id");
      final int _cursorIndexOfRequiredCustomerActionsActions = CursorUtil.getColumnIndexOrThrow(_cursor, "required_customer_actions_actions");
      final int _cursorIndexOfRequiredCustomerActionsDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "required_customer_actions_db_id");
      final int _cursorIndexOfRequiredCustomerActionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "required_customer_actions__id");
      final int _cursorIndexOfQualityCheckFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_check_flag");
      final int _cursorIndexOfQualityCheckNote = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_check_note");
      final int _cursorIndexOfQualityCheckDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_check_db_id");
      final int _cursorIndexOfQualityCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_check__id");
      // A query that matches nothing leaves the loop at once, and the empty presized list is
      // returned.
      final List<FieldJobMachineRoom> _result = new ArrayList<FieldJobMachineRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FieldJobMachineRoom _item;
        final Long _tmpDbFieldJobId;
        if (_cursor.isNull(_cursorIndexOfDbFieldJobId)) {
          _tmpDbFieldJobId = null;
        } else {
          _tmpDbFieldJobId = _cursor.getLong(_cursorIndexOfDbFieldJobId);
        }
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final FieldJobItemStatus _tmpStatus;
        // A status name outside the switch throws here and aborts the whole list.
        _tmpStatus = __FieldJobItemStatus_stringToEnum(_cursor.getString(_cursorIndexOfStatus));
        final int _tmpEpsCount;
        _tmpEpsCount = _cursor.getInt(_cursorIndexOfEpsCount);
        final int _tmpImageCount;
        _tmpImageCount = _cursor.getInt(_cursorIndexOfImageCount);
        final String _tmpNodeSetupInfoName;
        if (_cursor.isNull(_cursorIndexOfNodeSetupInfoName)) {
          _tmpNodeSetupInfoName = null;
        } else {
          _tmpNodeSetupInfoName = _cursor.getString(_cursorIndexOfNodeSetupInfoName);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final HashMap<String, Object> _tmpSpecs;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSpecs)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSpecs);
        }
        _tmpSpecs = MapConverter.jsonToAnyMap(_tmp);
        final HashMap<String, Boolean> _tmpMachineAccessibilityInfo;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMachineAccessibilityInfo)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMachineAccessibilityInfo);
        }
        _tmpMachineAccessibilityInfo = MapConverter.jsonToBoolMap(_tmp_1);
        final boolean _tmpIsPendingMachine;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPendingMachine);
        _tmpIsPendingMachine = _tmp_2 != 0;
        final long _tmpDbId;
        _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final ContainedInRoom _tmpContainedIn;
        final boolean _cursorIndexOfContainedInIsNull;
        // Contained-in presence uses the same eight-column all-null rule as the other readers.
        _cursorIndexOfContainedInIsNull = _cursor.isNull(_cursorIndexOfContainedInType)
        && _cursor.isNull(_cursorIndexOfContainedInName) && _cursor.isNull(_cursorIndexOfContainedInAncestorsIds)
        && _cursor.isNull(_cursorIndexOfContainedInDbId) && _cursor.isNull(_cursorIndexOfContainedInId)
        && _cursor.isNull(_cursorIndexOfContainedInCompanyName) && _cursor.isNull(_cursorIndexOfContainedInCompanyDbId)
        && _cursor.isNull(_cursorIndexOfContainedInCompanyId);
        if (_cursorIndexOfContainedInIsNull) {
          _tmpContainedIn = null;
        } else {
          final ContainedInCompanyRoom _tmpContainedInCompany;
          final boolean _cursorindexOfContainedInCompanyIsNull;
          _cursorindexOfContainedInCompanyIsNull = _cursor.isNull(_cursorIndexOfContainedInCompanyName)
          && _cursor.isNull(_cursorIndexOfContainedInCompanyDbId) && _cursor.isNull(_cursorIndexOfContainedInCompanyId);
          if (_cursorindexOfContainedInCompanyIsNull) {
            _tmpContainedInCompany = null;
          } else {
            _tmpContainedInCompany = new ContainedInCompanyRoom();
            final String _tmpName_1;
            if (_cursor.isNull(_cursorIndexOfContainedInCompanyName)) {
              _tmpName_1 = null;
            } else {
              _tmpName_1 = _cursor.getString(_cursorIndexOfContainedInCompanyName);
            }
            _tmpContainedInCompany.setName(_tmpName_1);
            final long _tmpDbId_1;
            _tmpDbId_1 = _cursor.getLong(_cursorIndexOfContainedInCompanyDbId);
            _tmpContainedInCompany.setDbId(_tmpDbId_1);
            final String _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfContainedInCompanyId)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getString(_cursorIndexOfContainedInCompanyId);
            }
            _tmpContainedInCompany.setId(_tmpId_1);
          }
          _tmpContainedIn = new ContainedInRoom();
          final String _tmpType_1;
          if (_cursor.isNull(_cursorIndexOfContainedInType)) {
            _tmpType_1 = null;
          } else {
            _tmpType_1 = _cursor.getString(_cursorIndexOfContainedInType);
          }
          _tmpContainedIn.setType(_tmpType_1);
          final String _tmpName_2;
          if (_cursor.isNull(_cursorIndexOfContainedInName)) {
            _tmpName_2 = null;
          } else {
            _tmpName_2 = _cursor.getString(_cursorIndexOfContainedInName);
          }
          _tmpContainedIn.setName(_tmpName_2);
          final List<String> _tmpAncestorsIds;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfContainedInAncestorsIds)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfContainedInAncestorsIds);
          }
          _tmpAncestorsIds = ListConverter.jsonToList(_tmp_3);
          _tmpContainedIn.setAncestorsIds(_tmpAncestorsIds);
          final long _tmpDbId_2;
          _tmpDbId_2 = _cursor.getLong(_cursorIndexOfContainedInDbId);
          _tmpContainedIn.setDbId(_tmpDbId_2);
          final String _tmpId_2;
          if (_cursor.isNull(_cursorIndexOfContainedInId)) {
            _tmpId_2 = null;
          } else {
            _tmpId_2 = _cursor.getString(_cursorIndexOfContainedInId);
          }
          _tmpContainedIn.setId(_tmpId_2);
          _tmpContainedIn.setCompany(_tmpContainedInCompany);
        }
        final MachineMaterialListRoom _tmpMaterialList;
        final boolean _cursorIndexOfMaterialListIsNull;
        _cursorIndexOfMaterialListIsNull = _cursor.isNull(_cursorIndexOfMaterialListNumOfEndPoints)
        && _cursor.isNull(_cursorIndexOfMaterialListNote) && _cursor.isNull(_cursorIndexOfMaterialListMountsType)
        && _cursor.isNull(_cursorIndexOfMaterialListDbId) && _cursor.isNull(_cursorIndexOfMaterialListId);
        if (_cursorIndexOfMaterialListIsNull) {
          _tmpMaterialList = null;
        } else {
          _tmpMaterialList = new MachineMaterialListRoom();
          final int _tmpNumOfEndPoints;
          _tmpNumOfEndPoints = _cursor.getInt(_cursorIndexOfMaterialListNumOfEndPoints);
          _tmpMaterialList.setNumOfEndPoints(_tmpNumOfEndPoints);
          final String _tmpNote_1;
          if (_cursor.isNull(_cursorIndexOfMaterialListNote)) {
            _tmpNote_1 = null;
          } else {
            _tmpNote_1 = _cursor.getString(_cursorIndexOfMaterialListNote);
          }
          _tmpMaterialList.setNote(_tmpNote_1);
          final HashMap<String, Integer> _tmpMountsType;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfMaterialListMountsType)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfMaterialListMountsType);
          }
          _tmpMountsType = MapConverter.jsonToIntMap(_tmp_4);
          _tmpMaterialList.setMountsType(_tmpMountsType);
          final long _tmpDbId_3;
          _tmpDbId_3 = _cursor.getLong(_cursorIndexOfMaterialListDbId);
          _tmpMaterialList.setDbId(_tmpDbId_3);
          final String _tmpId_3;
          if (_cursor.isNull(_cursorIndexOfMaterialListId)) {
            _tmpId_3 = null;
          } else {
            _tmpId_3 = _cursor.getString(_cursorIndexOfMaterialListId);
          }
          _tmpMaterialList.setId(_tmpId_3);
        }
        final CustomerActionListRoom _tmpRequiredCustomerActions;
        final boolean _cursorIndexOfRequiredCustomerActionsIsNull;
        _cursorIndexOfRequiredCustomerActionsIsNull = _cursor.isNull(_cursorIndexOfRequiredCustomerActionsActions)
        && _cursor.isNull(_cursorIndexOfRequiredCustomerActionsDbId) && _cursor.isNull(_cursorIndexOfRequiredCustomerActionsId);
        if (_cursorIndexOfRequiredCustomerActionsIsNull) {
          _tmpRequiredCustomerActions = null;
        } else {
          _tmpRequiredCustomerActions = new CustomerActionListRoom();
          final List<String> _tmpActions;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfRequiredCustomerActionsActions)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfRequiredCustomerActionsActions);
          }
          _tmpActions = ListConverter.jsonToList(_tmp_5);
          _tmpRequiredCustomerActions.setActions(_tmpActions);
          final long _tmpDbId_4;
          _tmpDbId_4 = _cursor.getLong(_cursorIndexOfRequiredCustomerActionsDbId);
          _tmpRequiredCustomerActions.setDbId(_tmpDbId_4);
          final String _tmpId_4;
          if (_cursor.isNull(_cursorIndexOfRequiredCustomerActionsId)) {
            _tmpId_4 = null;
          } else {
            _tmpId_4 = _cursor.getString(_cursorIndexOfRequiredCustomerActionsId);
          }
          _tmpRequiredCustomerActions.setId(_tmpId_4);
        }
        final QualityCheckRoom _tmpQualityCheck;
        final boolean _cursorIndexOfQualityCheckIsNull;
        _cursorIndexOfQualityCheckIsNull = _cursor.isNull(_cursorIndexOfQualityCheckFlag)
        && _cursor.isNull(_cursorIndexOfQualityCheckNote) && _cursor.isNull(_cursorIndexOfQualityCheckDbId)
        && _cursor.isNull(_cursorIndexOfQualityCheckId);
        if (_cursorIndexOfQualityCheckIsNull) {
          _tmpQualityCheck = null;
        } else {
          _tmpQualityCheck = new QualityCheckRoom();
          final boolean _tmpFlag;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfQualityCheckFlag);
          _tmpFlag = _tmp_6 != 0;
          _tmpQualityCheck.setFlag(_tmpFlag);
          final String _tmpNote_2;
          if (_cursor.isNull(_cursorIndexOfQualityCheckNote)) {
            _tmpNote_2 = null;
          } else {
            _tmpNote_2 = _cursor.getString(_cursorIndexOfQualityCheckNote);
          }
          _tmpQualityCheck.setNote(_tmpNote_2);
          final long _tmpDbId_5;
          _tmpDbId_5 = _cursor.getLong(_cursorIndexOfQualityCheckDbId);
          _tmpQualityCheck.setDbId(_tmpDbId_5);
          final String _tmpId_5;
          if (_cursor.isNull(_cursorIndexOfQualityCheckId)) {
            _tmpId_5 = null;
          } else {
            _tmpId_5 = _cursor.getString(_cursorIndexOfQualityCheckId);
          }
          _tmpQualityCheck.setId(_tmpId_5);
        }
        // Each finished item receives every top-level field and the four nested groups, any of
        // which may be null.
        _item = new FieldJobMachineRoom();
        _item.setDbFieldJobId(_tmpDbFieldJobId);
        _item.setUpdatedAt(_tmpUpdatedAt);
        _item.setStatus(_tmpStatus);
        _item.setEpsCount(_tmpEpsCount);
        _item.setImageCount(_tmpImageCount);
        _item.setNodeSetupInfoName(_tmpNodeSetupInfoName);
        _item.setNote(_tmpNote);
        _item.setName(_tmpName);
        _item.setType(_tmpType);
        _item.setSpecs(_tmpSpecs);
        _item.setMachineAccessibilityInfo(_tmpMachineAccessibilityInfo);
        _item.setPendingMachine(_tmpIsPendingMachine);
        _item.setDbId(_tmpDbId);
        _item.setId(_tmpId);
        _item.setContainedIn(_tmpContainedIn);
        _item.setMaterialList(_tmpMaterialList);
        _item.setRequiredCustomerActions(_tmpRequiredCustomerActions);
        _item.setQualityCheck(_tmpQualityCheck);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts rows whose _id equals machineId. COUNT(_id) skips NULL ids, and a null machineId
  // matches nothing, so both cases give 0. A result above 1 means several rows share that _id.
  @Override
  public int getNumberOfMachineRows(final String machineId) {
    // COUNT is taken over _id rather than all columns, so only rows with a non-null _id are
    // counted.
    final String _sql = "SELECT COUNT(_id) FROM field_job_machine_table WHERE _id = ?";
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
      final Integer _result;
      // COUNT returns one row, so this branch is normally taken; the null checks feed the final
      // default of 0.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      // A missing or NULL result becomes 0, so the primitive return never unboxes null.
      return _result == null ? 0 : _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists no converter classes. MapConverter and ListConverter are called directly as static
  // methods in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each status constant to its exact name, the text stored in the status column, and leaves
  // null as null. Renaming a constant changes the stored text, and rows written under the old name
  // then fail in __FieldJobItemStatus_stringToEnum.
  private String __FieldJobItemStatus_enumToString(final FieldJobItemStatus _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      // Each case returns the constant's own name, so the stored text and the enum spelling must
      // stay identical.
      case STATUS_PENDING_SITE_SURVEY: return "STATUS_PENDING_SITE_SURVEY";
      case STATUS_SITE_SURVEY_IN_PROGRESS: return "STATUS_SITE_SURVEY_IN_PROGRESS";
      case STATUS_SURVEYED: return "STATUS_SURVEYED";
      case STATUS_UNINSTALLED: return "STATUS_UNINSTALLED";
      case STATUS_IN_PROGRESS: return "STATUS_IN_PROGRESS";
      case STATUS_INSTALLED: return "STATUS_INSTALLED";
      // Reached only by a constant not listed above. It makes insert or updateStatus throw instead
      // of storing unknown text.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }}
  }

  // Reverse of __FieldJobItemStatus_enumToString, mapping exact, case-sensitive names back to
  // constants. For example, "STATUS_SURVEYED" gives STATUS_SURVEYED, while "status_surveyed"
  // throws.
  private FieldJobItemStatus __FieldJobItemStatus_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case "STATUS_PENDING_SITE_SURVEY": return FieldJobItemStatus.STATUS_PENDING_SITE_SURVEY;
      case "STATUS_SITE_SURVEY_IN_PROGRESS": return FieldJobItemStatus.STATUS_SITE_SURVEY_IN_PROGRESS;
      case "STATUS_SURVEYED": return FieldJobItemStatus.STATUS_SURVEYED;
      case "STATUS_UNINSTALLED": return FieldJobItemStatus.STATUS_UNINSTALLED;
      case "STATUS_IN_PROGRESS": return FieldJobItemStatus.STATUS_IN_PROGRESS;
      case "STATUS_INSTALLED": return FieldJobItemStatus.STATUS_INSTALLED;
      // Any other stored text throws IllegalArgumentException. It escapes get, getMachines or
      // getPendingMachines after their finally blocks close the cursor.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }}
  }
}
