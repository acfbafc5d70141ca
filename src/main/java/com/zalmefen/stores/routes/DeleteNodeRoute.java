/*
 * Deletes a node through the API client and reports the outcome as EVENT_NODE_DELETED, with the
 * node name as the payload of both success and failure. handleRoute unpacks a list argument of
 * uuid, building id, node name and an optional euid. deleteNodeRoute checks the state and ids,
 * sends the request and, on a response, removes the uuid's node-list mapping from the state before
 * dispatching success. Except for a missing argument list or a token refresh error, each outcome
 * is also tracked in analytics as DELETE_NODE_SUCCESS or DELETE_NODE_FAILURE and then ends with
 * finishRoute.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DeleteNodeRoute extends BaseRoute {

    public DeleteNodeRoute(ActionType routeType,
                          String routeDesc,
                          LoggerActions logger,
                          Dispatcher dispatcher,
                          Clients clients,
                          Analytics analytics,
                          String actionStr) {
        super(routeType, routeDesc, logger, dispatcher, clients, actionStr);
        // The analytics sink is stored after the base constructor runs, and trackEvent reads it on
        // every tracked outcome.
        mAnalytics = analytics;
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object arg) {
        super.handleRoute(state, arg);
        // A null list ends the route with no event and no analytics.
        ArrayList args = ArgumentCaster.cast(arg, ArrayList.class, mLogger);
        if (args != null) {
            // Positions are fixed: 0 is the uuid, 1 the building id and 2 the node name. The euid
            // at index 3 is read only when the list has more than three entries and otherwise
            // stays null.
            String uuid = (String) args.get(0);
            String buildingId = (String) args.get(1);
            String nodeName = (String) args.get(2);
            String nodeEuid = null;
            if (args.size() > 3) {
                nodeEuid = (String) args.get(3);
            }

            final String fNodeEuid = nodeEuid;
            deleteNodeRoute(state, uuid, buildingId, nodeName, fNodeEuid);
        } else {
            finishRoute();
        }
    }

    private void deleteNodeRoute(final InstallationStoreState state,
                                 final String uuid,
                                 final String buildingId,
                                 final String nodeName,
                                 final String nodeEuid) {
        // A null state fails before any request, since the success path needs the state to drop
        // the node mapping.
        if (state == null) {
            mDispatcher.dispatchEventFailure(
                    EventType.EVENT_NODE_DELETED,
                    EventError.EVENT_ERROR_GENERAL,
                    nodeName);
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "state is null"));
            trackEvent("DELETE_NODE_FAILURE", uuid, buildingId);
            finishRoute();
            return;
        }

        // The uuid is required before the request is sent; the building id is needed only when the
        // euid is null, as deleteNode then resets the node in that building.
        if (uuid != null && (buildingId != null || nodeEuid != null)) {
            mClients.getZalmefenApiClient().deleteNode(uuid, buildingId, nodeEuid, new IAPIEventHandler() {
                @Override
                public void onEvent(JSONObject response, JSONObject error) {
                    // Only a non-null response counts as success, and the error object is not
                    // read. The state mapping is removed before the success event is dispatched.
                    if (response != null) {
                        state.removeNodeListNodeMapping(uuid);
                        dispatchSuccess(nodeName);
                        mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "SUCCESS"));
                        trackEvent("DELETE_NODE_SUCCESS", uuid, buildingId);
                    } else {
                        EventError eventError = EventError.EVENT_ERROR_NODE_DELETE;
                        mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_DELETED, eventError, nodeName);
                        mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", eventError));
                        trackEvent("DELETE_NODE_FAILURE", uuid, buildingId);
                    }
                    finishRoute();
                }

                @Override
                public void onRefreshError() {
                    handleRefreshError();
                }
            });
        } else {
            mDispatcher.dispatchEventFailure(
                    EventType.EVENT_NODE_DELETED,
                    EventError.EVENT_ERROR_GENERAL,
                    nodeName);
            mLogger.log(String.format("[%s-%s][%s] - %s",
                    "ROUTE",
                    getRouteDesc(),
                    "FAILURE",
                    String.format("invalid arguments [%s - %s]", uuid, buildingId)));
            trackEvent("DELETE_NODE_FAILURE", uuid, buildingId);
            finishRoute();
        }
    }

    protected void dispatchSuccess(String name) {
        mDispatcher.dispatchEvent(EventType.EVENT_NODE_DELETED, name);
    }

    /**
     * Both ids are put in the parameters even when null; for example, a delete by euid alone sends
     * BUILDING_ID as null.
     */
    protected void trackEvent(String eventName, String uuid, String buildingId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("NODE_UUID", uuid);
        params.put("BUILDING_ID", buildingId);
        mAnalytics.trackEvent(eventName, params);
    }
}
