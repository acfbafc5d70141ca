/*
 * Backs the email and password login form. It holds the bound email and password fields, validates
 * them on sign-in, dispatches ACTION_SIGNIN and handles the EVENT_SIGNED_IN result. View callbacks
 * drive UI feedback, while coordinator callbacks handle navigation to success, forgot-password and
 * SSO. Only the first constructor registers for EVENT_SIGNED_IN; the second takes view events
 * directly and registers for nothing.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.login;

import android.content.Context;
import android.view.View;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.BR;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.logging.LoggerActions;

import java.util.ArrayList;

public class LoginViewModel extends BaseViewModel implements IEventHandler {

    public interface ILoginViewModelEvents extends IBaseViewEvents {
        void onRequestPassword();
        void onAuthenticating();
        void onAuthenticationSuccess();
        void onAuthenticationFailed(EventError error);
        void onEmailAndPasswordInvalid();
        void onEnvOptions();
        void onEmailIsRootUser();
    }

    public interface ILoginCoordinatorEvents extends IBaseCoordinatorEvents {
        void onAuthenticationSuccess(Context context);
        void onRequestPassword(Context context, String email);
        void onLoginViaSSO(Context context, boolean isNavigatingFromLogin);
    }

    private String email;
    private String password;
    private boolean authenticating;

    public LoginViewModel(Context context, Dispatcher dispatcher, LoggerActions logger, ILoginCoordinatorEvents coordinatorEvents) {
        super(dispatcher, logger);

        setCoordinatorEvents(coordinatorEvents);

        registerForegroundEvents(new ArrayList<EventType>(){
            {
                //noinspection Convert2MethodRef
                add(EventType.EVENT_SIGNED_IN);
            }
        });
    }

    /**
     * This constructor registers for no events and sets the view events up front.
     */
    public LoginViewModel(Dispatcher dispatcher, LoggerActions logger, ILoginViewModelEvents viewEvents, ILoginCoordinatorEvents coordinatorEvents) {
        super(dispatcher, logger);

        authenticating = false;
        super.setViewEvents(viewEvents);
        super.setCoordinatorEvents(coordinatorEvents);
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(BR.email);
    }

    @Bindable
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        notifyPropertyChanged(BR.password);
    }

    @Bindable
    public boolean isAuthenticating() {
        return authenticating;
    }

    /**
     * Every change, to true or false, also calls onAuthenticating, which LoginActivity uses to
     * hide the keyboard.
     */
    private void setAuthenticating(boolean authenticating) {
        this.authenticating = authenticating;
        notifyPropertyChanged(BR.authenticating);
        if (getViewEvents() != null) {
            getViewEvents().onAuthenticating();
        }
    }

    public void onSignInButtonClick(View view) {
        // Null and empty checks come first, so Tools.isEmailValid only ever sees a non-empty
        // email; an empty password is rejected even when the email is valid.
        if (email == null ||
                email.isEmpty() ||
                password == null ||
                password.isEmpty() ||
                !Tools.isEmailValid(email)) {
            if (getViewEvents() != null)
                getViewEvents().onEmailAndPasswordInvalid();
            return;
        }

        // Root users are refused here, before any sign-in is dispatched.
        if (Tools.isZalmefenRootUser(email)) {
            if (getViewEvents() != null) {
                getViewEvents().onEmailIsRootUser();
            }
            return;
        }

        // The flag is set before dispatching, so a reply that arrives during dispatch still leaves
        // it cleared afterwards.
        setAuthenticating(true);
        // The action's arguments are ordered as email, then password.
        mDispatcher.dispatchAction(ActionType.ACTION_SIGNIN, new ArrayList() {{
            add(email);
            add(password);
        }});
    }

    public void onForgotPasswordClick(View view) {
        if (getViewEvents() != null)
            getViewEvents().onRequestPassword();

        if (getCoordinatorEvents() != null) {
            // A null email is passed on as an empty string.
            String email = getEmail() == null ? "" : getEmail();
            getCoordinatorEvents().onRequestPassword(view.getContext(), email);
        }
    }

    public void onLoginViaSSOClick(View view){
        if (getCoordinatorEvents() != null) {
            // Passing true marks the SSO screen as opened from login, which stops
            // LoginSSOViewModel from recording its session-expired analytics.
            getCoordinatorEvents().onLoginViaSSO(view.getContext(), true);
        }
    }

    public void onEnvOptionsClick(View view) {
        // The environment options callback only fires when Tools reports the options are
        // available.
        if (Tools.isEnvOptionsAvailable() && getViewEvents() != null)
            getViewEvents().onEnvOptions();
    }

    @Override
    public ILoginViewModelEvents getViewEvents() {
        return (ILoginViewModelEvents)super.getViewEvents();
    }

    @Override
    public ILoginCoordinatorEvents getCoordinatorEvents() {
        return (ILoginCoordinatorEvents)super.getCoordinatorEvents();
    }


    public void finishSignin(Context context) {
        mLogger.log("LoginViewModel: Executing finishSignin");
        if (getCoordinatorEvents() != null)
            getCoordinatorEvents().onAuthenticationSuccess(context);

    }

    /**
     * Called by LoginActivity after an SSO-enforced failure, to route the user to SSO login.
     */
    public void signInFailedDueToSSOEnforced(Context context) {
        if (getCoordinatorEvents() != null)
            getCoordinatorEvents().onLoginViaSSO(context, true);
    }

    public void onEvent(EventType eventType, Object parameter) {
        switch (eventType) {
            case EVENT_SIGNED_IN:
                mLogger.log("LoginViewModel: Success EVENT_SIGNED_IN");
                setAuthenticating(false);
                if (getViewEvents() != null)
                    getViewEvents().onAuthenticationSuccess();

                break;
        }
    }

    @Override
    public void onEventFailure(EventType eventType, EventError error, Object parameter) {
        // The flag is cleared for any failed event, before the switch runs.
        setAuthenticating(false);
        switch (eventType) {

            case EVENT_SIGNED_IN:
                mLogger.log("LoginViewModel: Failure EVENT_SIGNED_IN");
                if (getViewEvents() != null)
                    getViewEvents().onAuthenticationFailed(error);
                break;

            default:
                super.onEventFailure(eventType,error,parameter);
                break;
        }
    }
}
