/*
 * Base for WorkManager workers. startWork builds the shared dependencies unless they were
 * injected, then hands a completer to the subclass's executeWorker. Subclasses finish through
 * finalizeTask, which records an analytics event, completes the future with the mapped WorkManager
 * result and then dispatches a success or failure event for eventType. isUserError classifies an
 * error payload by its status code.
 */
package com.zalmefen.stores.workers

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.zalmefen.auguryapiclient.APIClient
import com.zalmefen.db.DbManager
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.dispatcher.storage.Storage
import com.zalmefen.logging.LoggerActions
import com.zalmefen.logging.LoggerManager
import com.google.common.util.concurrent.ListenableFuture
import org.json.JSONException
import org.json.JSONObject

/**
 * Key that isUserError reads from an error JSON object.
 */
private const val STATUS_CODE_TAG = "statusCode"

abstract class BaseWorker(context: Context, params: WorkerParameters) : ListenableWorker(context, params) {

    protected lateinit var apiClient: APIClient
    protected lateinit var dispatcher: Dispatcher
    protected lateinit var logger: LoggerActions

    protected lateinit var analytics: Analytics
    protected lateinit var dbManager: DbManager
    protected lateinit var storage: Storage

    /* can be used from subclasses on error, in order to provide the entity id */
    var entityId = ""

    /**
     * Outcome of one task. toWorkerResult maps it to the WorkManager result, and finalizeTask uses
     * it to choose which event is dispatched.
     */
    enum class TaskResult {
        TASK_RESULT_SUCCESS,
        TASK_RESULT_FAILURE,
        TASK_RESULT_RETRY,
        TASK_RESULT_CANCELED;

        fun toWorkerResult(): Result {
            return when (this) {
                TASK_RESULT_SUCCESS -> Result.success()
                TASK_RESULT_FAILURE -> Result.failure()
                TASK_RESULT_RETRY -> Result.retry()
                /* A cancelled task is reported to WorkManager as a success */
                TASK_RESULT_CANCELED -> Result.success()
            }
        }
    }

    /**
     * Event type that finalizeTask dispatches on success or failure.
     */
    abstract val eventType: EventType

    /**
     * Name used to tag the worker's log lines.
     */
    abstract val workerName: String

    /**
     * Set by setDependencies, so dependencies injected before startWork are not replaced.
     */
    private var dependencySet = false

    /**
     * executeWorker receives the completer and must complete it, normally through finalizeTask.
     */
    override fun startWork(): ListenableFuture<Result> {
        if (!dependencySet) {
            initDependencies()
        }
        logger.log("Started $workerName worker")
        return CallbackToFutureAdapter.getFuture { completer -> executeWorker(completer) }
    }

    /**
     * Each getInstance result is asserted non-null with !!, so a null one throws
     * NullPointerException here before any work starts. DbManager is an object that is initialized
     * with the application context.
     */
    open fun initDependencies() {
        val appContext = applicationContext
        val dispatcher = Dispatcher.getInstance(appContext)
        val apiClient = Clients.getInstance(appContext).zalmefenApiClient
        val logger = LoggerManager.getLogger()

        val analytics = Analytics.getInstance(appContext)
        val dbManager = DbManager
        dbManager.init(appContext)
        val storage = Storage.getInstance(appContext)

        setDependencies(dispatcher!!, apiClient!!, logger, analytics!!, dbManager, storage!!)
    }

    open fun setDependencies(
        dispatcher: Dispatcher, apiClient: APIClient, logger: LoggerActions, analytics: Analytics,
        dbManager: DbManager, storage: Storage
    ) {
        this.dispatcher = dispatcher
        this.apiClient = apiClient
        this.logger = logger
        this.analytics = analytics
        this.dbManager = dbManager
        this.storage = storage
        this.dependencySet = true
    }

    protected abstract fun executeWorker(completer: CallbackToFutureAdapter.Completer<Result>)

    protected abstract fun getAnalyticsEvent(isSuccess: Boolean): String

    protected abstract fun trackAnalyticsEvent(eventName: String, dtoResult: Any)

    /**
     * Any status below 500 counts as a user error: 404 gives true and 503 gives false. A null
     * error, a missing key or a non-numeric value gives false.
     */
    protected fun isUserError(error: JSONObject?): Boolean {
        if (error == null) {
            return false
        }

        if (error.has(STATUS_CODE_TAG)) {
            try {
                val statusCode = error.getInt(STATUS_CODE_TAG)
                return statusCode < 500
            } catch (e: JSONException) {
                /* Do nothing */
            }

        }
        return false
    }

    /**
     * isSuccess is true only for SUCCESS, so retry, failure and cancel are all tracked with the
     * failure analytics event.
     */
    protected open fun finalizeTask(
        completer: CallbackToFutureAdapter.Completer<Result>?, result: TaskResult, error: EventError?,
        dtoResult: Any,
        itemResult: Any?
    ) {
        val isSuccess = result == TaskResult.TASK_RESULT_SUCCESS
        trackAnalyticsEvent(getAnalyticsEvent(isSuccess), dtoResult)
        // The future is completed before any event is dispatched. When completer is null, only the
        // analytics and events run.
        completer?.set(result.toWorkerResult())
        if (result == TaskResult.TASK_RESULT_RETRY) {
            logger.log("[$workerName] - Retrying task for entity [id=$entityId]")
        } else if (isSuccess) {
            /* Dispatch event */
            dispatcher.dispatchEvent(eventType, itemResult)
        } else {
            // A cancelled task reaches this branch although WorkManager sees it as a success. A
            // stopped worker is only logged; otherwise a failure event carrying the error is
            // dispatched.
            if (isStopped) {
                logger.log("[$workerName] - task was stopped manually [id=$entityId]")
            } else {
                /* Send error event */
                dispatcher.dispatchEventFailure(eventType, error, null)
            }
        }
    }

    /**
     * Subclasses build their task DTO from the worker input, and may return null.
     */
    protected abstract fun dtoFromInputData(inputData: Data): Any?
}
