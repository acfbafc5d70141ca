/*
 * Looks up a single building by hierarchy id through the API client's hierarchy search and turns
 * its callback into a suspend call. Each callback resumes the continuation from a coroutine
 * launched in the given scope. On a hit, the building is written into the passed MachineData and
 * that same object is returned as Success; otherwise the result is an Error with a reason. A token
 * refresh failure goes to the route's handler before the call resumes.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.auguryapiclient.Response
import com.zalmefen.auguryapiclient.SearchQueryBuilder
import com.zalmefen.model.BuildingModel
import com.zalmefen.model.MachineData
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class ChangeJobMachineScopeRouteBuildingSearch(
    private val buildingId: String,
    private val userHierarchy: String,
    private val route: ChangeJobMachineScopeRoute,
    private val machineData: MachineData
) : suspend (CoroutineScope) -> Response<MachineData> {

    override suspend fun invoke(scope: CoroutineScope): Response<MachineData> {
        return suspendCoroutine { cont ->
            val builder = SearchQueryBuilder()
                .newSearchBuildingsBuilder()
                .apply {
                    // perPage returns the builder, so this one line both limits the search to one
                    // result and sets matchHierarchyId to buildingId.
                    perPage(1).matchHierarchyId = buildingId

                    // fall back to the user's hierarchy when no building id is set
                    if (matchHierarchyId == null) {
                        matchHierarchyId = userHierarchy
                    }
                }


            route.mClients.zalmefenApiClient.hierarchySearch(builder, object : IAPIEventHandler {

                // The error argument is never read here; only a null arguments object counts as a
                // failed response.
                override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
                    scope.launch {
                        if (arguments == null) {
                            // The continuation is resumed before the log line runs; each path
                            // through this handler resumes it once and then stops.
                            cont.resume(Response.Error(errorMsg = "Empty API response"))
                            route.mLogger.log(
                                "${route.getLoggerPrefix(false)} - Empty API response - Builder parameters: ${builder.toJSON()}"
                            )
                            return@launch
                        }

                        try {
                            // getJSONArray throws JSONException when "data" is missing or is not
                            // an array, and that lands in the catch below.
                            val dataJson = arguments.getJSONArray("data")
                            val json = JsonData(dataJson.toString())


                            val buildings: List<BuildingModel>? = gson.fromJson(
                                json.value,
                                BuildingListTypeToken().type
                            )

                            // Only the first building is used; a null or empty list falls to the
                            // Error branch, which names the searched id.
                            val resBuilding = buildings?.firstOrNull()
                            if (resBuilding != null) {

                                // Changes the caller's MachineData in place, so the Success result
                                // is the same object that was passed in.
                                machineData.building = resBuilding
                                route.mLogger.log("${route.getLoggerPrefix(true)} - [api=getBuilding()] getBuilding()")
                                cont.resume(Response.Success(data = machineData))
                            } else {
                                route.mLogger.log("${route.getLoggerPrefix(false)} - [api=getBuilding()] No building found")
                                cont.resume(Response.Error("No building found [id=${buildingId}]"))
                            }
                        } catch (e: JSONException) {
                            // A JSONException becomes an Error carrying its message, and the
                            // failure is logged with the getBuilding prefix.
                            val errorMessage = "JSONException - ${e.message}"
                            route.mLogger.log("${route.getLoggerPrefix(false)} - [api=getBuilding()] $errorMessage")
                            cont.resume(Response.Error(errorMsg = errorMessage))
                        }
                    }
                }

                // Unlike onEvent, this resumes directly on the callback's thread instead of
                // launching in the scope.
                override fun onRefreshError() {
                    route.handleRefreshError()
                    cont.resume(Response.Error(errorMsg = "Token refresh failed"))
                }
            })

        }
    }

}
