/*
 * Ends a machine mapping edit by clearing the state's pending machine data, logging success and
 * finishing the route; it calls no API and dispatches no event.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

public class EditMachineMappingFinishRoute extends BaseRoute {

    public EditMachineMappingFinishRoute(ActionType actionType, String storeId, LoggerActions logger, String description) {
        super(actionType, storeId, logger, description);
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object payload) {
        super.handleRoute(state, payload);

        // Once this is null, EditMachineMappingRoute fails its precondition check until pending
        // data is set again.
        state.pendingMachineData = null;
        mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "SUCCESS"));
        finishRoute();
    }
}
