/*
 * Adds an endpoint to the pending machine in the installation state and reports the outcome on the
 * endpoint-added event. handleRoute casts the arguments to EndpointData and passes it, with the
 * state, to linkEndpointPendingMappingRoute. That method rejects a missing state or a serial
 * number already present, then links the endpoint and updates the bearing, publishing the pending
 * machine's current mapping on success.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.auguryapiclient.models.EndpointData;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

public class LinkEPRoute extends BaseRoute {

    public LinkEPRoute(ActionType actionType,
                       String callId,
                       LoggerActions logger,
                       Dispatcher dispatcher,
                       String routeDesc) {
        super(actionType,
              callId,
              logger,
              dispatcher,
              routeDesc);
    }

    @Override
    protected void handleRoute(InstallationStoreState state,
                               Object args) {

        super.handleRoute(state, args);

        final EndpointData epData = ArgumentCaster.cast(args,
                                                   EndpointData.class,
                                                   mLogger);
        // If the arguments do not yield EndpointData, the route finishes without dispatching any
        // event.
        if (epData != null) {
            linkEndpointPendingMappingRoute(epData, state);
        } else {
            finishRoute();
        }

    }

    private void linkEndpointPendingMappingRoute(EndpointData epData, InstallationStoreState state) {
        if (state == null) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINT_ADDED,
                                             EventError.EVENT_ERROR_GENERAL,
                                             null);
            mLogger.log(String.format("[%s-%s][%s] - %s",
                    "ROUTE",
                    getRouteDesc(),
                    "FAILURE",
                    "state is null"));
            finishRoute();
            return;
        }
        // Duplicates are found by the endpoint's link serial number, before anything in the state
        // is changed.
        if (state.isEpExistsInPendingMachine(epData.link.serialNum)){
            mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINT_ADDED,
                    EventError.EVENT_ERROR_EP_ALREADY_LINKED,
                    null);
            mLogger.log(String.format("[%s-%s][%s] - %s",
                    "ROUTE",
                    getRouteDesc(),
                    "FAILURE",
                    String.format("EP %s is already linked!", epData.link.serialNum)));
            finishRoute();
            return;
        }

        // The && short-circuits, so the bearing is updated only after the link succeeded; if
        // either step returns false the failure is reported with the already-linked error code,
        // the same as the duplicate check above.
        if (state.linkPendingMachineEp(epData.link) && state.updatePendingMachineBearing(epData)) {
            mDispatcher.dispatchEvent(EventType.EVENT_ENDPOINT_ADDED,
                                      state.pendingMachineData.currentMachineMapping);
            mLogger.log(String.format("[%s-%s][%s]",
                    "ROUTE",
                    getRouteDesc(),
                    "SUCCESS"));
        } else {
            mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINT_ADDED,
                                             EventError.EVENT_ERROR_EP_ALREADY_LINKED,
                                             null);
            mLogger.log(String.format("[%s-%s][%s] - %s",
                    "ROUTE",
                    getRouteDesc(),
                    "FAILURE",
                    "unable to link pending ep"));
        }
        // Both outcomes of the link attempt fall through to this single finishRoute.
        finishRoute();
    }

}
