/*
 * Drives SSO sign-in. It builds the SSO page URL from the API client's app URL, dispatches
 * ACTION_SIGNIN_SSO with the email and request id captured by the WebView, and keeps an
 * authenticating flag for data binding. It listens for EVENT_SIGNED_IN: both success and failure
 * clear the flag and notify the view. When the screen was not opened from the login screen, these
 * outcomes are also tracked as analytics events. finishSSOSignin passes success on to the
 * coordinator.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.login;

import android.content.Context;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.BR;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.logging.LoggerActions;

import java.util.ArrayList;

public class LoginSSOViewModel extends BaseViewModel implements IEventHandler {

    public interface ILoginSSOViewModelEvents extends IBaseViewEvents {

        void onSSOAuthenticationSuccess();

        void onSSOAuthenticationFailed();
    }

    public interface ILoginSSOCoordinatorEvents extends IBaseCoordinatorEvents {

        void onSSOAuthenticationSuccess(Context context);
    }

    private boolean authenticating;
    /**
     * When false, sign-in outcomes are tracked as session-expired-dialog analytics events.
     */
    private final boolean isNavigateFromLogin;
    private String ssoLoginUrl;

    /**
     * The action's arguments are ordered as email, then request id; either may be null when the
     * redirect URL lacks that parameter.
     */
    public void onUserEmailAndAuthReqIdFetched(Context view, String email, String authReqId) {
        mDispatcher.dispatchAction(ActionType.ACTION_SIGNIN_SSO, new ArrayList() {{
            add(email);
            add(authReqId);
        }});

        // The flag is set after dispatching and is cleared again by onEvent or onEventFailure.
        setAuthenticating(true);
    }

    public LoginSSOViewModel(Context context, Dispatcher dispatcher, LoggerActions logger, ILoginSSOCoordinatorEvents coordinatorEvents, boolean isNavigateFromLogin) {
        super(dispatcher, logger);
        this.isNavigateFromLogin = isNavigateFromLogin;
        setCoordinatorEvents(coordinatorEvents);

        registerForegroundEvents(new ArrayList<EventType>(){
            {
                //noinspection Convert2MethodRef
                add(EventType.EVENT_SIGNED_IN);
            }
        });

        ssoLoginUrl = Clients.getInstance(getCurrentContext()).getZalmefenApiClient().getConfig().getAppUrl()
                + "/sso-login";

    }

    @Override
    public ILoginSSOCoordinatorEvents getCoordinatorEvents() {
        return (ILoginSSOCoordinatorEvents)super.getCoordinatorEvents();
    }


    private void setAuthenticating(boolean authenticating) {
        this.authenticating = authenticating;
        // Notifying BR.authenticating makes bound views re-read isAuthenticating.
        notifyPropertyChanged(BR.authenticating);
    }

    public void finishSSOSignin(Context context) {
        mLogger.log("LoginViewModel: Executing finishSignin");
        if (getCoordinatorEvents() != null)
            getCoordinatorEvents().onSSOAuthenticationSuccess(context);

    }



    public void onEvent(EventType eventType, Object parameter) {
        switch (eventType) {
            case EVENT_SIGNED_IN:
                // Analytics are recorded only when the screen was opened from somewhere other than
                // the login screen.
                if(!isNavigateFromLogin){
                    Analytics.getInstance(getCurrentContext()).trackEvent("SESSION_EXPIRED_DIALOG_SSO_LOGIN_SUCCESS");
                }
                mLogger.log("LoginViewModel: Success EVENT_SIGNED_IN");
                setAuthenticating(false);
                if (getViewEvents() != null)
                    getViewEvents().onSSOAuthenticationSuccess();

                break;
        }
    }

    @Override
    public void onEventFailure(EventType eventType, EventError error, Object parameter) {
        // The flag is cleared for any failed event, before the switch decides what else to do.
        setAuthenticating(false);
        switch (eventType) {

            case EVENT_SIGNED_IN:
                if(!isNavigateFromLogin){
                    Analytics.getInstance(getCurrentContext()).trackEvent("SESSION_EXPIRED_DIALOG_SSO_LOGIN_FAILURE");
                }
                mLogger.log("LoginViewModel: Failurre EVENT_SIGNED_IN");
                if (getViewEvents() != null)
                    getViewEvents().onSSOAuthenticationFailed();
                break;

            default:
                // Other event types fall back to the base class's failure handling.
                super.onEventFailure(eventType,error,parameter);
                break;
        }
    }

    @Override
    public ILoginSSOViewModelEvents getViewEvents() {
        return (ILoginSSOViewModelEvents)super.getViewEvents();
    }

    public String getSSOLogonUrl() {
        return ssoLoginUrl;
    }

    @Bindable
    public boolean isAuthenticating() {
        return authenticating;
    }
}
