/*
 * Signs a user in with email and password, then fetches the user's own profile, stores it and
 * loads it into state. handleRoute takes the first two entries of the argument list as email and
 * password. The authenticate callback tells apart no response at all, an "sso_enforced" error code
 * and any other error. Only when there is no error does it start getMe from inside that callback.
 * The getMe result is saved to storage, passed to setSignInData, and the user metadata from state
 * is dispatched under the signed-in event.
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
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * route to sign in
 */
public class SignInRoute extends BaseRoute{

    public SignInRoute(ActionType actionType, String type, LoggerActions loggerActions, Dispatcher dispatcher, Clients clients, Storage storage, Analytics analytics, String routeDesc) {
        super(actionType, type, loggerActions, dispatcher, clients, storage, routeDesc);
        mAnalytics = analytics;
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object arguments){
        super.handleRoute(state, arguments);

        // The list must hold the email at index 0 and the password at index 1; the raw ArrayList
        // cast is unchecked.
        ArrayList<String> authParams = ArgumentCaster.cast(arguments, ArrayList.class, mLogger);
        signinRoute(state, authParams.get(0), authParams.get(1));
    }

    private void signinRoute(InstallationStoreState state, String email, String password) {

        // Checked before any request, so no network call is made without state.
        if (state == null) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_SIGNED_IN, EventError.EVENT_ERROR_GENERAL, null);
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "state missing!"));

            finishRoute();
            return;
        }

        if (email == null || password == null) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_SIGNED_IN, EventError.EVENT_ERROR_GENERAL, null);
            // The email is logged as given, while a present password is masked as "***".
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", String.format("missing email[%s] or password[%s]", email, password == null ? null : "***")));

            finishRoute();
            return;
        }

        // Step 1 - send auth request to zalmefen api
        mClients.getZalmefenApiClient().authenticate(email, password, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject result, JSONObject error) {
                // With neither a result nor an error there is nothing to inspect, so a general
                // failure is reported.
                if (result == null && error == null) {
                    mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "error signing in"));
                    mDispatcher.dispatchEventFailure(EventType.EVENT_SIGNED_IN, EventError.EVENT_ERROR_GENERAL, null);

                    finishRoute();
                    return;
                }

                // error response; SSO enforcement gets its own error
                if (error != null) {
                    // org.json getString throws when "error" is absent, so the empty catch leaves
                    // errorCode null and the code falls through to the general error.
                    String errorCode = null;
                    try {
                        errorCode = error.getString("error");
                    } catch (JSONException e) { }

                    // Calling equals on the literal keeps a null errorCode safe and sends it to
                    // the general branch.
                    if ("sso_enforced".equals(errorCode)) {
                        mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "error signing in because SSO is enforced"));
                        mDispatcher.dispatchEventFailure(EventType.EVENT_SIGNED_IN, EventError.EVENT_ERROR_SSO_ENFORCED, null);
                    } else {
                        mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "error signing in"));
                        mDispatcher.dispatchEventFailure(EventType.EVENT_SIGNED_IN, EventError.EVENT_ERROR_GENERAL, null);
                    }

                    finishRoute();
                    return;
                }

                // Reached only with a non-null result and a null error; if both are set, the error
                // branch above wins.
                mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "authenticated"));

                // Step 2 - send me api request
                mClients.getZalmefenApiClient().getMe(new IAPIEventHandler() {
                    @Override
                    public void onEvent(JSONObject result, JSONObject error) {
                        // The error argument is not read; any null result fails sign-in with a
                        // general error.
                        if (result == null) {
                            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "error getting users me"));
                            mDispatcher.dispatchEventFailure(EventType.EVENT_SIGNED_IN, EventError.EVENT_ERROR_GENERAL, null);

                            finishRoute();
                            return;
                        }

                        // Step 3 - save user data to storage
                        mStorage.saveUserMe(result);
                        // Step 4 - send user data to state
                        state.setSignInData(result, mLogger);
                        // Logs the whole profile response text.
                        mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "SUCCESS", String.format("user data [%s]", result.toString())));
                        // Metadata is read from state after setSignInData, so it reflects the
                        // profile just stored.
                        mDispatcher.dispatchEvent(EventType.EVENT_SIGNED_IN, state.getUserMetaData());

                        finishRoute();
                    }

                    @Override
                    public void onRefreshError() {
                        handleRefreshError();
                    }
                });
            }

            @Override
            public void onRefreshError() {
                // Refresh errors from either request go to the base class handler.
                handleRefreshError();
            }
        });
    }
}
