package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.auguryapiclient.Response
import com.zalmefen.auguryapiclient.SearchQueryBuilder
import com.zalmefen.model.BuildingModel
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles the response of the building search request.
 * In order to get necessary data, next parameters should be provided:
 *
 * @param route is the route that issued the request
 * @param scope is scope of coroutine, where the response is processed
 * @param continuation is continuation of suspended coroutine, which is wrapped to suspendCancellableCoroutine
 * @param searchQueryBuilder is the query used for the building request
 * @param pageNumber is page for which request is called
 * @param fieldJobHierarchy is used for prepare parameter jobHierarchyId what is used for logs
 */
class OfflineSurveyStartRouteBuildingSearchResponseHandler (
        private val route: OfflineSurveyStartRoute,
        private val scope: CoroutineScope,
        private val continuation: CancellableContinuation<Response<List<BuildingModel>>>,
        private val searchQueryBuilder: SearchQueryBuilder,
        private val pageNumber: Int,
        private val fieldJobHierarchy: String? // [jobHierarchyId]
) : IAPIEventHandler {

    override fun onRefreshError() {
        route.handleRefreshError()
        continuation.resumeWith(Result.success(Response.Error("Token refresh failed")))
    }

    /**
     * This function is triggered in order to return result to waiting suspendCancellableCoroutine function.
     * The response is processed in the given scope and the waiting coroutine is resumed with the result.
     *
     * @param arguments [response object holding the "data" array, or null]
     * @param error [error object of the response, not used]
     */
    override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
        scope.launch {
            if (arguments == null) {
                continuation.resumeWith(Result.success(Response.Error("Empty API response")))
                val qbParams = searchQueryBuilder.toJSON().toString()
                route.mLogger.log("${route.getLoggerPrefix(false)} - Empty API response - Builder parameters: $qbParams")

            } else {
                try {
                    val dataJsonString = arguments.getJSONArray("data").toString()
                    val data: JsonData = JsonData(dataJsonString)
                    val buildingType = object : TypeToken<List<BuildingModel>?>() {}.type
                    val buildingList = gson.fromJson<List<BuildingModel>>(data.value, buildingType)
                    if (buildingList == null) {
                        continuation.resumeWith(Result.success(Response.Error("No buildings found [jobHierarchyId=$fieldJobHierarchy]")))
                    } else if (buildingList.isEmpty() && pageNumber == 0) {
                        continuation.resumeWith(Result.success(Response.Error("No buildings found [jobHierarchyId=$fieldJobHierarchy]")))
                    } else {
                        route.mLogger.log("${route.getLoggerPrefix()} - Search job buildings [page=$pageNumber] [pageLimit=50] [received=${buildingList.size}]")
                        continuation.resumeWith(Result.success(Response.Success(buildingList)))
                    }

                } catch (exception: JSONException) {
                    val errorMessage = "JSONException - ${exception.message}"
                    route.mLogger.log("${route.getLoggerPrefix(false)} - [api=getBuilding()] $errorMessage")
                    continuation.resumeWith(Result.success(Response.Error(errorMessage)))
                }
            }
        }
    }
}
