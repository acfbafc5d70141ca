/*
 * Mounts a node through the API client and, on success, adds the returned node to the installation
 * state. handleRoute casts the arguments to NodeActionData and hands them to mountNodeRoute, which
 * rejects a missing state or data up front. The API callback either maps the error response to an
 * EventError, or takes the response's data object, parses it into a NodeModel with gson, stores it
 * and dispatches EVENT_NODE_MOUNTED. Each outcome of onEvent dispatches exactly one success or
 * failure event and calls finishRoute once, while a refresh error is passed to handleRefreshError.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.auguryapiclient.models.NodeActionData
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.NodeModel
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.utils.extension.gson

import org.json.JSONException
import org.json.JSONObject

class MountNodeRoute(
    actionType : ActionType,
    description: String,
    logger: LoggerActions,
    dispatcher: Dispatcher,
    clients: Clients,
    uuid: String
) : BaseRoute(actionType, description, logger, dispatcher, clients, uuid) {

    override fun handleRoute(
        state: InstallationStoreState,
        arguments: Any?
    ) {
        super.handleRoute(state, arguments)
        mountNodeRoute(
            state, ArgumentCaster.cast(
                arguments, NodeActionData::class.java,
                mLogger
            )
        )
    }

    private fun mountNodeRoute(state: InstallationStoreState?,
                               data: NodeActionData?) {
        // Either null short-circuits with EVENT_ERROR_NODE_MOUNT, and the log records which of the
        // two was missing.
        if (state == null || data == null) {
            mDispatcher.dispatchEventFailure(
                EventType.EVENT_NODE_MOUNTED,
                EventError.EVENT_ERROR_NODE_MOUNT,
                null
            )
            mLogger.log(
                "[${LOG_ROUTE}-$routeDesc]" +
                        "[$LOG_FAILURE] - " +
                        "state or data missing [state null ? ${state == null}, data is null ? ${data == null}]"
            )
            finishRoute()
            return
        }
        mClients.zalmefenApiClient.mountNode(data, object :
            IAPIEventHandler {
            override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
                // A null response means the call failed; getEventError turns the error payload
                // into the dispatched EventError, and the shared finishRoute at the end of onEvent
                // ends the route.
                if (arguments == null) {
                    val errorData: EventError = getEventError(error)

                    val msg = "Failed mounting node [${data.nodeData.nodeUuid}]"
                    mLogger.log(
                        "[${LOG_ROUTE}-$routeDesc][$LOG_FAILURE] - $msg"
                    )
                    mDispatcher.dispatchEventFailure(
                        EventType.EVENT_NODE_MOUNTED,
                        errorData,
                        null
                    )
                } else {

                    var nodeJson :JSONObject? = null
                    // getJSONObject throws JSONException when "data" exists but is not an object,
                    // for example {"data": 5}; a missing key instead yields null and is handled by
                    // the next check.
                    try {
                        nodeJson = if (arguments.has("data")) {
                            arguments.getJSONObject("data")
                        } else null
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_MOUNTED,EventError.EVENT_ERROR_NODE_MOUNT,null)
                        finishRoute()
                        // Returning here skips the finishRoute at the end of onEvent, so the route
                        // is finished only once.
                        return
                    }

                    // A response such as {"result": {}} with no data key lands here and fails the
                    // mount with EVENT_ERROR_NODE_MOUNT.
                    if (nodeJson == null) {
                        val msg = "Failed mounting node - wrong response [$arguments]"
                        mLogger.log(
                            "[${LOG_ROUTE}-$routeDesc][$LOG_FAILURE] - $msg"
                        )
                        mDispatcher.dispatchEventFailure(
                            EventType.EVENT_NODE_MOUNTED,
                            EventError.EVENT_ERROR_NODE_MOUNT,
                            null
                        )
                        finishRoute()
                        return
                    }

                    // The node is added to the state before EVENT_NODE_MOUNTED is dispatched, and
                    // the event itself carries no payload.
                    val newNode = gson.fromJson(nodeJson.toString(), NodeModel::class.java)
                    state.addNodeToNodeMappingList(newNode)
                    mDispatcher.dispatchEvent(EventType.EVENT_NODE_MOUNTED, null)
                }
                // Reached only by the null-response and success branches; the early returns above
                // finish the route themselves.
                finishRoute()
            }

            // Token refresh failures bypass onEvent entirely and go to the base route's refresh
            // handling, with no EVENT_NODE_MOUNTED dispatched here.
            override fun onRefreshError() {
                handleRefreshError()
            }
        })
    }
}
