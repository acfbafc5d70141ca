/*
 * Refreshes one node location's info and reports the outcome as
 * EVENT_NODE_LOCATION_INFO_REFRESHED, either as a success carrying a NodeLocationInfoDTO or as a
 * general failure. handleRoute unpacks jobId and nodeLocationId from a ConcurrentHashMap and
 * checks that the state has a user hierarchy id. It then reads the local database in offline flow,
 * or otherwise makes two chained API searches. The first search finds the node location inside the
 * single matching field job, and the second fetches the hierarchies of the building that node
 * location is contained in. Each success and each dispatchFailure call ends with finishRoute,
 * while client refresh errors are passed to handleRefreshError.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.auguryapiclient.SearchQueryBuilder
import com.zalmefen.auguryapiclient.helpers.FieldJobJsonHelper
import com.zalmefen.db.DbManager
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.BuildingHierarchy
import com.zalmefen.model.NodeLocationInfoModel
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.model.dto.NodeLocationInfoDTO
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.gson
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class RefreshNodeLocationInfoRoute(actionType: ActionType, description: String, logger: LoggerActions, dispatcher: Dispatcher, clients: Clients, dbManager: DbManager,
    uuid: String) : BaseRoute(actionType, description, logger, dispatcher, clients, dbManager, uuid) {

    /**
     * Each failure message is written only to the log; the dispatched failure event never carries
     * these texts.
     */
    companion object {
        const val LOG_MSG_MISSING_LOCATION_ID = "Missing node location id!"
        const val LOG_MSG_MISSING_USER_HIERARCHY = "Missing user hierarchy"
        const val LOG_MSG_UNABLE_TO_FIND_NODE_LOCATION = "Unable to find node location"
        const val LOG_MSG_REFRESH_SUCCESS = "Fresh Node location info fetched"
        const val LOG_MSG_JSON_EXCEPTION = "JSONException"
        const val LOG_MSG_EXPECTED_ONE_JOB = "Expected 1 job got"
        const val LOG_MSG_FAILED_FETCH_HIERARCHY = "Failed fetching hierarchy for node location! Expected 1 job got"
        const val LOG_MSG_FAILED_FETCH_NODE_LOCATION = "Failed fetching node location"
        const val LOG_MSG_FAILED_FETCH_NODE_LOCATION_WRONG_RESPONSE = "Failed fetching node location - wrong response"
        const val LOG_MSG_FAILED_FETCH_NODE_LOCATION_CONTAIN_ID = "Failed fetching the node's location containedIn_id!"
        const val LOG_MSG_INVALID_PARAMETER = "Invalid parameters!"
        const val LOG_MSG_INVALID_RESPONSE = "Invalid response when fetching the node's location hierarchy!"
    }

    override fun handleRoute(state: InstallationStoreState, arguments: Any) {
        super.handleRoute(state, arguments)
        ((arguments as? ConcurrentHashMap<*,*>)?.let {
            this.refreshNodeLocationInfoRoute(
                    state,
                    it["jobId"] as? String,
                    it["nodeLocationId"] as? String)
        }) ?: dispatchFailure(LOG_MSG_INVALID_PARAMETER)
    }

    /**
     * jobId may stay null and is passed on to fieldJobsSearch unchecked. Only nodeLocationId and
     * the state's user hierarchy id are required.
     */
    private fun refreshNodeLocationInfoRoute(state: InstallationStoreState, jobId: String?, nodeLocationId: String?) {

        if (nodeLocationId == null) {
            dispatchFailure(LOG_MSG_MISSING_LOCATION_ID)
            return
        }

        // This is required even in offline flow, where the database path does not use it.
        val userHierarchyId = state.userHierarchyId

        if (userHierarchyId == null) {
            dispatchFailure(LOG_MSG_MISSING_USER_HIERARCHY)
            return
        }

        if (isOfflineFlow()) {
            refreshNodeLocationInfoDb(nodeLocationId)
        } else {
            refreshNodeLocationInfoAPI(jobId, userHierarchyId, nodeLocationId)
        }
    }

    private fun refreshNodeLocationInfoDb(nodeLocationId: String) {
        // The offline lookup is by node location id alone. Unlike the API path, it attaches no
        // building hierarchies and sets no jobHierarchyId.
        val nodeLocationInfo = dbManager.iDbActions.getNodeLocationInfo(nodeLocationId)

        // Validate input
        if (nodeLocationInfo == null) {
            dispatchFailure(LOG_MSG_FAILED_FETCH_NODE_LOCATION + " " + nodeLocationId)
            return
        }

        // Dispatch event success
        val dtoNL = NodeLocationInfoDTO(nodeLocationInfo)
        mDispatcher.dispatchEvent(EventType.EVENT_NODE_LOCATION_INFO_REFRESHED, dtoNL)

        // Logging success
        mLogger.log(getLoggerPrefix(true) + " " + LOG_MSG_REFRESH_SUCCESS + " [id=" + nodeLocationId + "] [name=" + nodeLocationInfo.name + "]")

        // Finish route
        finishRoute()
    }

    private fun refreshNodeLocationInfoAPI(jobId: String?, userHier: String, nodeLocationId: String) {
        val builder = SearchQueryBuilder()
        // Scopes the job search to the current user's hierarchy.
        builder.setMatchHierarchyId(userHier)

        // The handler runs later, so the route stays open until the callback dispatches a result
        // and calls finishRoute.
        mClients.zalmefenApiClient.fieldJobsSearch(jobId, builder, object : IAPIEventHandler {
            override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
                // The error object is never read. Any null arguments count as a failure, whatever
                // error holds.
                if (arguments == null) {
                    dispatchFailure("$LOG_MSG_FAILED_FETCH_NODE_LOCATION $nodeLocationId")
                    return
                }
                try {
                    // Validate the response has data
                    if (!arguments.has("data")) {
                        dispatchFailure("$LOG_MSG_FAILED_FETCH_NODE_LOCATION_WRONG_RESPONSE $arguments")
                        return
                    }
                    val dataArray = arguments.getJSONArray("data")

                    // Validate we got one job
                    if (dataArray.length() != 1) {
                        dispatchFailure("$LOG_MSG_EXPECTED_ONE_JOB ${dataArray.length()}")
                        return
                    }

                    // Validate setupInfo
                    val jsonObject = dataArray.getJSONObject(0)
                    if (!jsonObject.has("nodesSetupInfo")) {
                        dispatchFailure(LOG_MSG_UNABLE_TO_FIND_NODE_LOCATION +
                                " [id=" + nodeLocationId + "]")
                        return
                    }

                    // Get node location from setup info
                    val nodeLocationObj = FieldJobJsonHelper.findNodeLocationInJob(jsonObject, nodeLocationId)
                    if (nodeLocationObj != null) {

                        // This is the job's own containedIn id, which is kept as jobHierarchyId.
                        // It is separate from the node location's containedIn id, which drives the
                        // building search. A missing containedIn throws a JSONException, which is
                        // caught below as a failure.
                        val hierarchyId = jsonObject.getJSONObject("containedIn").getString("_id")

                        // Parse JSON node location
                        val json = JsonData(nodeLocationObj.toString())
                        val nodeLocation = gson.fromJson(json.value, NodeLocationInfoModel::class.java)

                        // Validate containedIn_id
                        val containedInId = nodeLocation.containedIn?._id
                        if (containedInId == null) {
                            dispatchFailure("$LOG_MSG_FAILED_FETCH_NODE_LOCATION_CONTAIN_ID [jobId=$jobId] [nodeLocationId=$nodeLocationId]")
                            return
                        }

                        // Search the building this node location is contained in to fetch its hierarchy data
                        val hierarchySearchBuilder = SearchQueryBuilder().newSearchBuildingsBuilder()
                        // Asks for a single result, yet the result count is still checked, since
                        // the response decides what comes back.
                        hierarchySearchBuilder
                                .perPage(1)
                                .setMatchHierarchyId(nodeLocation.containedIn?._id)

                        // This handler runs after the outer onEvent has returned, so the outer
                        // try/catch does not cover it. That is why it has its own catch.
                        mClients.zalmefenApiClient.hierarchySearch(hierarchySearchBuilder, object : IAPIEventHandler {
                            override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
                                if (arguments != null && arguments.has("data")) {
                                    try {
                                        val dataArray = arguments.getJSONArray("data")
                                        // Validate we got one building
                                        if (dataArray.length() != 1) {
                                            // Zero or several buildings for the contained-in id
                                            // are treated as a failure rather than picking one.
                                            dispatchFailure("$LOG_MSG_FAILED_FETCH_HIERARCHY ${dataArray.length()} [nodeLocationId=$nodeLocationId] [hierarchyId=${nodeLocation.containedIn?._id}]")
                                            return
                                        }

                                        // Parse hierarchies
                                        val jsonHierArray = dataArray.getJSONObject(0).getJSONArray("hierarchies")

                                        val hierDataJSON = JsonData(jsonHierArray.toString())
                                        val listType = object : TypeToken<List<BuildingHierarchy>>() {}.type

                                        val hierarchies = gson.fromJson<List<BuildingHierarchy>>(hierDataJSON.value, listType)

                                        // Gson returns null for a literal JSON null, which is
                                        // reported with the JSONException message.
                                        hierarchies?.let {
                                            val dtoNL = NodeLocationInfoDTO(nodeLocation)
                                            // Copies the parsed list into a new ArrayList before
                                            // storing it on the DTO's selected building.
                                            dtoNL.selectedBuildingDTO.hierarchies = ArrayList(it)
                                            dtoNL.jobHierarchyId = hierarchyId

                                            // Dispatch event success
                                            mDispatcher.dispatchEvent(EventType.EVENT_NODE_LOCATION_INFO_REFRESHED, dtoNL)

                                            // Logging success
                                            mLogger.log(getLoggerPrefix(true) + " " + LOG_MSG_REFRESH_SUCCESS + " [id=" + nodeLocationId + "] [name=" + nodeLocation.name + "]")

                                            // Finish route
                                            finishRoute()
                                        } ?: dispatchFailure(LOG_MSG_JSON_EXCEPTION)

                                    } catch (e: JSONException) {
                                        dispatchFailure(LOG_MSG_JSON_EXCEPTION + " - " + e.message)
                                    }
                                } else {
                                    dispatchFailure("$LOG_MSG_INVALID_RESPONSE [nodeLocationId=$nodeLocationId] [hierarchyId=${nodeLocation.containedIn?._id}]")
                                }
                            }

                            // A refresh error from the hierarchy search is passed to the base
                            // handling; no failure event is dispatched here.
                            override fun onRefreshError() {
                                handleRefreshError()
                            }
                        })

                    } else {
                        dispatchFailure(LOG_MSG_UNABLE_TO_FIND_NODE_LOCATION + " [jobId=$jobId] [nodeLocationId=$nodeLocationId]")
                    }

                } catch (e: JSONException) {
                    dispatchFailure(LOG_MSG_JSON_EXCEPTION + " - " + e.message)
                }
            }

            // Same delegation for refresh errors from the job search.
            override fun onRefreshError() {
                handleRefreshError()
            }
        })
    }

    /**
     * The detailed message goes only to the log; listeners receive EVENT_ERROR_GENERAL with a null
     * payload. Because this calls finishRoute, callers return right after it so that the route is
     * not finished twice.
     */
    fun dispatchFailure(errorMessage: String) {
        mLogger.log(getLoggerPrefix(false) + " " + errorMessage)
        mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_LOCATION_INFO_REFRESHED, EventError.EVENT_ERROR_GENERAL, null)
        finishRoute()
    }
}
