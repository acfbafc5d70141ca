/*
 * Reports whether WorkManager still holds unfinished work for the given tags, as an event on the
 * dispatcher. handleRoute reads a tag list and an optional analytics flag from a concurrent map.
 * With valid tags it launches a coroutine that queries WorkManager and passes the result to
 * onSuccess; otherwise it goes to onFailure. Both paths dispatch EVENT_WORKERS_IS_ACTIVE_STATE and
 * then call finishRoute.
 */
package com.zalmefen.stores.routes

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.launch

const val LOG_NULL_OR_INCORRECT_ARG = "Null or incorrect arguments"

open class GetWorkerJobStatusRoute(
    actionType: ActionType,
    description: String,
    val logger: LoggerActions,
    dispatcher: Dispatcher,
    val workManager: WorkManager,
    uuid: String
) :
    BaseRoute(actionType, description, logger, dispatcher, uuid), CoroutineScope {

    /**
     * Each read combines the IO dispatcher from dispatcherProvider with a new Job.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.io() + Job()

    override fun handleRoute(state: InstallationStoreState?, arguments: Any?) {
        super.handleRoute(state, arguments)

        // Any other argument type gives null here, which leads to onFailure.
        val argsHashMap = arguments as? ConcurrentHashMap<*, *>
        // The list is accepted only if every element is a String, so ["a", 1] becomes null and
        // fails, while an empty list passes the check.
        @Suppress("UNCHECKED_CAST")
        val workerTag: List<String>? = argsHashMap?.get("workerTag")
            ?.let { it as? List<*> }
            ?.takeIf { it.all { item -> item is String } }
            ?.let { it as List<String> }
        // A missing or non-Boolean value gives null, which onSuccess treats as false.
        val includeAnalytics = argsHashMap?.get("includeAnalytics") as? Boolean

        if (workerTag != null) {
            //should we notify FE when worker fails?
            launch {
                // Only enqueued, running or blocked work matches, so succeeded, failed or
                // cancelled work counts as finished.
                val workQuery = WorkQuery.Builder.fromTags(workerTag)
                    .addStates(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED))
                    .build()
                // await suspends on the returned future, and the raw WorkInfo list is logged
                // before it is reduced to a status.
                val workState = workManager.getWorkInfos(workQuery).await().also {
                    logger.log("${getLoggerPrefix(true)} $it")
                }.let {
                    // One matching RUNNING job is enough for IN_PROGRESS; an empty list gives
                    // DONE.
                    if (it.isNotEmpty()) {
                        WorkersStatus.IN_PROGRESS
                    } else {
                        WorkersStatus.DONE
                    }
                }
                onSuccess(workState, includeAnalytics)
            }
        } else {
            onFailure()
        }
    }

    private fun onSuccess(workersStatus: WorkersStatus, includeAnalytics: Boolean?) {
        mDispatcher.dispatchEvent(EventType.EVENT_WORKERS_IS_ACTIVE_STATE, workersStatus)

        // Tracks the event only when the caller asked for analytics and work is still pending.
        if (includeAnalytics == true && workersStatus != WorkersStatus.DONE) {
            mAnalytics.trackEvent("SIGN_OUT_CLICK_WORKERS_IN_PROGRESS")
        }

        finishRoute()
    }

    private fun onFailure() {
        logger.log("${getLoggerPrefix(false)} $LOG_NULL_OR_INCORRECT_ARG")

        mDispatcher.dispatchEventFailure(
            EventType.EVENT_WORKERS_IS_ACTIVE_STATE,
            EventError.EVENT_ERROR_GENERAL,
            null
        )

        finishRoute()
    }
}
