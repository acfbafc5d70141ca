/*
 * Turns the getMachineServiceInfo callback into a Response. A null response, an API error object
 * or a missing "data" key gives an Error. Otherwise "data" is parsed into a
 * MachineServiceInfoModel and wrapped in a new MachineData for machineId. Parsing runs in a
 * coroutine launched in the scope, and each event resumes the continuation once.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.auguryapiclient.Response
import com.zalmefen.model.MachineData
import com.zalmefen.model.MachineServiceInfoModel
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.gson

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

class ChangeJobMachineScopeRouteMachineServiceInfoResponseHandler(
    private val scope: CoroutineScope,
    private val route: ChangeJobMachineScopeRoute,
    private val continuation: Continuation<Response<MachineData>>,
    private val machineId: String,
) : IAPIEventHandler {

    override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
        scope.launch {
            try {
                // empty response or API error
                if (arguments == null || error != null) {
                    route.mLogger.log(route.getLoggerPrefix(false) + " - [api=getMachineServiceInfo()] Empty API response")
                    // return@launch ends the coroutine as soon as the continuation is resumed; the
                    // resume call's Unit result is simply the lambda's value.
                    return@launch continuation.resume(
                        Response.Error(
                            "Empty API response"
                        )
                    )
                }

                // check if it's ok
                if (!arguments.has("data")) {
                    // Checking for "data" here means the getJSONObject call below throws only when
                    // "data" exists but is not an object.
                    route.mLogger.log(route.getLoggerPrefix(false) + " - No machine info found")
                    return@launch continuation.resume(
                        Response.Error(
                            "No machine info found"
                        )
                    )
                }


                // A "data" value that is JSON null or a non-object throws JSONException, which the
                // catch below turns into an Error.
                val machineInfoJson = arguments.getJSONObject("data").toString()
                val machineInfoData = JsonData(machineInfoJson)
                val machineInfoModel = gson.fromJson(machineInfoData.value, MachineServiceInfoModel::class.java)

                if (machineInfoModel != null) {
                    // id may not be set if provisioned machine
                    if (machineInfoModel._id.isNullOrEmpty()) {
                        // When the model has no _id, the constructor's machineId is copied into
                        // the model's machineId field so the model still names its machine; _id
                        // itself stays empty.
                        machineInfoModel.machineId = machineId
                    }
                    val machineData = MachineData(machineId)
                    machineData.machineInfoModel = machineInfoModel
                    // The continuation is resumed before the success log line, so the caller may
                    // already be running when the line is written.
                    continuation.resume(Response.Success(machineData))

                    route.mLogger.log(route.getLoggerPrefix(true) + " - [api=getMachineServiceInfo()] get_machine_info OK")
                } else {
                    return@launch continuation.resume(
                        Response.Error(
                            "No machines info found"
                        )
                    )
                }
            } catch (e: JSONException) {
                // A JSONException becomes an Error carrying its message, logged with the
                // getMachineServiceInfo prefix.
                val errorMsg = "JSONException - ${e.message}"
                route.mLogger.log(route.getLoggerPrefix(false) + " - [api=getMachineServiceInfo()] $errorMsg")
                continuation.resume(
                    Response.Error(
                        errorMsg
                    )
                )
            }
        }
    }

    /**
     * Lets the route handle the refresh failure first, then resumes directly on the callback's
     * thread instead of through the scope.
     */
    override fun onRefreshError() {
        route.handleRefreshError()
        continuation.resume(Response.Error("Token refresh failed"))
    }
}
