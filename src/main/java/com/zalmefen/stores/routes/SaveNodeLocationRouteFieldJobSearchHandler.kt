/*
 * Handles the field-job search that follows adding a node location. It expects exactly one job,
 * merges the new node location into that job's JSON, builds an edit payload from it and sends it
 * as a field-job update. When the update answers with data, the route finishes with the node
 * location. A missing or empty result, a job count other than one, a failed merge or payload, or a
 * JSONException goes to the route's onApiFailure with a message. Refresh errors from either call
 * go to handleRefreshError.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.auguryapiclient.helpers.FieldJobJsonHelper
import com.zalmefen.stores.model.dto.NodeLocationInfoDTO
import org.json.JSONException
import org.json.JSONObject

class SaveNodeLocationRouteFieldJobSearchHandler(
    private val route: SaveNodeLocationRoute,
    private val newNodeLocationObject: JSONObject,
    private val dto: NodeLocationInfoDTO,
    private val nodeLocationJson: JSONObject,
    private val nodeLocationId: String
): IAPIEventHandler {
    override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
        try {
            if (arguments != null && arguments.has("data")) {
                val jsonArray = arguments.getJSONArray("data")
                // Zero matches and several matches are both refused, so the node location is only
                // merged into a single, unambiguous job.
                if (jsonArray.length() == 1) {
                    val fieldJob = FieldJobJsonHelper.addNodeLocationToJob(jsonArray.getJSONObject(0),
                        newNodeLocationObject)
                    // A null from the helper ends the flow here, before any payload is built or
                    // any update is sent.
                    if (fieldJob == null) {
                        // Error jobData returned invalid
                        route.onApiFailure("Unable to add node location to job [jobId=${dto.jobId}]")
                        return
                    }
                    val payload: JSONObject? = FieldJobJsonHelper.createEditNodeFieldJobPayload(route.routeLogger, fieldJob)
                    if (payload == null) {
                        // Error creating payload json
                        route.onApiFailure("Error creating field job payload [jobId=${dto.jobId}]")
                        return
                    }
                    // The job to update is picked by the DTO's job id, not by an id read from the
                    // search result.
                    route.routeClients.zalmefenApiClient.updateFieldJob(dto.jobId, payload,
                        object: IAPIEventHandler {
                            override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
                                if (arguments != null && arguments.has("data")) {
                                    // nodeLocationJson is the whole add response and
                                    // nodeLocationId was read from its data, so the route finishes
                                    // on the created location, not on the updated job.
                                    route.parseNodeLocationAndFinish(dto.jobId, nodeLocationJson, "node location added", nodeLocationId)
                                } else {
                                    route.onApiFailure("Empty API response - $arguments")
                                }
                            }

                            override fun onRefreshError() {
                                route.handleRefreshError()
                            }
                        }
                    )
                } else {
                    // Expected 1 job got...
                    route.onApiFailure("Expected 1 job got ${jsonArray.length()}")
                }
            } else {
                route.onApiFailure("Empty API response - $arguments")
            }
        } catch (e: JSONException) {
            // Only reads made directly in this method are inside the try; the update callback
            // above runs its own checks and has no catch of its own.
            route.onApiFailure("JSONException - ${e.message}")
        }
    }

    override fun onRefreshError() {
        route.handleRefreshError()
    }
}
