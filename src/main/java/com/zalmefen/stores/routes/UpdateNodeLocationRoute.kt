/*
 * Handles a request to update a node location and reports the outcome as an
 * EVENT_NODE_LOCATION_INFO_UPDATED event. handleRoute pulls a NodeLocationInfoDTO from the
 * argument map and, depending on isOfflineFlow, either writes it to the local database and reads
 * the row back, or sends it through the API client and parses the returned JSON in an IO
 * coroutine. The normal outcomes of both paths end in onRouteSuccess or onRouteFailure, and each
 * of those dispatches one event, logs, and calls finishRoute.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.db.DbManager
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.NodeLocationInfoModel
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.model.dto.NodeLocationInfoDTO
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.utils.extension.gson
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class UpdateNodeLocationRoute(
      actionType: ActionType,
      description: String,
      logger: LoggerActions,
      dispatcher: Dispatcher,
      clients: Clients,
      dbManager: DbManager,
      uuid: String
) : BaseRoute(actionType, description, logger, dispatcher, clients, dbManager, uuid), CoroutineScope {


      /**
       * Runs the base route handling first, then picks a path. A non-map argument, a missing
       * "nodeLocationInfoDTO" key or a value of another type all end as the invalid-parameter
       * failure.
       */
      override fun handleRoute(state: InstallationStoreState, arguments: Any) {
            super.handleRoute(state, arguments)

            val nodeLocationInfoDTO =
                  (arguments as? ConcurrentHashMap<*, *>)?.get("nodeLocationInfoDTO") as? NodeLocationInfoDTO

            nodeLocationInfoDTO?.let { dto ->
                  if (isOfflineFlow()) {
                        updateNodeLocationRouteDb(dto)
                  } else {
                        updateNodeLocationRouteAPI(dto)
                  }
            } ?: run {
                  onRouteFailure(LOG_MSG_INVALID_PARAMETER)
            }
      }


      /**
       * Offline path: writes the edited fields, then reads the node location back by id, so the
       * dispatched model is what the database now holds. A null read becomes a failure.
       */
      private fun updateNodeLocationRouteDb(dto: NodeLocationInfoDTO) {
            dbManager.iDbActions.updateNodeLocation(
                  nodeLocationId = dto.nodeLocationId,
                  note = dto.notes,
                  routerName = dto.routerName,
                  accessibilityInfo = dto.accessibilityInfo,
                  jobId = dto.jobId
            )
            dbManager.iDbActions.getNodeLocationInfo(dto.nodeLocationId)?.let {
                  onRouteSuccess(it, LOG_MSG_SUCCESS)
            } ?: run {
                  onRouteFailure(LOG_MSG_ERROR_RETRIEVING_FROM_DB)
            }
      }


      /**
       * Online path: needs a building id on the selected building, which is used only in log
       * messages, and a request body built from the DTO. The response arrives through the
       * callback. A non-null JSON is parsed in a coroutine launched from this route's scope. A
       * null one fails with the DTO name and building id.
       */
      private fun updateNodeLocationRouteAPI(dto: NodeLocationInfoDTO) {

            dto.selectedBuildingDTO?.buildingId?.let { buildingId ->

                  val body = try {
                        // A JSONException while building the body fails the route and returns
                        // before any API call is made.
                        dto.createNodeLocationBody()!!
                  } catch (e: JSONException) {
                        onRouteFailure("$LOG_MSG_PARSE_ERROR_DTO [error=${e.localizedMessage}]")
                        return
                  }

                  mClients.zalmefenApiClient.updateNodeLocation(
                        dto.nodeLocationId,
                        body,
                        object : IAPIEventHandler {
                              override fun onEvent(nodeLocationJson: JSONObject?, error: JSONObject?) {
                                    nodeLocationJson?.let { nonNullResponseJson ->
                                          launch {
                                                parseNodeLocationAndFinish(
                                                      jobId = dto.jobId,
                                                      nodeLocationResponseJson = nonNullResponseJson,
                                                      successMessage = LOG_MSG_SUCCESS
                                                )
                                          }
                                    } ?: run {
                                          onRouteFailure(
                                                "$LOG_MSG_INVALID_RESPONSE [name=${dto.name}] [buildingId=$buildingId]"
                                          )
                                    }
                              }

                              override fun onRefreshError() {
                                    handleRefreshError()
                              }
                        }
                  )
            } ?: run {
                  onRouteFailure("$LOG_MSG_INVALID_DTO [dto=${dto.selectedBuildingDTO}]")
            }
      }


      /**
       * Reads the "data" object from the response, maps it to a NodeLocationInfoModel with Gson,
       * and sets the request's jobId on it before dispatching success. getJSONObject throws
       * JSONException when "data" is absent or not an object, and that becomes a parse-error
       * failure.
       */
      internal fun parseNodeLocationAndFinish(
            jobId: String?,
            nodeLocationResponseJson: JSONObject,
            successMessage: String
      ) {
            try {
                  val nodeLocationData = nodeLocationResponseJson.getJSONObject("data").toString()
                  val nodeLocationInfoModel = gson.fromJson(nodeLocationData, NodeLocationInfoModel::class.java)
                  nodeLocationInfoModel.jobId = jobId
                  onRouteSuccess(nodeLocationInfoModel, successMessage)
            } catch (e: JSONException) {
                  onRouteFailure("$LOG_MSG_PARSE_ERROR [err=${e.message}]")
            }
      }


      /**
       * Every failure, whatever its cause, reaches listeners as the same EVENT_ERROR_GENERAL with
       * no payload. The specific reason appears only in the log line.
       */
      private fun onRouteFailure(failMessage: String) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_LOCATION_INFO_UPDATED, EventError.EVENT_ERROR_GENERAL, null)
            mLogger.log("${getLoggerPrefix(false)} $failMessage")
            finishRoute()
      }


      private fun onRouteSuccess(nodeLocationInfoModel: NodeLocationInfoModel, successMsg: String) {
            mDispatcher.dispatchEvent(EventType.EVENT_NODE_LOCATION_INFO_UPDATED, nodeLocationInfoModel)
            mLogger.log("${getLoggerPrefix(true)} $successMsg")
            finishRoute()
      }


      /**
       * Each access builds a fresh Job on the IO dispatcher, so every launch gets its own parent
       * job rather than one shared by the route.
       */
      override val coroutineContext: CoroutineContext
            get() = dispatcherProvider.io() + Job()


      /**
       * Log texts are appended after the logger prefix. The response, DTO and parse messages get
       * extra bracketed details.
       */
      companion object {
            const val LOG_MSG_SUCCESS = "node location updated"
            const val LOG_MSG_INVALID_RESPONSE = "Invalid response when updating node location info!"
            const val LOG_MSG_INVALID_PARAMETER = "Invalid parameters!"
            const val LOG_MSG_INVALID_DTO = "Invalid DTO parameters!"
            const val LOG_MSG_PARSE_ERROR = "Parsing error"
            const val LOG_MSG_PARSE_ERROR_DTO = "Failed parsing dto to json"
            const val LOG_MSG_ERROR_RETRIEVING_FROM_DB = "error retrieving node location from db"
      }
}
