/*
 * Central navigation hub for the launch flow. One shared instance receives coordinator events from
 * the splash, login, SSO login, main, registered-nodes, search and session-expired view models. It
 * answers each event either by building the next view model and opening its activity, or by
 * creating a child coordinator, attaching it with addToParent and starting it, passing inputs
 * through a ConcurrentHashMap companion with string keys. RootActivity calls initSharedInstance
 * before start, and start opens SplashActivity. mainViewModel is shared state: it is set on each
 * path that opens MainActivity and read by onIotStatusClicked.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.init;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.BaseCoordinator;
import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.apusnodeconfiguration.models.CheckedEndpointInfo;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.InstallationJobCoordinator;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.SurveyJobCoordinator;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.AppSearchActivity;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.AppSearchViewModel;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.AppUpdateAvailableActivity;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.AppUpdateViewModel;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ISearchResultSelectedHandler;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.MainActivity;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.MainViewModel;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.SessionExpiredActivity;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.SessionExpiredViewModel;
import com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginActivity;
import com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginSSOActivity;
import com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginSSOViewModel;
import com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginViewModel;
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoActivity;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.INodeSelectedHandler;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineCoordinator;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.RegisteredNodesActivity;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.RegisteredNodesViewModel;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeRegistrationCoordinator;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.NetworkValidatorCoordinator;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.FieldJobType;

import java.util.concurrent.ConcurrentHashMap;

public class RootCoordinator extends BaseCoordinator
        implements SplashViewModel.ISplashCoordinatorEvents, LoginViewModel.ILoginCoordinatorEvents, MainViewModel.IMainViewModelCoordinatorEvents, RegisteredNodesViewModel.IRegisteredNodesNavigateEvents, AppSearchViewModel.IAppSearchNavigateEvents, SessionExpiredViewModel.ISessionExpiredCoordinatorEvents, LoginSSOViewModel.ILoginSSOCoordinatorEvents {

    //region Members

    private static RootCoordinator mInstance;
    /**
     * Holds the view model last handed to MainActivity, so onIotStatusClicked can ask it for the
     * status URL. It stays null until the splash reports an authenticated user or a login
     * succeeds.
     */
    private MainViewModel mainViewModel;
    //endregion

    //region C'tor
    private RootCoordinator(LoggerActions logger, Dispatcher dispatcher, ConcurrentHashMap<Object, Object> companion) {
        super(logger, dispatcher, companion);
    }
    //endregion

    //region Public

    public static synchronized RootCoordinator initSharedInstance(Context context) {
        // Each call builds a fresh coordinator and replaces the stored one, so getSharedInstance
        // no longer returns an earlier instance. The companion passed to the base is null here,
        // unlike the companions given to the child coordinators below.
        mInstance = new RootCoordinator(LoggerManager.logger, Dispatcher.getInstance(context), null);
        return mInstance;
    }

    /**
     * Returns whatever initSharedInstance stored last, or null if it was never called.
     */
    static RootCoordinator getSharedInstance() {
        return mInstance;
    }
    //endregion

    //region BaseCoordinator Impl

    @Override
    protected void start(Context context) {
        //Start the navigation flow from Splash Activity
        SplashViewModel viewModel = new SplashViewModel(context, this);
        // Entry point of the flow. SplashViewModel is given this coordinator, so the end of the
        // splash comes back through onSplashFinished.
        startActivity(context, SplashActivity.class, viewModel, false);
    }
    //endregion

    //region SplashViewModel.ISplashCoordinatorEvents Impl
    @Override
    public void onSplashFinished(Context context, boolean isAuthenticated) {
        //Start MainActivity or LoginActivity
        if (!isAuthenticated) {
            // An unauthenticated result opens LoginActivity with a new LoginViewModel that has
            // this coordinator as its event target.
            LoginViewModel viewModel = new LoginViewModel(context, Dispatcher.getInstance(context), LoggerManager.logger, this);
            startActivity(context, LoginActivity.class, viewModel, true);
        } else {
            LoggerManager.logger.log("Launch Coordinator: Starting navigation to MainActivity");
            // The field is set before the activity opens, so later callbacks such as
            // onIotStatusClicked use the same instance handed to MainActivity.
            mainViewModel = new MainViewModel(context, this);
            startActivity(context, MainActivity.class, mainViewModel, true);
        }
    }


    //endregion

    //region LoginViewModel.ILoginCoordinatorEvents Impl
    @Override
    public void onAuthenticationSuccess(Context context) {
        //Start MainActivity
        LoggerManager.logger.log("Launch Coordinator: Starting navigation to MainActivity");
        mainViewModel = new MainViewModel(context, this);
        startActivity(context, MainActivity.class, mainViewModel, true);
    }

    @Override
    public void onSSOAuthenticationSuccess(Context context) {
        //Start MainActivity
        LoggerManager.logger.log("Launch Coordinator: Starting navigation to MainActivity after SSO login");
        mainViewModel = new MainViewModel(context, this);
        // Does the same as onAuthenticationSuccess but uses the six-argument startActivity
        // overload, with a second true flag and no extra Intent.
        startActivity(context, MainActivity.class, mainViewModel, true, true, null);

    }

    @Override
    public void onRequestPassword(Context context, String emailAddress) {
        String apiDomain = Tools.getApiDomainSuffix(context);
        // The format string receives the API domain suffix and the URL-encoded email, so an
        // address like "a b@x" is inserted as "a%20b%40x". The page then opens in whatever app
        // handles ACTION_VIEW for that URI.
        String url = String.format(context.getString(R.string.forgot_password_url), apiDomain, Uri.encode(emailAddress));
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(browserIntent);
    }

    @Override
    public void onLoginViaSSO(Context context, boolean navigateFromLogin) {
        LoginSSOViewModel vm = new LoginSSOViewModel(context, Dispatcher.getInstance(context), LoggerManager.logger, this, navigateFromLogin);
        Intent intent = new Intent();
        // The flag goes both into the view model and into an Intent extra. onBackClicked later
        // reads the extra from LoginSSOActivity to decide between finishing and reopening login.
        intent.putExtra("navigateFromLogin", navigateFromLogin);
        startActivity(context, LoginSSOActivity.class, vm, navigateFromLogin,false,intent);
    }

    @Override
    public void onNetworkValidatorClicked(Context context) {
        // The network validator runs as a child coordinator that shares this coordinator's logger
        // and dispatcher.
        NetworkValidatorCoordinator newCoordinator = new NetworkValidatorCoordinator(mLogger, mDispatcher);
        newCoordinator.addToParent(this);
        newCoordinator.start(context);
    }
    //endregion

    //region MainViewModel.IMainViewModelCoordinatorEvents Impl
    @Override
    public void onSignOut(Context context) {
        //Start LoginActivity
        LoginViewModel viewModel = new LoginViewModel(context, Dispatcher.getInstance(context), LoggerManager.logger, this);
        // Signing out opens a new LoginActivity with a fresh LoginViewModel; mainViewModel is left
        // unchanged.
        startActivity(context, LoginActivity.class, viewModel, false);
    }

    @Override
    public void onIotStatusClicked(Context activityContext) {
        // Depends on mainViewModel having been set by one of the paths that open MainActivity.
        String url = mainViewModel.getIotStatusUrl();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        activityContext.startActivity(browserIntent);
    }

    @Override
    public void onEditEndpointClicked(Context context, CheckedEndpointInfo checkedEndpointInfo) {
        // ConcurrentHashMap rejects null keys and values, so checkedEndpointInfo and its machineId
        // must be non-null here.
        ConcurrentHashMap<Object, Object> companion = new ConcurrentHashMap<>();
        companion.put("machineId", checkedEndpointInfo.machineId);
        // Both machine-edit paths set this flag to true; only the endpoint path also adds
        // jumpToEndpointInfo with the selected endpoint.
        companion.put("has machine deployment configuration", true);
        companion.put("jumpToEndpointInfo", checkedEndpointInfo);
        MachineCoordinator newMachineCoordinator = new MachineCoordinator(
                mLogger,
                mDispatcher,
                companion);
        newMachineCoordinator.addToParent(this);
        newMachineCoordinator.start(context);
    }

    @Override
    public void onEditMachineClicked(Context context, String machineId, String machineName, String machineCode) {
        ConcurrentHashMap<Object, Object> companion = new ConcurrentHashMap<>();
        // machineId must be non-null because of the same map rule; machineName and machineCode are
        // not passed on.
        companion.put("machineId", machineId);
        companion.put("has machine deployment configuration", true);
        MachineCoordinator newMachineCoordinator = new MachineCoordinator(
                mLogger,
                mDispatcher,
                companion);
        newMachineCoordinator.addToParent(this);
        newMachineCoordinator.start(context);
    }

    @Override
    public void onEditNodeClicked(Context activityContext, String nodeId) {
        ConcurrentHashMap<Object, Object> companion = new ConcurrentHashMap<>();
        // The true first argument sets this edit path apart from onRegisterNodeClick, which passes
        // false; only the node id is supplied here.
        companion.put("nodeUuid", nodeId);
        NodeRegistrationCoordinator newMachineCoordinator = new NodeRegistrationCoordinator(
                true, mLogger,
                mDispatcher,
                companion);
        newMachineCoordinator.addToParent(this);
        newMachineCoordinator.start(activityContext);
    }

    @Override
    public void onMoveMachineClicked(
            Context context, String machineId, String machineName, String machineDeploymentId, String nodeId, @NonNull INodeSelectedHandler iNodeSelectedHandler) {
        // Move and replace both open RegisteredNodesActivity with a RegisteredNodesViewModel and
        // the caller's INodeSelectedHandler. Move passes null where replace passes replacedNodeId.
        String title = context.getString(R.string.move_machineX, machineName);
        RegisteredNodesViewModel viewModel = new RegisteredNodesViewModel(
                context, this, title, machineDeploymentId, nodeId, null, iNodeSelectedHandler, offlineTaggingEnabled);
        startActivity(context, RegisteredNodesActivity.class, viewModel,false);
    }

    @Override
    public void onReplaceNodeClicked(
            Context context, String replacedNodeId, String machineName, String machineDeploymentId, String nodeId, @NonNull INodeSelectedHandler iNodeSelectedHandler) {
        String title = context.getString(R.string.replace_nodeX, machineName);
        // The title is built from machineName, not from the replaced node.
        RegisteredNodesViewModel viewModel = new RegisteredNodesViewModel(
                context, this, title, machineDeploymentId, nodeId, replacedNodeId, iNodeSelectedHandler, offlineTaggingEnabled);
        startActivity(context, RegisteredNodesActivity.class, viewModel,false);
    }

    @Override
    public void onRegisterNodeClick(Context activityContext, String nodeUuid, String code, String certificateThumbprint, String firmwareVer, String name, String mac) {
        ConcurrentHashMap<Object, Object> companion = new ConcurrentHashMap<>();
        companion.put("nodeUuid", nodeUuid);
        // The incoming code is stored under publicKey, and name is stored under ssid.
        companion.put("publicKey", code);
        companion.put("ssid", name);
        companion.put("mac", mac);
        // The thumbprint is added only when it is non-null and non-empty, so a blank value leaves
        // the key absent. The other values are put without checks, so nodeUuid, code, name, mac
        // and firmwareVer must be non-null or the map throws.
        if ((certificateThumbprint != null) && (!certificateThumbprint.isEmpty())) {
            companion.put("certificateThumbprint", certificateThumbprint);
        }
        companion.put("firmwareVersion", firmwareVer);
        NodeRegistrationCoordinator newCoordinator = new NodeRegistrationCoordinator(
                false, mLogger,
                mDispatcher,
                companion);
        newCoordinator.addToParent(this);
        newCoordinator.start(activityContext);
    }

    @Override
    public void onAppSearchClicked(Context context, ISearchResultSelectedHandler iSearchResultSelectedHandler) {
        startActivity(context, AppSearchActivity.class, new AppSearchViewModel(context, this, iSearchResultSelectedHandler),
                false);
    }

    @Override
    public void onSearchResultSelected(Context activityContext) {
        // The cast requires the caller to pass the AppSearchActivity itself; any other context
        // type throws ClassCastException.
        finishActivity((AppSearchActivity) activityContext);
    }

    @Override
    public void onJobClicked(Context activityContext, String jobId, FieldJobType viewType, boolean offlineTaggingEnabled) {
        ConcurrentHashMap<Object, Object> companion = new ConcurrentHashMap<>();
        companion.put("jobId", jobId);
        companion.put("statusInJob", viewType);
        // Site-survey jobs get a SurveyJobCoordinator with surveyFlow set. Every other job type
        // goes to InstallationJobCoordinator with the offline-tagging flag from this call. Both
        // coordinators receive jobId and the job type under statusInJob.
        if (viewType == FieldJobType.JOB_TYPE_SITE_SURVEY) {
            companion.put("surveyFlow", true);
            SurveyJobCoordinator newSurveyCoordinator = new SurveyJobCoordinator(
                    mLogger, mDispatcher, companion);
            newSurveyCoordinator.addToParent(this);
            newSurveyCoordinator.startFieldJobFlow(activityContext);
        } else {
            companion.put("offlineTaggingFlowEnabled", offlineTaggingEnabled);
            InstallationJobCoordinator newInstallCoordinator = new InstallationJobCoordinator(
                    mLogger,
                    mDispatcher,
                    companion);
            newInstallCoordinator.addToParent(this);
            newInstallCoordinator.startFieldJobFlow(activityContext);
        }
    }

    @Override
    public void onBackClicked(Context activityContext) {
        // MainActivity and LoginActivity are treated as roots: back sends the user to the home
        // screen through a new-task HOME intent, and the activity is not finished.
        if (activityContext instanceof MainActivity || activityContext instanceof LoginActivity) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityContext.startActivity(startMain);
        } else if (activityContext instanceof RegisteredNodesActivity || activityContext instanceof SplashActivity || activityContext instanceof AppSearchActivity
                || activityContext instanceof MachineInfoActivity || activityContext instanceof AppUpdateAvailableActivity || activityContext instanceof SessionExpiredActivity) {
            // These screens are simply closed. Any activity type not listed in a branch gets no
            // back handling here.
            finishActivity((BaseActivity)activityContext);
        } else if(activityContext instanceof LoginSSOActivity){
            LoginSSOActivity loginSSOActivity = (LoginSSOActivity)activityContext;
            // Finishes only when the Intent carries navigateFromLogin set to false. A missing
            // extra defaults to true, and a null Intent also falls through; both cases open
            // LoginActivity again.
            if(loginSSOActivity.getIntent() != null && !loginSSOActivity.getIntent().getBooleanExtra("navigateFromLogin",true)) {
                finishActivity((BaseActivity) activityContext);
            }else{
                //Start LoginActivity
                LoginViewModel viewModel = new LoginViewModel(activityContext, Dispatcher.getInstance(activityContext), LoggerManager.logger, this);
                startActivity(activityContext, LoginActivity.class, viewModel, true);
            }
        }
    }

    @Override
    public void onNodeSelected(Context activityContext) {
        // Same cast rule as onSearchResultSelected: the context must be the
        // RegisteredNodesActivity.
        finishActivity((RegisteredNodesActivity) activityContext);
    }
    //endregion

    //region SessionExpiredViewModel.ISessionExpiredCoordinatorEvents Impl
    @Override
    public void onSessionExpired(Context context, String moduleIdentifier) {
        SessionExpiredViewModel viewModel = new SessionExpiredViewModel(context,
                Dispatcher.getInstance(context),
                LoggerManager.logger,
                this,
                moduleIdentifier);
        // The session-expired and app-update screens both use the six-argument overload, with a
        // second true flag and no extra Intent.
        startActivity(context, SessionExpiredActivity.class, viewModel, false,true,null);
    }
    //endregion

    //region App update
    @Override
    public void onUpdateAvailable(Context context, AppUpdateViewModel.UpdateType updateType, String appLink) {
        // updateType and appLink go to the view model unchanged.
        AppUpdateViewModel viewModel = new AppUpdateViewModel(context,
                Dispatcher.getInstance(context),
                LoggerManager.logger,
                this,
                updateType,
                appLink);
        startActivity(context, AppUpdateAvailableActivity.class, viewModel, false,true,null);
    }
    //endregion

}
