/*
 * Handles the answer to adding a node location. It reads the created location's _id from the
 * response's data object, then searches field jobs for the DTO's job, matched on its hierarchy id,
 * and hands the result to SaveNodeLocationRouteFieldJobSearchHandler together with the created
 * data, the whole response and the id. A null response, a missing data object or an empty id stops
 * the flow with onApiFailure.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.auguryapiclient.SearchQueryBuilder
import com.zalmefen.stores.model.dto.NodeLocationInfoDTO
import org.json.JSONException
import org.json.JSONObject

class SaveNodeLocationRouteNodeLocationAddedHandler(
    private val route: SaveNodeLocationRoute,
    val dto: NodeLocationInfoDTO
) : IAPIEventHandler {

    override fun onRefreshError() = route.handleRefreshError()

    override fun onEvent(res: JSONObject?, error: JSONObject?) {
        if (res != null) {
            val dataJson: JSONObject
            try {
                dataJson = res.getJSONObject("data")
            } catch (e: JSONException) {
                route.onApiFailure("JSONException - ${e.message}")
                return
            }

            // The empty default makes a missing _id and an empty one look the same, so one isEmpty
            // check covers both.
            val nodeLocationId = dataJson.optString("_id", "")

            if (nodeLocationId.isEmpty()) {
                route.onApiFailure("Invalid node setup info id in API response - $dataJson")
                // This case is reported through the logger as well as failing the route.
                route.mLogger.report("Invalid node setup info id in API response")
                return
            }

            val searchQueryBuilder = SearchQueryBuilder()
            searchQueryBuilder.setMatchHierarchyId(dto.jobHierarchyId)

            route.mClients.getZalmefenApiClient().fieldJobsSearch(
                dto.jobId, searchQueryBuilder,
                SaveNodeLocationRouteFieldJobSearchHandler(route, dataJson, dto, res, nodeLocationId)
            )

        } else {
            route.onApiFailure(
                "Invalid response when adding node location! [name=" + dto.name
                        + "] [buildingId=" + dto.selectedBuildingDTO.buildingId + "]"
            )
        }
    }
}
