/*
 * Applies a machine metadata API response to the pending machine held in the installation state,
 * then tells the completion handler it is done. The "data" object is parsed with Gson into a
 * MachineMetadataModel. That model replaces the pending machine's metadata only while machineId
 * still passes state.isValidPendingMachine. Each branch (stored, skipped or failed) logs and calls
 * onCompletion once, so the caller proceeds whether or not anything changed.
 */
package com.zalmefen.stores.routes

import com.zalmefen.model.MachineMetadataModel
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.gson
import kotlinx.coroutines.CoroutineScope
import org.json.JSONException
import org.json.JSONObject

internal class DeleteImageRoutePendingMachineMetadataUpdate(
    private val arguments: JSONObject?,
    private val error: JSONObject?,
    private val route: DeleteImageRoute,
    private val completionHandler: DeleteImageRoute.ICompletionHandler,
    private val state: InstallationStoreState,
    private val machineId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // A response is used only when it is present and has no error object.
        if (arguments != null && error == null) {
            try {
                val data = arguments.getJSONObject("data").toString()
                // Wrap the raw object text as JSON data before parsing it
                val metadata = gson.fromJson(JsonData(data).value, MachineMetadataModel::class.java)
                metadata?.let {
                    // When the check fails, the parsed metadata is dropped, but completion is
                    // still reported below.
                    if (state.isValidPendingMachine(machineId)) {
                        state.pendingMachineData.machineMetaData = it
                        route.mLogger.log("updated pending machine metadata [metadata=$metadata]")
                    }
                    completionHandler.onCompletion()
                } ?: run {
                    route.mLogger.log("updated pending machine metadata failed - Invalid API response!")
                    completionHandler.onCompletion()
                }
            } catch (e: JSONException) {
                route.mLogger.log("updated pending machine metadata failed - JSONException")
                completionHandler.onCompletion()
            }
        } else {
            route.mLogger.log("updated pending machine metadata failed - Empty API response")
            completionHandler.onCompletion()
        }
    }
}
