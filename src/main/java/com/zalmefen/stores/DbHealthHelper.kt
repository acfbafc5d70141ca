/*
 * Reports, through the logger, the machines of a job whose row count in the local DB exceeds a
 * threshold.
 */
package com.zalmefen.stores

import com.zalmefen.db.DbManager
import com.zalmefen.logging.LoggerActions

object DbHealthHelper {
    private const val LOG_TAG = "DbHealthHelper:"
    private const val LOG_MSG_AT_LEAST_MACHINE = "Existing machines found in DB"
    private const val LOG_MSG_DUPLICATE_MACHINES = "Duplicate machines found in DB"

    fun alertIfDuplicatesMachines(
        dbManager: DbManager, logger: LoggerActions,
        jobId: String, errorMessagePrefix: String
    ) {
        val errorMessage =
            "$errorMessagePrefix $LOG_TAG $LOG_MSG_DUPLICATE_MACHINES [jobId=$jobId]"
        // If the job data, its field job or its machine list is null, this stays null and nothing
        // is checked.
        val jobMachineIds = dbManager.iDbActions.getJobData(jobId)?.fieldJob?.machines?.map { it._id }

        jobMachineIds?.takeIf { it.isNotEmpty() }?.let {
            // Threshold 1 flags ids with two or more rows; for example, with rows a=2 and b=1,
            // only [a] is reported.
            countRowsAndAlert(dbManager, logger, it, errorMessage, 1)
        }
    }

    fun alertIfMoreThanOneMachine(
        dbManager: DbManager, logger: LoggerActions,
        jobId: String, jobMachineIds: List<String>, errorMessagePrefix: String
    ) {
        val errorMessage =
            "$errorMessagePrefix $LOG_TAG $LOG_MSG_AT_LEAST_MACHINE [jobId=$jobId]"
        // Threshold 0 flags any id that has at least one row.
        countRowsAndAlert(dbManager, logger, jobMachineIds, errorMessage, 0)
    }

    private fun countRowsAndAlert(
        dbManager: DbManager,
        logger: LoggerActions,
        jobMachineIds: List<String>,
        errorMessage: String,
        threshold: Int
    ) {
        if (jobMachineIds.isNotEmpty()) {
            // Runs one row-count query per id, and a single report lists all the flagged ids.
            val machineIdsWithMoreRows = jobMachineIds.filter {
                dbManager.iDbActions.getNumberOfMachineRows(it) > threshold
            }
            if (machineIdsWithMoreRows.isNotEmpty()) {
                logger.report("$errorMessage [threshold=$threshold] [machineIds=$machineIdsWithMoreRows]")
            }
        }
    }
}
