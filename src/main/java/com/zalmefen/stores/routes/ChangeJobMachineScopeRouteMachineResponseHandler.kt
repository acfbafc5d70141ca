/*
 * Handles the getMachine API callback. It parses "data" into a MachineMetadataModel, wraps it in a
 * new MachineData for machineId, then awaits route.getBuildingAPI for the building that contains
 * the machine, and resumes the continuation with that result. The work runs in a coroutine
 * launched in the scope so that the building call can suspend.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.auguryapiclient.Response
import com.zalmefen.model.MachineData
import com.zalmefen.model.MachineMetadataModel
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ChangeJobMachineScopeRouteMachineResponseHandler(
    private val scope: CoroutineScope,
    private val route: ChangeJobMachineScopeRoute,
    private val cont: Continuation<Response<MachineData>>,
    private val machineId: String,
    private val state: InstallationStoreState
) :
    IAPIEventHandler {
    override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
        scope.launch {

            // Unlike the building search, an error object counts as a failure even when arguments
            // is present.
            if (arguments == null || error != null) {
                route.mLogger.log("${route.getLoggerPrefix(false)} - [api=getMachine()] Empty API response")
                cont.resume(Response.Error(errorMsg = "Empty API response"))
                return@launch
            }
            try {
                // getJSONObject throws JSONException when "data" is missing or is not an object,
                // and that is handled by the catch below.
                val metadataJson = arguments.getJSONObject("data")
                val json = JsonData(metadataJson.toString())

                val machineMetaData =
                    gson.fromJson(json.value, MachineMetadataModel::class.java)
                if (machineMetaData == null) {
                    cont.resume(Response.Error(errorMsg = "No machine metadata found [id=${machineId}]"))
                    return@launch
                }
                // A fresh MachineData is built for machineId, so the building lookup fills this
                // object and not any earlier one.
                val machineData = MachineData(machineId)
                machineData.machineMetaData = machineMetaData
                route.mLogger.log("${route.getLoggerPrefix(true)} - [api=getMachine()] get_machine OK")

                //after the machine api call succeeds, load the building that contains it.
                val result = route.getBuildingAPI(
                    state.userHierarchyId,
                    machineMetaData.containedIn._id,
                    machineData
                )
                // The building call's Response, success or error, is passed on unchanged, so the
                // caller sees the outcome of the building lookup rather than the machine fetch
                // alone.
                cont.resume(result)

            } catch (e: JSONException) {
                // A JSONException from either "data" parsing becomes an Error carrying its
                // message.
                val errorMessage = "JSONException - ${e.message}"
                route.mLogger.log("${route.getLoggerPrefix(false)} - [api=getMachine()] $errorMessage")
                cont.resume(
                    Response.Error(errorMsg = errorMessage)
                )
            }
        }
    }

    /**
     * Lets the route handle the refresh failure first, then resumes on the callback's thread
     * without going through the scope.
     */
    override fun onRefreshError() {
        route.handleRefreshError()
        cont.resume(Response.Error(errorMsg = "Token refresh failed"))
    }
}
