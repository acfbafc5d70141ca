/*
 * Holds the app-wide installation state and connects dispatcher actions to route handlers that act
 * on it. initSharedInstance builds one shared instance on the first call; later calls only swap in
 * a fresh InstallationStoreState, while resetSharedInstance also reloads the stored user and EP
 * part numbers. The public constructor stores its collaborators, builds the routes through
 * RoutesFactory and registers one dispatcher listener per action type, each passing the current
 * state and the action data to its route. Sign-in and user-metadata events push user details to
 * the logger, analytics, support actions and Heap. A connectivity broadcast receiver updates the
 * network status in the state and dispatches an event when it changes.
 */
package com.zalmefen.stores;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.work.WorkManager;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.apusnodeconfiguration.imagehelpers.ImageUtilities;
import com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.ComponentConfigurationLogicKt;
import com.zalmefen.apusnodeconfiguration.view.machinedeploymentflow.ComponentDeploymentLogicKt;
import com.zalmefen.db.DbManager;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.halonetworkvalidator.networktests.NetworkTestsFactory;
import com.zalmefen.halonetworkvalidator.utils.NetworkStats;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.network.NetworkManager;
import com.zalmefen.network.common.ConnectionConfig;
import com.zalmefen.nodeapiclient.NodeApiManager;
import com.zalmefen.nodeapiclient.NodeConnectionConfig;
import com.zalmefen.notifications.NotificationUtils;
import com.zalmefen.notifications.NotificationUtilsImpl;
import com.zalmefen.stores.routes.FetchEPPartNumbersRoute;
import com.zalmefen.stores.state.InstallationStoreState;
import com.zalmefen.stores.state.UserMetaData;
import com.zalmefen.supportactions.UserSupportActionsManager;

import io.heap.autocapture.ViewAutocaptureSDK;
import io.heap.core.Heap;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InstallationStore implements IEventHandler {
    private final Dispatcher mDispatcher;
    private final ImageUtilities imageUtilities;
    private final LoggerActions mLogger;
    private final DbManager dbManager;
    private final UserSupportActionsManager supportManager;
    private final Analytics mAnalytics;
    /**
     * Not final because initState replaces it; the action listeners and the receiver read this
     * field when they run, so after a reset they act on the new state object.
     */
    private InstallationStoreState state;
    private final WorkManager workManager;
    private final NotificationUtils mNotificationUtils;
    /**
     * The shared instance, set by initSharedInstance or setSharedInstance and read by the static
     * helpers, the media scanner callbacks and the connectivity receiver.
     */
    private static InstallationStore mInstance;

    /**
     * Static cache filled by initDownloadManager, so the service fetched from the first context is
     * reused by every later construction.
     */
    private static DownloadManager mDownloadManager;
    /**
     * Static and overwritten by each constructor; isConnected reads it, so the most recently built
     * instance decides what updateConnectivityState sees.
     */
    private static ConnectivityManager mConnectivityManager;

    private final NetworkManager mNetworkManager;
    private final NodeApiManager mNodeApiManager;
    private final Storage mStorage;
    private final RoutesFactory routesFactory;
    private final MediaScannerConnection mMediaScannerConnection;

    /**
     * Synchronized so concurrent first calls build only one instance; LoggerManager is initialised
     * first because the private constructor reads LoggerManager.logger.
     */
    public static synchronized void initSharedInstance(Context context) {

        if (mInstance == null) {
            LoggerManager.INSTANCE.init(context);
            mInstance = new InstallationStore(context);
            // Connecting after mInstance is assigned lets the scanner callbacks, which only log
            // when mInstance is set, write their messages.
            if (mInstance.mMediaScannerConnection != null)
            {
                mInstance.mMediaScannerConnection.connect();
            }
        } else {
            // A repeated call keeps the instance and its listeners but starts from an empty state
            // without reloading user data or part numbers from storage.
            mInstance.initState();
        }
    }

    /**
     * Does nothing when no shared instance exists; the given storage and logger are used for the
     * reload instead of the ones the instance holds.
     */
    public static synchronized void resetSharedInstance(Storage storage, LoggerActions logger){
        if (mInstance != null) {
            mInstance.initState();
            mInstance.initUserData(mInstance.getState(), storage, logger);
            mInstance.initEpPartNumbers(mInstance.getState(), storage);
        }
    }

    /**
     * Delegates to the full constructor with services and singletons taken from the context and
     * timerFlag set to true, then performs the process-wide setup the public constructor skips:
     * Heap recording, the upload notification channel, database, support, network and node API
     * managers, and the connectivity receiver.
     */
    private InstallationStore(Context context) {
        this(
                context,
                Dispatcher.getInstance(context),
                LoggerManager.logger,
                Clients.getInstance(context),
                Storage.getInstance(context),
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE),
                Analytics.getInstance(context),
                initDownloadManager(context),
                NetworkStats.getInstance(context),
                new NetworkTestsFactory(context, Clients.getInstance(context).getZalmefenApiClient()),
                context.getContentResolver(),
                WorkManager.getInstance(context),
                new ImageUtilities(context),
                DbManager.INSTANCE,
                UserSupportActionsManager.INSTANCE,
                new NotificationUtilsImpl(context),
                true,
                NetworkManager.INSTANCE,
                NodeApiManager.INSTANCE
        );
        Heap.startRecording(context, context.getString(com.zalmefen.apusnodeconfiguration.R.string.heap_id));
        ViewAutocaptureSDK.register();
        mNotificationUtils.createUploadImageNotificationChannel();
        dbManager.init(context);
        // The support manager is initialised before the user is set on it, so setting the user
        // metadata below has an initialised target.
        supportManager.init(context);
        setSupportActionsUserMetadata(state.getUserMetaData());
        updateReportingLibsUserData(state, mLogger, mAnalytics);

        // isUserLoggedIn was already set by initUserData in the delegated constructor from the
        // stored user, so only a returning signed-in user triggers the refresh of user and
        // part-number data.
        if (state.isUserLoggedIn){
            updateCacheData();
        }
        // Network configuration is built from string resources with the API domain suffix
        // inserted.
        NetworkManager.INSTANCE.init(initNetworkConfig(context), Storage.getInstance(context));
        NodeConnectionConfig nodeConnectionConfig = new NodeConnectionConfig(
                context.getString(R.string.nodeApiDiscoveryTokenKey),
                context.getString(R.string.nodeApiDiscoveryToken),
                context.getString(R.string.nodeApiUrl)
        );
        NodeApiManager.INSTANCE.init(mLogger, nodeConnectionConfig);

        // The receiver is registered on the given context for connectivity broadcasts and drives
        // updates of state.networkStatus.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Takes every collaborator as an argument so they can be supplied directly; unlike the private
     * constructor it starts no Heap recording, registers no receiver and initialises none of the
     * managers.
     */
    public InstallationStore(Context context,
                              Dispatcher dispatcher, LoggerActions logger,
                              Clients clients,
                              Storage storage,
                              ConnectivityManager connectivityManager,
                              Analytics analytics,
                              DownloadManager downloadManager,
                              NetworkStats networkstats,
                              NetworkTestsFactory networkTestsFactory,
                              ContentResolver contentResolver,
                              WorkManager workManager,
                              ImageUtilities imageUtilities,
                              DbManager dbManager,
                              UserSupportActionsManager supportManager,
                              NotificationUtils notificationUtils,
                              boolean timerFlag,
                              NetworkManager networkManager,
                              NodeApiManager nodeApiManager) {
        mDispatcher = dispatcher;
        this.dbManager = dbManager;
        this.supportManager = supportManager;
        mLogger = logger;
        this.mStorage = storage;
        mConnectivityManager = connectivityManager;
        mAnalytics = analytics;
        this.workManager = workManager;
        this.imageUtilities = imageUtilities;
        mNotificationUtils = notificationUtils;
        mNetworkManager = networkManager;
        mNodeApiManager = nodeApiManager;
        // The scanner is created unconnected; its callbacks log through the shared instance rather
        // than this object.
        mMediaScannerConnection = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                if (mInstance != null)
                    mInstance.mLogger.log("onMediaScannerConnected");
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                if (mInstance != null)
                    mInstance.mLogger.log("onScanCompleted");
            }
        });
        // initState must run after mLogger is assigned, because it logs, and before initUserData
        // and initEpPartNumbers, which write into the state.
        initState();
        this.routesFactory = new RoutesFactory();
        routesFactory.initRoutes(logger, dispatcher, clients, storage, analytics, downloadManager, networkstats, networkTestsFactory, imageUtilities, mMediaScannerConnection, workManager, dbManager, supportManager, notificationUtils, mNetworkManager, mNodeApiManager, timerFlag);

        // Listeners are registered only after initRoutes, because initListeners iterates the
        // action types that RoutesFactory reports.
        initListeners();
        initUserData(state, storage, logger);
        initEpPartNumbers(state, storage);
        // Registers this store for sign-in and user-metadata events, which are handled in onEvent.
        listenToUserDataUpdates();

        ComponentDeploymentLogicKt.setLoggerActions(logger);
        ComponentConfigurationLogicKt.setLoggerActions(logger);
    }

    private void initListeners() {
        // One listener per action type; the route is looked up and the state field read each time
        // an action is dispatched, not when the listener is registered.
        for (ActionType actionType : routesFactory.getActionsList()) {
            mDispatcher.addActionListener(actionType, (type, data) -> {
                BaseRoute route = routesFactory.getRouteForAction(actionType);
                if (route == null)
                    mLogger.log("ActionType : " + type + " causing NPE");
                route.handleRoute(state, data);
            });
        }
    }

    private void initState() {
        mLogger.log("Init installation store state");
        state = new InstallationStoreState();
    }

    /**
     * isUserLoggedIn is true only when storage returns a stored user JSON object, and sign-in data
     * is copied into the state only in that case.
     */
    private void initUserData(InstallationStoreState state,
                              Storage storage,
                              LoggerActions logger) {
        JSONObject user = storage.getUserMe();
        state.isUserLoggedIn = (user != null);

        if (user != null)
            state.setSignInData(user, logger);
    }

    /**
     * Stored part numbers go through the same parser the fetch route uses, so the state holds the
     * same form whether the data came from storage or from a fetch.
     */
    private void initEpPartNumbers(InstallationStoreState state, Storage storage) {
        state.updateEPPartNumbers(FetchEPPartNumbersRoute.parsePartNumbers(storage.getEPPartNumbers()));
    }

    private void listenToUserDataUpdates() {
        mDispatcher.addEventListener(EventType.EVENT_SIGNED_IN, this);
        mDispatcher.addEventListener(EventType.EVENT_USER_METADATA_FETCHED, this);
    }

    /**
     * Returns the cached service when present, otherwise fetches it from this context and caches
     * it for later calls.
     */
    private static DownloadManager initDownloadManager(Context context) {
        if (mDownloadManager != null)
            return mDownloadManager;

        mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        return mDownloadManager;
    }

    /**
     * Each URL resource is a format string into which String.format inserts the domain suffix from
     * Tools.getApiDomainSuffix.
     */
    private ConnectionConfig initNetworkConfig(Context context) {
        String domainSuffix = Tools.getApiDomainSuffix(context);

        return new ConnectionConfig("0.3.25-Halo",
                context.getString(R.string.zalmefenApiClientId),
                context.getString(R.string.zalmefenApiClientSecret),
                String.format(context.getString(R.string.zalmefenApiUrl), domainSuffix),
                String.format(context.getString(R.string.zalmefenAuthUrl), domainSuffix),
                String.format(context.getString(R.string.zalmefenAppUrl), domainSuffix),
                String.format(context.getString(R.string.zalmefenResourceUrl), domainSuffix)
        );
    }

    /**
     * Calls the user-fetch and part-number routes directly with null data, bypassing the
     * dispatcher, so no action listener sees these requests.
     */
    private void updateCacheData() {
        ActionType action = ActionType.ACTION_FETCH_USER_ME;
        routesFactory.getRouteForAction(action).handleRoute(state, null);
        action = ActionType.ACTION_FETCH_EP_PART_NUMBERS;
        routesFactory.getRouteForAction(action).handleRoute(state, null);
    }

    /**
     * Static so callers need no instance; before a shared instance exists the feature's default is
     * returned, otherwise the stored switch keyed by the enum name, falling back to the same
     * default.
     */
    public static boolean isGuidedTaskListEnabled() {
        boolean defaultValue = FeatureSwitch.FeatureName.GUIDED_INSTALLATION_TASK_LIST.defaultValue();

        if (mInstance == null) {
            return defaultValue;
        }

        return mInstance.mStorage.getFeatureSwitch(FeatureSwitch.FeatureName.GUIDED_INSTALLATION_TASK_LIST.name(), defaultValue);
    }

    /**
     * Pushes the state's user metadata to the analytics, logger, support-actions and Heap helpers;
     * all but updateAnalyticsUser skip null metadata themselves.
     */
    private void updateReportingLibsUserData(InstallationStoreState state, LoggerActions logger, Analytics analytics){
        updateAnalyticsUser(state, analytics);
        setupLoggerUser(state.getUserMetaData(), logger);
        setSupportActionsUserMetadata(state.getUserMetaData());
        setHeapAnalyticsUser(state.getUserMetaData());
    }

    /**
     * Both email and id must be present, otherwise the support manager's user is left unchanged.
     */
    private void setSupportActionsUserMetadata(UserMetaData userMetaData) {
        if (userMetaData != null &&
                userMetaData.userEmail != null &&
                userMetaData.userId != null) {
            supportManager.getUserActions().setUser(userMetaData.userEmail, userMetaData.userId);
        }
    }

    /**
     * Only a non-null email is passed on; otherwise the logger keeps its current user email.
     */
    private static void setupLoggerUser(UserMetaData metaData, LoggerActions logger) {
        if (metaData != null
                && metaData.userEmail != null)
        {
            logger.setUserEmail(metaData.userEmail);
        }
    }

    private static void updateAnalyticsUser(InstallationStoreState storeState, Analytics analytics) {
        analytics.setUser(storeState.getUserMetaData());
    }
    /**
     * Heap identify runs only when a user id is present, and the properties map receives only
     * non-null fields, so missing fields are not sent.
     */
    private void setHeapAnalyticsUser(UserMetaData userMetaData) {
        if(userMetaData == null){
            return;
        }
        if(userMetaData.userId != null) {
            Heap.identify(userMetaData.userId);
        }
        Map<String, String> properties = new HashMap<>();
        if(userMetaData.userFullName != null) {
            properties.put("Full Name", userMetaData.userFullName);
        }
        if(userMetaData.userEmail != null) {
            properties.put("email", userMetaData.userEmail);
        }
        if(userMetaData.userHierarchyId != null) {
            properties.put("Hierarchy Id", userMetaData.userHierarchyId);
        }
        if(userMetaData.userHierarchyType != null) {
            properties.put("Hierarchy Type", userMetaData.userHierarchyType);
        }
        if(userMetaData.userHierarchyName != null) {
            properties.put("Hierarchy Name", userMetaData.userHierarchyName);
        }
        if(userMetaData.userCreatedAt != null) {
            // userCreatedAt is in seconds; casting to long before multiplying by 1000 keeps the
            // millisecond value from overflowing int arithmetic for any value above about 2147483
            // seconds.
            properties.put("Created At",
                    Tools.getFormattedDate((long) userMetaData.userCreatedAt * 1000, false));
        }
        if(userMetaData.companyAffiliationHierarchyId != null) {
            properties.put("Affiliation Hierarchy Id", userMetaData.companyAffiliationHierarchyId);
        }
        if(userMetaData.companyAffiliationHierarchyType != null) {
            properties.put("Affiliation Hierarchy Type", userMetaData.companyAffiliationHierarchyType);
        }
        // Called even when no optional field was set, sending an empty map.
        Heap.addUserProperties(properties);
    }

    /**
     * Always writes the new status into the state and returns true only when it differs from the
     * previous one, so a repeated broadcast with the same status reports no change.
     */
    public static boolean updateConnectivityState(InstallationStoreState state) {
        InstallationStoreState.ConnectivityStatus newStatus = InstallationStoreState.ConnectivityStatus.getConnectivityStatus(isConnected());
        boolean statusChanged = false;
        if (newStatus != state.networkStatus)
            statusChanged = true;

        state.networkStatus = newStatus;

        return statusChanged;
    }

    /**
     * Returns false when no connectivity manager is held or there is no active network; a network
     * that is still connecting counts as connected.
     */
    private static boolean isConnected() {
        boolean retVal = false;

        if (mConnectivityManager != null) {
            NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
            retVal = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        }

        return retVal;
    }

    /**
     * The local isConnected only chooses the log message; the status written and dispatched comes
     * from updateConnectivityState, which queries the static connectivity manager rather than the
     * one obtained here.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
            boolean networkChanged = updateConnectivityState(state);

            if (networkChanged) {
                if (isConnected) {
                    mInstance.mLogger.log("Network status changed to connected");
                } else {
                    mInstance.mLogger.log("Network status changed to disconnected");
                }

                mDispatcher.dispatchEvent(EventType.EVENT_NETWORK_STATUS_UPDATED, mInstance.state.networkStatus);
            }
        }
    };

    /**
     * A sign-in refreshes the reporting helpers and re-fetches user and part-number data; a
     * metadata fetch only refreshes the helpers, and other event types are ignored.
     */
    @Override
    public void onEvent(EventType type, Object data) {
        switch (type) {
            case EVENT_SIGNED_IN:
                updateReportingLibsUserData(state, mLogger, mAnalytics);
                updateCacheData();
                break;
            case EVENT_USER_METADATA_FETCHED:
                updateReportingLibsUserData(state, mLogger, mAnalytics);
                break;
        }
    }

    /**
     * Failures of the subscribed events are ignored.
     */
    @Override
    public void onEventFailure(EventType type, EventError error, Object data) {

    }

    /**
     * Replaces the shared instance without running any of initSharedInstance's setup, so a store
     * built with the public constructor becomes the one the static helpers and the receiver use.
     */
    public static void setSharedInstance(InstallationStore instance) {
        mInstance = instance;
    }

    public InstallationStoreState getState() {
        return state;
    }
}
