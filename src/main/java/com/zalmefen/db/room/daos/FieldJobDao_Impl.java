/*
 * Implements FieldJobDao on top of Room and SQLite. It stores jobs, machines and node locations as
 * flat rows, and reads a job back together with the machines and node locations whose
 * db_field_job_id equals the job's db_id. Writes go through three INSERT OR REPLACE adapters and
 * two shared UPDATE/DELETE statements, and each public write runs in its own transaction on the
 * shared __db. Nested objects (containing place and its company, progress, material lists,
 * customer actions, quality check) are spread over prefixed columns, and list and map fields are
 * stored as JSON text through ListConverter and MapConverter. Reads first scan the job rows to
 * collect their db_ids, then fill the child lists with batched IN queries, and finally build one
 * FieldJobRS from the first job row. Enum columns hold the constant's name and are parsed back by
 * paired private converters that throw on any name they do not list.
 */
package com.zalmefen.db.room.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalmefen.db.room.converters.ListConverter;
import com.zalmefen.db.room.converters.MapConverter;
import com.zalmefen.db.room.entities.models.FieldJobMachineRoom;
import com.zalmefen.db.room.entities.models.FieldJobRoom;
import com.zalmefen.db.room.entities.models.NodeLocationInfoRoom;
import com.zalmefen.db.room.entities.relations.FieldJobRS;
import com.zalmefen.db.room.entities.subModels.ContainedInCompanyRoom;
import com.zalmefen.db.room.entities.subModels.ContainedInRoom;
import com.zalmefen.db.room.entities.subModels.CustomerActionListRoom;
import com.zalmefen.db.room.entities.subModels.FieldJobProgressRoom;
import com.zalmefen.db.room.entities.subModels.MachineMaterialListRoom;
import com.zalmefen.db.room.entities.subModels.NodeLocationMaterialListRoom;
import com.zalmefen.db.room.entities.subModels.QualityCheckRoom;
import com.zalmefen.model.FieldJobItemStatus;
import com.zalmefen.model.FieldJobStatus;
import com.zalmefen.model.FieldJobType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All fields are final and set once in the constructor, so every method shares the same database
 * handle and reusable compiled statements, and no call leaves state behind on the instance itself.
 */
public final class FieldJobDao_Impl implements FieldJobDao {
  /**
   * Database that every adapter, shared statement, query and transaction in this class is bound
   * to.
   */
  private final RoomDatabase __db;

  /**
   * Writes one field_job_table row per entity; its bind method fills 23 parameters in the exact
   * column order of its INSERT text.
   */
  private final EntityInsertionAdapter<FieldJobRoom> __insertionAdapterOfFieldJobRoom;

  /**
   * Writes field_job_machine_table rows, 34 parameters each; the db_field_job_id it stores is the
   * link the machine relation loader later matches against a job's db_id.
   */
  private final EntityInsertionAdapter<FieldJobMachineRoom> __insertionAdapterOfFieldJobMachineRoom;

  /**
   * Writes node_location_info_table rows, 28 parameters each, linked to their job by
   * db_field_job_id in the same way as machines.
   */
  private final EntityInsertionAdapter<NodeLocationInfoRoom> __insertionAdapterOfNodeLocationInfoRoom;

  /**
   * Compiled DELETE by _id, reused across calls through acquire and release so it is compiled only
   * once while no other caller holds it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Compiled UPDATE that changes progress_progress_rate and status for one _id, leaving every
   * other job column as it was.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateJobStatusAndProgress;

  /**
   * The constructor only creates the adapters and statements; each one's SQL is compiled later,
   * when it is first acquired, so building this object does not touch the database.
   */
  public FieldJobDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFieldJobRoom = new EntityInsertionAdapter<FieldJobRoom>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing key or unique column
        // replaces that row instead of making the insert fail. nullif(?, 0) turns a dbId of 0 into
        // NULL, so an entity whose key was never set is not written under key 0 and the database
        // fills the key in; insertAndReturnId then reports the resulting row id.
        return "INSERT OR REPLACE INTO `field_job_table` (`name`,`created_at`,`updated_at`,`type`,`installer_type`,`status`,`archived`,`db_id`,`_id`,`contained_in_type`,`contained_in_name`,`contained_in_ancestors_ids`,`contained_in_db_id`,`contained_in__id`,`contained_in_company_name`,`contained_in_company_db_id`,`contained_in_company__id`,`progress_started_at`,`progress_updated_at`,`progress_updated_by`,`progress_progress_rate`,`progress_db_id`,`progress__id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FieldJobRoom value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getUpdatedAt());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          // Type and status go through the enum converters at the end of the class, which store
          // the constant's name; reading uses the matching stringToEnum methods, so each pair must
          // list the same names.
          stmt.bindString(4, __FieldJobType_enumToString(value.getType()));
        }
        if (value.getInstallerType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInstallerType());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, __FieldJobStatus_enumToString(value.getStatus()));
        }
        // SQLite has no boolean type, so archived is written as 1 or 0, and reading treats any
        // non-zero integer as true.
        final int _tmp;
        _tmp = value.getArchived() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // dbId is a primitive long and is always bound, including 0; the nullif in the INSERT text
        // is what turns that 0 into NULL.
        stmt.bindLong(8, value.getDbId());
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
        // A null containing place writes NULL to all eight columns 10 to 17, including the
        // company's three; on reading, the place is rebuilt only when at least one of those eight
        // columns is non-NULL.
        final ContainedInRoom _tmpContainedIn = value.getContainedIn();
        if (_tmpContainedIn != null) {
          if (_tmpContainedIn.getType() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpContainedIn.getType());
          }
          if (_tmpContainedIn.getName() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpContainedIn.getName());
          }
          final String _tmp_1;
          // The ancestor id list is stored as one JSON text column; whenever listToJson yields
          // null, the column gets SQL NULL instead.
          _tmp_1 = ListConverter.listToJson(_tmpContainedIn.getAncestorsIds());
          if (_tmp_1 == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmp_1);
          }
          // The place's dbId is a primitive, so any non-null place writes a non-NULL column 13.
          // That is what keeps a present place from reading back as null even when all of its
          // other fields are null.
          stmt.bindLong(13, _tmpContainedIn.getDbId());
          if (_tmpContainedIn.getId() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpContainedIn.getId());
          }
          // A place without a company still fills columns 10 to 14 but writes NULL to 15 to 17, so
          // on reading the place is rebuilt with a null company.
          final ContainedInCompanyRoom _tmpCompany = _tmpContainedIn.getCompany();
          if (_tmpCompany != null) {
            if (_tmpCompany.getName() == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindString(15, _tmpCompany.getName());
            }
            stmt.bindLong(16, _tmpCompany.getDbId());
            if (_tmpCompany.getId() == null) {
              stmt.bindNull(17);
            } else {
              stmt.bindString(17, _tmpCompany.getId());
            }
          } else {
            stmt.bindNull(15);
            stmt.bindNull(16);
            stmt.bindNull(17);
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        // startedAt, updatedAt and progressRate are primitives, so a present progress object
        // always fills columns 18, 19 and 21. An absent one leaves all six progress columns NULL,
        // and that reads back as a null progress.
        final FieldJobProgressRoom _tmpProgress = value.getProgress();
        if (_tmpProgress != null) {
          stmt.bindLong(18, _tmpProgress.getStarted_at());
          stmt.bindLong(19, _tmpProgress.getUpdatedAt());
          if (_tmpProgress.getUpdatedBy() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpProgress.getUpdatedBy());
          }
          stmt.bindLong(21, _tmpProgress.getProgressRate());
          stmt.bindLong(22, _tmpProgress.getDbId());
          if (_tmpProgress.getId() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpProgress.getId());
          }
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
      }
    };
    this.__insertionAdapterOfFieldJobMachineRoom = new EntityInsertionAdapter<FieldJobMachineRoom>(__db) {
      @Override
      public String createQuery() {
        // 34 columns, with db_id at position 13 again wrapped in nullif so a key of 0 is left for
        // the database to assign.
        return "INSERT OR REPLACE INTO `field_job_machine_table` (`db_field_job_id`,`updated_at`,`status`,`eps_count`,`image_count`,`node_setup_info_name`,`note`,`name`,`type`,`specs`,`machine_accessibility_info`,`is_pending_machine`,`db_id`,`_id`,`contained_in_type`,`contained_in_name`,`contained_in_ancestors_ids`,`contained_in_db_id`,`contained_in__id`,`contained_in_company_name`,`contained_in_company_db_id`,`contained_in_company__id`,`material_list_num_of_end_points`,`material_list_note`,`material_list_mounts_type`,`material_list_db_id`,`material_list__id`,`required_customer_actions_actions`,`required_customer_actions_db_id`,`required_customer_actions__id`,`quality_check_flag`,`quality_check_note`,`quality_check_db_id`,`quality_check__id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FieldJobMachineRoom value) {
        // A null dbFieldJobId writes NULL, and the relation loader's WHERE db_field_job_id IN
        // (...) never matches NULL, so such a machine is never attached to any job on reading.
        if (value.getDbFieldJobId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDbFieldJobId());
        }
        stmt.bindLong(2, value.getUpdatedAt());
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          // The item status uses its own converter pair, with six names, separate from the job
          // status converters.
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
        // Specs, a map with values of any type, and the accessibility map of booleans are each
        // stored as JSON text in one column; a null from the converter becomes SQL NULL.
        _tmp = MapConverter.anyMapToJson(value.getSpecs());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = MapConverter.boolMapToJson(value.getMachineAccessibilityInfo());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        final int _tmp_2;
        // isPendingMachine is stored as 1 or 0, and the loader turns any non-zero value back into
        // true.
        _tmp_2 = value.isPendingMachine() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        stmt.bindLong(13, value.getDbId());
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getId());
        }
        final ContainedInRoom _tmpContainedIn = value.getContainedIn();
        if (_tmpContainedIn != null) {
          if (_tmpContainedIn.getType() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpContainedIn.getType());
          }
          if (_tmpContainedIn.getName() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpContainedIn.getName());
          }
          final String _tmp_3;
          _tmp_3 = ListConverter.listToJson(_tmpContainedIn.getAncestorsIds());
          if (_tmp_3 == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmp_3);
          }
          stmt.bindLong(18, _tmpContainedIn.getDbId());
          if (_tmpContainedIn.getId() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpContainedIn.getId());
          }
          final ContainedInCompanyRoom _tmpCompany = _tmpContainedIn.getCompany();
          if (_tmpCompany != null) {
            if (_tmpCompany.getName() == null) {
              stmt.bindNull(20);
            } else {
              stmt.bindString(20, _tmpCompany.getName());
            }
            stmt.bindLong(21, _tmpCompany.getDbId());
            if (_tmpCompany.getId() == null) {
              stmt.bindNull(22);
            } else {
              stmt.bindString(22, _tmpCompany.getId());
            }
          } else {
            stmt.bindNull(20);
            stmt.bindNull(21);
            stmt.bindNull(22);
          }
        } else {
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
        // The mounts map inside the material list is stored as JSON through intMapToJson.
        // numOfEndPoints and dbId are primitives, so a present list always fills columns 23 and 26
        // and reads back as non-null.
        final MachineMaterialListRoom _tmpMaterialList = value.getMaterialList();
        if (_tmpMaterialList != null) {
          stmt.bindLong(23, _tmpMaterialList.getNumOfEndPoints());
          if (_tmpMaterialList.getNote() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpMaterialList.getNote());
          }
          final String _tmp_4;
          _tmp_4 = MapConverter.intMapToJson(_tmpMaterialList.getMountsType());
          if (_tmp_4 == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmp_4);
          }
          stmt.bindLong(26, _tmpMaterialList.getDbId());
          if (_tmpMaterialList.getId() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpMaterialList.getId());
          }
        } else {
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
        // The customer action list is stored as JSON text in column 28, next to the wrapper's own
        // dbId and id.
        final CustomerActionListRoom _tmpRequiredCustomerActions = value.getRequiredCustomerActions();
        if (_tmpRequiredCustomerActions != null) {
          final String _tmp_5;
          _tmp_5 = ListConverter.listToJson(_tmpRequiredCustomerActions.getActions());
          if (_tmp_5 == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmp_5);
          }
          stmt.bindLong(29, _tmpRequiredCustomerActions.getDbId());
          if (_tmpRequiredCustomerActions.getId() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpRequiredCustomerActions.getId());
          }
        } else {
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
        // The quality flag is stored as 1 or 0; a present quality check always fills columns 31
        // and 33, while an absent one writes NULL to all four.
        final QualityCheckRoom _tmpQualityCheck = value.getQualityCheck();
        if (_tmpQualityCheck != null) {
          final int _tmp_6;
          _tmp_6 = _tmpQualityCheck.getFlag() ? 1 : 0;
          stmt.bindLong(31, _tmp_6);
          if (_tmpQualityCheck.getNote() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpQualityCheck.getNote());
          }
          stmt.bindLong(33, _tmpQualityCheck.getDbId());
          if (_tmpQualityCheck.getId() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpQualityCheck.getId());
          }
        } else {
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
        }
      }
    };
    this.__insertionAdapterOfNodeLocationInfoRoom = new EntityInsertionAdapter<NodeLocationInfoRoom>(__db) {
      @Override
      public String createQuery() {
        // 28 columns, with db_id at position 12 in nullif; db_field_job_id is again the link to
        // the owning job.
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
        // Parameter 6 is the updated_at column and receives getCreatedAt. The node relation loader
        // reads updated_at back into setCreatedAt, so the value makes a round trip under the
        // createdAt name.
        stmt.bindLong(6, value.getCreatedAt());
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, __FieldJobItemStatus_enumToString(value.getStatus()));
        }
        final String _tmp;
        // Accessibility is a map of booleans, location a map of strings, and media items a list;
        // each becomes one JSON text column through its own converter.
        _tmp = MapConverter.boolMapToJson(value.getAccessibilityInfo());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = MapConverter.stringMapToJson(value.getLocation());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = ListConverter.mediaItemsToJson(value.getMediaItem());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.isPendingNodeLocation() ? 1 : 0;
        // isPendingNodeLocation is stored as 1 or 0.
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
          final String _tmp_4;
          _tmp_4 = ListConverter.listToJson(_tmpContainedIn.getAncestorsIds());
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
          // This material list has no map field; numOfNodes and dbId are primitives, so a present
          // list always fills columns 22 and 24.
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
        // Same layout as the machine's customer actions, but at parameters 26 to 28.
        final CustomerActionListRoom _tmpRequiredCustomerActions = value.getRequiredCustomerActions();
        if (_tmpRequiredCustomerActions != null) {
          final String _tmp_5;
          _tmp_5 = ListConverter.listToJson(_tmpRequiredCustomerActions.getActions());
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
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only field_job_table is named in this statement; the single parameter is the job's _id.
        final String _query = "DELETE FROM field_job_table WHERE _id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateJobStatusAndProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameters in order are progress rate, status and _id, matching the bind order in
        // updateJobStatusAndProgress. Only these two columns change: the other progress columns
        // and updated_at keep their stored values.
        final String _query = "Update field_job_table SET progress_progress_rate = ? , status = ?  Where _id =?";
        return _query;
      }
    };
  }

  @Override
  public long insertJob(final FieldJobRoom jobItem) {
    // Room's guard against running this blocking call while a suspending Room transaction is
    // active on the thread; it throws instead of running the statement.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFieldJobRoom.insertAndReturnId(jobItem);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMachines(final List<FieldJobMachineRoom> machineItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFieldJobMachineRoom.insert(machineItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertNodeLocations(final List<NodeLocationInfoRoom> nodeItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNodeLocationInfoRoom.insert(nodeItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFieldJob(final FieldJobRS fieldJobRS) {
    __db.beginTransaction();
    try {
      FieldJobDao.DefaultImpls.insertFieldJob(FieldJobDao_Impl.this, fieldJobRS);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String jobId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. The release in the finally block has to run on every
    // path; while the statement stays held, later calls are given a freshly compiled one instead
    // of reusing it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (jobId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jobId);
    }
    // The parameter is bound before the transaction starts, and only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction, so it is handed back only once the
      // transaction has been closed.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public int updateJobStatusAndProgress(final String jobId, final int progressRate,
      final FieldJobStatus status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateJobStatusAndProgress.acquire();
    int _argIndex = 1;
    // For example, jobId "j1", progressRate 40 and status JOB_STATUS_IN_PROGRESS bind 40,
    // "JOB_STATUS_IN_PROGRESS" and "j1" as parameters 1, 2 and 3.
    _stmt.bindLong(_argIndex, progressRate);
    _argIndex = 2;
    // A null status writes NULL to the status column, which __FieldJobStatus_stringToEnum later
    // reads back as null.
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, __FieldJobStatus_enumToString(status));
    }
    _argIndex = 3;
    if (jobId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jobId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateJobStatusAndProgress.release(_stmt);
    }
  }

  @Override
  public FieldJobRS get(final String jobId) {
    final String _sql = "SELECT * FROM field_job_table WHERE _id = ?";
    // Pooled query object with one argument slot; it is returned to the pool by release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jobId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // Column positions are looked up by name because SELECT * fixes no order; a missing column
      // throws here, before any row is read.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfInstallerType = CursorUtil.getColumnIndexOrThrow(_cursor, "installer_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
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
      final int _cursorIndexOfProgressStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_started_at");
      final int _cursorIndexOfProgressUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_updated_at");
      final int _cursorIndexOfProgressUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_updated_by");
      final int _cursorIndexOfProgressProgressRate = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_progress_rate");
      final int _cursorIndexOfProgressDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_db_id");
      final int _cursorIndexOfProgressId = CursorUtil.getColumnIndexOrThrow(_cursor, "progress__id");
      // Two maps keyed by job db_id, one per child table. Each key starts with an empty list,
      // which tells the loaders which ids to query and gives them the list to add each child to.
      final HashMap<Long, ArrayList<FieldJobMachineRoom>> _collectionMachines = new HashMap<Long, ArrayList<FieldJobMachineRoom>>();
      final HashMap<Long, ArrayList<NodeLocationInfoRoom>> _collectionNodeLocations = new HashMap<Long, ArrayList<NodeLocationInfoRoom>>();
      // This first pass only gathers keys. Rows that share a db_id share one list, so a repeated
      // id adds no extra placeholder to the child queries.
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfDbId);
        if (!_collectionMachines.containsKey(_tmpKey)) {
          _collectionMachines.put(_tmpKey, new ArrayList<FieldJobMachineRoom>());
        }
        final Long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfDbId);
        if (!_collectionNodeLocations.containsKey(_tmpKey_1)) {
          _collectionNodeLocations.put(_tmpKey_1, new ArrayList<NodeLocationInfoRoom>());
        }
      }
      // Puts the cursor back before the first row once the key scan has gone to the end.
      _cursor.moveToPosition(-1);
      // The loaders return nothing: they add each child to the list already stored under its
      // db_field_job_id, so the maps hold the results once these two calls finish.
      __fetchRelationshipfieldJobMachineTableAscomZalmefenDbRoomEntitiesModelsFieldJobMachineRoom(_collectionMachines);
      __fetchRelationshipnodeLocationInfoTableAscomZalmefenDbRoomEntitiesModelsNodeLocationInfoRoom(_collectionNodeLocations);
      final FieldJobRS _result;
      // Only the first row becomes the result; when the query found no row, null is returned
      // without building anything.
      if(_cursor.moveToFirst()) {
        FieldJobRoom _tmpJob;
        // The job is null only if all 23 columns are NULL. Every insert through this class binds
        // archived as 0 or 1, so any row written here always produces a non-null job.
        if ((_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfInstallerType) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfArchived) && _cursor.isNull(_cursorIndexOfDbId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfContainedInType) && _cursor.isNull(_cursorIndexOfContainedInName) && _cursor.isNull(_cursorIndexOfContainedInAncestorsIds) && _cursor.isNull(_cursorIndexOfContainedInDbId) && _cursor.isNull(_cursorIndexOfContainedInId) && _cursor.isNull(_cursorIndexOfContainedInCompanyName) && _cursor.isNull(_cursorIndexOfContainedInCompanyDbId) && _cursor.isNull(_cursorIndexOfContainedInCompanyId) && _cursor.isNull(_cursorIndexOfProgressStartedAt) && _cursor.isNull(_cursorIndexOfProgressUpdatedAt) && _cursor.isNull(_cursorIndexOfProgressUpdatedBy) && _cursor.isNull(_cursorIndexOfProgressProgressRate) && _cursor.isNull(_cursorIndexOfProgressDbId) && _cursor.isNull(_cursorIndexOfProgressId))) {
          _tmpJob = null;
        } else {
          ContainedInRoom _tmpContainedIn;
          // The place is null only when all eight place and company columns are NULL, which
          // mirrors how the adapter writes a missing place.
          if (_cursor.isNull(_cursorIndexOfContainedInType) && _cursor.isNull(_cursorIndexOfContainedInName) && _cursor.isNull(_cursorIndexOfContainedInAncestorsIds) && _cursor.isNull(_cursorIndexOfContainedInDbId) && _cursor.isNull(_cursorIndexOfContainedInId) && _cursor.isNull(_cursorIndexOfContainedInCompanyName) && _cursor.isNull(_cursorIndexOfContainedInCompanyDbId) && _cursor.isNull(_cursorIndexOfContainedInCompanyId)) {
            _tmpContainedIn = null;
          } else {
            ContainedInCompanyRoom _tmpCompany;
            // A company is built when any one of its name, db_id or _id columns is non-NULL, and
            // is null otherwise.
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
            final List<String> _tmpAncestorsIds;
            final String _tmp;
            _tmp = _cursor.isNull(_cursorIndexOfContainedInAncestorsIds) ? null : _cursor.getString(_cursorIndexOfContainedInAncestorsIds);
            // The JSON text becomes the ancestor list again; a NULL column hands null to
            // jsonToList.
            _tmpAncestorsIds = ListConverter.jsonToList(_tmp);
            _tmpContainedIn.setAncestorsIds(_tmpAncestorsIds);
            _tmpContainedIn.setDbId(_cursor.getLong(_cursorIndexOfContainedInDbId));
            _tmpContainedIn.setId(_cursor.isNull(_cursorIndexOfContainedInId) ? null : _cursor.getString(_cursorIndexOfContainedInId));
            _tmpContainedIn.setCompany(_tmpCompany);
          }
          FieldJobProgressRoom _tmpProgress;
          // Progress is null only when all six progress columns are NULL, which is how the adapter
          // writes a missing progress.
          if (_cursor.isNull(_cursorIndexOfProgressStartedAt) && _cursor.isNull(_cursorIndexOfProgressUpdatedAt) && _cursor.isNull(_cursorIndexOfProgressUpdatedBy) && _cursor.isNull(_cursorIndexOfProgressProgressRate) && _cursor.isNull(_cursorIndexOfProgressDbId) && _cursor.isNull(_cursorIndexOfProgressId)) {
            _tmpProgress = null;
          } else {
            _tmpProgress = new FieldJobProgressRoom();
            _tmpProgress.setStarted_at(_cursor.getLong(_cursorIndexOfProgressStartedAt));
            _tmpProgress.setUpdatedAt(_cursor.getLong(_cursorIndexOfProgressUpdatedAt));
            _tmpProgress.setUpdatedBy(_cursor.isNull(_cursorIndexOfProgressUpdatedBy) ? null : _cursor.getString(_cursorIndexOfProgressUpdatedBy));
            // The rate is read as an int, matching the int written by the UPDATE and the insert.
            _tmpProgress.setProgressRate(_cursor.getInt(_cursorIndexOfProgressProgressRate));
            _tmpProgress.setDbId(_cursor.getLong(_cursorIndexOfProgressDbId));
            _tmpProgress.setId(_cursor.isNull(_cursorIndexOfProgressId) ? null : _cursor.getString(_cursorIndexOfProgressId));
          }
          _tmpJob = new FieldJobRoom();
          _tmpJob.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _tmpJob.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _tmpJob.setUpdatedAt(_tmpUpdatedAt);
          // Stored names parse back to FieldJobType; any text outside the three known names throws
          // IllegalArgumentException, which ends the call while the finally block still closes the
          // cursor.
          _tmpJob.setType(__FieldJobType_stringToEnum(_cursor.getString(_cursorIndexOfType)));
          _tmpJob.setInstallerType(_cursor.isNull(_cursorIndexOfInstallerType) ? null : _cursor.getString(_cursorIndexOfInstallerType));
          _tmpJob.setStatus(__FieldJobStatus_stringToEnum(_cursor.getString(_cursorIndexOfStatus)));
          final boolean _tmpArchived;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfArchived);
          // The archived flag reads any non-zero integer as true, for example 1 gives true and 0
          // gives false.
          _tmpArchived = _tmp_1 != 0;
          _tmpJob.setArchived(_tmpArchived);
          _tmpJob.setDbId(_cursor.getLong(_cursorIndexOfDbId));
          _tmpJob.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
          _tmpJob.setContainedIn(_tmpContainedIn);
          _tmpJob.setProgress(_tmpProgress);
        }
        // Children are fetched by this row's db_id. The empty-list fallback means the result never
        // carries a null list, even for a key the loaders left untouched.
        ArrayList<FieldJobMachineRoom> _tmpMachinesCollection = _collectionMachines.get(_cursor.getLong(_cursorIndexOfDbId));
        if (_tmpMachinesCollection == null) {
          _tmpMachinesCollection = new ArrayList<FieldJobMachineRoom>();
        }
        ArrayList<NodeLocationInfoRoom> _tmpNodeLocationsCollection = _collectionNodeLocations.get(_cursor.getLong(_cursorIndexOfDbId));
        if (_tmpNodeLocationsCollection == null) {
          _tmpNodeLocationsCollection = new ArrayList<NodeLocationInfoRoom>();
        }
        // The result pairs the job, which can be null, with its two child lists.
        _result = new FieldJobRS(_tmpJob,_tmpMachinesCollection,_tmpNodeLocationsCollection);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released only after the cursor is closed, on both normal and
      // exceptional exits.
      _statement.release();
    }
  }

  @Override
  public FieldJobRS getPendingJob() {
    final String _sql = "SELECT * FROM field_job_table";
    // Zero argument slots, because this query has no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfInstallerType = CursorUtil.getColumnIndexOrThrow(_cursor, "installer_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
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
      final int _cursorIndexOfProgressStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_started_at");
      final int _cursorIndexOfProgressUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_updated_at");
      final int _cursorIndexOfProgressUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_updated_by");
      final int _cursorIndexOfProgressProgressRate = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_progress_rate");
      final int _cursorIndexOfProgressDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_db_id");
      final int _cursorIndexOfProgressId = CursorUtil.getColumnIndexOrThrow(_cursor, "progress__id");
      // Keys are collected for every row in the table, so the child rows of all jobs are loaded,
      // while only the lists of the first row end up in the result.
      final HashMap<Long, ArrayList<FieldJobMachineRoom>> _collectionMachines = new HashMap<Long, ArrayList<FieldJobMachineRoom>>();
      final HashMap<Long, ArrayList<NodeLocationInfoRoom>> _collectionNodeLocations = new HashMap<Long, ArrayList<NodeLocationInfoRoom>>();
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfDbId);
        if (!_collectionMachines.containsKey(_tmpKey)) {
          _collectionMachines.put(_tmpKey, new ArrayList<FieldJobMachineRoom>());
        }
        final Long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfDbId);
        if (!_collectionNodeLocations.containsKey(_tmpKey_1)) {
          _collectionNodeLocations.put(_tmpKey_1, new ArrayList<NodeLocationInfoRoom>());
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipfieldJobMachineTableAscomZalmefenDbRoomEntitiesModelsFieldJobMachineRoom(_collectionMachines);
      __fetchRelationshipnodeLocationInfoTableAscomZalmefenDbRoomEntitiesModelsNodeLocationInfoRoom(_collectionNodeLocations);
      final FieldJobRS _result;
      // As in get, a table with no rows skips assembly and yields null.
      if(_cursor.moveToFirst()) {
        FieldJobRoom _tmpJob;
        // Same all-NULL test as in get; archived is always written as 0 or 1, so rows inserted
        // here yield a non-null job.
        if ((_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfInstallerType) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfArchived) && _cursor.isNull(_cursorIndexOfDbId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfContainedInType) && _cursor.isNull(_cursorIndexOfContainedInName) && _cursor.isNull(_cursorIndexOfContainedInAncestorsIds) && _cursor.isNull(_cursorIndexOfContainedInDbId) && _cursor.isNull(_cursorIndexOfContainedInId) && _cursor.isNull(_cursorIndexOfContainedInCompanyName) && _cursor.isNull(_cursorIndexOfContainedInCompanyDbId) && _cursor.isNull(_cursorIndexOfContainedInCompanyId) && _cursor.isNull(_cursorIndexOfProgressStartedAt) && _cursor.isNull(_cursorIndexOfProgressUpdatedAt) && _cursor.isNull(_cursorIndexOfProgressUpdatedBy) && _cursor.isNull(_cursorIndexOfProgressProgressRate) && _cursor.isNull(_cursorIndexOfProgressDbId) && _cursor.isNull(_cursorIndexOfProgressId))) {
          _tmpJob = null;
        } else {
          ContainedInRoom _tmpContainedIn;
          if (_cursor.isNull(_cursorIndexOfContainedInType) && _cursor.isNull(_cursorIndexOfContainedInName) && _cursor.isNull(_cursorIndexOfContainedInAncestorsIds) && _cursor.isNull(_cursorIndexOfContainedInDbId) && _cursor.isNull(_cursorIndexOfContainedInId) && _cursor.isNull(_cursorIndexOfContainedInCompanyName) && _cursor.isNull(_cursorIndexOfContainedInCompanyDbId) && _cursor.isNull(_cursorIndexOfContainedInCompanyId)) {
            _tmpContainedIn = null;
          } else {
            ContainedInCompanyRoom _tmpCompany;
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
            final List<String> _tmpAncestorsIds;
            final String _tmp;
            _tmp = _cursor.isNull(_cursorIndexOfContainedInAncestorsIds) ? null : _cursor.getString(_cursorIndexOfContainedInAncestorsIds);
            _tmpAncestorsIds = ListConverter.jsonToList(_tmp);
            _tmpContainedIn.setAncestorsIds(_tmpAncestorsIds);
            _tmpContainedIn.setDbId(_cursor.getLong(_cursorIndexOfContainedInDbId));
            _tmpContainedIn.setId(_cursor.isNull(_cursorIndexOfContainedInId) ? null : _cursor.getString(_cursorIndexOfContainedInId));
            _tmpContainedIn.setCompany(_tmpCompany);
          }
          FieldJobProgressRoom _tmpProgress;
          if (_cursor.isNull(_cursorIndexOfProgressStartedAt) && _cursor.isNull(_cursorIndexOfProgressUpdatedAt) && _cursor.isNull(_cursorIndexOfProgressUpdatedBy) && _cursor.isNull(_cursorIndexOfProgressProgressRate) && _cursor.isNull(_cursorIndexOfProgressDbId) && _cursor.isNull(_cursorIndexOfProgressId)) {
            _tmpProgress = null;
          } else {
            _tmpProgress = new FieldJobProgressRoom();
            _tmpProgress.setStarted_at(_cursor.getLong(_cursorIndexOfProgressStartedAt));
            _tmpProgress.setUpdatedAt(_cursor.getLong(_cursorIndexOfProgressUpdatedAt));
            _tmpProgress.setUpdatedBy(_cursor.isNull(_cursorIndexOfProgressUpdatedBy) ? null : _cursor.getString(_cursorIndexOfProgressUpdatedBy));
            _tmpProgress.setProgressRate(_cursor.getInt(_cursorIndexOfProgressProgressRate));
            _tmpProgress.setDbId(_cursor.getLong(_cursorIndexOfProgressDbId));
            _tmpProgress.setId(_cursor.isNull(_cursorIndexOfProgressId) ? null : _cursor.getString(_cursorIndexOfProgressId));
          }
          _tmpJob = new FieldJobRoom();
          _tmpJob.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _tmpJob.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _tmpJob.setUpdatedAt(_tmpUpdatedAt);
          // A type or status text outside the known names throws here, just as in get.
          _tmpJob.setType(__FieldJobType_stringToEnum(_cursor.getString(_cursorIndexOfType)));
          _tmpJob.setInstallerType(_cursor.isNull(_cursorIndexOfInstallerType) ? null : _cursor.getString(_cursorIndexOfInstallerType));
          _tmpJob.setStatus(__FieldJobStatus_stringToEnum(_cursor.getString(_cursorIndexOfStatus)));
          final boolean _tmpArchived;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfArchived);
          _tmpArchived = _tmp_1 != 0;
          _tmpJob.setArchived(_tmpArchived);
          _tmpJob.setDbId(_cursor.getLong(_cursorIndexOfDbId));
          _tmpJob.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
          _tmpJob.setContainedIn(_tmpContainedIn);
          _tmpJob.setProgress(_tmpProgress);
        }
        // The first row's db_id selects which of the loaded child lists go into the result.
        ArrayList<FieldJobMachineRoom> _tmpMachinesCollection = _collectionMachines.get(_cursor.getLong(_cursorIndexOfDbId));
        if (_tmpMachinesCollection == null) {
          _tmpMachinesCollection = new ArrayList<FieldJobMachineRoom>();
        }
        ArrayList<NodeLocationInfoRoom> _tmpNodeLocationsCollection = _collectionNodeLocations.get(_cursor.getLong(_cursorIndexOfDbId));
        if (_tmpNodeLocationsCollection == null) {
          _tmpNodeLocationsCollection = new ArrayList<NodeLocationInfoRoom>();
        }
        _result = new FieldJobRS(_tmpJob,_tmpMachinesCollection,_tmpNodeLocationsCollection);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns no classes, because every converter this class uses is reached through static calls on
   * ListConverter and MapConverter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Stores the exact constant name, for example JOB_TYPE_INSTALLATION becomes
   * "JOB_TYPE_INSTALLATION". Null passes through as null so the column can stay NULL. The default
   * branch throws for any FieldJobType constant that is not listed here.
   */
  private String __FieldJobType_enumToString(final FieldJobType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case JOB_TYPE_SITE_SURVEY: return "JOB_TYPE_SITE_SURVEY";
      case JOB_TYPE_INSTALLATION: return "JOB_TYPE_INSTALLATION";
      case JOB_TYPE_REMEDIATION: return "JOB_TYPE_REMEDIATION";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Same name-for-name mapping for the three job statuses. It serves both the job insert and
   * updateJobStatusAndProgress, so a new status constant has to be added here and in
   * __FieldJobStatus_stringToEnum.
   */
  private String __FieldJobStatus_enumToString(final FieldJobStatus _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case JOB_STATUS_CREATED: return "JOB_STATUS_CREATED";
      case JOB_STATUS_IN_PROGRESS: return "JOB_STATUS_IN_PROGRESS";
      case JOB_STATUS_COMPLETED: return "JOB_STATUS_COMPLETED";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Covers the six item statuses used by both machines and node locations; any other constant
   * throws rather than being written.
   */
  private String __FieldJobItemStatus_enumToString(final FieldJobItemStatus _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case STATUS_PENDING_SITE_SURVEY: return "STATUS_PENDING_SITE_SURVEY";
      case STATUS_SITE_SURVEY_IN_PROGRESS: return "STATUS_SITE_SURVEY_IN_PROGRESS";
      case STATUS_SURVEYED: return "STATUS_SURVEYED";
      case STATUS_UNINSTALLED: return "STATUS_UNINSTALLED";
      case STATUS_IN_PROGRESS: return "STATUS_IN_PROGRESS";
      case STATUS_INSTALLED: return "STATUS_INSTALLED";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Inverse of __FieldJobItemStatus_enumToString, called only by the two relation loaders. Unknown
   * text throws IllegalArgumentException, which ends the whole get or getPendingJob call.
   */
  private FieldJobItemStatus __FieldJobItemStatus_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "STATUS_PENDING_SITE_SURVEY": return FieldJobItemStatus.STATUS_PENDING_SITE_SURVEY;
      case "STATUS_SITE_SURVEY_IN_PROGRESS": return FieldJobItemStatus.STATUS_SITE_SURVEY_IN_PROGRESS;
      case "STATUS_SURVEYED": return FieldJobItemStatus.STATUS_SURVEYED;
      case "STATUS_UNINSTALLED": return FieldJobItemStatus.STATUS_UNINSTALLED;
      case "STATUS_IN_PROGRESS": return FieldJobItemStatus.STATUS_IN_PROGRESS;
      case "STATUS_INSTALLED": return FieldJobItemStatus.STATUS_INSTALLED;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  private void __fetchRelationshipfieldJobMachineTableAscomZalmefenDbRoomEntitiesModelsFieldJobMachineRoom(
      final HashMap<Long, ArrayList<FieldJobMachineRoom>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    // With no keys, for example when the job query returned no row, no machine query is run at
    // all.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite's classic limit is 999 bound parameters per statement, so larger key sets are split
    // up. For example, 2500 keys run three queries of 999, 999 and 502 keys. Each batch map holds
    // the same list objects as _map, so rows added during a batch land in the caller's lists.
    if (_map.size() > 999) {
      // Too many keys for one query: fetch in batches of 999 bind parameters
      HashMap<Long, ArrayList<FieldJobMachineRoom>> _tmpInnerMap = new HashMap<Long, ArrayList<FieldJobMachineRoom>>(999);
      int _tmpIndex = 0;
      for (Long _mapKey : __mapKeySet) {
        _tmpInnerMap.put(_mapKey, _map.get(_mapKey));
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipfieldJobMachineTableAscomZalmefenDbRoomEntitiesModelsFieldJobMachineRoom(_tmpInnerMap);
          _tmpInnerMap = new HashMap<Long, ArrayList<FieldJobMachineRoom>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch; when the key count is an exact multiple of 999 the counter
      // is already 0 and no empty query runs.
      if (_tmpIndex > 0) {
        __fetchRelationshipfieldJobMachineTableAscomZalmefenDbRoomEntitiesModelsFieldJobMachineRoom(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The explicit column list fixes the order that the constant indexes below depend on.
    _stringBuilder.append("SELECT `db_field_job_id`,`updated_at`,`status`,`eps_count`,`image_count`,`node_setup_info_name`,`note`,`name`,`type`,`specs`,`machine_accessibility_info`,`is_pending_machine`,`db_id`,`_id`,`contained_in_type`,`contained_in_name`,`contained_in_ancestors_ids`,`contained_in_db_id`,`contained_in__id`,`contained_in_company_name`,`contained_in_company_db_id`,`contained_in_company__id`,`material_list_num_of_end_points`,`material_list_note`,`material_list_mounts_type`,`material_list_db_id`,`material_list__id`,`required_customer_actions_actions`,`required_customer_actions_db_id`,`required_customer_actions__id`,`quality_check_flag`,`quality_check_note`,`quality_check_db_id`,`quality_check__id` FROM `field_job_machine_table` WHERE `db_field_job_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Writes one comma-separated placeholder per key, so three keys give "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in key-set iteration order; the order does not matter to an IN test.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The cursor is closed in the finally block even when a converter throws partway through a
    // row.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "db_field_job_id");
      // Returns without adding anything if the result lacks a db_field_job_id column.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions mirror the SELECT list above; adding or moving a column there means
      // shifting every number after it.
      final int _cursorIndexOfDbFieldJobId = 0;
      final int _cursorIndexOfUpdatedAt = 1;
      final int _cursorIndexOfStatus = 2;
      final int _cursorIndexOfEpsCount = 3;
      final int _cursorIndexOfImageCount = 4;
      final int _cursorIndexOfNodeSetupInfoName = 5;
      final int _cursorIndexOfNote = 6;
      final int _cursorIndexOfName = 7;
      final int _cursorIndexOfType = 8;
      final int _cursorIndexOfSpecs = 9;
      final int _cursorIndexOfMachineAccessibilityInfo = 10;
      final int _cursorIndexOfIsPendingMachine = 11;
      final int _cursorIndexOfDbId = 12;
      final int _cursorIndexOfId = 13;
      final int _cursorIndexOfContainedInType = 14;
      final int _cursorIndexOfContainedInName = 15;
      final int _cursorIndexOfContainedInAncestorsIds = 16;
      final int _cursorIndexOfContainedInDbId = 17;
      final int _cursorIndexOfContainedInId = 18;
      final int _cursorIndexOfContainedInCompanyName = 19;
      final int _cursorIndexOfContainedInCompanyDbId = 20;
      final int _cursorIndexOfContainedInCompanyId = 21;
      final int _cursorIndexOfMaterialListNumOfEndPoints = 22;
      final int _cursorIndexOfMaterialListNote = 23;
      final int _cursorIndexOfMaterialListMountsType = 24;
      final int _cursorIndexOfMaterialListDbId = 25;
      final int _cursorIndexOfMaterialListId = 26;
      final int _cursorIndexOfRequiredCustomerActionsActions = 27;
      final int _cursorIndexOfRequiredCustomerActionsDbId = 28;
      final int _cursorIndexOfRequiredCustomerActionsId = 29;
      final int _cursorIndexOfQualityCheckFlag = 30;
      final int _cursorIndexOfQualityCheckNote = 31;
      final int _cursorIndexOfQualityCheckDbId = 32;
      final int _cursorIndexOfQualityCheckId = 33;
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A row is kept only when its key has a list in _map.
        final ArrayList<FieldJobMachineRoom> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final FieldJobMachineRoom _item_1;
          final Long _tmpDbFieldJobId;
          if (_cursor.isNull(_cursorIndexOfDbFieldJobId)) {
            _tmpDbFieldJobId = null;
          } else {
            _tmpDbFieldJobId = _cursor.getLong(_cursorIndexOfDbFieldJobId);
          }
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          final FieldJobItemStatus _tmpStatus;
          // Status text goes through the item-status converter; a NULL column gives null, and
          // unknown text throws.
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
          _tmp = _cursor.isNull(_cursorIndexOfSpecs) ? null : _cursor.getString(_cursorIndexOfSpecs);
          // Specs come back as HashMap<String, Object>, and accessibility as HashMap<String,
          // Boolean>, each parsed from its JSON column.
          _tmpSpecs = MapConverter.jsonToAnyMap(_tmp);
          final HashMap<String, Boolean> _tmpMachineAccessibilityInfo;
          final String _tmp_1;
          _tmp_1 = _cursor.isNull(_cursorIndexOfMachineAccessibilityInfo) ? null : _cursor.getString(_cursorIndexOfMachineAccessibilityInfo);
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
          // The place is rebuilt under the same all-NULL rule as in get, but from fixed positions
          // 14 to 21.
          if (_cursor.isNull(_cursorIndexOfContainedInType) && _cursor.isNull(_cursorIndexOfContainedInName) && _cursor.isNull(_cursorIndexOfContainedInAncestorsIds) && _cursor.isNull(_cursorIndexOfContainedInDbId) && _cursor.isNull(_cursorIndexOfContainedInId) && _cursor.isNull(_cursorIndexOfContainedInCompanyName) && _cursor.isNull(_cursorIndexOfContainedInCompanyDbId) && _cursor.isNull(_cursorIndexOfContainedInCompanyId)) {
            _tmpContainedIn = null;
          } else {
            final ContainedInCompanyRoom _tmpCompany;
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
            final List<String> _tmpAncestorsIds;
            final String _tmp_3;
            _tmp_3 = _cursor.isNull(_cursorIndexOfContainedInAncestorsIds) ? null : _cursor.getString(_cursorIndexOfContainedInAncestorsIds);
            _tmpAncestorsIds = ListConverter.jsonToList(_tmp_3);
            _tmpContainedIn.setAncestorsIds(_tmpAncestorsIds);
            _tmpContainedIn.setDbId(_cursor.getLong(_cursorIndexOfContainedInDbId));
            _tmpContainedIn.setId(_cursor.isNull(_cursorIndexOfContainedInId) ? null : _cursor.getString(_cursorIndexOfContainedInId));
            _tmpContainedIn.setCompany(_tmpCompany);
          }
          final MachineMaterialListRoom _tmpMaterialList;
          // The material list is null only when all five of its columns are NULL; its mounts JSON
          // comes back as HashMap<String, Integer>.
          if (_cursor.isNull(_cursorIndexOfMaterialListNumOfEndPoints) && _cursor.isNull(_cursorIndexOfMaterialListNote) && _cursor.isNull(_cursorIndexOfMaterialListMountsType) && _cursor.isNull(_cursorIndexOfMaterialListDbId) && _cursor.isNull(_cursorIndexOfMaterialListId)) {
            _tmpMaterialList = null;
          } else {
            _tmpMaterialList = new MachineMaterialListRoom();
            _tmpMaterialList.setNumOfEndPoints(_cursor.getInt(_cursorIndexOfMaterialListNumOfEndPoints));
            _tmpMaterialList.setNote(_cursor.isNull(_cursorIndexOfMaterialListNote) ? null : _cursor.getString(_cursorIndexOfMaterialListNote));
            final HashMap<String, Integer> _tmpMountsType;
            final String _tmp_4;
            _tmp_4 = _cursor.isNull(_cursorIndexOfMaterialListMountsType) ? null : _cursor.getString(_cursorIndexOfMaterialListMountsType);
            _tmpMountsType = MapConverter.jsonToIntMap(_tmp_4);
            _tmpMaterialList.setMountsType(_tmpMountsType);
            _tmpMaterialList.setDbId(_cursor.getLong(_cursorIndexOfMaterialListDbId));
            _tmpMaterialList.setId(_cursor.isNull(_cursorIndexOfMaterialListId) ? null : _cursor.getString(_cursorIndexOfMaterialListId));
          }
          final CustomerActionListRoom _tmpRequiredCustomerActions;
          // The customer actions object is null only when all three of its columns are NULL; its
          // actions are parsed from JSON.
          if (_cursor.isNull(_cursorIndexOfRequiredCustomerActionsActions) && _cursor.isNull(_cursorIndexOfRequiredCustomerActionsDbId) && _cursor.isNull(_cursorIndexOfRequiredCustomerActionsId)) {
            _tmpRequiredCustomerActions = null;
          } else {
            _tmpRequiredCustomerActions = new CustomerActionListRoom();
            final List<String> _tmpActions;
            final String _tmp_5;
            _tmp_5 = _cursor.isNull(_cursorIndexOfRequiredCustomerActionsActions) ? null : _cursor.getString(_cursorIndexOfRequiredCustomerActionsActions);
            _tmpActions = ListConverter.jsonToList(_tmp_5);
            _tmpRequiredCustomerActions.setActions(_tmpActions);
            _tmpRequiredCustomerActions.setDbId(_cursor.getLong(_cursorIndexOfRequiredCustomerActionsDbId));
            _tmpRequiredCustomerActions.setId(_cursor.isNull(_cursorIndexOfRequiredCustomerActionsId) ? null : _cursor.getString(_cursorIndexOfRequiredCustomerActionsId));
          }
          final QualityCheckRoom _tmpQualityCheck;
          // The quality check is null only when all four of its columns are NULL; the flag reads
          // any non-zero integer as true.
          if (_cursor.isNull(_cursorIndexOfQualityCheckFlag) && _cursor.isNull(_cursorIndexOfQualityCheckNote) && _cursor.isNull(_cursorIndexOfQualityCheckDbId) && _cursor.isNull(_cursorIndexOfQualityCheckId)) {
            _tmpQualityCheck = null;
          } else {
            _tmpQualityCheck = new QualityCheckRoom();
            final boolean _tmpFlag;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfQualityCheckFlag);
            _tmpFlag = _tmp_6 != 0;
            _tmpQualityCheck.setFlag(_tmpFlag);
            _tmpQualityCheck.setNote(_cursor.isNull(_cursorIndexOfQualityCheckNote) ? null : _cursor.getString(_cursorIndexOfQualityCheckNote));
            _tmpQualityCheck.setDbId(_cursor.getLong(_cursorIndexOfQualityCheckDbId));
            _tmpQualityCheck.setId(_cursor.isNull(_cursorIndexOfQualityCheckId) ? null : _cursor.getString(_cursorIndexOfQualityCheckId));
          }
          // Fields are set after every column has been read and parsed, so a converter that throws
          // leaves no half-built machine in any list.
          _item_1 = new FieldJobMachineRoom();
          _item_1.setDbFieldJobId(_tmpDbFieldJobId);
          _item_1.setUpdatedAt(_tmpUpdatedAt);
          _item_1.setStatus(_tmpStatus);
          _item_1.setEpsCount(_tmpEpsCount);
          _item_1.setImageCount(_tmpImageCount);
          _item_1.setNodeSetupInfoName(_tmpNodeSetupInfoName);
          _item_1.setNote(_tmpNote);
          _item_1.setName(_tmpName);
          _item_1.setType(_tmpType);
          _item_1.setSpecs(_tmpSpecs);
          _item_1.setMachineAccessibilityInfo(_tmpMachineAccessibilityInfo);
          _item_1.setPendingMachine(_tmpIsPendingMachine);
          _item_1.setDbId(_tmpDbId);
          _item_1.setId(_tmpId);
          _item_1.setContainedIn(_tmpContainedIn);
          _item_1.setMaterialList(_tmpMaterialList);
          _item_1.setRequiredCustomerActions(_tmpRequiredCustomerActions);
          _item_1.setQualityCheck(_tmpQualityCheck);
          // Machines are appended in the order the cursor returns them; with no ORDER BY, that
          // order is whatever SQLite produces.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipnodeLocationInfoTableAscomZalmefenDbRoomEntitiesModelsNodeLocationInfoRoom(
      final HashMap<Long, ArrayList<NodeLocationInfoRoom>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // Too many keys for one query: fetch in batches of 999 bind parameters
      HashMap<Long, ArrayList<NodeLocationInfoRoom>> _tmpInnerMap = new HashMap<Long, ArrayList<NodeLocationInfoRoom>>(999);
      int _tmpIndex = 0;
      for (Long _mapKey : __mapKeySet) {
        _tmpInnerMap.put(_mapKey, _map.get(_mapKey));
        _tmpIndex++;
        // A full batch is sent as soon as it reaches 999 keys, and a fresh map is started for the
        // next one.
        if (_tmpIndex == 999) {
          __fetchRelationshipnodeLocationInfoTableAscomZalmefenDbRoomEntitiesModelsNodeLocationInfoRoom(_tmpInnerMap);
          _tmpInnerMap = new HashMap<Long, ArrayList<NodeLocationInfoRoom>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipnodeLocationInfoTableAscomZalmefenDbRoomEntitiesModelsNodeLocationInfoRoom(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // 28 columns in the same order as the node location INSERT, which the fixed indexes below rely
    // on.
    _stringBuilder.append("SELECT `db_field_job_id`,`jobId`,`name`,`note`,`router_name`,`updated_at`,`status`,`accessibility_info`,`location`,`media_item`,`is_pending_node_location`,`db_id`,`_id`,`contained_in_type`,`contained_in_name`,`contained_in_ancestors_ids`,`contained_in_db_id`,`contained_in__id`,`contained_in_company_name`,`contained_in_company_db_id`,`contained_in_company__id`,`material_list_num_of_nodes`,`material_list_note`,`material_list_db_id`,`material_list__id`,`required_customer_actions_actions`,`required_customer_actions_db_id`,`required_customer_actions__id` FROM `node_location_info_table` WHERE `db_field_job_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "db_field_job_id");
      // Returns without filling anything if the link column is missing from the result.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfDbFieldJobId = 0;
      final int _cursorIndexOfJobId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfNote = 3;
      final int _cursorIndexOfRouterName = 4;
      // Position 5 is the updated_at column, and its value is passed to setCreatedAt below,
      // matching the adapter that writes getCreatedAt into that column.
      final int _cursorIndexOfCreatedAt = 5;
      final int _cursorIndexOfStatus = 6;
      final int _cursorIndexOfAccessibilityInfo = 7;
      final int _cursorIndexOfLocation = 8;
      final int _cursorIndexOfMediaItem = 9;
      final int _cursorIndexOfIsPendingNodeLocation = 10;
      final int _cursorIndexOfDbId = 11;
      final int _cursorIndexOfId = 12;
      final int _cursorIndexOfContainedInType = 13;
      final int _cursorIndexOfContainedInName = 14;
      final int _cursorIndexOfContainedInAncestorsIds = 15;
      final int _cursorIndexOfContainedInDbId = 16;
      final int _cursorIndexOfContainedInId = 17;
      final int _cursorIndexOfContainedInCompanyName = 18;
      final int _cursorIndexOfContainedInCompanyDbId = 19;
      final int _cursorIndexOfContainedInCompanyId = 20;
      final int _cursorIndexOfMaterialListNumOfNodes = 21;
      final int _cursorIndexOfMaterialListNote = 22;
      final int _cursorIndexOfMaterialListDbId = 23;
      final int _cursorIndexOfMaterialListId = 24;
      final int _cursorIndexOfRequiredCustomerActionsActions = 25;
      final int _cursorIndexOfRequiredCustomerActionsDbId = 26;
      final int _cursorIndexOfRequiredCustomerActionsId = 27;
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only rows whose db_field_job_id has a list in _map are turned into objects.
        final ArrayList<NodeLocationInfoRoom> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final NodeLocationInfoRoom _item_1;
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
          // An item status outside the six listed names throws and ends the whole read.
          _tmpStatus = __FieldJobItemStatus_stringToEnum(_cursor.getString(_cursorIndexOfStatus));
          final HashMap<String, Boolean> _tmpAccessibilityInfo;
          final String _tmp;
          _tmp = _cursor.isNull(_cursorIndexOfAccessibilityInfo) ? null : _cursor.getString(_cursorIndexOfAccessibilityInfo);
          // Accessibility JSON becomes HashMap<String, Boolean>, and location JSON becomes
          // HashMap<String, String>.
          _tmpAccessibilityInfo = MapConverter.jsonToBoolMap(_tmp);
          final HashMap<String, String> _tmpLocation;
          final String _tmp_1;
          _tmp_1 = _cursor.isNull(_cursorIndexOfLocation) ? null : _cursor.getString(_cursorIndexOfLocation);
          _tmpLocation = MapConverter.jsonToStringMap(_tmp_1);
          final String _tmp_2;
          // The media JSON text is read here but converted only when it is set on the item further
          // down.
          _tmp_2 = _cursor.isNull(_cursorIndexOfMediaItem) ? null : _cursor.getString(_cursorIndexOfMediaItem);
          final boolean _tmpIsPendingNodeLocation;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsPendingNodeLocation);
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
          // Same all-NULL rule for the place and its company, at positions 13 to 20.
          if (_cursor.isNull(_cursorIndexOfContainedInType) && _cursor.isNull(_cursorIndexOfContainedInName) && _cursor.isNull(_cursorIndexOfContainedInAncestorsIds) && _cursor.isNull(_cursorIndexOfContainedInDbId) && _cursor.isNull(_cursorIndexOfContainedInId) && _cursor.isNull(_cursorIndexOfContainedInCompanyName) && _cursor.isNull(_cursorIndexOfContainedInCompanyDbId) && _cursor.isNull(_cursorIndexOfContainedInCompanyId)) {
            _tmpContainedIn = null;
          } else {
            final ContainedInCompanyRoom _tmpCompany;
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
            final List<String> _tmpAncestorsIds;
            final String _tmp_4;
            _tmp_4 = _cursor.isNull(_cursorIndexOfContainedInAncestorsIds) ? null : _cursor.getString(_cursorIndexOfContainedInAncestorsIds);
            _tmpAncestorsIds = ListConverter.jsonToList(_tmp_4);
            _tmpContainedIn.setAncestorsIds(_tmpAncestorsIds);
            _tmpContainedIn.setDbId(_cursor.getLong(_cursorIndexOfContainedInDbId));
            _tmpContainedIn.setId(_cursor.isNull(_cursorIndexOfContainedInId) ? null : _cursor.getString(_cursorIndexOfContainedInId));
            _tmpContainedIn.setCompany(_tmpCompany);
          }
          final NodeLocationMaterialListRoom _tmpMaterialList;
          // This material list is null only when all four of its columns are NULL; it has no map
          // column to parse.
          if (_cursor.isNull(_cursorIndexOfMaterialListNumOfNodes) && _cursor.isNull(_cursorIndexOfMaterialListNote) && _cursor.isNull(_cursorIndexOfMaterialListDbId) && _cursor.isNull(_cursorIndexOfMaterialListId)) {
            _tmpMaterialList = null;
          } else {
            _tmpMaterialList = new NodeLocationMaterialListRoom();
            _tmpMaterialList.setNumOfNodes(_cursor.getInt(_cursorIndexOfMaterialListNumOfNodes));
            _tmpMaterialList.setNote(_cursor.isNull(_cursorIndexOfMaterialListNote) ? null : _cursor.getString(_cursorIndexOfMaterialListNote));
            _tmpMaterialList.setDbId(_cursor.getLong(_cursorIndexOfMaterialListDbId));
            _tmpMaterialList.setId(_cursor.isNull(_cursorIndexOfMaterialListId) ? null : _cursor.getString(_cursorIndexOfMaterialListId));
          }
          final CustomerActionListRoom _tmpRequiredCustomerActions;
          if (_cursor.isNull(_cursorIndexOfRequiredCustomerActionsActions) && _cursor.isNull(_cursorIndexOfRequiredCustomerActionsDbId) && _cursor.isNull(_cursorIndexOfRequiredCustomerActionsId)) {
            _tmpRequiredCustomerActions = null;
          } else {
            _tmpRequiredCustomerActions = new CustomerActionListRoom();
            final List<String> _tmpActions;
            final String _tmp_5;
            _tmp_5 = _cursor.isNull(_cursorIndexOfRequiredCustomerActionsActions) ? null : _cursor.getString(_cursorIndexOfRequiredCustomerActionsActions);
            _tmpActions = ListConverter.jsonToList(_tmp_5);
            _tmpRequiredCustomerActions.setActions(_tmpActions);
            _tmpRequiredCustomerActions.setDbId(_cursor.getLong(_cursorIndexOfRequiredCustomerActionsDbId));
            _tmpRequiredCustomerActions.setId(_cursor.isNull(_cursorIndexOfRequiredCustomerActionsId) ? null : _cursor.getString(_cursorIndexOfRequiredCustomerActionsId));
          }
          _item_1 = new NodeLocationInfoRoom();
          _item_1.setDbFieldJobId(_tmpDbFieldJobId);
          _item_1.setJobId(_tmpJobId);
          _item_1.setName(_tmpName);
          _item_1.setNote(_tmpNote);
          _item_1.setRouterName(_tmpRouterName);
          _item_1.setCreatedAt(_tmpCreatedAt);
          _item_1.setStatus(_tmpStatus);
          _item_1.setAccessibilityInfo(_tmpAccessibilityInfo);
          _item_1.setLocation(_tmpLocation);
          // Media items are parsed here from the JSON text read earlier; a NULL column hands null
          // to jsonToMediaItems.
          _item_1.setMediaItem(ListConverter.jsonToMediaItems(_tmp_2));
          _item_1.setPendingNodeLocation(_tmpIsPendingNodeLocation);
          _item_1.setDbId(_tmpDbId);
          _item_1.setId(_tmpId);
          _item_1.setContainedIn(_tmpContainedIn);
          _item_1.setMaterialList(_tmpMaterialList);
          _item_1.setRequiredCustomerActions(_tmpRequiredCustomerActions);
          // Node locations are appended in the cursor's order.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Parses the three stored type names back to constants; null stays null, and any other text
   * throws IllegalArgumentException.
   */
  private FieldJobType __FieldJobType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "JOB_TYPE_SITE_SURVEY": return FieldJobType.JOB_TYPE_SITE_SURVEY;
      case "JOB_TYPE_INSTALLATION": return FieldJobType.JOB_TYPE_INSTALLATION;
      case "JOB_TYPE_REMEDIATION": return FieldJobType.JOB_TYPE_REMEDIATION;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Parses the three stored job status names, including values written by
   * updateJobStatusAndProgress; null stays null, and unknown text throws.
   */
  private FieldJobStatus __FieldJobStatus_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "JOB_STATUS_CREATED": return FieldJobStatus.JOB_STATUS_CREATED;
      case "JOB_STATUS_IN_PROGRESS": return FieldJobStatus.JOB_STATUS_IN_PROGRESS;
      case "JOB_STATUS_COMPLETED": return FieldJobStatus.JOB_STATUS_COMPLETED;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
