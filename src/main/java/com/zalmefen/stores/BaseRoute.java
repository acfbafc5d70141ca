/*
 * Holds what every route shares: action type, optional event type, description, uuid, and
 * whichever collaborators a subclass needs. The constructors chain into each other, each adding
 * one or two dependencies, and all of them end at the three-argument one; anything not passed
 * stays null. handleRoute reads the offline flag from event data, and getLoggerPrefix shows that
 * flag in log tags. finishRoute marks the route done, and getEventError turns a server status code
 * in a JSON response into an EventError.
 */
package com.zalmefen.stores;

import android.app.DownloadManager;

import com.zalmefen.db.DbManager;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.network.NetworkManager;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRoute {
    private ActionType actionType;
    private EventType eventType;
    private String routeDesc;

    /**
     * Set only by finishRoute or handleRefreshError; nothing in this class clears it.
     */
    protected boolean isFinished;
    protected final String LOG_SUCCESS = "SUCCESS";
    public final String LOG_FAILURE = "FAILURE";
    public final String LOG_ROUTE = "ROUTE";
    protected final String OFFLINE_FLOW_LOG = "OFFLINE-FLOW";

    protected final long DATA_VALIDITY_INTERVAL = 30000;

    public Clients mClients;
    protected DownloadManager mDownloadManager;
    protected Storage mStorage;
    protected Dispatcher mDispatcher;
    public LoggerActions mLogger;
    protected DbManager dbManager;
    protected NetworkManager networkManager;

    protected Analytics mAnalytics;
    protected String uuid;

    /**
     * Starts as DefaultDispatcherProvider and can be replaced through setDispatcherProvider.
     */
    protected DispatcherProvider dispatcherProvider = new DefaultDispatcherProvider();

    /**
     * Stays false until initOfflineFlow sees a ConcurrentHashMap whose surveyFlow entry is
     * Boolean.TRUE. Data that is not such a map leaves the last value in place.
     */
    protected boolean offlineFlow = false;


    /**
     * Every other constructor chains down to this one, so actionType, routeDesc and uuid are
     * always set.
     */
    public BaseRoute(ActionType actionType, String routeDesc, String uuid) {
        this.actionType = actionType;
        this.routeDesc = routeDesc;
        this.uuid = uuid;
    }

    /**
     * The delegated constructor has no event type parameter, so eventType is assigned after the
     * chain returns.
     */
    public BaseRoute(final ActionType actionType, EventType eventType, String routeDesc, LoggerActions logger, Dispatcher dispatcher, Clients clients, String uuid) {
        this(actionType, routeDesc, logger, dispatcher, clients,uuid);
        this.eventType = eventType;
    }

    public BaseRoute(final ActionType actionType, EventType eventType, String routeDesc, LoggerActions logger, Dispatcher dispatcher, Clients clients, DbManager dbManager, String uuid) {
        this(actionType, eventType, routeDesc, logger, dispatcher, clients, uuid);
        this.dbManager = dbManager;
    }

    /**
     * Takes a network manager but no clients, so mClients stays null on this path.
     */
    public BaseRoute(final ActionType actionType, String routeDesc, LoggerActions logger, Dispatcher dispatcher, NetworkManager networkManager, String uuid) {
        this(actionType,routeDesc,logger,dispatcher, uuid);
        this.networkManager = networkManager;
    }

    public BaseRoute(final ActionType actionType, String routeDesc, LoggerActions logger, Dispatcher dispatcher, Clients clients, DbManager dbManager,
              Analytics analytics, String uuid) {
        this(actionType, routeDesc, logger, dispatcher, clients, dbManager, uuid);
        mAnalytics = analytics;
    }

    public BaseRoute(final ActionType actionType, EventType event, String routeDesc, LoggerActions mLogger, Dispatcher mDispatcher, String uuid)
    {
        this(actionType, routeDesc, mLogger, mDispatcher, uuid);
        eventType = event;
    }

    /**
     * Chains through the storage constructor, so clients, storage and the download manager are all
     * set.
     */
    public BaseRoute(final ActionType actionType, String routeDesc, LoggerActions logger, Dispatcher dispatcher, Clients clients, Storage storage, DownloadManager downloadManager, String uuid) {
        this(actionType, routeDesc, logger, dispatcher, clients, storage, uuid);
        mDownloadManager = downloadManager;
    }

    public BaseRoute(final ActionType actionType, String routeDesc, LoggerActions logger, Dispatcher dispatcher, Clients mClients, String uuid)
    {
        this(actionType, routeDesc, logger, dispatcher, uuid);
        this.mClients = mClients;
    }

    public BaseRoute(final ActionType actionType, String routeDesc, LoggerActions logger, Dispatcher dispatcher, String uuid) {
        this(actionType, routeDesc, logger, uuid);
        this.mDispatcher = dispatcher;
    }

    public BaseRoute(final ActionType actionType, String routeDesc, LoggerActions mLogger, String uuid)
    {
        this(actionType, routeDesc, uuid);
        this.mLogger = mLogger;
    }

    public BaseRoute(final ActionType actionType, String routeDesc, final LoggerActions logger, final Dispatcher dispatcher, final Storage storage, String uuid) {
        this(actionType, routeDesc, logger, dispatcher, uuid);
        this.mStorage = storage;
    }

    public BaseRoute(final ActionType actionType, String routeDesc, final LoggerActions logger, final  Dispatcher dispatcher, final  Clients clients, final  DbManager dbManager, String uuid) {
        this(actionType, routeDesc, logger,dispatcher,clients,uuid);
        this.dbManager = dbManager;
    }

    public BaseRoute(final ActionType actionType, String routeDesc, final  LoggerActions logger, final Dispatcher dispatcher, final  Clients clients, final  Storage storage, String uuid) {
        this(actionType, routeDesc, logger, dispatcher, clients, uuid);
        this.mStorage = storage;
    }

    /**
     * Sets the same fields as the constructor taking dbManager before storage; only the parameter
     * order differs.
     */
    public BaseRoute(final ActionType actionType, String routeDesc, final LoggerActions logger, final Dispatcher dispatcher, final Clients clients, final Storage storage, final DbManager dbManager, String uuid) {
        this(actionType, routeDesc, logger, dispatcher, clients, dbManager, uuid);
        this.mStorage = storage;
    }

    /**
     * The parameter order here is clients, storage, networkManager, dbManager, while the
     * constructor below takes networkManager before storage and no dbManager. Callers must match
     * one exact order.
     */
    public BaseRoute(final ActionType actionType, String routeDesc, final LoggerActions logger, final Dispatcher dispatcher, final Clients clients, final Storage storage, final NetworkManager networkManager, final DbManager dbManager, String uuid) {
        this(actionType, routeDesc, logger, dispatcher, clients, dbManager, uuid);
        this.mStorage = storage;
        this.networkManager = networkManager;
    }

    public BaseRoute(final ActionType actionType, String routeDesc, final LoggerActions logger, final Dispatcher dispatcher, final Clients clients, final NetworkManager networkManager, final Storage storage, String uuid) {
        this(actionType, routeDesc, logger, dispatcher, clients, storage, uuid);
        this.networkManager = networkManager;
    }

    public BaseRoute(final ActionType actionType, String routeDesc, final LoggerActions logger, final  Dispatcher dispatcher, final  Clients clients, final  DbManager dbManager, final  Storage storage, String uuid) {
        this(actionType, routeDesc, logger,dispatcher,clients, dbManager, uuid);
        this.mStorage = storage;
    }

    /**
     * Builds on the clients, dbManager, storage constructor and adds the network manager last, so
     * all four collaborators are set.
     */
    public BaseRoute(final ActionType actionType, String routeDesc, final LoggerActions logger, final Dispatcher dispatcher, final Clients clients, final DbManager dbManager, final Storage storage, final NetworkManager networkManager, String uuid) {
        this(actionType, routeDesc, logger, dispatcher, clients, dbManager, storage, uuid);
        this.networkManager = networkManager;
    }

    /**
     * For example, {"statusCode":404} gives EVENT_ERROR_NOT_FOUND, 409 gives EVENT_ERROR_CONFLICT
     * and 500 gives EVENT_ERROR_GENERAL. A null object or a missing statusCode also gives
     * EVENT_ERROR_GENERAL. A statusCode such as "abc" makes getInt throw, which gives
     * EVENT_PARSER_ERROR.
     */
    protected EventError getEventError(final JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                if (jsonObject.has("statusCode")) {
                    int statusCode = jsonObject.getInt("statusCode");
                    switch (statusCode) {
                        case 404:
                            return EventError.EVENT_ERROR_NOT_FOUND;
                        case 409:
                            return EventError.EVENT_ERROR_CONFLICT;
                        default:
                            return EventError.EVENT_ERROR_GENERAL;
                    }
                }
            } catch (JSONException e) {
                return EventError.EVENT_PARSER_ERROR;
            }
        }
        return EventError.EVENT_ERROR_GENERAL;
    }

    /**
     * Ignores state. Subclasses that override this and call super get offlineFlow set from
     * eventData before their own work.
     */
    protected void handleRoute(final InstallationStoreState state, final Object eventData) {
        initOfflineFlow(eventData);
    }

    /**
     * Takes the text after the last slash and drops everything from the last dot on, so
     * "a/b/fw.v2.bin" gives "fw.v2". With no slash, lastIndexOf returns -1 and the whole string is
     * used. A trailing slash gives an empty name.
     */
    protected String getFileName(final String downloadUrl) {
        String fileNameWithExtension = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        String fileNameWithoutExtension = fileNameWithExtension;
        if (fileNameWithExtension.contains(".")) {
            fileNameWithoutExtension = fileNameWithExtension.substring(0, fileNameWithExtension.lastIndexOf("."));
        }
        return fileNameWithoutExtension;
    }

    /**
     * Reports a refresh-token failure with no data and marks the route finished. It needs
     * mDispatcher, which only the constructors taking a dispatcher set.
     */
    public void handleRefreshError() {
        mDispatcher.dispatchEventFailure(EventType.EVENT_REFRESH_TOKEN, EventError.EVENT_ERROR_REFRESH_TOKEN, null);
        finishRoute();
    }

    /**
     * With routeDesc "sync", an offline flag of false and success, this gives
     * [ROUTE-sync][OFFLINE-FLOW=false][SUCCESS].
     */
    public String getLoggerPrefix(boolean isSuccess) {
        return String.format("[%s-%s][%s=%s][%s]",LOG_ROUTE,getRouteDesc(),OFFLINE_FLOW_LOG,isOfflineFlow(),isSuccess?LOG_SUCCESS:LOG_FAILURE);
    }

    public String getLoggerPrefix ()
    {
        return String.format("[%s-%s][%s=%s]",LOG_ROUTE,getRouteDesc(),OFFLINE_FLOW_LOG,isOfflineFlow());
    }

    // Returns false when the event data is not a map; the stored flag is only updated for maps
    protected boolean initOfflineFlow(Object eventData){
       boolean isSurveyFlow = false;
       // Only ConcurrentHashMap is checked, so a HashMap or any other map leaves offlineFlow
       // unchanged and returns false.
       if(eventData instanceof ConcurrentHashMap)
       {
           ConcurrentHashMap<String,Object> cast = ArgumentCaster.cast(eventData,ConcurrentHashMap.class,mLogger);
           // The value is compared to Boolean.TRUE by reference. An autoboxed true matches, but
           // the string "true" or a missing key gives false.
           isSurveyFlow = cast.containsKey("surveyFlow") && cast.get("surveyFlow") == Boolean.TRUE;
           offlineFlow = isSurveyFlow;
       }
       return isSurveyFlow;
    }

    /**
     * Only sets the flag; nothing here stops work that is already running.
     */
    public void finishRoute() {
        isFinished = true;
    }

    ActionType getActionType() {
        return actionType;
    }

    protected EventType getEventType() {
        return eventType;
    }

    public String getRouteDesc() {
        return routeDesc;
    }

    protected boolean isFinished() {
        return isFinished;
    }

    public boolean isOfflineFlow(){
        return offlineFlow;
    }

    public void setDispatcherProvider(final DispatcherProvider dispatcherProvider) {
        this.dispatcherProvider = dispatcherProvider;
    }
}
