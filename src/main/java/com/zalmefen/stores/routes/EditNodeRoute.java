/*
 * Sends an edited node to the API client and merges the reply into the installation store.
 * handleRoute casts the dispatched payload to NodeData and passes it to editNodeRoute.
 * editNodeRoute rejects a missing state or payload, calls editNode, and does the rest in the
 * asynchronous callback. A good reply is parsed with Gson into a NodeModel, broadcast as
 * EVENT_NODE_UPDATED, merged into the matching node held in the state, and followed by a
 * re-broadcast of the node mappings list. Each failure dispatches EVENT_NODE_UPDATED as a failure
 * with the general error.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.NodeData;
import com.zalmefen.model.NodeModel;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EditNodeRoute extends BaseRoute {


    public EditNodeRoute(ActionType actionType, String routeDesc, LoggerActions loggerActions, Dispatcher dispatcher, Clients clients, String id) {
        super(actionType, routeDesc, loggerActions, dispatcher, clients, id);
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object data) {
        super.handleRoute(state, data);
        NodeData nodeData = ArgumentCaster.cast(data, NodeData.class, mLogger);
        editNodeRoute(state, nodeData);
    }

    public void editNodeRoute(InstallationStoreState state, final NodeData data) {
        // Both are needed: data supplies the node to send, and the callback uses state for the
        // merge.
        if (state == null || data == null) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_UPDATED, EventError.EVENT_ERROR_GENERAL, null);
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE",
                    "state or data missing [state null ? " + (state == null) + ", data is null ? " + (data == null) + "]"));
            finishRoute();
            return;
        }

        mClients.getZalmefenApiClient().editNode(data, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject responseJson, JSONObject extras) {
                // A null response means the request failed. This branch finishes the route itself
                // because it runs before the try/finally below.
                if (responseJson == null) {
                    mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE",
                            String.format("Failed editing node [%s]", data.nodeUuid)));
                    mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_UPDATED, EventError.EVENT_ERROR_GENERAL, null);
                    finishRoute();
                    return;
                }


                try {
                    // isNull is true both when "data" is absent and when it is JSON null, so
                    // either case goes to the wrong-response branch instead of throwing from
                    // getJSONObject.
                    JSONObject dataJson = responseJson.isNull("data") ? null : responseJson.getJSONObject("data");
                    if (dataJson == null) {
                        mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE",
                                String.format("Failed editing node - wrong response [%s]", responseJson.toString())));
                        mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_UPDATED, EventError.EVENT_ERROR_GENERAL, null);
                        // No finishRoute here: returning from inside the try still runs the
                        // finally block, which finishes the route.
                        return;
                    }

                    Gson gson = new Gson();

                    NodeModel nodeModel = gson.fromJson(dataJson.toString(), NodeModel.class);

                    // A reply without a machines array leaves the field null after Gson parsing.
                    // Defaulting it to an empty list keeps the dispatched model and the merged
                    // state free of a null list.
                    if (nodeModel.machines == null) {
                        nodeModel.machines = new ArrayList<>();
                    }

                    // Listeners get the parsed node before the state is touched, so this event
                    // fires even when the state holds no such node.
                    mDispatcher.dispatchEvent(EventType.EVENT_NODE_UPDATED, nodeModel);

                    NodeModel realm = state.getNode(nodeModel.uuid);

                    // When the state has no node with this uuid, nothing is merged, no success is
                    // logged and the mappings event is skipped. The finally block still finishes
                    // the route.
                    if (realm != null) {
                        // A false result from shallowUpdate is only reported, with the state's
                        // node and the new node serialized side by side. The flow still counts as
                        // success.
                        if (!realm.shallowUpdate(nodeModel)) {
                            String machineJson = gson.toJson(realm);
                            String nodeJson = gson.toJson(nodeModel);
                            mLogger.report(String.format("Error updating node [%s] with node [%s]", machineJson, nodeJson));
                        }

                        mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "SUCCESS"));

                        mDispatcher.dispatchEvent(EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED, state.nodeMappingsList);
                    }

                } catch (JSONException e) {
                    mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE",
                            String.format("Error: %s", e.getLocalizedMessage())));
                    mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_UPDATED, EventError.EVENT_ERROR_GENERAL, null);
                } finally {
                    finishRoute();
                }

            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        });
    }
}
