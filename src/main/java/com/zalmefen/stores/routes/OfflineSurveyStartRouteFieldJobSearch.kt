/*
 * Looks up one field job by id and suspends until the API callback resumes with a Response. The
 * query is limited to the user's hierarchy id and adds node enrichment. It goes through the
 * client's no-connection-retry search with two fixed numeric arguments. The callback parses the
 * "data" array into field jobs and succeeds only when exactly one comes back. The other handled
 * outcomes log and resume with Response.Error, and a refresh error first runs the route's refresh
 * handling.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.auguryapiclient.Response
import com.zalmefen.auguryapiclient.SearchQueryBuilder
import com.zalmefen.model.FieldJobModel
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.gson
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class OfflineSurveyStartRouteFieldJobSearch(
    private val state: InstallationStoreState,
    private val route: OfflineSurveyStartRoute,
    private val jobId: String
) : suspend (CoroutineScope) -> Response<FieldJobModel> {

    /**
     * suspendCoroutine cannot be cancelled, so the caller waits until onEvent or onRefreshError
     * resumes it.
     */
    override suspend fun invoke(scope: CoroutineScope): Response<FieldJobModel> = suspendCoroutine { continuation ->

        // Search field job's params:
        val qb = SearchQueryBuilder().apply {
            // The hierarchy id is read from the state when the query is built.
            setMatchHierarchyId(state.userHierarchyId)

            // Enrichment params:
            addCrossEntityEnrichment("nodes")
        }

        // 10 and 1000 are passed as they are to the client's retry search.
        route.mClients.zalmefenApiClient.fieldJobsSearchNoConnectionRetry(
            jobId,
            qb,
            10,
            1000,
            object : IAPIEventHandler {
                override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
                    scope.launch {

                        // Only the presence of "data" is tested; the error object is never
                        // consulted here.
                        if (arguments != null && arguments.has("data")) {
                            try {
                                val jsonArray = arguments.getJSONArray("data").toString()
                                val packets: List<FieldJobModel>? = gson.fromJson(
                                    JsonData(jsonArray).value,
                                    OfflineSurveyStartRouteFieldJobListTypeToken().type
                                )
                                packets?.let {
                                    // Zero or several matches fail alike; for example, two jobs
                                    // resume with "Number of jobs responded 2".
                                    if (packets.size != 1) {
                                        val message = "Number of jobs responded ${packets.size}"
                                        route.mLogger.log("${route.getLoggerPrefix(false)} - [api=fieldJobsSearchNoConnectionRetry()] ${message}")
                                        continuation.resume(Response.Error(message))
                                    } else {
                                        val packet = packets.first()
                                        route.mLogger.log("${route.getLoggerPrefix(true)} - [api=fieldJobsSearchNoConnectionRetry()] search_field_job OK")
                                        continuation.resume(Response.Success(packet))
                                    }
                                } ?: run {
                                    // Gson gave no list; the log says Empty API response, while
                                    // the caller gets the zero-jobs message.
                                    val message = "Empty API response"
                                    route.mLogger.log("${route.getLoggerPrefix(false)} - [api=fieldJobsSearchNoConnectionRetry()] ${message}")
                                    continuation.resume(Response.Error("Number of jobs responded 0"))
                                }
                            } catch (jsonException: JSONException) {
                                // getJSONArray throws when "data" is not an array.
                                val errorMessage = "JSONException - ${jsonException.message}"
                                route.mLogger.log("${route.getLoggerPrefix(false)} - [api=fieldJobsSearchNoConnectionRetry()] ${errorMessage}")
                                continuation.resume(Response.Error(errorMessage))
                            }
                        } else {
                            val message = "Empty API response"
                            route.mLogger.log("${route.getLoggerPrefix(false)} - [api=fieldJobsSearchNoConnectionRetry()] ${message}")
                            continuation.resume(Response.Error(message))
                        }
                    }
                }

                override fun onRefreshError() {
                    // The route's refresh-error handling runs before the caller is resumed.
                    route.handleRefreshError()
                    continuation.resume(Response.Error("Token refresh failed"))
                }
            }
        )
    }
}
