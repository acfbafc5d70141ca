/*
 * Registers a node through the API client's no-connection retry call. On success it turns the
 * returned data into a NodeModel and puts it at the front of the shared state's mapping list.
 * registerNodeRoute validates its inputs and sends the request with the retry limits held in this
 * class. Its handler then dispatches EVENT_NODE_REGISTERED followed by
 * EVENT_NODES_MAPPINGS_DATA_FETCHED, or a registration failure whose error getEventError narrows
 * to two kinds. Each success and failure path finishes the route.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.auguryapiclient.models.NodeActionData;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.NodeModel;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterNodeRoute extends BaseRoute {
    /**
     * Both values are only passed to registerNodeNoConnectionRetry, as the attempt count and the
     * interval between attempts; how they are applied is up to the API client.
     */
    private final int MAX_NO_CONNECTION_TRY_ATTEMPTS = 10;
    private final int MAX_NO_CONNECTION_TRY_INTERVAL = 1000;

    public RegisterNodeRoute(ActionType actionType,
                             String routeName,
                             LoggerActions LoggerActions,
                             Dispatcher dispatcher,
                             Clients clients,
                             Storage storage,
                             String routeDesc) {
        super(actionType, routeName, LoggerActions, dispatcher, clients, storage, routeDesc);
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object arg) {
        super.handleRoute(state, arg);
        // If the cast yields null, registerNodeRoute fails the route with a registration error.
        this.registerNodeRoute(state, ArgumentCaster.cast(arg, NodeActionData.class, mLogger));
    }

    public void registerNodeRoute(final InstallationStoreState state,
                                         final NodeActionData nodeActionData) {
        // The log says which input was missing, for example "state null ? true, data is null ?
        // false".
        if (state == null || nodeActionData == null) {
            mDispatcher.dispatchEventFailure(
                    EventType.EVENT_NODE_REGISTERED,
                    EventError.EVENT_ERROR_NODE_REGISTRATION,
                    null);
            mLogger.log(String.format(
                    "[%s-%s][%s] - %s",
                    "ROUTE",
                    getRouteDesc(),
                    "FAILURE",
                    String.format("state or data missing [state null ? %s, data is null ? %s]",
                            state == null,
                            nodeActionData == null)));
            finishRoute();
            return;
        }

        // The node UUID is read before the request only for the failure log message.
        final String nodeId = nodeActionData.getNodeData().nodeUuid;
        mClients.getZalmefenApiClient().registerNodeNoConnectionRetry(
                nodeActionData,
                MAX_NO_CONNECTION_TRY_ATTEMPTS,
                MAX_NO_CONNECTION_TRY_INTERVAL,
                new IAPIEventHandler() {
                    @Override
                    public void onEvent(JSONObject response, JSONObject error) {
                        if (response == null) {
                            // A null response is a failure; the override below maps a conflict to
                            // EVENT_ERROR_NODE_ALREADY_LINKED and anything else to
                            // EVENT_ERROR_NODE_REGISTRATION.
                            EventError eventError = getEventError(error);
                            final String message = String.format(
                                    "Failed registering node [%s]",
                                    nodeId);
                            mLogger.log(String.format(
                                    "[%s-%s][%s] - %s",
                                    "ROUTE",
                                    getRouteDesc(),
                                    "FAILURE",
                                    message));
                            mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_REGISTERED,
                                    eventError,
                                    null);
                            finishRoute();
                            return;
                        }

                        JSONObject data = null;
                        try {
                            // has() covers the absent case by leaving data null for the check
                            // below; a data value that is not an object throws and fails the
                            // registration without a log entry.
                            if (response.has("data"))
                                data = response.getJSONObject("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mDispatcher.dispatchEventFailure(
                                    EventType.EVENT_NODE_REGISTERED,
                                    EventError.EVENT_ERROR_NODE_REGISTRATION,
                                    null);
                            finishRoute();
                            return;
                        }

                        // A response without data is logged in full and failed as a registration
                        // error.
                        if (data == null) {
                            final String message = String.format(
                                    "Failed registering node - wrong response [%s]",
                                    response.toString());
                            mLogger.log(String.format(
                                    "[%s-%s][%s] - %s",
                                    "ROUTE",
                                    getRouteDesc(),
                                    "FAILURE",
                                    message));
                            mDispatcher.dispatchEventFailure(
                                    EventType.EVENT_NODE_REGISTERED,
                                    EventError.EVENT_ERROR_NODE_REGISTRATION,
                                    null);
                            finishRoute();
                            return;
                        }

                        // create NodeModel object from response
                        String jsonNode = data.toString();
                        Gson gson = new Gson();
                        // Gson fills the NodeModel from the data object; machines is then set to
                        // an empty list, so the new node starts with no machines whatever the
                        // response held.
                        NodeModel nodeModel = gson.fromJson(jsonNode, NodeModel.class);
                        nodeModel.machines = new ArrayList<>();

                        // add the new node at the start of our model list.
                        if (state.nodeMappingsList != null)
                            state.nodeMappingsList.add(0, nodeModel);

                        // If the state's list was never loaded, it stays null and the node is not
                        // kept there. Listeners get the single new node first, then the list,
                        // which now begins with that node or is null.
                        mDispatcher.dispatchEvent(EventType.EVENT_NODE_REGISTERED, nodeModel);
                        mDispatcher.dispatchEvent(EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED,
                                state.nodeMappingsList);

                        mLogger.log(String.format("[%s-%s][%s]",
                                "ROUTE",
                                getRouteDesc(),
                                "SUCCESS"));
                        finishRoute();
                    }

                    @Override
                    public void onRefreshError() {
                        handleRefreshError();
                    }
                });
    }

    /**
     * Maps the base class result: EVENT_ERROR_CONFLICT becomes EVENT_ERROR_NODE_ALREADY_LINKED,
     * and every other value, general errors included, becomes EVENT_ERROR_NODE_REGISTRATION.
     */
    @Override
    protected EventError getEventError(JSONObject error) {
        EventError eventError = super.getEventError(error);
        switch (eventError) {
            case EVENT_ERROR_CONFLICT:
                return EventError.EVENT_ERROR_NODE_ALREADY_LINKED;
            default:
                return EventError.EVENT_ERROR_NODE_REGISTRATION;
        }
    }
}
