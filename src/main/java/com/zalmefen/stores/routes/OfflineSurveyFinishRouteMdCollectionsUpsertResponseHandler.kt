/*
 * Interprets the response of the machine metadata collections upsert and resumes the suspended
 * caller with a Response. Success needs status "OK", a "data" object, and a machinesMetadata array
 * as long as the list that was sent. Any other length counts as partial success, and a missing
 * response, status or data counts as failure. Event handling runs in a coroutine on the given
 * scope, while a token refresh error resumes at once.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.auguryapiclient.Response
import com.zalmefen.model.MachineMetaDataPostModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * IAPIEventHandler for the machine metadata collections upsert request.
 * Each callback resumes the continuation with the outcome.
 */
class OfflineSurveyFinishRouteMdCollectionsUpsertResponseHandler internal constructor(
    private val scope: CoroutineScope,
    private val continuation: Continuation<Response<String>>,
    private val metaDataList: List<MachineMetaDataPostModel>,
    private val jobId: String
) : IAPIEventHandler {

    override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
        scope.launch {
            // An error object decides the result before arguments are looked at.
            if (error != null) {
                continuation.resume(Response.Error("invalid response when upsetting machine MD collection!"))
                return@launch
            }
            if (arguments != null &&
                arguments.has("status") &&
                arguments.getString("status") == "OK" &&
                arguments.has("data")
            ) {
                val dataObj = arguments.getJSONObject("data")
                val responseArr = dataObj.getJSONArray("machinesMetadata")
                // For example, 4 collections sent and 3 echoed back gives the partial-success
                // error.
                if (responseArr.length() == metaDataList.size) {
                    val message = "upsert OK for machine MD collections  [Job ID =$jobId] , [All MD collections were modified successfully , number of collections=${metaDataList.size}]"
                    continuation.resume(Response.Success(message))
                } else {
                    continuation.resume(Response.Error("upsert machine MD collection  was partly success!"))
                }
            } else {
                continuation.resume(Response.Error("upsert machine MD collection failed!"))
            }
        }
    }

    override fun onRefreshError() {
        continuation.resume(Response.Error("failed refresh user token!"))
    }
}
