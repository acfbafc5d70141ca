/*
 * Handles the answer to updating a node location: a null response fails the route, with the
 * location's name and building in the message, and any other response goes to
 * parseNodeLocationAndFinish.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.stores.model.dto.NodeLocationInfoDTO
import org.json.JSONObject

class SaveNodeLocationRouteNodeLocationUpdatedHandler(
    private val route: SaveNodeLocationRoute,
    private val dto: NodeLocationInfoDTO
) : IAPIEventHandler {

    override fun onRefreshError() = route.handleRefreshError()

    override fun onEvent(res: JSONObject?, error: JSONObject?) {
        if (res == null) {
            route.onApiFailure(
                "Invalid response when updating node location! [name=" + dto.name +
                        "] [buildingId=" + dto.selectedBuildingDTO.buildingId + "]"
            )
            return
        }

        // The value passed as machineId is the DTO's job id, the same first argument the add flow
        // passes to parseNodeLocationAndFinish.
        val machineId = dto.jobId
        val nodeLocationId = dto.nodeLocationId
        route.parseNodeLocationAndFinish(
            machineId,
            res,
            "node location updated",
            nodeLocationId
        )
    }
}
