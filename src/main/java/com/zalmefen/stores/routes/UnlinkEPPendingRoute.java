/*
 * Removes an endpoint from the pending machine held in the installation state. The payload gives
 * the endpoint serial, component id and bearing number. The route first unlinks the serial from
 * the pending machine, then removes the deployment from the bearing. It reports
 * EVENT_PENDING_ENDPOINT_UNLINKED with the pending machine data only when both steps return true.
 * Every path dispatches one success or failure event and calls finishRoute.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.model.dto.UnlinkEP;
import com.zalmefen.stores.state.InstallationStoreState;

public class UnlinkEPPendingRoute extends BaseRoute {
    public UnlinkEPPendingRoute(ActionType type, String desc, LoggerActions logger, Dispatcher dispatcher, String tag) {
        super(type, desc, logger, dispatcher, tag);
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object payloadRecv) {
        super.handleRoute(state, payloadRecv);
        // A payload that does not cast to UnlinkEP gives a null here, which fails the route below.
        UnlinkEP unlinkEPData = ArgumentCaster.cast(payloadRecv, UnlinkEP.class, mLogger);
        unlinkEndpointPendingMappingRoute(unlinkEPData, state);
    }

    private void unlinkEndpointPendingMappingRoute(UnlinkEP unlinkEPData, InstallationStoreState state){
        if(state == null || unlinkEPData == null) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_PENDING_ENDPOINT_UNLINKED, EventError.EVENT_ERROR_GENERAL, null);
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "state or unlinkEPData is null"));
            finishRoute();
            return;
        }
        // The && short-circuits. If unlinking the serial returns false, the bearing removal is
        // never attempted. If the unlink succeeds but the bearing removal returns false, the first
        // change stays in state and a failure is still reported.
        if(state.unlinkPendingMachineEp(unlinkEPData.getEpSerial()) && (state.removeEPDeploymentFromBearing(unlinkEPData.getComponentId(), unlinkEPData.getBearingNumber()))){
                mDispatcher.dispatchEvent(EventType.EVENT_PENDING_ENDPOINT_UNLINKED, state.pendingMachineData);
                mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "SUCCESS"));
                finishRoute();
        } else{
            mDispatcher.dispatchEventFailure(EventType.EVENT_PENDING_ENDPOINT_UNLINKED, EventError.EVENT_ERROR_GENERAL, null);
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "unable to unlink pending ep"));
            finishRoute();
        }
    }

}
