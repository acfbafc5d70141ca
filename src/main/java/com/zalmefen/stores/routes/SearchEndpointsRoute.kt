/*
 * Runs an endpoint search: it reads a hierarchy id and a JSON array of machine ids from the route
 * arguments, passes them to the API client's searchEndpoints, and turns the "data" array in the
 * reply into EndpointModel objects with Gson. Missing input, a failed call, a malformed reply and
 * a successful parse each dispatch EVENT_ENDPOINTS_FETCHED, as a failure or with the parsed array,
 * and then call finishRoute. A token refresh failure is different: it goes to handleRefreshError,
 * and no fetched event is sent from this route.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.EndpointModel
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class SearchEndpointsRoute(
        actionType: ActionType,
        description: String,
        logger: LoggerActions,
        dispatcher: Dispatcher,
        clients: Clients,
        uuid: String
) : BaseRoute(actionType, description, logger, dispatcher, clients, uuid) {

    companion object {
        /**
         * Keys that handleRoute reads from the argument map; callers must put the hierarchy id
         * under hierarchyIdKey as a String and the machine ids under machineIdsKey as a JSONArray.
         */
        const val hierarchyIdKey = "hierId"
        const val machineIdsKey = "machineIds"
    }

    override fun handleRoute(state: InstallationStoreState?, arguments: Any?) {
        super.handleRoute(state, arguments)
        // If the cast yields null, the !! throws before any event is dispatched or finishRoute
        // runs.
        val argMap = ArgumentCaster.cast(arguments, ConcurrentHashMap::class.java, mLogger)!!
        // The nullable casts let a missing key through as null, which searchEndpoints reports as a
        // failure; a value of another type throws ClassCastException here instead.
        val hierId = argMap[hierarchyIdKey] as String?
        val machineIds = argMap[machineIdsKey] as JSONArray?
        searchEndpoints(state, hierId, machineIds)
    }

    fun searchEndpoints(state: InstallationStoreState?, hierarchyId: String?, machineIds: JSONArray?) {

        // Any missing input fails fast with the general error, and the API is never called.
        if (state == null || hierarchyId == null || machineIds == null) {
            val msg = "state/hierarchyId/machineIds is missing [state null? ${state == null}, hierarchyId null? ${hierarchyId == null}, machineIds null? ${machineIds == null}]"
            mLogger.log("[$LOG_ROUTE-$routeDesc][$LOG_FAILURE] - $msg")
            mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINTS_FETCHED, EventError.EVENT_ERROR_GENERAL, null)
            finishRoute()
            return
        }

        mClients.zalmefenApiClient.searchEndpoints(hierarchyId, machineIds, object : IAPIEventHandler {
            override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
                // A null reply means the call failed; getEventError maps the error object to the
                // EventError sent with the failure event.
                if (arguments == null) {
                    val eventError = getEventError(error)
                    val msg = "Failed endpoints search [$hierarchyId, $machineIds]"
                    mLogger.log("[$LOG_ROUTE-$routeDesc][$LOG_FAILURE] - $msg")
                    mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINTS_FETCHED, eventError, null)
                    finishRoute()
                    return
                }
                // A reply without "data" leaves result null, and the branch below reports it as a
                // wrong response.
                var result: JSONArray? = null
                try {
                    if (arguments.has("data")) {
                        // If "data" exists but is not an array, getJSONArray throws JSONException,
                        // which is caught just below.
                        result = arguments.getJSONArray("data")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINTS_FETCHED, EventError.EVENT_ERROR_GENERAL, null)
                    finishRoute()
                    return
                }

                if (result == null) {
                    val msg = "Failed endpoints search - wrong response [$arguments]"
                    mLogger.log("[$LOG_ROUTE-$routeDesc][$LOG_FAILURE] - $msg")
                    mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINTS_FETCHED, EventError.EVENT_ERROR_GENERAL, null)
                    finishRoute()
                } else {
                    // The array is serialised back to a string so Gson can map it. An empty "data"
                    // array gives an empty Array<EndpointModel>, which is still dispatched as a
                    // success.
                    val endpointsArray = Gson().fromJson(result.toString(), Array<EndpointModel>::class.java)
                    mDispatcher.dispatchEvent(EventType.EVENT_ENDPOINTS_FETCHED, endpointsArray)
                    finishRoute()
                }
            }

            // finishRoute is not called here; any cleanup after a failed token refresh is left to
            // handleRefreshError.
            override fun onRefreshError() {
                handleRefreshError()
            }

        })
    }
}
