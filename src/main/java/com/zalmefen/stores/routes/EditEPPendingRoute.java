/*
 * Applies an edited endpoint to the pending machine data in the store state and reports
 * EVENT_ENDPOINT_EDITED. handleRoute casts the argument to EndpointData.
 * editEndpointPendingMappingRoute updates the pending endpoint mapping from the endpoint's link
 * and then the pending bearing. It dispatches the pending machine's current mapping only when both
 * updates return true, and each path ends with finishRoute.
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

public class EditEPPendingRoute extends BaseRoute {

    public EditEPPendingRoute(ActionType routeType,
                              String routeDesc,
                              LoggerActions logger,
                              Dispatcher dispatcher,
                              String actionStr) {
        super(routeType, routeDesc, logger, dispatcher, actionStr);
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object arg) {
        super.handleRoute(state, arg);
        // A null EndpointData is passed on unchanged and rejected by the null check in the next
        // method.
        EndpointData epView = ArgumentCaster.cast(arg, EndpointData.class, mLogger);

        editEndpointPendingMappingRoute(epView, state);
    }

    private void editEndpointPendingMappingRoute(final EndpointData epData, InstallationStoreState state) {
        if (state == null || epData == null) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINT_EDITED, EventError.EVENT_ERROR_GENERAL, null);
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "state or epData is null"));
            finishRoute();
            return;
        }

        // Both the state and epData are checked for null above.
        boolean isPendingEPMappingUpdated = state.editPendingMachineEp(epData.link);
        // the bearing is only updated once the ep mapping was edited
        boolean isPendingBearingUpdated = isPendingEPMappingUpdated && state.updatePendingMachineBearing(epData);

        // Either update returning false makes the event a failure, and changes already made to the
        // state are not rolled back. For example, a changed mapping with a failed bearing update
        // still gives a failure.
        if (isPendingEPMappingUpdated && isPendingBearingUpdated) {
            mDispatcher.dispatchEvent(EventType.EVENT_ENDPOINT_EDITED, state.pendingMachineData.currentMachineMapping);
            mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "SUCCESS"));
        } else {
            mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINT_EDITED, EventError.EVENT_ERROR_GENERAL, null);
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "unable to edit pending ep"));
        }

        finishRoute();
    }

}
