/*
 * Holds the splash screen's state. On construction it syncs feature switches, subscribes to the
 * login-fetched event and dispatches a fetch of the user's login state. startSplashTimeout then
 * waits 1200 ms on a background timer and tells the view and the coordinator that the splash is
 * done, passing whatever login flag has arrived by then. The flag is volatile because event
 * callbacks write it while the timer thread reads it. If no reply has come before the deadline,
 * the coordinator receives the default false.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.init;

import android.content.Context;

import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

class SplashViewModel extends BaseViewModel implements IEventHandler {

    public interface ISplashViewEvents extends IBaseViewEvents {
        void onSplashFinished();
    }

    public interface ISplashCoordinatorEvents extends IBaseCoordinatorEvents {
        void onSplashFinished(Context context, boolean isUserLoggedIn);
    }

    private static final int SPLASH_TIME_OUT = 1200;
    private volatile boolean isLoggedIn;
    private Timer splashTimer;

    SplashViewModel(Context context, ISplashCoordinatorEvents coordinatorEvents) {
        this(Dispatcher.getInstance(context), LoggerManager.logger, coordinatorEvents);
    }


    private SplashViewModel(Dispatcher dispatcher, LoggerActions logger, final ISplashCoordinatorEvents coordinatorEvents) {
        super(dispatcher, logger);
        super.setCoordinatorEvents(coordinatorEvents);

        syncFeatureSwitch();

        registerForegroundEvents(new ArrayList<EventType>(){
            {
                //noinspection Convert2MethodRef
                add(EventType.EVENT_LOGIN_FETCHED);
            }
        });

        // The listener is registered first so that the reply to this action can reach onEvent.
        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_USER_LOGIN);

    }

    void startSplashTimeout(Context context) {
        // Cancelling any earlier timer means repeated calls produce a single finish callback, 1200
        // ms after the last call.
        if (splashTimer != null)
            splashTimer.cancel();
        final Timer timer = new Timer();
        splashTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread, not the main thread, so receivers must
                // switch threads for UI work.
                if (getViewEvents() != null)
                    ((ISplashViewEvents) getViewEvents()).onSplashFinished();

                if (getCoordinatorEvents() != null)
                    ((ISplashCoordinatorEvents) getCoordinatorEvents()).onSplashFinished(context, isUserLoggedIn());

                // Cancelling after the single run ends the timer's background thread.
                timer.cancel();
            }
        }, SPLASH_TIME_OUT);
    }

    public void onEvent(EventType eventType, Object parameter) {
        switch (eventType) {
            case EVENT_LOGIN_FETCHED:
                if (parameter != null)
                    isLoggedIn = ArgumentCaster.cast(parameter, Boolean.class, mLogger);
                break;
        }
    }

    @Override
    public void onEventFailure(EventType eventType, EventError error, Object parameter) {
        switch (eventType) {
            case EVENT_LOGIN_FETCHED:
                // A failed fetch counts as logged out.
                isLoggedIn = false;
                break;

            default:
                super.onEventFailure(eventType,error,parameter);
                break;
        }
    }

    private boolean isUserLoggedIn() {
        return isLoggedIn;
    }
}
