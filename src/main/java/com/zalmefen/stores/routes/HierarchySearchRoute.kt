/*
 * Searches buildings in the hierarchy and dispatches the results as
 * EVENT_HIERARCHY_SEARCH_FETCHED. handleRoute needs a SearchQueryBuilder in the arguments. In the
 * offline flow it filters the buildings of a stored job from the database; otherwise it asks the
 * API client and parses the "data" array of the response. Both sources build the same output map
 * through the companion keys. Every path ends in either sendSuccess or sendFailure, and each of
 * these logs, dispatches and calls finishRoute, except the refresh-error callback, which goes to
 * handleRefreshError.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.auguryapiclient.SearchQueryBuilder
import com.zalmefen.db.DbManager
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.BuildingModel
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.fromJson
import com.zalmefen.utils.extension.gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject

class HierarchySearchRoute(actionType: ActionType,
                           description: String,
                           logger: LoggerActions,
                           dispatcher: Dispatcher,
                           clients: Clients,
                           dbManager: DbManager,
                           uuid: String) :
        BaseRoute(
            actionType,
            description,
            logger,
            dispatcher,
            clients,
            dbManager,
            uuid
        ) {
    override fun handleRoute(state: InstallationStoreState, arguments: Any)
    {
        super.handleRoute(state, arguments)

        @Suppress("UNCHECKED_CAST")
        val argsHashMap = ArgumentCaster.cast(
            arguments,
            ConcurrentHashMap::class.java,
            mLogger
        )!! as Map<String, Any>

        // A missing key gives null and a failure, but a value of another type makes this cast
        // throw.
        val searchQueryBuilder = argsHashMap["searchQueryBuilder"] as SearchQueryBuilder?

        if (searchQueryBuilder != null)
        {
            // The offline flow reads jobId only here, and the online path never uses it.
            if (isOfflineFlow())
            {
                val jobId = argsHashMap["jobId"] as String?
                val searchTerm = searchQueryBuilder.searchTerm
                hierarchySearchRouteDb(jobId, searchTerm)
            }
            else
            {
                hierarchySearchRouteApi(searchQueryBuilder,state)
            }
        }
        else
        {
            // Unexpected arguments
            sendFailure(LOG_MSG_SEARCH_BUILDER_MISSING)
        }
    }

    private fun hierarchySearchRouteDb(jobId: String?,
                                       searchTerm: String?)
    {
        // Null and "" are both rejected before the database is asked.
        if (jobId.isNullOrEmpty())
        {
            sendFailure(LOG_MSG_JOB_ID_MISSING)
        }
        else
        {
            // A job missing from the database and a job with null buildings both lead to the
            // failure branch below.
            val job = dbManager.iDbActions.getJobData(jobId)
            var buildings = job?.buildings
            if (buildings != null)
            {
                // If there's a filter, filter the buildings although it is not an efficient search
                if (!searchTerm.isNullOrEmpty())
                {
                    // Matching is a case-insensitive substring test, so "tower" keeps "North
                    // Tower".
                    buildings = buildings.filter { building -> building.name.contains(searchTerm, true) }
                }

                val outputMap: HashMap<String, Any> = HashMap()
                outputMap[BUILDINGS_ARR_KEY] = buildings.toTypedArray()
                // The database path returns every matching building at once, so the page is always
                // reported as 0.
                outputMap[REQUESTED_PAGE_KEY] = 0
                // The term is stored when not null, so an empty term is still echoed while no
                // filtering is applied.
                if (searchTerm != null)
                {
                    outputMap[SEARCH_TERM_KEY] = searchTerm
                }

                sendSuccess(outputMap, "$LOG_MSG_SUCCESS_DB [buildingsNum={${buildings.size}] [searchTerm=$searchTerm]")
            }
            else
            {
                sendFailure("$LOG_MSG_JOB_NOT_IN_DB - [jobId=$jobId]")
            }
        }
    }

    /**
     * Needs a user hierarchy from the state, because the search is scoped to it when the builder
     * has no hierarchy to match.
     */
    private fun hierarchySearchRouteApi(searchQueryBuilder: SearchQueryBuilder,state: InstallationStoreState?) {
        if (state == null)
    {
        sendFailure(LOG_MSG_STATE_MISSING)
        return
    }

    // sendFailure returns Unit, so this both reports the failure and exits the method.
    val userHierarchy = state.getUserHierarchyId()
            ?: return sendFailure(LOG_MSG_MISSING_USER_HIERARCHY)

    // If there's no match to hierarchy id, search under the user's hierarchy
    if (searchQueryBuilder.matchHierarchyId == null)
    {
        // This sets the value on the caller's builder object, so the hierarchy id stays on it
        // after the search.
        searchQueryBuilder.setMatchHierarchyId(userHierarchy)
    }

    // The handler runs when the client calls back, and it ends the route from inside the callback
    // rather than in this method.
    mClients.zalmefenApiClient.hierarchySearch(searchQueryBuilder, object : IAPIEventHandler {
        override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
            try
            {
                if (arguments != null)
                {
                    // A missing or non-array "data" field throws JSONException, which the catch
                    // below reports as a parsing failure.
                    val buildingsJsonArray = arguments.getJSONArray("data")
                    val jsonData = JsonData(buildingsJsonArray.toString())
                    val buildingListType = object : TypeToken<List<BuildingModel?>?>() {}.type
                    // A null parse result becomes an empty array, so the event always carries an
                    // array.
                    val buildingsArr = gson.fromJson<List<BuildingModel>>(jsonData.value, buildingListType)?.toTypedArray() ?: arrayOf()
                    val outputMap = HashMap<String, Any>()
                    outputMap[BUILDINGS_ARR_KEY] = buildingsArr
                    // The page number is echoed from the builder so that listeners can tell which
                    // page these results fill.
                    outputMap[REQUESTED_PAGE_KEY] = searchQueryBuilder.pageNumber
                    val searchTerm = searchQueryBuilder.searchTerm
                    if (searchTerm != null)
                    {
                        outputMap[SEARCH_TERM_KEY] = searchTerm
                    }
                    sendSuccess(outputMap, "$LOG_MSG_SUCCESS_API [builder={${searchQueryBuilder.toJSON()}]")
                }
                else
                { // Reaching here means no response arguments
                    // Any content of error is ignored; only the builder is logged.
                    sendFailure("$LOG_MSG_INVALID_RESPONSE [builder={${searchQueryBuilder.toJSON()}]")
                    return
                }
            }
            catch (e: JSONException)
            {
                sendFailure("$LOG_MSG_JSON_PARSING_ERROR [builder={${searchQueryBuilder.toJSON()}] [error=${e.message}")
            }
        }

        override fun onRefreshError() {
            // Token refresh failures go to the shared BaseRoute handling instead of sendFailure.
            handleRefreshError()
        }
    })
}
    /**
     * Finish sequence in case of success
     * @param searchResults the important data to be sent in event
     * @param msg the logger message
     */
    private fun sendSuccess(searchResults: HashMap<String, Any>,
                                    msg: String)
    {
        // Logs before dispatching, then finishRoute runs last, after listeners have been told.
        mLogger.log(getLoggerPrefix(true) + " " + msg)
        mDispatcher.dispatchEvent(EventType.EVENT_HIERARCHY_SEARCH_FETCHED, searchResults)
        finishRoute()
    }

    /**
     * Finish sequence in case of failure
     * @param msg the failure message
     */
    private fun sendFailure(msg: String)
    {
        mLogger.log(getLoggerPrefix(false) + " " + LOG_MSG_FAILURE + " - " + msg)
        // Every failure sends the same generic error with no payload; the specific reason appears
        // only in the log.
        mDispatcher.dispatchEventFailure(EventType.EVENT_HIERARCHY_SEARCH_FETCHED, EventError.EVENT_ERROR_GENERAL, null)
        finishRoute()
    }

    companion object {
        const val LOG_MSG_FAILURE = "search hierarchy failed!"
        const val LOG_MSG_SEARCH_BUILDER_MISSING =
            "searchBuilder missing"
        const val LOG_MSG_JSON_PARSING_ERROR = "JSON parsing error!"
        const val LOG_MSG_SUCCESS_API =
            "search hierarchy completed"
        const val LOG_MSG_SUCCESS_DB =
            "search hierarchy completed from Db"
        const val LOG_MSG_INVALID_RESPONSE =
            "invalid response when searching the hierarchy"
        const val LOG_MSG_JOB_ID_MISSING =
            "JobId is missing when trying to fetch hierarchies from Db!"
        const val LOG_MSG_JOB_NOT_IN_DB =
            "The job doesn't exist in Db!"
        const val LOG_MSG_STATE_MISSING =
            "state missing"
        const val LOG_MSG_MISSING_USER_HIERARCHY =
            "Missing user hierarchy!"
        /**
         * These keys are shared by the database and API results, so listeners read both in the
         * same way.
         */
        const val BUILDINGS_ARR_KEY = "buildingsArr"
        const val REQUESTED_PAGE_KEY = "requestedPage"
        const val SEARCH_TERM_KEY = "searchTerm"
    }
}
