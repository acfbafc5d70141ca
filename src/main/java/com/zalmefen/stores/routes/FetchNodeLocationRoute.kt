/*
 * Fetches one node location by id and reports it through the EVENT_NODE_LOCATION_FETCHED event.
 * The id comes from a map in the route arguments. In the offline flow the record is read from the
 * local database; otherwise it comes from the API client, whose callback parses the response's
 * data object with Gson. Outcomes funnel into dispatchSuccess or dispatchFailure, each of which
 * logs, dispatches and finishes the route, except a token refresh error, which goes to the shared
 * refresh handler.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.db.DbManager
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.NodeLocationInfoModel
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.gson
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject

class FetchNodeLocationRoute(actionType: ActionType,
                      description: String,
                      logger: LoggerActions,
                      dispatcher: Dispatcher,
                      clients: Clients,
                      dbManager: DbManager,
                      uuid: String)
    : BaseRoute(actionType, description, logger, dispatcher, clients, dbManager, uuid) {


    companion object {
        private const val ERROR_MSG_MISSING_ID = "Missing node location id!"
        private const val ERROR_MSG_EMPTY_API_RESPONSE = "Failed fetching node location"
        private const val ERROR_MSG_WRONG_API_RESPONSE = "Failed fetching node location - wrong response"
        private const val ERROR_MSG_OBJECT_IS_NULL = "NodeLocationInfoModel is null - bad json parsing!"
        private const val ERROR_MSG_MISSING_DATA = "Node location data is missing in the DB!"
    }

    public override fun handleRoute(state: InstallationStoreState, arguments: Any) {
        super.handleRoute(state, arguments)

        // Arguments must be a map carrying the id under the key nodeLocationId. If the caster
        // returns null, the !! throws before any event is sent.
        val data = ArgumentCaster.cast(arguments, ConcurrentHashMap::class.java, mLogger)

        fetchNodeLocationRoute(data!!.get("nodeLocationId") as String?)
    }

    private fun fetchNodeLocationRoute(nodeLocationId: String?) {

        if (nodeLocationId == null) {
            dispatchFailure(ERROR_MSG_MISSING_ID)
            return
        }

        // The offline check comes before the API call, so no network request is made in that flow.
        if(isOfflineFlow()){
            fetchNodeLocationFromDB(nodeLocationId)
            return
        }

        fetchNodeLocationFromApi(nodeLocationId)
    }

    private fun fetchNodeLocationFromDB(nodeLocationId: String) {
        val nodeLocationInfoModel = dbManager.iDbActions.getNodeLocationInfo(nodeLocationId)
        if (nodeLocationInfoModel != null) {
            dispatchSuccess(nodeLocationInfoModel)
        } else {
            dispatchFailure(ERROR_MSG_MISSING_DATA)
        }
    }

    private fun fetchNodeLocationFromApi(nodeLocationId: String?) {
        mClients.zalmefenApiClient.fetchNodeLocation(nodeLocationId, object : IAPIEventHandler {

            // Runs when the API responds. A null arguments object is treated as an empty response
            // whatever the error object holds. A response lacking a data key is reported with the
            // whole response in the log message.
            override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
                if (arguments == null) {
                    dispatchFailure("$ERROR_MSG_EMPTY_API_RESPONSE [$nodeLocationId]")
                    return
                }

                try {
                    if (arguments.has("data")) {
                        val jsonToParse = JsonData(arguments.getJSONObject("data").toString())
                        // A null parse result is reported as a failure rather than dispatched as a
                        // model.
                        val nodeLocationInfoModel = gson.fromJson(jsonToParse.value, NodeLocationInfoModel::class.java)
                        if (nodeLocationInfoModel != null) {
                            dispatchSuccess(nodeLocationInfoModel)
                        } else {
                            dispatchFailure("$ERROR_MSG_OBJECT_IS_NULL [$nodeLocationId]")
                        }
                    } else {
                        dispatchFailure("$ERROR_MSG_WRONG_API_RESPONSE [$arguments]")
                    }

                } catch (exception: JSONException) {
                    // A data value that is not a JSON object makes getJSONObject throw here, and
                    // the route fails with the exception message.
                    dispatchFailure("JSONException - ${exception.message}")

                }
            }

            override fun onRefreshError() {
                handleRefreshError()
            }
        })
    }

    /**
     * Both helpers end the route after dispatching, so every path that reaches one of them closes
     * the route.
     */
    fun dispatchSuccess(nodeLocationInfo: NodeLocationInfoModel) {
        mLogger.log(getLoggerPrefix(true))
        mDispatcher.dispatchEvent(EventType.EVENT_NODE_LOCATION_FETCHED, nodeLocationInfo)
        finishRoute()
    }

    fun dispatchFailure(errorMessage: String?) {
        mLogger.log("${getLoggerPrefix(false)} - $errorMessage")
        mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_LOCATION_FETCHED, EventError.EVENT_ERROR_GENERAL, null)
        finishRoute()
    }
}
