/*
 * Serves a request for the list of field jobs under the user's hierarchy. It checks the store
 * state, may dispatch a cached list at once, then runs a network search on an IO coroutine and
 * dispatches the fresh list only when it differs from what the state holds. The state object is
 * shared between the synchronous checks and the coroutine, which reads and writes its
 * fieldJobsList and fieldJobsRefreshedAt. Before either list goes out, site survey entries are
 * swapped for their database versions. Every path ends with finishRoute, directly on early exits
 * and in the coroutine's finally block otherwise.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.SearchQueryBuilder
import com.zalmefen.db.DbManager
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.dispatcher.storage.Storage
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.FieldJobModel
import com.zalmefen.model.FieldJobType
import com.zalmefen.model.ThinFieldJobModel
import com.zalmefen.model.extension.toThinFieldJobModel
import com.zalmefen.network.NetworkManager
import com.zalmefen.network.common.TokenFetchFailedException
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class FetchFieldJobsListRoute(actionType: ActionType?,
                                       description: String,
                                       logger: LoggerActions,
                                       dispatcher: Dispatcher,
                                       clients: Clients,
                                       storage: Storage,
                                       networkManager: NetworkManager,
                                       dbManager: DbManager,
                                       uuid: String)
    : BaseRoute(actionType, description, logger, dispatcher, clients, storage, networkManager, dbManager, uuid), CoroutineScope {

    companion object {

        private const val SUCCESS_MSG_RETURN_CACHED_DATA = "Return a cached data"

        private const val ERROR_MSG_USER_LOGGED_OUT = "Can't fetch data, user is logged out"
        private const val ERROR_MSG_STATE_MISSING = "State missing"
        private const val ERROR_MSG_USER_HIERARCHY_MISSING = "Missing user hierarchy"
        private const val ERROR_MSG_NO_FIELD_JOBS_FOUND = "No field jobs found"
        private const val ERROR_MSG_EMPTY_API_RESPONSE = "Empty API response"


    }

    override fun handleRoute(state: InstallationStoreState?, arguments: Any?) {
        super.handleRoute(state, arguments)

        fetchFieldJobsListRoute(state)
    }


    /**
     * Each read combines the IO dispatcher with a new Job, so the coroutine started by launch
     * below runs off the calling thread under its own Job.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.io() + Job()

    /**
     * Early exits happen before any coroutine starts. A null state and a missing hierarchy id
     * dispatch a failure event, while a logged-out user only gets a log line, so listeners receive
     * no event in that case.
     */
    fun fetchFieldJobsListRoute(state: InstallationStoreState?) {
        if(state == null) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_FIELD_JOBS_LIST_FETCHED, EventError.EVENT_ERROR_GENERAL, null)
            mLogger.log("${getLoggerPrefix(false)} - $ERROR_MSG_STATE_MISSING")
            finishRoute()
            return
        }

        if (!state.isUserLoggedIn) {
            mLogger.log(ERROR_MSG_USER_LOGGED_OUT)
            finishRoute()
            return
        }

        val userHierarchyId: String? = state.userHierarchyId
        if(userHierarchyId == null) {
            mLogger.report("${getLoggerPrefix(false)} - $ERROR_MSG_USER_HIERARCHY_MISSING")
            mDispatcher.dispatchEventFailure(EventType.EVENT_FIELD_JOBS_LIST_FETCHED, EventError.EVENT_ERROR_GENERAL, null)
            finishRoute()
            return
        }

        val now = Date()
        val fieldJobsListCached: MutableList<ThinFieldJobModel>? = state.fieldJobsList
        val fieldJobsRefreshedAt: Date? = state.fieldJobsRefreshedAt
        // The cache is valid while now is at most the refresh time plus DATA_VALIDITY_INTERVAL, in
        // milliseconds. With a refresh at 1000 and an interval of 500, a call at 1400 dispatches
        // the cached list and a call at 1600 clears it. The network fetch runs in both cases, so a
        // caller can receive two events.
        if (fieldJobsListCached != null && fieldJobsRefreshedAt != null && now.time <= fieldJobsRefreshedAt.time + DATA_VALIDITY_INTERVAL) {
            // dispatch event from cache only if there is a valid cache
            mDispatcher.dispatchEvent(EventType.EVENT_FIELD_JOBS_LIST_FETCHED, setStatusAndProgressFromDb(fieldJobsListCached))
            mLogger.log("${getLoggerPrefix(true)} - $SUCCESS_MSG_RETURN_CACHED_DATA")
        } else {
            // Clearing the list makes the later comparison treat any non-empty result as changed.
            state.fieldJobsList = null
        }

        val searchBuilder = SearchQueryBuilder()
        searchBuilder.setMatchHierarchyId(userHierarchyId)
        searchBuilder.perPage(-1)

        launch {
            try {
                val fieldJobs: List<ThinFieldJobModel>? = networkManager.networkActions.fieldJobsListSearch(null, searchBuilder.toJSON(), mStorage.getDownloadDirectoryFile())
                if (fieldJobs == null) {
                    mDispatcher.dispatchEventFailure(EventType.EVENT_FIELD_JOBS_LIST_FETCHED, EventError.EVENT_ERROR_GENERAL, null)
                    mLogger.log("${getLoggerPrefix(false)} - $ERROR_MSG_EMPTY_API_RESPONSE")
                } else {
                    // The refresh time is stamped for any non-null response, empty included, which
                    // restarts the cache window.
                    state.fieldJobsRefreshedAt = Date()
                    if (!fieldJobs.isEmpty()) {
                        // compare against the list currently held by the state, which is reset when the cache expired
                        val fieldJobsListCurrent: MutableList<ThinFieldJobModel>? = state.fieldJobsList
                        // The lists count as equal when their sizes match and every fetched item
                        // is contained in the current list, by equals. Order is ignored, so a
                        // current [A, B] and a fetched [B, A] dispatch nothing, and a current [A,
                        // B] with a fetched [A, A] also counts as unchanged.
                        var hasFieldJobsBeenChanged:Boolean = false
                        if(fieldJobsListCurrent == null) {
                            hasFieldJobsBeenChanged = true
                        } else if(fieldJobsListCurrent.size != fieldJobs.size) {
                            hasFieldJobsBeenChanged = true
                        } else {
                            for (i in fieldJobs.indices) {
                                if(!fieldJobsListCurrent.contains(fieldJobs[i])){
                                    hasFieldJobsBeenChanged = true
                                    break
                                }
                            }
                        }

                        // The state always takes a fresh copy of the response, even when no event
                        // is sent, so the next comparison runs against the latest list.
                        val fieldJobsListCumulative:ArrayList<ThinFieldJobModel> = ArrayList<ThinFieldJobModel>(fieldJobs)
                        state.fieldJobsList = fieldJobsListCumulative
                        if(hasFieldJobsBeenChanged) {
                            mLogger.log("${getLoggerPrefix(true)}")
                            mDispatcher.dispatchEvent(EventType.EVENT_FIELD_JOBS_LIST_FETCHED, setStatusAndProgressFromDb(fieldJobsListCumulative))
                        }
                    } else {
                        // An empty result is always dispatched, whether or not the state already
                        // held an empty list.
                        val fieldJobsListEmpty:ArrayList<ThinFieldJobModel> = arrayListOf()
                        state.fieldJobsList = fieldJobsListEmpty
                        mDispatcher.dispatchEvent(EventType.EVENT_FIELD_JOBS_LIST_FETCHED, setStatusAndProgressFromDb(fieldJobsListEmpty))
                        mLogger.log("${getLoggerPrefix(true)} - $ERROR_MSG_NO_FIELD_JOBS_FOUND")
                    }
                }
            } catch(exception: TokenFetchFailedException) {
                // Token refresh failures go to the shared refresh handling instead of the generic
                // failure event.
                handleRefreshError()
            } catch (exception: Exception) {
                exception.printStackTrace()
                mLogger.log(getLoggerPrefix(false) + " - Exception - " + exception.message)
                mDispatcher.dispatchEventFailure(EventType.EVENT_FIELD_JOBS_LIST_FETCHED, EventError.EVENT_ERROR_GENERAL, null)
            } finally {
                // This runs on every coroutine outcome, so the route finishes once the fetch
                // completes or throws.
                finishRoute()
            }
        }
    }

    /**
     * Rewrites entries of the list passed in rather than copying it, so when it is given the
     * state's cached list, the state itself ends up holding the database versions. Only site
     * survey items are looked up, by _id. Items without stored job data, or whose job data has no
     * fieldJob, stay as they were. The same instance is returned, cast to ArrayList.
     */
    private fun setStatusAndProgressFromDb(fieldJobsListCached: MutableList<ThinFieldJobModel>) : ArrayList<ThinFieldJobModel>{
        for (i in fieldJobsListCached.indices) {
            val item = fieldJobsListCached[i]
            if(item.type == FieldJobType.JOB_TYPE_SITE_SURVEY){
                val jobData = dbManager.iDbActions.getJobData(item._id)
                if(jobData != null){
                    val updatedItem: FieldJobModel? = jobData.fieldJob
                    if(updatedItem != null) {
                        fieldJobsListCached[i] = updatedItem.toThinFieldJobModel
                    }
                }
            }
        }
        return fieldJobsListCached as ArrayList<ThinFieldJobModel>
    }
}
