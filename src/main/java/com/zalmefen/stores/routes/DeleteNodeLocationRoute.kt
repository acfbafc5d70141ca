/*
 * Deletes a node location from a field job and reports the result as an
 * EVENT_NODE_LOCATION_DELETED event. handleRoute checks the argument map, and deleteNodeLocation
 * then picks a path from the location id. Ids with the internal prefix are removed from the local
 * DB on a coroutine, and the stored job is dispatched. Other ids go through an API search for the
 * job, an edit of its JSON and an update call, and the response is parsed into a FieldJobModel.
 * Results go out through dispatchSuccess or dispatchFailure, and both of them log and call
 * finishRoute.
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
import com.zalmefen.model.FieldJobModel
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.fromJson
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DeleteNodeLocationRoute constructor(
    actionType: ActionType,
    description: String,
    logger: LoggerActions,
    dispatcher: Dispatcher,
    clients: Clients,
    dbManager: DbManager,
    uuid: String
) : BaseRoute(actionType, description, logger, dispatcher, clients, dbManager, uuid),
    CoroutineScope {

    /**
     * The getter is read on each launch, so each launch gets a new Job on the dispatcher from
     * dispatcherProvider.io(). Cancelling one of these coroutines does not cancel the others.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.io() + Job()

    companion object{
        // Node locations with this id prefix exist only in the local DB
        const val INTERNAL_ID_KEY = "internal_"

        // These are message prefixes for logs and failure events. Most call sites append the job
        // id, location id or a count in brackets.
        const val LOG_MSG_COULD_FIND_JOB_IN_DB = "Couldn't find job in DB!"
        const val LOG_MSG_MISSING_USER_HIERARCHY = "Missing user hierarchy"
        const val LOG_MSG_NODE_LOCATION_DELETED = "node location deleted"
        const val LOG_MSG_EMPTY_API_RESPONSE = "Empty API response"
        const val LOG_MSG_PARSING_ERROR = "Parsing error"
        const val LOG_MSG_INVALID_PARAMS = "Invalid parameters!"
        const val LOG_MSG_INVALID_LOCATION_ID = "Invalid node location id"
        const val LOG_MSG_INVALID_JOB_ID = "Invalid job id"
        const val LOG_MSG_EXPECTED_ONE_JOB = "Expected 1 job got"
        const val LOG_MSG_COULD_FIND_NODE_LOCATION = "Couldn't find node location to remove!"
        const val LOG_MSG_ERROR_CREATING_JOB_PAYLOAD = "Error creating field job payload"
        const val LOG_MSG_NODE_LOCATION_DELETED_FROM_DB = "node location deleted from DB"
    }

    override fun handleRoute(
        state: InstallationStoreState,
        arguments: Any
    ) {
        super.handleRoute(state, arguments)
        // This is a safe cast. Any other argument type gives null and a general failure. Because
        // of type erasure, only ConcurrentHashMap itself is checked at runtime, not its key and
        // value types.
        val params = (arguments as? ConcurrentHashMap<String, Any>)

        if (params == null) {
            dispatchFailure(EventError.EVENT_ERROR_GENERAL, LOG_MSG_INVALID_PARAMS)
            return
        }

        // A value that is not a String becomes null, so it fails the checks below the same way a
        // missing key does.
        val jobId = params["jobId"] as? String
        val nodeLocationId = params["nodeLocationId"] as? String

        // The location id is checked before the job id. When both are bad, only the location error
        // is reported.
        if (nodeLocationId.isNullOrEmpty()) {
            dispatchFailure(EventError.EVENT_ERROR_GENERAL, LOG_MSG_INVALID_LOCATION_ID)
            return
        }

        if (jobId.isNullOrEmpty()) {
            dispatchFailure(EventError.EVENT_ERROR_GENERAL, LOG_MSG_INVALID_JOB_ID)
            return
        }

        deleteNodeLocation(state = state, jobId = jobId, nodeLocationId = nodeLocationId)
    }

    private fun deleteNodeLocation(
        state: InstallationStoreState,
        jobId: String,
        nodeLocationId: String
    ) {
        // For example, "internal_42" takes the local DB path and never calls the API, while "42"
        // goes through the search and the update.
        if (nodeLocationId.startsWith(INTERNAL_ID_KEY)){
            launch {
                deleteNodeLocationRouteDb(
                    nodeLocationId = nodeLocationId,
                    jobId = jobId
                )
                // The job is read again after the removal, so the success event carries the job as
                // it is stored afterwards. If the job or its fieldJob is null, the route reports a
                // failure even though the removal has already run.
                val jobData = dbManager.iDbActions.getJobData(jobId)
                jobData?.fieldJob
                    ?.let {
                        dispatchSuccess(it, LOG_MSG_NODE_LOCATION_DELETED_FROM_DB)
                    } ?: kotlin.run {
                    dispatchFailure(
                        EventError.EVENT_ERROR_GENERAL,
                        "$LOG_MSG_COULD_FIND_JOB_IN_DB [jobId=$jobId] [locationId=$nodeLocationId]"
                    )
                }
            }
        } else{
            deleteNodeLocationRouteAPI(
                state = state,
                jobId = jobId,
                nodeLocationId = nodeLocationId
            )
        }
    }

    /**
     * This only removes the location from the local DB. It sends no event and does not finish the
     * route, so every caller has to dispatch afterwards.
     */
    internal fun deleteNodeLocationRouteDb(
        nodeLocationId: String,
        jobId: String
    ) {
        dbManager.iDbActions.removeNodeLocationFromJob(nodeLocationId, jobId)
    }

    private fun deleteNodeLocationRouteAPI(
        state: InstallationStoreState,
        jobId: String,
        nodeLocationId: String
    ) {
        // The hierarchy id scopes the job search. Without it, the route fails before any API call
        // is made.
        val hierarchyId = state.userHierarchyId ?: run {
            dispatchFailure(EventError.EVENT_ERROR_GENERAL, LOG_MSG_MISSING_USER_HIERARCHY)
            return
        }

        val query = SearchQueryBuilder()
        query.matchHierarchyId = hierarchyId
        mClients.zalmefenApiClient.fieldJobsSearch(
            jobId,
            query,
            object : IAPIEventHandler {
                override fun onEvent(response: JSONObject?, error: JSONObject?) {
                    try {
                        // A null response, or one without "data", is reported as empty. The error
                        // argument is never read.
                        if (response != null && response.has("data")) {
                            val received: JSONArray = response.getJSONArray("data")
                            // The search must return exactly one job. Zero or several results
                            // fail, and the message gives the count, for example "Expected 1 job
                            // got 0".
                            if (received.length() == 1) {
                                val jobData = received.getJSONObject(0)
                                // A null result means the location was not found in the job's
                                // JSON, so no update is sent.
                                val updateData = FieldJobJsonHelper.removeNodeLocationFromJob(
                                    jobData,
                                    nodeLocationId
                                )
                                if (updateData == null) {
                                    dispatchFailure(
                                        EventError.EVENT_ERROR_GENERAL,
                                        "$LOG_MSG_COULD_FIND_NODE_LOCATION [jobId=$jobId] [locationId=$nodeLocationId]"
                                    )
                                    return
                                }
                                // The edit payload is built from the modified job JSON. If it
                                // comes back null, the route fails before the update call.
                                val payload =
                                    FieldJobJsonHelper.createEditNodeFieldJobPayload(
                                        mLogger,
                                        updateData
                                    )
                                        ?: run {
                                            dispatchFailure(
                                                EventError.EVENT_ERROR_GENERAL,
                                                "$LOG_MSG_ERROR_CREATING_JOB_PAYLOAD [jobId=$jobId]"
                                            )
                                            return
                                        }
                                mClients.zalmefenApiClient.updateFieldJob(
                                    jobId,
                                    payload,
                                    object : IAPIEventHandler {
                                        override fun onEvent(
                                            response: JSONObject?,
                                            error: JSONObject?
                                        ) {
                                            // The update counts as successful only when the
                                            // response has "data". That object is what
                                            // parseJobAndFinish turns into the dispatched job.
                                            if (response != null && response.has("data")) {
                                                launch {
                                                    // In the offline flow, the local copy is also pruned
                                                    // before the event is dispatched. Otherwise only the
                                                    // API response is used and the DB is left untouched.
                                                    if (isOfflineFlow()) deleteNodeLocationRouteDb(
                                                        nodeLocationId = nodeLocationId,
                                                        jobId = jobId
                                                    )
                                                    parseJobAndFinish(
                                                        jobResponseJson = response,
                                                        successMessage =
                                                        "$LOG_MSG_NODE_LOCATION_DELETED [jobId=$jobId] [locationId=$nodeLocationId]"
                                                    )
                                                }
                                            } else {
                                                dispatchFailure(
                                                    EventError.EVENT_ERROR_GENERAL,
                                                    "$LOG_MSG_EMPTY_API_RESPONSE - $response"
                                                )
                                            }
                                        }

                                        // Token refresh failures from the update call go to the
                                        // base route's handler, the same as for the search.
                                        override fun onRefreshError() = handleRefreshError()
                                    })
                            } else {
                                // there should only be one job
                                dispatchFailure(
                                    EventError.EVENT_ERROR_GENERAL,
                                    "$LOG_MSG_EXPECTED_ONE_JOB ${received.length()}"
                                )
                            }
                        } else {
                            dispatchFailure(
                                EventError.EVENT_ERROR_GENERAL,
                                "$LOG_MSG_EMPTY_API_RESPONSE - $response"
                            )
                        }

                    } catch (err: JSONException) {
                        // This catches a JSONException thrown while reading the search response.
                        // The nested update callback runs later and handles its own parsing in
                        // parseJobAndFinish.
                        dispatchFailure(
                            EventError.EVENT_PARSER_ERROR,
                            "$LOG_MSG_PARSING_ERROR - ${err.message}"
                        )
                    }
                }

                override fun onRefreshError() = handleRefreshError()

            })
    }

    /**
     * This reads the "data" object of the update response and converts it to FieldJobModel through
     * its JSON string. A missing or non-object "data" gives a parser error.
     */
    internal fun parseJobAndFinish(
        jobResponseJson: JSONObject,
        successMessage: String
    ) {
        try {
            val data: JSONObject = jobResponseJson.getJSONObject("data")
            dispatchSuccess(JsonData(data.toString()).fromJson<FieldJobModel>(), successMessage)
        } catch (err: JSONException) {
            dispatchFailure(
                EventError.EVENT_PARSER_ERROR,
                "$LOG_MSG_PARSING_ERROR [err=${err.message}]"
            )
        }
    }

    /**
     * This sends the failure event, logs the message with the failure prefix and then finishes the
     * route. A null message is logged as the text "null".
     */
    fun dispatchFailure(
        eventError: EventError?,
        errorMessage: String?
    ) {
        mDispatcher.dispatchEventFailure(
            EventType.EVENT_NODE_LOCATION_DELETED,
            eventError,
            errorMessage
        )
        mLogger.log(getLoggerPrefix(false) + " " + errorMessage)
        finishRoute()
    }

    private fun dispatchSuccess(
        fieldJob: FieldJobModel,
        successMessage: String
    ) {
        // The event carries the updated job model. Logging and finishRoute follow in the same
        // order as on the failure path.
        mDispatcher.dispatchEvent(EventType.EVENT_NODE_LOCATION_DELETED, fieldJob)
        mLogger.log(getLoggerPrefix(true) + " " + successMessage)
        finishRoute()
    }

}
