/*
 * Backs the home screen by holding the user's name, email, company, app version, title and
 * connection state as bindable properties, and by turning dispatcher events into calls on the view
 * or the coordinator. The constructor reads the app version, registers for metadata, network,
 * pending-job, token and version-check events, and creates the managed-devices and jobs-list child
 * view models. onResume asks for network status and user metadata, and onViewModelLoaded asks for
 * the pending job. The results come back through onEvent and onEventFailure, which update the
 * properties or forward navigation through IMainViewModelCoordinatorEvents. Screen changes go
 * through IMainViewModelEvents.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview;

import static com.zalmefen.dispatcher.events.EventType.*;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.ConnectionState;
import com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler;
import com.zalmefen.apusnodeconfiguration.models.CheckedEndpointInfo;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.INodeSelectedHandler;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.AppSearchResultType;
import com.zalmefen.model.FieldJobModel;
import com.zalmefen.model.FieldJobType;
import com.zalmefen.model.VersionUpdateStatus;
import com.zalmefen.stores.HaloWifiScanner;
import com.zalmefen.stores.routes.WorkersStatus;
import com.zalmefen.stores.state.InstallationStoreState;
import com.zalmefen.stores.state.UserMetaData;
import com.zalmefen.supportactions.UserSupportActionsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MainViewModel extends BaseViewModel implements IEventHandler, IConnectivityRetryHandler {
    /**
     * Delay in milliseconds that handleStatusUpdated waits before it applies a connected status a
     * second time and reloads the child lists.
     */
    private static final long informationBannerTimeout = 2000;
    private JobsListViewModel jobsListViewModel;
    private ManagedDevicesViewModel managedDevicesViewModel;
    private IConnectivityRetryHandler retryHandler;
    /**
     * Result of the last active-workers check. It starts as DONE and falls back to DONE when the
     * check fails, so signOut tracks the in-progress event only after a check reports another
     * status.
     */
    private WorkersStatus workersStatus;
    private String fullName;
    private String email;
    private String userCompany;
    private String versionName;
    private String buildFlavor;
    /**
     * Title shown until setSelectedFlow picks the resource of a flow.
     */
    private int titleStringResourceId = R.string.halo_installation;
    private boolean toolbarTitleVisible;
    /**
     * Each new state is derived from the current one through toConnectionState, so the starting
     * NONE matters for the first network event.
     */
    private ConnectionState connectionState = ConnectionState.NONE;
    /**
     * Set once an update notice has been forwarded. After that, optional notices are dropped but
     * mandatory ones still pass.
     */
    protected volatile boolean isAppVersionUpdateHandeled = false;
    private final Storage mStorage;
    private UserSupportActionsManager userSupportActionsManager;
    /**
     * Base address read from the API client config at the end of the constructor. getIotStatusUrl
     * appends the company query to it.
     */
    private final String iotStatusUrl;
    private String userHierId;

    /**
     * Appends the query to the base and formats in the hierarchy id, so a base B and an id 42 give
     * B?companyId=42. Before user metadata arrives, userHierId is null and String.format writes
     * the text null.
     */
    public String getIotStatusUrl() {
        return String.format(iotStatusUrl +"?companyId=%s", getUserHierId());
    }

    private static final long DELAY_BETWEEN_WIFI_CHECKS_MS = 500;
    private Handler checkWifiHandler;
    /**
     * Number of delayed polls made in the current wait. Each waitForWifi call resets it to zero.
     */
    private int checkWifiCounter;

    public MainViewModel(Context context, IMainViewModelCoordinatorEvents coordinatorEvents) {
        // Uses the shared dispatcher, logger, clients and support-actions instances. The second
        // constructor takes them as arguments.
        this(context, Dispatcher.getInstance(context), LoggerManager.logger, coordinatorEvents, Clients.getInstance(context), UserSupportActionsManager.INSTANCE);
    }

    public MainViewModel(final Context context, Dispatcher dispatcher, LoggerActions logger, IMainViewModelCoordinatorEvents events, Clients clients, UserSupportActionsManager userSupportActionsManager) {
        super(dispatcher, logger);
        workersStatus = WorkersStatus.DONE;
        this.userSupportActionsManager = userSupportActionsManager;
        mStorage = Storage.getInstance(context);

        syncFeatureSwitch();
        try {
            // On NameNotFoundException the stack trace is printed and versionName stays null.
            setVersionName(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setBuildFlavor("globalProduction");
        setCoordinatorEvents(events);
        // Foreground registrations for the five events that onEvent handles while the screen is
        // shown. EVENT_WORKERS_IS_ACTIVE_STATE is added separately in onResume.
        registerForegroundEvents(new ArrayList<EventType>() {{
            add(EVENT_FEATURE_SWITCH_FETCHED);
            add(EVENT_USER_METADATA_FETCHED);
            add(EVENT_NETWORK_STATUS_UPDATED);
            add(EVENT_NETWORK_STATUS_FETCHED);
            add(EVENT_PENDING_JOB_FETCHED);
        }});

        // Token refresh and version-check results use the lifetime registration. A failed refresh
        // leads to onSessionExpired and a version result to handleAppVersionUpdate.
        registerLifetimeEvents(new ArrayList<EventType>() {{
            add(EVENT_REFRESH_TOKEN);
            add(EVENT_CHECK_VERSION_APP_UPDATE);
        }});

        // Both children receive the coordinator events and this object, and they must exist before
        // clean, onRetryClicked or a delayed reload use them.
        managedDevicesViewModel = new ManagedDevicesViewModel(context, events, this);
        jobsListViewModel = new JobsListViewModel(context, events, this);
        // Makes this object the bindable retry handler, so a retry from the bound view reaches
        // onRetryClicked and refreshes both lists.
        setConnectivityRetryHandler(this);
        iotStatusUrl = clients.getZalmefenApiClient().getConfig().getApiIotStatusUrl();
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // Requests network status and user metadata at every resume. Their results arrive later
        // through onEvent, not through these calls.
        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_NETWORK_STATUS, null);
        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_USER_METADATA);

        // Registered at each resume and removed at each pause, so worker-status results from
        // handleSignOutRequest are handled only while the screen is resumed.
        registerForegroundEvents(new ArrayList<EventType>(){{add(EVENT_WORKERS_IS_ACTIVE_STATE);}});
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        removeForegroundEvents(new ArrayList<EventType>(){{add(EVENT_WORKERS_IS_ACTIVE_STATE);}});
    }

    @Override
    public void clean() {
        // The children are cleaned and released before the base clean. After this call,
        // onRetryClicked and searchClicked would meet null children; a pending connected-status
        // reload skips its work.
        managedDevicesViewModel.clean();
        jobsListViewModel.clean();

        managedDevicesViewModel = null;
        jobsListViewModel = null;
        super.clean();
    }

    @Override
    public void onRetryClicked() {
        // Reloads both children the same way a swipe-to-refresh would.
        managedDevicesViewModel.onSwipeRefreshListener();
        jobsListViewModel.onSwipeRefreshListener();
    }

    @Override
    public void onViewModelLoaded() {
        super.onViewModelLoaded();
        // The pending-job result is handled in onEvent, which opens the job only when it has an
        // id.
        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_PENDING_JOB);
    }

    @Bindable
    public String getFullName() {
        return fullName;
    }

    private void setFullName(String fullName) {
        this.fullName = fullName;
        notifyPropertyChanged(71);
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(60);
    }

    @Bindable
    public String getUserCompany() {
        return userCompany;
    }

    private void setUserCompany(String userCompany){
        this.userCompany = userCompany;
        notifyPropertyChanged(283);
    }

    @Bindable
    public String getVersionName() {
        return versionName;
    }

    private void setVersionName(String versionName) {
        this.versionName = versionName;
        notifyPropertyChanged(286);
    }

    @Bindable
    public String getBuildFlavor() {
        return buildFlavor;
    }

    private void setBuildFlavor(String buildFlavor) {
        this.buildFlavor = buildFlavor;
        notifyPropertyChanged(17);
    }

    public boolean isContactUsAvailable(){
        return userSupportActionsManager.getUserActions().isContactSupportEnabled();
    }

    @Override
    public IMainViewModelEvents getViewEvents() {
        return (IMainViewModelEvents) super.getViewEvents();
    }

    public IMainViewModelCoordinatorEvents getCoordinatorEvents() {
        return (IMainViewModelCoordinatorEvents) super.getCoordinatorEvents();
    }

    public ManagedDevicesViewModel getManagedDevicesViewModel() {
        return managedDevicesViewModel;
    }

    public JobsListViewModel getJobsListViewModel() {
        return jobsListViewModel;
    }

    void onAddClick(Context context, String serialNumber, String macAddress, String machineType, String machineSize, String machineOEM, String location) {
        // Forwards the node details unchanged. Without a coordinator the click does nothing.
        if (getCoordinatorEvents() != null) {
            getCoordinatorEvents().onRegisterNodeClick(context, serialNumber, macAddress, machineType, machineSize, machineOEM, location);
        }
    }

    public void onWifiSettingsDismiss() {
        // Allows four delayed polls after the immediate one. When wifi stays off, the timeout is
        // reported after about 4 × 500 = 2000 ms.
        waitForWifi(4);
    }

    // Polls the wifi state until it is enabled or retryCount checks have passed
    private void waitForWifi(int retryCount) {
        // The handler is created on the first wait and, built without a looper argument, posts to
        // the looper of the thread that made it.
        if (checkWifiHandler == null)
            checkWifiHandler = new Handler();

        checkWifiCounter = 0;
        // Drops any poll still queued from an earlier wait, so a second dismiss restarts the count
        // instead of running two loops that share checkWifiCounter.
        checkWifiHandler.removeCallbacksAndMessages(null);

        // Checks at once, so wifi that is already on is reported without any delay.
        if (checkWifiAndNotify())
            return;

        checkWifiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkWifiCounter++;

                if (checkWifiAndNotify())
                    return;

                // With retryCount 4, the runnable runs with counter values 1, 2, 3 and 4. The
                // fourth failed check reports the timeout and stops reposting.
                if (retryCount == checkWifiCounter) {
                    if (getViewEvents() != null)
                        getViewEvents().onTimeoutWaitingForWifi();
                    return;
                }

                checkWifiHandler.postDelayed(this, DELAY_BETWEEN_WIFI_CHECKS_MS);
            }
        }, DELAY_BETWEEN_WIFI_CHECKS_MS);
    }

    private boolean checkWifiAndNotify() {
        // Returns true only when wifi is on and view events are set. With no view attached,
        // polling goes on until the retry count runs out.
        if (HaloWifiScanner.getInstance(getCurrentContext()).isWifiEnabled() && getViewEvents() != null) {
            getViewEvents().onWifiEnabledAfterDialog();
            return true;
        }

        return false;
    }

    void setSelectedFlow(final MainFlows flow) {
        if (flow == null) return;
        // The second element of the flow info is unboxed as the title string resource. A null flow
        // leaves the current title in place.
        setTitleStringResourceId((Integer) MainFlows.getFlowInfo(flow).second);
    }

    @Override
    public void onEventFailure(EventType eventType, EventError eventError, Object context) {
        // Only the two cases below skip the base failure handling; every other failure goes to
        // super.
        boolean reportError = true;
        switch (eventType) {
            case EVENT_REFRESH_TOKEN:
                // A failed token refresh is treated as an expired session instead of an error
                // report.
                onSessionExpired();
                reportError = false;
                break;
            case EVENT_WORKERS_IS_ACTIVE_STATE:
                // A failed workers check counts as DONE, so the view can go on with signing out.
                workersStatus = WorkersStatus.DONE;

                if (getViewEvents() != null) {
                    getViewEvents().onFinishCheckWorkersStatus(workersStatus);
                }
                reportError = false;
                break;
        }

        if (reportError) {
            super.onEventFailure(eventType, eventError, context);
        }
    }

    @Override
    public void onEvent(EventType eventType, Object context) {
        // Each handled case clears reportError. Unmatched events fall through to the base onEvent.
        boolean reportError = true;
        switch (eventType) {
            case EVENT_WORKERS_IS_ACTIVE_STATE:
                workersStatus = ArgumentCaster.cast(context, WorkersStatus.class, mLogger);
                if (getViewEvents() != null) {
                    getViewEvents().onFinishCheckWorkersStatus(workersStatus);
                }
                reportError = false;
                break;
            case EVENT_USER_METADATA_FETCHED:
                if (context != null) {
                    UserMetaData userMetaData = ArgumentCaster.cast(context, UserMetaData.class, mLogger);
                    // Without a userId nothing is applied, and the early return also skips the
                    // base handler. A null context applies nothing but is still treated as
                    // handled.
                    if (userMetaData.userId == null) {
                        mLogger.report("MainViewModel: Unable to update user metadata - userId is missing!");
                        return;
                    }

                    // The hierarchy id is stored first because getIotStatusUrl depends on it. The
                    // other three setters notify bound views.
                    setUserHierId(userMetaData.userHierarchyId);
                    setFullName(userMetaData.userFullName);
                    setEmail(userMetaData.userEmail);
                    setUserCompany(userMetaData.userCompanyName);
                }
                reportError = false;
                break;
            case EVENT_NETWORK_STATUS_FETCHED:
                handleStatusFetched(eventType, ArgumentCaster.cast(context, InstallationStoreState.ConnectivityStatus.class, mLogger));
                reportError = false;
                break;
            case EVENT_NETWORK_STATUS_UPDATED:
                handleStatusUpdated(eventType, ArgumentCaster.cast(context, InstallationStoreState.ConnectivityStatus.class, mLogger));
                reportError = false;
                break;
            case EVENT_PENDING_JOB_FETCHED:
                FieldJobModel pendingJobFieldJobModel = ArgumentCaster.cast(context, FieldJobModel.class, mLogger);
                // Only a job with an id is opened. A missing model or id leaves the screen as it
                // is.
                if (pendingJobFieldJobModel != null && pendingJobFieldJobModel._id != null) {
                    launchPendingJob(pendingJobFieldJobModel);
                }
                reportError = false;
                break;
            case EVENT_CHECK_VERSION_APP_UPDATE:
                handleAppVersionUpdate(ArgumentCaster.cast(context, VersionUpdateStatus.class, mLogger));
                reportError = false;
                break;
        }

        if (reportError) {
            super.onEvent(eventType, context);
        }
    }

    private void handleAppVersionUpdate(VersionUpdateStatus versionUpdateStatus) {
        // With no current context the update is logged and dropped, and the flag stays unset so a
        // later result can still be shown.
        Context weakContext = getCurrentContext();
        if (weakContext == null) {
            mLogger.log("null context when trying to display app update dialog");
            return;
        }

        // An empty version string means there is no update to offer.
        if (versionUpdateStatus.getVersion().isEmpty()) {
            return;
        }

        // For example, an optional notice after any earlier notice returns here, but a mandatory
        // one is forwarded every time it arrives.
        if (isAppVersionUpdateHandeled && !versionUpdateStatus.getMandatory()) {
            return;
        }

        // The flag is set before the coordinator call, so optional notices that arrive later are
        // ignored even if this call throws.
        isAppVersionUpdateHandeled = true;

        AppUpdateViewModel.UpdateType updateType;
        if (versionUpdateStatus.getMandatory()) {
            updateType = AppUpdateViewModel.UpdateType.Mandatory;
        } else {
            updateType = AppUpdateViewModel.UpdateType.Optional;
        }

        getCoordinatorEvents().onUpdateAvailable(getCurrentContext(), updateType, versionUpdateStatus.getUrl());
    }

    private void launchPendingJob(FieldJobModel pendingJob) {
        if (getCoordinatorEvents() != null) {
            // Opens the job as an existing one, not a new one.
            getCoordinatorEvents().onJobClicked(getCurrentContext(), pendingJob._id, pendingJob.type, false);
        }

        // The quick-access key is the job name followed by its creation value with no separator,
        // so a name Pump and a value 123 give Pump123.
        mStorage.setQuickAccessFieldJobKey(String.format("%s%s", pendingJob.name, pendingJob.created_at));
    }

    private void handleStatusFetched(EventType eventType, InstallationStoreState.ConnectivityStatus context) {
        // A fetched status only updates the state. Unlike an update, it triggers no reload.
        setConnectionState(connectionState.toConnectionState(context, false));
    }

    private void handleStatusUpdated(final EventType eventType, final InstallationStoreState.ConnectivityStatus context) {
        setConnectionState(connectionState.toConnectionState(context, false));
        // Only a connected status schedules the reload. The state is applied now and again after
        // the delay, each time from the state current at that moment.
        if (context == InstallationStoreState.ConnectivityStatus.CONNECTIVITY_STATUS_CONNECTED) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After clean the children are null, so a reload still queued does nothing.
                    if (managedDevicesViewModel == null || jobsListViewModel == null) return;
                    setConnectionState(connectionState.toConnectionState(context, false));

                    // Each list is fetched only when it is not already loading, which avoids a
                    // second request on top of one in progress.
                    if (!managedDevicesViewModel.isLoadingData()) {
                        managedDevicesViewModel.fetchData();
                    }

                    if (!jobsListViewModel.isLoadingData()) {
                        jobsListViewModel.fetchData();
                    }
                }
            }, informationBannerTimeout);
        }
    }

    void signOut(Context context) {
        // The sign-out action is sent before the analytics check and the coordinator call,
        // whatever the workers status.
        mDispatcher.dispatchAction(ActionType.ACTION_SIGNOUT, null);
        if (workersStatus != WorkersStatus.DONE) {
            Analytics.getInstance(context).trackEvent("SIGN_OUT_CLICK_WORKERS_IN_PROGRESS");
        }

        if (getCoordinatorEvents() != null) {
            getCoordinatorEvents().onSignOut(context);
        }
    }

    void handleSignOutRequest() {
        // Asks whether workers tagged imageUpload are active. The answer arrives as
        // EVENT_WORKERS_IS_ACTIVE_STATE and reaches the view through onFinishCheckWorkersStatus.
        ConcurrentHashMap<String, List<String>> workers = new ConcurrentHashMap<>();
        workers.put("workerTag", Collections.singletonList("imageUpload"));
        mDispatcher.dispatchAction(ActionType.ACTION_GET_IS_ACTIVE_WORKERS, workers);
    }

    void onReportBug() {
        if (userSupportActionsManager != null) {
            userSupportActionsManager.getUserActions().reportBug();
        }
    }

    void onNetworkValidatorClicked(final Context context) {
        if (getCoordinatorEvents() != null) {
            getCoordinatorEvents().onNetworkValidatorClicked(context);
        }
    }

    void openIotStatusLink(final Context context) {
        if (getCoordinatorEvents() != null) {
            getCoordinatorEvents().onIotStatusClicked(context);
        }
    }


    void onContactUs() {
        if(userSupportActionsManager!=null ) {
            userSupportActionsManager.getUserActions().contactSupport();
        }
    }

    void searchClicked(Context context) {
        // The coordinator calls the handler back with the chosen result. If the managed-devices
        // child accepts it, the view switches to the INSTALLED flow; otherwise the view reports
        // the result type and title as not found.
        getCoordinatorEvents().onAppSearchClicked(context, (ISearchResultSelectedHandler) appSearchResult -> {
            if (managedDevicesViewModel.handleSearchResult(appSearchResult)) {
                if(getViewEvents() != null) {
                    getViewEvents().setSelectedFlow(MainFlows.INSTALLED);
                }
            } else {
                if(getViewEvents() != null) {
                    getViewEvents().onSearchResultsNoFound(appSearchResult.type, appSearchResult.title);
                }
            }
        });
    }

    @Bindable
    public int getTitleStringResourceId() {
        return titleStringResourceId;
    }

    public void setTitleStringResourceId(int titleStringResourceId) {
        this.titleStringResourceId = titleStringResourceId;
        notifyPropertyChanged(277);
    }

    @Bindable
    public boolean isToolbarTitleVisible() {
        return toolbarTitleVisible;
    }

    void setToolbarTitleVisible(boolean toolbarTitleVisible) {
        this.toolbarTitleVisible = toolbarTitleVisible;
        notifyPropertyChanged(280);
    }

    @Bindable
    public ConnectionState getConnectionState() {
        return connectionState;
    }

    private void setConnectionState(ConnectionState connectionState) {
        this.connectionState = connectionState;
        notifyPropertyChanged(46);
    }


    private void setConnectivityRetryHandler(IConnectivityRetryHandler retryHandler) {
        this.retryHandler = retryHandler;
        notifyPropertyChanged(222);
    }

    @Bindable
    public IConnectivityRetryHandler getRetryHandler() {
        return retryHandler;
    }

    public void onSessionExpired() {
        // With no current context the call is only logged. Otherwise the coordinator receives the
        // stored email along with the context.
        Context weakContext = getCurrentContext();
        if (weakContext == null) {
            mLogger.log("null context when trying to display onSessionExpired");
            return;
        }

        if (getCoordinatorEvents() != null) {
            getCoordinatorEvents().onSessionExpired(getCurrentContext(), getEmail());
        }
    }

    public String getUserHierId() {
        return userHierId;
    }

    private void setUserHierId(String userHierId) {
        this.userHierId = userHierId;
    }

    /**
     * Navigation callbacks that this view model and its children raise. Each method receives the
     * context to start the next screen or dialog from.
     */
    public interface IMainViewModelCoordinatorEvents extends BaseViewModel.IBaseCoordinatorEvents {
        void onRegisterNodeClick(Context context, String serialNumber, String macAddress, String machineType, String machineSize, String machineOEM, String location);

        void onJobClicked(Context context, String jobId, FieldJobType jobType, boolean isNew);

        void onEditMachineClicked(Context context, String machineId, String name, String location);

        void onEditNodeClicked(Context context, String nodeId);

        void onEditEndpointClicked(Context context, CheckedEndpointInfo devicePair);

        void onMoveMachineClicked(Context context, String fromLocation, String nodeId, String name, String address, INodeSelectedHandler nodeSelectedHandler);

        void onReplaceNodeClicked(Context context, String type, String nodeId, String name, String mac, INodeSelectedHandler nodeSelectedHandler);

        void onNetworkValidatorClicked(Context context);

        void onSessionExpired(Context context, String mail);

        void onSignOut(Context context);

        void onIotStatusClicked(Context context);

        void onAppSearchClicked(Context mContext, ISearchResultSelectedHandler handler);

        void onUpdateAvailable(Context context, AppUpdateViewModel.UpdateType updateType, String url);
    }

    /**
     * Callbacks to the attached view. Callers in this class check that it is present before using
     * it.
     */
    public interface IMainViewModelEvents extends BaseViewModel.IBaseViewEvents {
        void setSelectedFlow(MainFlows flow);

        void updateNavigationItemsVisibility();

        void onFinishCheckWorkersStatus(WorkersStatus status);

        void onSearchResultsNoFound(AppSearchResultType appSearchResultType, String title);

        void onWifiEnabledAfterDialog();

        void onTimeoutWaitingForWifi();

        void onTabUpdated();
    }
}
