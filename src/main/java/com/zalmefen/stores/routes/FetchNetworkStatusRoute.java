/*
 * Refreshes the connectivity fields of the installation state and publishes the resulting network
 * status, all synchronously within one call.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.InstallationStore;
import com.zalmefen.stores.state.InstallationStoreState;

public class FetchNetworkStatusRoute extends BaseRoute {
    public FetchNetworkStatusRoute(
            ActionType actionType,
            String actionName,
            LoggerActions loggerActions,
            Dispatcher dispatcher,
            String logPrefix) {

        super(actionType, actionName, loggerActions, dispatcher, logPrefix);
    }

    @Override
    protected void handleRoute(InstallationStoreState installationStoreState, Object argument) {
        super.handleRoute(installationStoreState, argument);
        // This must run before the dispatch, because the event carries state.networkStatus as it
        // stands after the update, not the value stored earlier.
        InstallationStore.updateConnectivityState(installationStoreState);

        mDispatcher.dispatchEvent(EventType.EVENT_NETWORK_STATUS_FETCHED, installationStoreState.networkStatus);
        mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "SUCCESS"));
        finishRoute();
    }
}
