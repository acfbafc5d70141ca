/*
 * View model base that connects the Dispatcher event bus to a screen. Subclasses register event
 * types, get them back through onEvent and onEventFailure, and forward results to a view and a
 * coordinator. The view model holds the view and coordinator only through weak references.
 * Foreground events are remembered so that onStart re-adds them and onStop removes them, while
 * lifetime events stay attached until clean detaches this listener. setLoadingData drives a
 * bindable loading flag, a Timer-based timeout and duration analytics, and onResume asks for an
 * app version check on every return to the screen.
 */
package com.zalmefen.apusnodeconfiguration.common;

import android.content.Context;
import android.util.Pair;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.VersionCheckRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BaseViewModel extends BaseObservable implements IEventHandler {


    /**
     * Backing value for the bindable isLoadingData; only setLoadingData changes it.
     */
    private boolean loadingData = false;
    /**
     * Timeout in milliseconds, so a loader that is never turned off is ended after 10 seconds.
     */
    private static int DEFAULT_DATA_LOADING_TIMEOUT = 10_000;
    private int dataLoadingTimeOut = DEFAULT_DATA_LOADING_TIMEOUT;
    /**
     * Foreground event types only, kept so onStart and onStop can re-add and remove them; lifetime
     * events are not recorded here and duplicates are kept.
     */
    private ArrayList<EventType> registeredEvents = new ArrayList<>();

    /**
     * Weak so this view model does not keep the coordinator alive; the getter returns null once it
     * is collected or clean has run.
     */
    private WeakReference<IBaseCoordinatorEvents> coordinatorEvents;
    /**
     * Random per instance and exposed as text through getUniqueId.
     */
    private UUID uniqueId;
    private WeakReference<IBaseViewEvents> viewEvents;
    /**
     * Created on demand by setLoadingData and cancelled and nulled by clean, both under the
     * instance lock, so a later loading call builds a fresh Timer.
     */
    private volatile Timer dataLoadingTime;
    private TimerTask dataLoadingTimeoutTask;
    private Analytics analytics;
    /**
     * Milliseconds at the last setLoadingData(true); 0 means no measurement is running, so turning
     * loading off without a prior start sends no duration.
     */
    private long loadingDataStartTime;

    protected Dispatcher mDispatcher;
    protected LoggerActions mLogger;

    public BaseViewModel(Dispatcher dispatcher, LoggerActions loggerActions) {
        mDispatcher = dispatcher;
        mLogger = loggerActions;
        uniqueId = UUID.randomUUID();
    }

    /**
     * With the two-argument constructor analytics stays null and sendAnalytics does nothing.
     */
    public BaseViewModel(Dispatcher dispatcher, LoggerActions loggerActions, Analytics analytics) {
        this(dispatcher, loggerActions);
        this.analytics = analytics;
    }

    public String getUniqueId(){
        return  uniqueId.toString();
    }

    /**
     * After this, the view and coordinator getters return null, so no further callbacks reach the
     * screen; the timer lock matches the synchronized setLoadingData.
     */
    public void clean(){

        mDispatcher.removeEventListener(this);
        viewEvents = null;
        coordinatorEvents = null;

        synchronized (this) {
            if (dataLoadingTime != null) {
                dataLoadingTime.cancel();
                dataLoadingTime = null;
            }
        }
    }

    /**
     * Attaches the events now and records them, so they are detached on onStop and re-attached on
     * onStart.
     */
    protected void registerForegroundEvents(List<EventType> events){

        addEventsToDispatcher(events);
        registeredEvents.addAll(events);
    }

    /**
     * removeAll drops every recorded occurrence of each given type.
     */
    protected void removeForegroundEvents(List<EventType> events){

        removeEventsFromDispatcher(events);
        registeredEvents.removeAll(events);
    }

    /**
     * Not recorded in registeredEvents, so these survive onStop and onStart cycles.
     */
    protected void registerLifetimeEvents(List<EventType> events){

        addEventsToDispatcher(events);
    }

    private void addEventsToDispatcher(List<EventType> events){

        for (EventType event: events) {
            mDispatcher.addEventListener(event, this);
        }
    }

    private void removeEventsFromDispatcher(List<EventType> events){

        for (EventType event: events) {
            mDispatcher.removeEventListener(event, this);
        }
    }


    @Override
    public void onEvent(EventType eventType, Object o) {
        // Fallback for any registered event a subclass does not handle; it only logs.
        mLogger.log(String.format("%s is not handled in %s", eventType.toString(), toString()));
    }

    @Override
    public void onEventFailure(EventType type, EventError eventError, Object data){

        // Without a live view there is nowhere to show the failure, so it is logged and dropped.
        if (getViewEvents() == null){
            mLogger.log(String.format("%s has no viewEvents", toString()));
            return;
        }

        // Failures of the version update check are kept from the screen.
        if (type == EventType.EVENT_CHECK_VERSION_APP_UPDATE){
            return;
        }

        // The failure payload is used as the error message passed to the view.
        String errorMessage = ArgumentCaster.cast(data, String.class, mLogger);
        getViewEvents().onFailure(eventError, errorMessage);
    }

    public IBaseViewEvents getViewEvents() {
        return viewEvents != null ? viewEvents.get() : null;
    }

    public void setViewEvents(IBaseViewEvents viewEvents) {
        this.viewEvents = new WeakReference<>(viewEvents);
    }

    public IBaseCoordinatorEvents getCoordinatorEvents() {
        return coordinatorEvents != null ? coordinatorEvents.get() : null;
    }

    public void setCoordinatorEvents(IBaseCoordinatorEvents coordinatorEvents) {
        this.coordinatorEvents = new WeakReference<>(coordinatorEvents);
    }

    public void backClicked(Context context) {

        // Does nothing when the coordinator is unset or already collected.
        if (getCoordinatorEvents() != null)
            getCoordinatorEvents().onBackClicked(context);
    }

    public void onViewModelLoaded() {
        if(mLogger != null)
            mLogger.log(String.format
                (   "DEBUG - (%s-onViewModelLoaded) viewEvents:%s , coordinatorEvents:%s",
                    getClass().getSimpleName(),
                    getViewEvents() != null,
                    getCoordinatorEvents() != null
                )
            );
    }

    public void onResume(Context context){
        // Recovers from a missing dispatcher or logger by taking the shared instances, then
        // reports which one was missing.
        if (mDispatcher == null || mLogger == null){
            String error = String.format("Found null basic properties [dispatcher: %s], [Logger: %s] ",mDispatcher, mLogger);
            mDispatcher = Dispatcher.getInstance(context);
            mLogger  = LoggerManager.logger;
            mLogger.report(error);
        }

        // Every resume triggers a version check, using the platform name from resources.
        mDispatcher.dispatchAction(
                ActionType.ACTION_CHECK_APP_VERSION_UPDATE,
                new VersionCheckRequest("0.3.25-Halo", context.getString(R.string.platform)));

        mLogger.log(String.format
            (   "DEBUG - (%s-onResume) viewEvents:%s , coordinatorEvents:%s",
                getClass().getSimpleName(),
                getViewEvents() != null,
                getCoordinatorEvents() != null
            )
        );
    }

    public void onPause(Context context){
        if(mLogger != null)
            mLogger.log(String.format
                    (   "DEBUG - (%s-onPause) viewEvents:%s , coordinatorEvents:%s",
                        getClass().getSimpleName(),
                        getViewEvents() != null,
                        getCoordinatorEvents() != null
                    )
            );
    }

    public void onStart() {

        // Re-attaches only the foreground events, pairing with onStop below.
        addEventsToDispatcher(registeredEvents);
    }

    public void onStop() {

        removeEventsFromDispatcher(registeredEvents);
    }

    /* Loading data */
    public synchronized void setLoadingData(boolean loading) {

        setLoadingData(loading, true);
    }

    /**
     * Example: a call with true at 1000 ms and a call with false at 3500 ms send
     * GENERIC_LOADER_DURATION with "2500" and reset the start to 0. The flag, binding and view are
     * then updated. When reportTimeout is true, any pending timeout is replaced, and a new one is
     * scheduled only when loading is true.
     */
    public synchronized void setLoadingData(boolean loading, boolean reportTimeout) {

        if (loading){
            loadingDataStartTime = System.currentTimeMillis();
        } else if (loadingDataStartTime > 0){
            sendAnalytics("GENERIC_LOADER_DURATION", new Pair<>("DURATION", String.valueOf(System.currentTimeMillis() - loadingDataStartTime)));
            loadingDataStartTime = 0;
        }

        this.loadingData = loading;

        // binding id of the loadingData property
        notifyPropertyChanged(141);

        // Runs on the caller's thread, which is the Timer thread when a timeout fires.
        if (getViewEvents() != null){
            getViewEvents().onLoadingState(loading);
        }

        if (reportTimeout){

            // The Timer is created on demand and reused; clean() cancels it.
            if (dataLoadingTime == null){
                dataLoadingTime = new Timer();
            }

            // A TimerTask cannot be scheduled twice, so each loading cycle gets a new task. The
            // new task also cancels the old one, so a stale timeout cannot end a newer load.
            resetDataLoadingTimeoutTask();

            if (loading){
                dataLoadingTime.schedule(dataLoadingTimeoutTask, dataLoadingTimeOut);
            }
        }
    }

    /* Install DataLoading Task */
    private void resetDataLoadingTimeoutTask() {
        if (dataLoadingTimeoutTask != null) dataLoadingTimeoutTask.cancel();

        // On timeout it reports GENERIC_LOADER_TIMEOUT and then turns loading off, which also
        // sends the duration and cancels this same task.
        dataLoadingTimeoutTask = new TimerTask() {
            @Override
            public void run() {
                sendAnalytics("GENERIC_LOADER_TIMEOUT", null);
                setLoadingData(false);
            }
        };
    }

    /**
     * A no-op when the view model was built without Analytics.
     */
    private void sendAnalytics(String genericLoaderTimeout, Pair<String, String> duration) {
        if(analytics != null){
            analytics.trackEvent(genericLoaderTimeout, duration);
        }
    }

    public void syncFeatureSwitch() {
        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_FEATURE_SWITCH);
    }

    public Context getCurrentContext(){
        // Null when no view is attached or the view was collected.
        return getViewEvents() != null ? getViewEvents().getCurrentContext() : null;
    }

    public void onPermissionsResults(int requestCode, int[] grantResults) {
        if(mDispatcher != null) {
            // The handler reads the values under the keys "requestCode" and "grantResults".
            ConcurrentHashMap<String, Object> results = new ConcurrentHashMap<>();
            results.put("requestCode", requestCode);
            results.put("grantResults", grantResults);
            mDispatcher.dispatchAction(ActionType.ACTION_PERMISSIONS_RESULTS, results);
        }
    }

    public void report(String message){
        // Goes to the plain log, not to logger.report.
        mLogger.log(message);
    }

    /* Getters & Setters */
    @Bindable
    public boolean isLoadingData() {
        return loadingData;
    }

    /**
     * Takes effect at the next setLoadingData(true); a timeout that is already scheduled keeps its
     * old delay.
     */
    protected void setDataLoadingTimeOut(int timeoutMS){
        this.dataLoadingTimeOut = timeoutMS;
    }

    public interface IBaseCoordinatorEvents {
        void onBackClicked(Context context);
    }

    /**
     * Screen callbacks; onEventFailure uses the two-argument onFailure and setLoadingData uses
     * onLoadingState.
     */
    public interface IBaseViewEvents {

        void onFailure(EventError eventError);

        void onFailure(EventError eventError, String err);

        void onLoadingState(boolean value);

        Context getCurrentContext();
    }
}
