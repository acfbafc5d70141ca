/*
 * Turns the machine search response into a Response and resumes the cancellable continuation from
 * a coroutine launched on the given scope. A present response without an error object has its
 * "data" array parsed by Gson into MachineMetadataModel items. An empty first page, a null parse,
 * a JSONException, or an absent or failed response resumes with Response.Error. Any other list,
 * including an empty later page, resumes with Response.Success.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.auguryapiclient.Response
import com.zalmefen.model.MachineMetadataModel
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class OfflineSurveyStartRouteMachineSearchResponseHandler(
    private val scope: CoroutineScope,
    private val route: OfflineSurveyStartRoute,
    private val continuation: CancellableContinuation<Response<List<MachineMetadataModel>>>,
    private val pageNumber: Int
) : IAPIEventHandler {

    override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
        scope.launch {
            // Both must hold; a response carrying an error object fails even when arguments are
            // present.
            if (arguments != null && error == null) {
                try {
                    val jsonArray = arguments.getJSONArray("data").toString()
                    val machines: List<MachineMetadataModel>? = gson.fromJson(
                        JsonData(jsonArray).value,
                        object : TypeToken<List<MachineMetadataModel>>() {}.type
                    )

                    machines?.let {
                        // For example, no machines on page 0 is an error, while no machines on
                        // page 2 is a success with an empty list.
                        if (it.isEmpty().and(pageNumber == 0)) {
                            continuation.resume(Response.Error("No machines metadata found"))
                        } else {
                            route.mLogger.log(route.getLoggerPrefix() + " - Search machines meta data [page=${pageNumber}] [pageLimit=50] [received=${it.size}]")
                            continuation.resume(Response.Success(it))
                        }
                    } ?: run {
                        val message = "No machines metadata found"
                        route.mLogger.log("${route.getLoggerPrefix(false)} - [api=machineSearch()] ${message}")
                        continuation.resume(Response.Error(message))
                    }

                } catch (jsonException: JSONException) {
                    val errorMessage = "JSONException - ${jsonException.message}"
                    route.mLogger.log("${route.getLoggerPrefix(false)} - [api=machineSearch()] ${errorMessage}")
                    continuation.resume(Response.Error(errorMessage))
                }
            } else {
                // The caller gets only the API name as the message; the log records Empty API
                // response.
                val message = "machineSearch()"
                route.mLogger.log("${route.getLoggerPrefix(false)} - [api=machineSearch()] Empty API response")
                continuation.resume(Response.Error(message))
            }
        }
    }

    override fun onRefreshError() {
        // The route's refresh handling runs first; the continuation is then resumed directly, not
        // in the scope.
        route.handleRefreshError()
        continuation.resume(Response.Error("Token refresh failed"))
    }
}
