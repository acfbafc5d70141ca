/*
 * Moves a set of machines from a source node to a destination node through the API, then applies
 * the same move to local state. Results are reported under the node-replaced event and to
 * analytics. handleRoute casts the arguments to move data. replaceNodeRoute validates state, the
 * required fields and the user hierarchy id, writes that id into containedIn, and calls
 * moveNodeMachines. The response handler maps errors through getEventError; on success it moves
 * the machines in state and dispatches with the source node name. Failures after a successful cast
 * also record a REPLACE_NODE_FAILURE analytics event keyed by the source node uuid.
 */
package com.zalmefen.stores.routes;

import android.util.Pair;

import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.auguryapiclient.models.MoveNodeMachinesData;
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

import org.json.JSONObject;

/**
 * route to replace mapped node
 */

public class ReplaceNodeRoute extends BaseRoute {

    /**
     * Set once in the constructor to the node-replaced event, and used by every dispatch in this
     * class.
     */
    private EventType eventType;

    public ReplaceNodeRoute(ActionType actionType, String type, LoggerActions loggerActions,
                            Dispatcher dispatcher, Clients clients, Analytics analytics, String routeDesc){
        super(actionType, type, loggerActions, dispatcher, clients, routeDesc);
        eventType = EventType.EVENT_NODE_REPLACED;
        // The base constructor used here takes no analytics, so the inherited field is assigned
        // directly.
        mAnalytics = analytics;
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object arguments) {
        super.handleRoute(state, arguments);

        MoveNodeMachinesData moveNodeMachinesData = ArgumentCaster.cast(arguments, MoveNodeMachinesData.class, mLogger);

        // With no move data there is no source uuid, so this path dispatches a null payload and
        // records no analytics.
        if(moveNodeMachinesData == null) {
            logFailure("arguments missing");
            mDispatcher.dispatchEventFailure(eventType, EventError.EVENT_ERROR_GENERAL, null);
            finishRoute();
            return;
        }

        replaceNodeRoute(state, moveNodeMachinesData);
    }

    private void replaceNodeRoute(InstallationStoreState storeState, MoveNodeMachinesData moveNodeMachinesData) {

        if (storeState == null) {
            logFailure("state is null");
            // This path sends the source uuid as the payload, while the later failure paths send
            // the source node name.
            mDispatcher.dispatchEventFailure(eventType, EventError.EVENT_ERROR_GENERAL, moveNodeMachinesData.nodeUuidSource);
            trackFailure(moveNodeMachinesData);

            finishRoute();
            return;
        }

        // containedIn is not required from the caller because it is filled in from state below.
        if(moveNodeMachinesData.nodeNameSource == null || moveNodeMachinesData.nodeUuidSource == null
                || moveNodeMachinesData.machineIds == null || moveNodeMachinesData.nodeUuidDestination == null){

            logFailure(String.format("invalid arguments [%s]", moveNodeMachinesData));
            mDispatcher.dispatchEventFailure(eventType, EventError.EVENT_ERROR_GENERAL, moveNodeMachinesData.nodeNameSource);
            trackFailure(moveNodeMachinesData);

            finishRoute();
            return;
        }

        String userHierarchyId = storeState.getUserHierarchyId();
        // Both null and empty ids are rejected, whereas SearchInventoryRoute rejects only null.
        if(userHierarchyId == null || userHierarchyId.isEmpty()){

            logFailure(String.format("No userHierarchyId [%s]", userHierarchyId));
            mDispatcher.dispatchEventFailure(eventType, EventError.EVENT_ERROR_GENERAL, moveNodeMachinesData.nodeNameSource);
            trackFailure(moveNodeMachinesData);

            finishRoute();
            return;
        }

        // The argument object is modified in place, so the request sent to the API carries the
        // hierarchy id.
        moveNodeMachinesData.containedIn = userHierarchyId;
        // Used as the payload of both the success event and the failure event from the callback.
        String nodeName = moveNodeMachinesData.nodeNameSource;

        mClients.getZalmefenApiClient().moveNodeMachines(moveNodeMachinesData, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject result, JSONObject error) {
                if (result == null) {
                    // The base class mapping decides which error the failure event carries; it is
                    // logged through the EventError overload.
                    EventError eventError = getEventError(error);

                    logFailure(eventError);
                    mDispatcher.dispatchEventFailure(eventType, eventError, nodeName);
                    trackFailure(moveNodeMachinesData);

                    finishRoute();
                    return;
                }

                // Local state changes only after the API reports success, so a failed request
                // leaves the local node mapping as it was.
                storeState.moveMachines(moveNodeMachinesData.machineIds, moveNodeMachinesData.nodeUuidDestination, mLogger);
                mDispatcher.dispatchEvent(eventType, nodeName);
                mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "SUCCESS"));
                mAnalytics.trackEvent("REPLACE_NODE_SUCCESS", new Pair<>("NODE_UUID", moveNodeMachinesData.nodeUuidSource));

                finishRoute();
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        });
    }

    private void trackFailure(MoveNodeMachinesData moveNodeMachinesData) {
        mAnalytics.trackEvent("REPLACE_NODE_FAILURE", new Pair<>("NODE_UUID", moveNodeMachinesData.nodeUuidSource));
    }

    /**
     * Formats the error through its string form; the String overload below produces the same log
     * layout for free-text reasons.
     */
    private void logFailure(EventError eventError) {
        mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", eventError));
    }

    private void logFailure(String eventError) {
        mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", eventError));
    }
}
