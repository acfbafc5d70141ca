/*
 * Signs a user in through single sign-on. The payload supplies an email and a code, and these go
 * to the API client's SSO authentication. Once that call returns data, a nested getMe call fetches
 * the user's profile, which is saved to storage and into the installation state before
 * EVENT_SIGNED_IN is dispatched with the state's user metadata. Every path except a token refresh
 * error dispatches exactly one success or failure event for EVENT_SIGNED_IN and then calls
 * finishRoute; refresh errors from either call go to handleRefreshError.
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

import org.json.JSONObject;

public class SignInSSORoute extends BaseRoute {

    public SignInSSORoute(ActionType type, String desc, LoggerActions logger, Dispatcher dispatcher, Clients clients, Storage storage, Analytics analytics, String tag) {
        super(type, desc, logger, dispatcher, clients, storage, tag);
        // The base constructor used here takes no analytics argument, so the inherited field is
        // assigned after super.
        mAnalytics = analytics;
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object payloadRecv) {
        super.handleRoute(state, payloadRecv);
        // The payload is read as a list with the email at index 0 and the code at index 1,
        // matching the parameter order of signinSSORoute.
        ArrayList<String> params = ArgumentCaster.cast(payloadRecv, ArrayList.class, mLogger);
        signinSSORoute(state, params.get(0), params.get(1));
    }

    /**
     * getMe is nested inside the authentication callback, so the profile is requested only after
     * authenticateSSO has returned data.
     */
    public void signinSSORoute(final InstallationStoreState state, String email, String code) {
        if(state == null) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_SIGNED_IN, EventError.EVENT_ERROR_GENERAL, null);
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "state missing!"));
            finishRoute();
            return;
        }
        if(email != null && code != null && !email.equals("unknown")&& !code.equals("failed"))
        {
            mClients.getZalmefenApiClient().authenticateSSO(email, code, new IAPIEventHandler() {
                @Override
                public void onEvent(JSONObject data, JSONObject error) {
                    // Only data is checked here, so a response with both data and an error still
                    // counts as authenticated.
                    if(data == null)
                    {
                        mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "error signing in"));
                        mDispatcher.dispatchEventFailure(EventType.EVENT_SIGNED_IN, EventError.EVENT_ERROR_GENERAL, null);
                        finishRoute();
                    }
                    else {
                        mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "authenticated"));
                        mClients.getZalmefenApiClient().getMe(new IAPIEventHandler() {
                            @Override
                            public void onEvent(JSONObject data, JSONObject error) {
                                if (data != null) {
                                    // The profile is stored and copied into state first, so the
                                    // event below reads its metadata from a state that already
                                    // holds this profile.
                                    mStorage.saveUserMe(data);
                                    state.setSignInData(data, mLogger);
                                    mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "SUCCESS", String.format("user data [%s]", data.toString())));
                                    mDispatcher.dispatchEvent(EventType.EVENT_SIGNED_IN, state.getUserMetaData());
                                    finishRoute();
                                } else {
                                    mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "error getting users me"));
                                    mDispatcher.dispatchEventFailure(EventType.EVENT_SIGNED_IN, EventError.EVENT_ERROR_GENERAL, null);
                                    finishRoute();
                                }
                            }

                            @Override
                            public void onRefreshError() {
                                handleRefreshError();
                            }
                        });
                    }
                }

                @Override
                public void onRefreshError() {
                    handleRefreshError();
                }
            });
        }else
        {
            mDispatcher.dispatchEventFailure(EventType.EVENT_SIGNED_IN, EventError.EVENT_ERROR_GENERAL, null);
            // The code is logged under the label authReqId.
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", String.format("missing email[%s] or authReqId[%s]", email, code)));
            finishRoute();
        }
    }
}
