/*
 * Answers a login query from the installation store state by publishing its isUserLoggedIn flag on
 * the login-fetched event; with no state it only logs a failure, and either way the route is then
 * finished.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

public class GetLoginRoute extends BaseRoute {

    public GetLoginRoute(ActionType actionType,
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

        // A missing state sends no event at all, unlike the failure paths of the other routes
        // here, so listeners receive nothing; finishRoute is still called so the route does not
        // stay open.
        if (state == null) {
            mLogger.log(String.format("[%s-%s][%s] - %s",
                    "ROUTE",
                    getRouteDesc(),
                    "FAILURE",
                    "State missing"));
            finishRoute();
            return;
        }

        mLogger.log(String.format("[%s-%s][%s]",
                "ROUTE",
                getRouteDesc(),
                "SUCCESS"));
        mDispatcher.dispatchEvent(EventType.EVENT_LOGIN_FETCHED,
                                  state.isUserLoggedIn);
        finishRoute();
    }
}
