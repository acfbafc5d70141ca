/*
 * Aborts the offline survey of one job: it reads a job id from a map argument, checks the database
 * for duplicate machines, deletes the job, cancels the job's tagged image-download work and
 * reports through EVENT_ABORT_OFFLINE_SURVEY. The success and failure paths both log, dispatch the
 * event and then call finishRoute.
 */
package com.zalmefen.stores.routes

import androidx.work.WorkManager

import com.zalmefen.db.DbManager
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType.EVENT_ABORT_OFFLINE_SURVEY
import com.zalmefen.logging.LoggerActions
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.DbHealthHelper
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.stores.workers.WorkerConstants

open class AbortOfflineSurveyRoute(actionType: ActionType,
                                   description: String,
                                   logger: LoggerActions,
                                   dispatcher: Dispatcher,
                                   clients: Clients,
                                   dbManager: DbManager,
                                   val workManager: WorkManager,
                                   uuid: String) :
    BaseRoute(actionType, description, logger, dispatcher, clients, dbManager, uuid) {

    companion object {
        const val LOG_MSG_SUCCESS = "survey flow aborted!"
        const val LOG_MSG_INVALID_JOB_ID = "invalid job id!"
    }

    public override fun handleRoute(state: InstallationStoreState?, arguments: Any?) {
        super.handleRoute(state, arguments)

        // The cast throws if arguments is not a HashMap or the jobId value is not a String; a
        // missing key gives null and goes to sendFailure, as does an empty string.
        val argsMap = arguments as HashMap<*, *>
        val jobId = argsMap.get("jobId") as String?

        if (!jobId.isNullOrEmpty()) {
            // The duplicate check runs before deleteJob, while the job's rows still exist.
            DbHealthHelper.alertIfDuplicatesMachines(dbManager, mLogger, jobId, getLoggerPrefix(true)!!)
            dbManager.iDbActions.deleteJob(jobId)
            cancelImageDownloadsForJob(jobId)
            sendSuccess("$LOG_MSG_SUCCESS [jobId=$jobId]")
        } else {
            sendFailure()
        }
    }

    private fun cancelImageDownloadsForJob(jobId: String) {
        // cancelAllWorkByTag cancels every unfinished WorkManager request enqueued under this
        // per-job tag, whether it is queued or running.
        val imageDownloadTag = WorkerConstants.imageDownloadWorkerTagForJob(jobId)
        workManager.cancelAllWorkByTag(imageDownloadTag)
    }

    private fun sendSuccess(msg: String) {
        mLogger.log("${getLoggerPrefix(true)} $msg")
        mDispatcher.dispatchEvent(EVENT_ABORT_OFFLINE_SURVEY, null)
        finishRoute()
    }

    private fun sendFailure() {
        mLogger.log("${getLoggerPrefix(false)} $LOG_MSG_INVALID_JOB_ID")
        mDispatcher.dispatchEventFailure(EVENT_ABORT_OFFLINE_SURVEY, EventError.EVENT_ERROR_GENERAL, null)
        finishRoute()
    }
}
