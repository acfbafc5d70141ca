/*
 * Activates a node in three stages: handleRoute casts the arguments to NodeData, activateNode
 * checks them, reads the firmware number and fetches the node's endpoint MAC addresses, and
 * activate builds a config payload that it sends with setNodeConfig and then commits with
 * applyNodeConfig. The commit result comes back through an INodeClientEventHandler callback
 * defined in activateNode, where the response and HTTP status decide whether EVENT_NODE_ACTIVATED
 * is dispatched as a success or a failure and whether the node's stored activation timeout in
 * InstallationStoreState is removed. Each branch in activateNode and its callback ends with
 * finishRoute, and the endpoint fetch blocks the calling thread with runBlocking.
 */
package com.zalmefen.stores.routes

import com.zalmefen.apusnodeconfiguration.common.node.NodeActivationResultHelper
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError.EVENT_ERROR_GENERAL
import com.zalmefen.dispatcher.events.EventType.EVENT_NODE_ACTIVATED
import com.zalmefen.dispatcher.storage.Storage
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.EndpointModel
import com.zalmefen.model.NodeActivationResponseData
import com.zalmefen.model.NodeActivationResult
import com.zalmefen.model.NodeData
import com.zalmefen.network.NetworkManager
import com.zalmefen.nodeclient.INodeClientEventHandler
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.model.dto.NodeActivationResponseDto
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.gson
import com.zalmefen.utils.extension.toJson

import java.net.HttpURLConnection

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

import org.json.JSONArray
import org.json.JSONException

/**
 * Responsible for activating node
 */
class ActivateNodeRoute(actionType: ActionType,
                        description: String,
                        logger: LoggerActions,
                        dispatcher: Dispatcher,
                        clients: Clients,
                        storage: Storage,
                        networkManager: NetworkManager,
                        uuid: String) : BaseRoute(actionType, description, logger, dispatcher, clients,
        networkManager, storage, uuid), CoroutineScope {

    companion object {
        const val NODE_ACTIVATION_TAG = "Node Activation"
        /**
         * Firmware numbers at or above this value get the Azure default config in activate: a
         * firmware number of 25 or 26 selects getDefaultAzureNodeConfig, while 24 selects
         * getDefaultNodeConfig.
         */
        const val FIRMWARE_AZURE_MIN_VERSION = 25
    }

    /**
     * The getter builds a new Job on each access, so coroutines launched in this scope share no
     * parent job; they run on the provider's IO dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.io() + Job()
    override fun handleRoute(state: InstallationStoreState?, arguments: Any?) {
        super.handleRoute(state, arguments)
        val data = ArgumentCaster.cast(arguments, NodeData::class.java, mLogger)
        activateNode(state, data)
    }

    fun activateNode(state: InstallationStoreState?, data: NodeData?) {
        // A missing state or data fails at once with no payload, since the timeout lookup and
        // every later step need both.
        if (state == null || data == null) {
            val requestFailError = "state or data missing [state null ? ${state == null}, data is null ? ${data == null}]"
            mDispatcher.dispatchEventFailure(EVENT_NODE_ACTIVATED, EVENT_ERROR_GENERAL, null)
            mLogger.log("[$LOG_ROUTE-${getRouteDesc()}][$LOG_FAILURE] - $requestFailError")
            finishRoute()
            return
        } else {

            // The firmware number is the second dot-separated component, so "1.26.3" gives 26; a
            // string with no dot or a non-numeric second part throws, and the catch fails the
            // activation before any network work.
            val firmwareNum = try {
                data.firmwareVersion.split(".")[1].toInt()
            } catch (e: Exception) {
                mDispatcher.dispatchEventFailure(EVENT_NODE_ACTIVATED, EVENT_ERROR_GENERAL, null)
                val requestFailError = "Error finding node firmware version for node ${data.nodeUuid}, firmware is ${data.firmwareVersion}, cannot activate node"
                mLogger.log("[$LOG_ROUTE-${getRouteDesc()}][$LOG_FAILURE] - $requestFailError")

                finishRoute()
                return
            }

            var epsMacArray = JSONArray()
            // A null containedIn skips the fetch and leaves the response null, which the branch
            // below treats like a failed fetch, so activation still goes ahead with an empty
            // endpoint array.
            var fetchEndpointsForNodeResponse: List<EndpointModel>? = if (data.containedIn == null) {
                val requestFailError = "Missing containedIn parameter for node ${data.nodeUuid}, firmware is ${data.firmwareVersion}, cannot activate node"
                mLogger.log("[$LOG_ROUTE-${getRouteDesc()}][$LOG_FAILURE] - $requestFailError")
                null
            } else fetchEndpointsForNode(data.nodeUuid, data.containedIn)

            // Just use the default empty list if request failed
            if (fetchEndpointsForNodeResponse == null) {
                val requestFailError = "Failed fetching endpoints for node ${data.nodeUuid}, using default empty list"
                mLogger.report("[$LOG_ROUTE-${getRouteDesc()}][$LOG_FAILURE] - $requestFailError")
            }
            else {

                fetchEndpointsForNodeResponse?.let {
                    mLogger.log("[$LOG_ROUTE-${getRouteDesc()}] - $NODE_ACTIVATION_TAG Fetched endpoints for node ${data.nodeUuid} with response ${it.toJson()}")
                    // An empty list keeps the empty JSONArray; otherwise each endpoint contributes
                    // its macAddress, so three endpoints give a three-element array.
                    if (it.isNotEmpty()) {
                        epsMacArray = JSONArray(it.map { endpointModel -> endpointModel.macAddress })
                        mLogger.log("[$LOG_ROUTE-${getRouteDesc()}] - $NODE_ACTIVATION_TAG Node [uuid=${data.nodeUuid}] has endpoints" +
                                " mapped, activating node with endpoints [epsMacs=${epsMacArray.toJson()}]")
                    }
                }
            }

            // The per-node timeout from the state is converted with toInt and becomes the
            // payload's timeout field in activate.
            activate(data.nodeUuid,
                    data.nodeSsid,
                    data.nodeMac,
                    firmwareNum,
                    state.getNodeActivationTimeout(data.nodeUuid).toInt(),
                    epsMacArray) { response, status ->

                // If node's commit request failed, we don't hold timing settings for the node, so no need to remove anything
                if (response == null) {
                    // A null response arrives when activate lacks nodeId, ssid or mac, when
                    // building the payload throws, or when setNodeConfig or applyNodeConfig
                    // returns nothing; it ends as FAILURE without touching the stored timeout.
                    val requestFailError = "Node Activation Failed activating the node [uuid=${data.nodeUuid}]"
                    mLogger.log("[$LOG_ROUTE-${getRouteDesc()}][$LOG_FAILURE] - $requestFailError")
                    mDispatcher.dispatchEventFailure(EVENT_NODE_ACTIVATED, EVENT_ERROR_GENERAL,
                            NodeActivationResponseDto(NodeActivationResult.FAILURE, data, null))
                    finishRoute()
                    return@activate
                }
                // A zero-length response is counted as success without parsing and without
                // removing the stored timeout; the log text ties this case to nodes before version
                // 24.
                if (response.length() == 0) {
                    val successMessage = "Node Activation Successful activating of a pre-version 24 (no connectivity indicators node [uuid=${data.nodeUuid}]"
                    mLogger.log("[$LOG_ROUTE-${getRouteDesc()}][$LOG_SUCCESS] - $successMessage")
                    mDispatcher.dispatchEvent(EVENT_NODE_ACTIVATED, NodeActivationResponseDto(NodeActivationResult.SUCCESS, data, null))
                    finishRoute()
                    return@activate
                }
                try {
                    val jsonData = JsonData(response.toString())
                    val nodeActivationJsonResponseData = gson.fromJson(jsonData.value, NodeActivationResponseData::class.java)
                    // If status is null, the !! throws inside this try and the catch handles it as
                    // a non-200 failure. The result also depends on whether the node's timeout has
                    // reached its maximum in the state.
                    val result = NodeActivationResultHelper().getResult(status!!, nodeActivationJsonResponseData, state.isNodeActivationAtMaxTimeout(data.nodeUuid))
                    val nodeActivationResponseDto = NodeActivationResponseDto(result, data, nodeActivationJsonResponseData)

                    val logMessage = "Connectivity indicators node ${data.nodeUuid} activation call received status code $status" +
                            " with response $response from node, activation result is $result"
                    mLogger.log("[$LOG_ROUTE-${getRouteDesc()}] - $NODE_ACTIVATION_TAG $logMessage")

                    // Only 200 and 500 clear the node's stored timeout; any other status, for
                    // example 404, dispatches failure with the computed result and leaves the
                    // timeout in place.
                    if (status == HttpURLConnection.HTTP_OK) {
                        state.removeActivationNodeTimeout(data.nodeUuid)
                        mDispatcher.dispatchEvent(EVENT_NODE_ACTIVATED, nodeActivationResponseDto)
                    } else {
                        mDispatcher.dispatchEventFailure(EVENT_NODE_ACTIVATED, EVENT_ERROR_GENERAL, nodeActivationResponseDto)
                        if (status == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            mLogger.report("[$LOG_ROUTE-${getRouteDesc()}][$LOG_FAILURE] $NODE_ACTIVATION_TAG Got a general error" +
                                    " $status when calling commit for Node ${data.nodeUuid}, resetting node timeout")
                            state.removeActivationNodeTimeout(data.nodeUuid)
                        }
                    }

                } catch (e: Exception) {
                    // When the body cannot be parsed, the status alone decides: a non-200 status
                    // fails with FAILURE and no response data, and a 200 counts as SUCCESS and
                    // clears the timeout.
                    if (status != HttpURLConnection.HTTP_OK) {
                        mLogger.report(e, "[$LOG_ROUTE-${getRouteDesc()}][$LOG_FAILURE] $NODE_ACTIVATION_TAG " +
                                "Error parsing Node response json data [uuid=${data.nodeUuid}]")
                        mDispatcher.dispatchEventFailure(EVENT_NODE_ACTIVATED, EVENT_ERROR_GENERAL,
                                NodeActivationResponseDto(NodeActivationResult.FAILURE, data, null))

                        if (status != null && status == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            mLogger.report("[$LOG_ROUTE-${getRouteDesc()}][$LOG_FAILURE] $NODE_ACTIVATION_TAG Got a general error" +
                                    " $status when calling commit for Node ${data.nodeUuid}, resetting node timeout")
                            state.removeActivationNodeTimeout(data.nodeUuid)
                        }
                    } else {
                        mLogger.report(e, "[$LOG_ROUTE-${getRouteDesc()}][$LOG_SUCCESS] $NODE_ACTIVATION_TAG " +
                                "Error parsing Node response" +
                                "json data [uuid=${data.nodeUuid}] but status code is ${HttpURLConnection.HTTP_OK}, treating it as a success")
                        state.removeActivationNodeTimeout(data.nodeUuid)
                        mDispatcher.dispatchEvent(EVENT_NODE_ACTIVATED, NodeActivationResponseDto(NodeActivationResult.SUCCESS, data, null))
                    }
                }
                finishRoute()
            }
        }
    }

    /**
     * runBlocking holds the calling thread until the network call returns; activateNode takes a
     * null result as a failed fetch.
     */
    private fun fetchEndpointsForNode(nodeUUID: String, hierarchyId: String): List<EndpointModel>? = runBlocking {
        networkManager.networkActions.fetchEndpointsForNode(nodeUUID, hierarchyId)
    }

    private fun activate(nodeId: String?,
                         ssid: String?,
                         mac: String?,
                         firmwareVersion: Int,
                         nodeMaxTimeout: Int,
                         endpointsArr: JSONArray?,
                         callback: INodeClientEventHandler) {

        val errMsgBase = "Node activation failed [nodeId=$nodeId] [ssid=$ssid] [mac=$mac]"

        // First check that we've got everything needed in order to activate the node
        // If we're missing any of these fail the activation
        if (nodeId == null || ssid == null || mac == null) {
            val err = "$errMsgBase - missing parameters"
            mLogger.report(err)
            // Passing a null response and status sends activateNode's callback into its FAILURE
            // branch, which finishes the route.
            callback.onEvent(null, null)
            return
        }

        // build default payload for server configuration flow
        var configNodePayload = if (firmwareVersion < FIRMWARE_AZURE_MIN_VERSION) {
            mClients.getDefaultNodeConfig()!!
        } else {
            mClients.getDefaultAzureNodeConfig()!!
        }

        try {
            configNodePayload.put("nodeId", nodeId)
            configNodePayload.put("endpoints", endpointsArr)
            configNodePayload.put("connectionMode", mStorage.getPreferredConnectionMode())

            // Wifi and cellular settings are added only together and only when preferred wifi
            // settings exist, so cellular settings are never sent alone.
            if (mStorage.getPreferredWifiSettings() != null) {
                configNodePayload.put("wifiSettings", mStorage.getPreferredWifiSettings())
                configNodePayload.put("cellularSettings", mStorage.getPreferredCellularSettings())
            }
            configNodePayload.put("timeout", nodeMaxTimeout)
        } catch (ex: JSONException) {
            val logMessage = " - error creating node config [error=${ex.message}]"
            mLogger.report("$errMsgBase$logMessage")
            callback.onEvent(null, null)
            return
        }

        var nodeConfigLogMessage = "Setting configuration for [node=$nodeId] [fw=$firmwareVersion] [config=$configNodePayload]"
        mLogger.log("[$LOG_ROUTE-${getRouteDesc()}] - $NODE_ACTIVATION_TAG $nodeConfigLogMessage")
        //set state to node
        mClients.setNodeConfig(ssid, mac, configNodePayload) { setConfigNodeResponse, setConfigStatus ->

            if (setConfigNodeResponse == null) {
                mClients.closeNodeConnection()
                callback.onEvent(null, setConfigStatus)
            } else {
                nodeConfigLogMessage = "Applying configuration for [node=$nodeId] [setConfigNodeResponse=$setConfigNodeResponse]"
                mLogger.log("[$LOG_ROUTE-${getRouteDesc()}] - $NODE_ACTIVATION_TAG $nodeConfigLogMessage")
                mClients.applyNodeConfig(ssid, mac) { commitNodeResponse, commitStatus ->
                    mClients.closeNodeConnection()
                    callback.onEvent(commitNodeResponse, commitStatus)
                }
            }
        }
    }
}
