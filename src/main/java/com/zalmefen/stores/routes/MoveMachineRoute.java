/*
 * Moves one or more machines to another node through the API, updates the local store state on
 * success and reports EVENT_MACHINE_MOVED. handleRoute casts the arguments to MoveNodeMachinesData
 * and rejects a null result. moveMachineRoute then checks the state, the source and destination
 * fields, the machine lists and the user hierarchy before sending the request. Each failure logs,
 * dispatches a failure event and finishes the route; all but the null-arguments case also record
 * MOVE_MACHINE_FAILURE in analytics. The first machine name becomes the event payload and the
 * first machine id the analytics value.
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

public class MoveMachineRoute extends BaseRoute {

    /**
     * Every success and failure event from this route uses this type.
     */
    private EventType eventType = EventType.EVENT_MACHINE_MOVED;

    public MoveMachineRoute(ActionType type, String previousRouteName, LoggerActions loggerActions, Dispatcher dispatcher, Clients clients, Analytics analytics, String routeDesc) {
        super(type, previousRouteName, loggerActions, dispatcher, clients, routeDesc);
        // Analytics is set only by this constructor and is used for both success and failure
        // tracking.
        mAnalytics = analytics;
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object args) {
        super.handleRoute(state, args);

        MoveNodeMachinesData moveNodeMachinesData = ArgumentCaster.cast(args, MoveNodeMachinesData.class, mLogger);
        // No analytics is tracked here, because trackFailure reads fields of the data object and
        // it is null.
        if (moveNodeMachinesData == null) {
            logFailure("arguments missing");
            mDispatcher.dispatchEventFailure(eventType, EventError.EVENT_ERROR_GENERAL, null);
            finishRoute();
            return;
        }

        moveMachineRoute(state, moveNodeMachinesData);
    }

    private void moveMachineRoute(final InstallationStoreState state, final MoveNodeMachinesData moveNodeMachinesData) {

        if (state == null) {
            logFailure("state is null");
            mDispatcher.dispatchEventFailure(eventType, EventError.EVENT_ERROR_GENERAL, null);
            trackFailure(moveNodeMachinesData);
            finishRoute();
            return;
        }

        // machineIds and machineNames must be non-empty, since later code reads index 0 of each.
        if (moveNodeMachinesData.nodeNameSource == null ||
                moveNodeMachinesData.nodeUuidSource == null ||
                moveNodeMachinesData.machineIds == null || moveNodeMachinesData.machineIds.isEmpty() ||
                moveNodeMachinesData.machineNames == null || moveNodeMachinesData.machineNames.isEmpty() ||
                moveNodeMachinesData.nodeUuidDestination == null) {
            logFailure(String.format("invalid arguments [%s]", moveNodeMachinesData));
            mDispatcher.dispatchEventFailure(eventType, EventError.EVENT_ERROR_GENERAL, null);
            trackFailure(moveNodeMachinesData);
            finishRoute();
            return;
        }

        String userHierarchyId = state.getUserHierarchyId();
        if (userHierarchyId == null || userHierarchyId.isEmpty()) {
            logFailure(String.format("No userHierarchyId [%s]", userHierarchyId));
            // From this check on, the machine lists are known to be non-empty, so the first
            // machine name can go out with the failure; earlier failures send null instead.
            mDispatcher.dispatchEventFailure(eventType, EventError.EVENT_ERROR_GENERAL, moveNodeMachinesData.machineNames.get(0));
            trackFailure(moveNodeMachinesData);
            finishRoute();
            return;
        }

        // The request is scoped to the user's hierarchy by writing it into the same data object
        // that is sent to the API below.
        moveNodeMachinesData.containedIn = userHierarchyId;

        // The name is captured once, so the callback sends the same name on success and on
        // failure.
        final String machineName = moveNodeMachinesData.machineNames.get(0);

        // send request to api
        IAPIEventHandler eventHandler = new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject value, JSONObject reason) {
                if (value == null) {
                    // A null value means the request failed. getEventError derives the specific
                    // error from the reason object, and that error is both logged and dispatched
                    // with the machine name.
                    EventError eventError = getEventError(reason);
                    logFailure(eventError);
                    mDispatcher.dispatchEventFailure(eventType, eventError, machineName);
                    trackFailure(moveNodeMachinesData);
                    finishRoute();
                    return;
                }

                // The local state is moved before the event is dispatched, so a listener that
                // reads the state on EVENT_MACHINE_MOVED sees all listed machines under the
                // destination node.
                state.moveMachines(moveNodeMachinesData.machineIds, moveNodeMachinesData.nodeUuidDestination, mLogger);
                mDispatcher.dispatchEvent(eventType, machineName);
                mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "SUCCESS"));
                // Only the first machine id is tracked, even when several machines are moved.
                mAnalytics.trackEvent("MOVE_MACHINE_SUCCESS", new Pair<>("MACHINE_ID", moveNodeMachinesData.machineIds.get(0)));
                finishRoute();
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        };
        mClients.getZalmefenApiClient().moveNodeMachines(moveNodeMachinesData, eventHandler);
    }

    private void trackFailure(MoveNodeMachinesData moveNodeMachinesData) {
        // Can run before the argument check, so machineIds may still be null or empty here.
        String machineId = moveNodeMachinesData.machineIds != null && !moveNodeMachinesData.machineIds.isEmpty() ? moveNodeMachinesData.machineIds.get(0) : null;
        mAnalytics.trackEvent("MOVE_MACHINE_FAILURE", new Pair<>("MACHINE_ID", machineId));
    }

    /**
     * Both overloads use the same log format; this one prints the EventError's string form.
     */
    private void logFailure(EventError eventError) {
        mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", eventError));
    }

    private void logFailure(String logMessage) {
        mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", logMessage));
    }
}
