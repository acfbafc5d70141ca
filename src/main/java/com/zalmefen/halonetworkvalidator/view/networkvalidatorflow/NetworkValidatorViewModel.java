/*
 * Drives the screen that fetches the device's network details, runs network validation tests and
 * shows their outcome, all as a state machine over the private run status. Work goes out as
 * dispatcher actions (fetch info, start tests), and results come back through onEvent and
 * onEventFailure, which store the report and move the status. Each status change calls the view
 * back, refreshes the bindable getters and updates the menu. Those getters read only the status
 * and the latest report, so they stay consistent without extra flags. The coordinator gets the
 * finished report when the user opens the full results.
 */
package com.zalmefen.halonetworkvalidator.view.networkvalidatorflow;

import android.content.Context;
import android.os.Handler;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.halonetworkvalidator.networktests.BaseTestResult;
import com.zalmefen.halonetworkvalidator.stores.models.NetworkStatsModel;
import com.zalmefen.halonetworkvalidator.stores.models.NetworkValidationReportModel;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class NetworkValidatorViewModel extends NetworkValidatorSharableViewModel
{
    /**
     * Format for the action label while tests run; with testProgress 42 it yields "42%", because
     * the doubled percent sign prints a literal one.
     */
    private static final String DEFAULT_PROGRESS_PATTERN = "%d%%";
    /**
     * Milliseconds to wait before dispatching a network info fetch when fetchNetworkStats is asked
     * to delay.
     */
    private static final int FORCED_NETWORK_FETCH_DELAY = 2000;
    /**
     * Fixed progress value shown while the network info fetch is pending.
     */
    private static final int PENDING_PROGRESS = 25;
    /**
     * Progress value shown when ready to start, and forced when all tests finish so the display
     * reaches the end before results appear.
     */
    private static final int READY_PROGRESS = 100;
    /**
     * Shown for the SSID when the stats carry none.
     */
    private final String NETWORK_EMPTY_STRING = "-";
    /**
     * Shown for an IP field that is null, which is distinct from an empty field; empty shows
     * naString instead.
     */
    final String NETWORK_STATE_EMPTY_STRING = "..";

    // State
    private String currExecutingTest;
    /**
     * Last progress reported for the running test; it is read only while the status is
     * IN_PROGRESS.
     */
    private int testProgress;
    /**
     * Latest report from a fetch or a test run; null until the first fetch event arrives, and
     * every network getter falls back when it is null.
     */
    private NetworkValidationReportModel testReport;
    /**
     * Copied from the fetched report's network stats in handleNetworkStatsFetched, so it reflects
     * the most recent fetch.
     */
    private boolean isEthernet;
    /**
     * Null until the first status is set; onResume uses null to mean no fetch has happened yet.
     */
    private NetworkValidationRunStatus runStatus;

    // Strings
    private String naString,
            testStartStr,
            testStr,
            networkSuccessTitle,
            networkFailureTitle,
            networkStatsGeneralFailureSubtitle,
            networkStatsNoWifiFailureSubtitle,
            networkStatsNetworkChangedFailureSubtitle,
            networkSuccessSubtitle,
            networkFailureSubtitle,
            networkStatsActionText,
            networkTestsActionText,
            wifiName,
            ethernetName;

    // Dynamic Strings
    private String networkFetchFailureDescription;

    // Dynamic Images
    private int networkStatsFailureMehFaceIcon,
            networkSucessThumbUpIcon,
            networkFailureThumbDownIcon,
            networkStatsFailureRetryIcon,
            networkArrowIcon;

    NetworkValidatorViewModel(Context context, INetworkValidatorCoordinatorEvents coordinatorEvents)
    {
        // Wires the shared dispatcher and the global logger into the private constructor.
        this(context, Dispatcher.getInstance(context), LoggerManager.logger, coordinatorEvents);
    }

    private NetworkValidatorViewModel(Context context, Dispatcher dispatcher, LoggerActions logger, INetworkValidatorCoordinatorEvents coordinatorEvents)
    {
        // Registers the coordinator and then the foreground events, so onEvent can reach the
        // coordinator from the first event on.
        super(dispatcher, logger);

        setCoordinatorEvents(coordinatorEvents);

        // Register for foreground events
        registerForegroundEvents(new ArrayList<EventType>() {{
            // These four events are the ones the onEvent switch handles; adding a case there also
            // needs an entry here.
            add(EventType.EVENT_NETWORK_INFO_FETCHED);
            add(EventType.EVENT_NETWORK_TEST_STARTED);
            add(EventType.EVENT_NETWORK_TEST_PROGRESS);
            add(EventType.EVENT_ALL_NETWORK_TESTS_FINISHED);
        }});

        // Resources load last, but they must be ready before any bindable getter runs, since those
        // getters return the cached strings.
        initResources(context);
    }

    @Override
    public void onResume(Context context)
    {
        super.onResume(context);

        // Load network data once
        if (runStatus == null)
        {
            // The fetch starts only on the first resume; later resumes keep whatever status and
            // report already exist, and a retry comes only through resultsActionClicked.
            fetchNetworkStats(true);
        }
    }

    private void initResources(Context context)
    {
        // Caches every string and icon once, so the getters can build text without holding a
        // Context.
        naString = context.getString(R.string.status_not_available_short);
        testStartStr = context.getString(R.string.start);
        testStr = context.getString(R.string.testing);
        networkSuccessTitle = context.getString(R.string.network_success_title_text);
        networkFailureTitle = context.getString(R.string.network_fail_title_text);
        networkStatsGeneralFailureSubtitle = context.getString(R.string.network_stats_fail_description_text);
        networkStatsNoWifiFailureSubtitle = context.getString(R.string.network_no_wifi_description_text);
        networkStatsNetworkChangedFailureSubtitle = context.getString(R.string.network_changed_description_text);
        networkSuccessSubtitle = context.getString(R.string.network_test_success_description_text);
        networkFailureSubtitle = context.getString(R.string.network_test_failure_description_text);
        networkStatsActionText = context.getString(R.string.network_stats_fail_try_again);
        networkTestsActionText = context.getString(R.string.network_tests_view_full_results);
        wifiName = context.getString(R.string.wifi);
        ethernetName = context.getString(R.string.ethernet);

        networkStatsFailureMehFaceIcon = R.drawable.ic_failure_meh_face;
        networkSucessThumbUpIcon = R.drawable.ic_thumb_up;
        networkFailureThumbDownIcon = R.drawable.ic_thumb_down;
        networkStatsFailureRetryIcon = R.drawable.ic_retry;
        networkArrowIcon = R.drawable.ic_full_arrow_right;
    }

    @Override
    public INetworkValidatorCoordinatorEvents getCoordinatorEvents()
    {
        // Narrows the base class's coordinator to this screen's interface; it works only if the
        // coordinator passed in implements it.
        return (INetworkValidatorCoordinatorEvents)super.getCoordinatorEvents();
    }

    @Override
    public INetworkValidatorViewEvents getViewEvents()
    {
        // Narrows the attached view to this screen's callbacks; it may be null when no view is
        // attached, which is why every caller checks.
        return (INetworkValidatorViewEvents)super.getViewEvents();
    }

    void progressBarClicked()
    {
        // The progress control is clickable only in READY (see isProgressClickable), so this
        // normally starts tests right after a successful fetch.
        startNetworkValidationTests();
    }

    void resultsActionClicked(Context context)
    {
        // Retries the fetch after a failed fetch, or hands the finished results to the
        // coordinator; any other status ignores the click.
        switch (runStatus)
        {
            case NETWORK_VALIDATION_RUN_STATUS_FAILED_FETCH_STATS:
            {
                // The retry uses the same delayed fetch as the first load, so the waiting
                // animation shows for at least FORCED_NETWORK_FETCH_DELAY.
                fetchNetworkStats(true);
                break;
            }

            case NETWORK_VALIDATION_RUN_STATUS_FINISHED_SUCCESS:
            case NETWORK_VALIDATION_RUN_STATUS_FINISHED_FAIL:
            {
                if (getCoordinatorEvents() != null)
                {
                    // Passes whether the run succeeded, the whole report and its test result list,
                    // which may be null if there is no report.
                    getCoordinatorEvents().onResultDetailsClicked(context, isTestSucceeded(), testReport, getTestResults());
                }
                break;
            }
        }
    }

    private NetworkStatsModel getNetworkStats()
    {
        if (testReport == null)
        {
            // Returns a fresh placeholder model when no report exists yet, so callers never get
            // null stats.
            return new NetworkStatsModel("");
        }

        return testReport.networkStats;
    }

    @Bindable
    public String getSsidText()
    {
        NetworkStatsModel stats = getNetworkStats();
        // Falls back to a dash when the stats carry no SSID.
        return (stats.wifiInfo.ssid != null) ? stats.wifiInfo.ssid : NETWORK_EMPTY_STRING;
    }

    @Bindable
    public String getNetworkTypeText()
    {
        NetworkStatsModel stats = getNetworkStats();
        // Ethernet wins; for Wi‑Fi, a known WPA type is added in parentheses, so wpaType "WPA2"
        // gives wifiName followed by " (WPA2)".
        return (stats.isEthernet()) ? ethernetName :
                (stats.wifiInfo.wpaType != null) ? String.format("%s (%s)", wifiName, stats.wifiInfo.wpaType) : wifiName;
    }

    @Bindable
    public long getTestDate()
    {
        // Only the three result states show a date, and only when a report exists; every other
        // case returns 0.
        return (runStatus == NetworkValidationRunStatus.NETWORK_VALIDATION_RUN_STATUS_FAILED_FETCH_STATS ||
                runStatus == NetworkValidationRunStatus.NETWORK_VALIDATION_RUN_STATUS_FINISHED_SUCCESS ||
                runStatus == NetworkValidationRunStatus.NETWORK_VALIDATION_RUN_STATUS_FINISHED_FAIL) && testReport != null ?
                testReport.startedAt : 0;
    }

    @Bindable
    public String getIpText()
    {
        NetworkStatsModel stats = getNetworkStats();
        // Three-way rule shared by the gateway, subnet and MAC getters: null gives "..", an empty
        // string gives naString, and any other value is shown as it is.
        return (stats.ipInfo.ip == null) ? NETWORK_STATE_EMPTY_STRING :
                (stats.ipInfo.ip.isEmpty()) ? naString : stats.ipInfo.ip;
    }

    @Bindable
    public String getGatewayText()
    {
        NetworkStatsModel stats = getNetworkStats();
        return (stats.ipInfo.gw == null) ? NETWORK_STATE_EMPTY_STRING :
                (stats.ipInfo.gw.isEmpty()) ? naString : stats.ipInfo.gw;
    }

    @Bindable
    public String getSubnetText()
    {
        NetworkStatsModel stats = getNetworkStats();
        return (stats.ipInfo.subnet == null) ? NETWORK_STATE_EMPTY_STRING :
                (stats.ipInfo.subnet.isEmpty()) ? naString : stats.ipInfo.subnet;
    }

    @Bindable
    public String getMacText()
    {
        NetworkStatsModel stats = getNetworkStats();
        return (stats.ipInfo.mac == null) ? NETWORK_STATE_EMPTY_STRING :
                (stats.ipInfo.mac.isEmpty()) ? naString : stats.ipInfo.mac;
    }

    @Bindable
    public String getIp()
    {
        // Raw value with no placeholder, unlike getIpText; it can be null or empty.
        return getNetworkStats().ipInfo.ip;
    }

    @Bindable
    public String getGateway()
    {
        return getNetworkStats().ipInfo.gw;
    }

    @Bindable
    public String getSubnet()
    {
        return getNetworkStats().ipInfo.subnet;
    }

    @Bindable
    public String getMac()
    {
        return getNetworkStats().ipInfo.mac;
    }

    @Bindable
    public boolean isEthernet()
    {
        return isEthernet;
    }

    public void setEthernet(boolean isEthernet)
    {
        // Stores the value and notifies the binding at once, apart from the full refresh done in
        // updateBinding.
        this.isEthernet = isEthernet;
        notifyPropertyChanged(66);
    }

    private void setRunStatus(NetworkValidationRunStatus runStatus)
    {
        // The status changes only while a view is attached; without one, the assignment, the
        // callback and the binding refresh are all skipped.
        if (getViewEvents() != null)
        {
            this.runStatus = runStatus;
            getViewEvents().networkValidatorRunStatusChanged();
            updateBinding();
        }

        // The menu is updated even when no view is attached, so share availability
        // (isShareEnabled) is checked again on every attempt.
        updateMenu();
    }

    @Bindable
    public boolean isRunPending()
    {
        return runStatus == NetworkValidationRunStatus.NETWORK_VALIDATION_RUN_STATUS_PENDING;
    }

    @Bindable
    public boolean isInProgressAnimation()
    {
        return runStatus == NetworkValidationRunStatus.NETWORK_VALIDATION_RUN_STATUS_IN_PROGRESS;
    }

    @Bindable
    public int getTestProgress()
    {
        // PENDING shows a fixed 25 and READY a full 100; only IN_PROGRESS shows the live
        // testProgress, and every other state shows 0.
        switch (runStatus)
        {
            case NETWORK_VALIDATION_RUN_STATUS_PENDING:
                return PENDING_PROGRESS;

            case NETWORK_VALIDATION_RUN_STATUS_READY:
                return READY_PROGRESS;

            case NETWORK_VALIDATION_RUN_STATUS_IN_PROGRESS:
                return testProgress;

            default:
                return 0;
        }
    }

    private void setTestProgress(int testProgress)
    {
        // Notifies that binding id directly and then tells the view, so the progress display
        // refreshes without a full updateBinding.
        this.testProgress = testProgress;
        notifyPropertyChanged(266);

        // Let the view refresh its progress display
        if (getViewEvents() != null)
        {
            getViewEvents().networkValidatorRunStatusChanged();
        }
    }

    String getTestActionString()
    {
        switch (runStatus)
        {
            case NETWORK_VALIDATION_RUN_STATUS_READY:
                return testStartStr;

            case NETWORK_VALIDATION_RUN_STATUS_IN_PROGRESS:
                // Uses the device locale, so digits follow local formatting; 7 gives "7%".
                return String.format(Locale.getDefault(), DEFAULT_PROGRESS_PATTERN, testProgress);

            default:
                return "";
        }
    }

    @Bindable
    public String getTestDetails()
    {
        switch (runStatus)
        {
            case NETWORK_VALIDATION_RUN_STATUS_READY:
                // In READY, Ethernet uses its fixed name and Wi‑Fi uses the SSID from the fetched
                // report, so the text reads testStr, a space and the network name.
                String networkName = isEthernet() ? ethernetName : getNetworkStats().wifiInfo.ssid;
                return String.format("%s %s", testStr, networkName);

            case NETWORK_VALIDATION_RUN_STATUS_IN_PROGRESS:
                // While tests run, shows the name sent with the latest test-started event.
                return currExecutingTest;

            default:
                return "";
        }
    }

    @Bindable
    public boolean isProgressClickable()
    {
        return runStatus == NetworkValidationRunStatus.NETWORK_VALIDATION_RUN_STATUS_READY;
    }

    private void setCurrExecutingTest(String currExecutingTest)
    {
        this.currExecutingTest = currExecutingTest;
        notifyPropertyChanged(265);
    }

    @Bindable
    public boolean isNetworkResultsVisible()
    {
        // Results show in the three terminal states: a failed fetch, or a finished run that passed
        // or failed.
        switch (runStatus)
        {
            case NETWORK_VALIDATION_RUN_STATUS_FAILED_FETCH_STATS:
            case NETWORK_VALIDATION_RUN_STATUS_FINISHED_SUCCESS:
            case NETWORK_VALIDATION_RUN_STATUS_FINISHED_FAIL:
                return true;

            default:
                return false;
        }
    }

    @Bindable
    public int getTestResultsImage()
    {
        switch (runStatus)
        {
            case NETWORK_VALIDATION_RUN_STATUS_FAILED_FETCH_STATS:
                // Each terminal state has its own icon, and 0 (no resource) is returned for the
                // rest.
                return networkStatsFailureMehFaceIcon;

            case NETWORK_VALIDATION_RUN_STATUS_FINISHED_SUCCESS:
                return networkSucessThumbUpIcon;

            case NETWORK_VALIDATION_RUN_STATUS_FINISHED_FAIL:
                return networkFailureThumbDownIcon;

            default:
                return 0;
        }
    }

    @Bindable
    public String getTestResultsTitle()
    {
        switch (runStatus)
        {
            // A failed fetch and a failed run share the failure title.
            case NETWORK_VALIDATION_RUN_STATUS_FAILED_FETCH_STATS:
            case NETWORK_VALIDATION_RUN_STATUS_FINISHED_FAIL:
                return networkFailureTitle;

            case NETWORK_VALIDATION_RUN_STATUS_FINISHED_SUCCESS:
                return networkSuccessTitle;

            default:
                return "";
        }
    }

    @Bindable
    public String getTestResultsSubtitle()
    {
        switch (runStatus)
        {
            case NETWORK_VALIDATION_RUN_STATUS_FAILED_FETCH_STATS:
                // This subtitle depends on the error that caused the fetch failure, chosen in
                // handleNetworkStatsFetched.
                return networkFetchFailureDescription;

            case NETWORK_VALIDATION_RUN_STATUS_FINISHED_SUCCESS:
                return networkSuccessSubtitle;

            case NETWORK_VALIDATION_RUN_STATUS_FINISHED_FAIL:
                return networkFailureSubtitle;

            default:
                return "";
        }
    }

    @Bindable
    public String getTestResultsActionText()
    {
        switch (runStatus)
        {
            case NETWORK_VALIDATION_RUN_STATUS_FAILED_FETCH_STATS:
                // A failed fetch offers a retry; a finished run offers its full results, which
                // matches the two branches in resultsActionClicked.
                return networkStatsActionText;

            case NETWORK_VALIDATION_RUN_STATUS_FINISHED_SUCCESS:
            case NETWORK_VALIDATION_RUN_STATUS_FINISHED_FAIL:
                return networkTestsActionText;

            default:
                return "";
        }
    }

    @Bindable
    public int getTestResultsActionImage()
    {
        switch (runStatus)
        {
            case NETWORK_VALIDATION_RUN_STATUS_FAILED_FETCH_STATS:
                return networkStatsFailureRetryIcon;

            case NETWORK_VALIDATION_RUN_STATUS_FINISHED_SUCCESS:
            case NETWORK_VALIDATION_RUN_STATUS_FINISHED_FAIL:
                return networkArrowIcon;

            default:
                return 0;
        }
    }

    private void fetchNetworkStats(boolean isDelayed)
    {
        // Sets the status to PENDING and starts the waiting animation before dispatching, so
        // progress shows 25 while the fetch is pending.
        setLoadingData(true);
        setRunStatus(NetworkValidationRunStatus.NETWORK_VALIDATION_RUN_STATUS_PENDING);
        if (getViewEvents() != null)
        {
            getViewEvents().startWaitingAnimation();
        }

        if (isDelayed)
        {
            // Dispatch the fetch after a fixed delay
            new Handler().postDelayed(() ->
                mDispatcher.dispatchAction(ActionType.ACTION_FETCH_NETWORK_INFO), FORCED_NETWORK_FETCH_DELAY);
        }
        else
        {
            mDispatcher.dispatchAction(ActionType.ACTION_FETCH_NETWORK_INFO);
        }
    }

    private void startNetworkValidationTests()
    {
        // The status goes to IN_PROGRESS before the dispatch, so progress events that come back
        // are shown, because getTestProgress reads testProgress only in that state.
        setRunStatus(NetworkValidationRunStatus.NETWORK_VALIDATION_RUN_STATUS_IN_PROGRESS);
        // Sends the report from the last fetch along with the start action, so the tests run
        // against those fetched stats.
        mDispatcher.dispatchAction(ActionType.ACTION_START_NETWORK_TEST, testReport);
    }

    @Override
    public void onEvent(EventType actionType, Object data)
    {
        switch (actionType)
        {
            case EVENT_NETWORK_INFO_FETCHED:
            {
                // A successful fetch goes through the same handler as a failed one, with a null
                // error, which leads to READY.
                handleNetworkStatsFetched(ArgumentCaster.cast(data, NetworkValidationReportModel.class, mLogger), null);
                break;
            }

            case EVENT_NETWORK_TEST_STARTED:
            {
                // Stores the running test's name and restarts the running animation for each test
                // in turn.
                setCurrExecutingTest(ArgumentCaster.cast(data, String.class, mLogger));

                if (getViewEvents() != null)
                {
                    getViewEvents().restartTestRunningAnimation();
                }
                break;
            }

            case EVENT_NETWORK_TEST_PROGRESS:
            {
                HashMap<String, Object> progress = ArgumentCaster.cast(data, HashMap.class, mLogger);
                if (progress != null)
                {
                    String testName = (String) progress.get("testName");
                    // Progress counts only for the test now running: the running name must start
                    // with the reported name, so a running "Ping gateway" accepts progress for
                    // "Ping" but ignores "DNS".
                    if (testName != null && currExecutingTest != null && currExecutingTest.startsWith(testName))
                    {
                        // The progress value is cast to Integer and unboxed, so the map must hold
                        // an Integer under "progress".
                        setTestProgress((Integer)progress.get("progress"));
                    }
                }
                break;
            }

            case EVENT_ALL_NETWORK_TESTS_FINISHED:
            {
                // Stop the animation, then handle the results
                if (getViewEvents() != null)
                {
                    getViewEvents().stopTestRunningAnimation();
                }

                HashMap<String, Object> networkValidationMap = ArgumentCaster.cast(data, HashMap.class, mLogger);
                if (networkValidationMap != null)
                {
                    // Progress jumps to 100 first, and the final status is applied 750 ms later,
                    // so the full bar is visible before the results replace it.
                    setTestProgress(READY_PROGRESS);
                    handleTestsFinishedDelayed((NetworkValidationReportModel)networkValidationMap.get("networkValidationReport"), null, 750);
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onEventFailure(EventType actionType, EventError eventError, Object data)
    {
        switch (actionType)
        {
            case EVENT_NETWORK_INFO_FETCHED:
            {
                handleNetworkStatsFetched(ArgumentCaster.cast(data, NetworkValidationReportModel.class, mLogger), eventError);
                break;
            }

            case EVENT_ALL_NETWORK_TESTS_FINISHED:
            {
                // Stop the animation, then handle the results
                if (getViewEvents() != null)
                {
                    getViewEvents().stopTestRunningAnimation();
                }

                HashMap<String, Object> networkValidationMap = ArgumentCaster.cast(data, HashMap.class, mLogger);
                if (networkValidationMap != null)
                {
                    handleTestsFinishedDelayed((NetworkValidationReportModel)networkValidationMap.get("networkValidationReport"), eventError, 750);
                }
                break;
            }

            default:
            {
                // Failures of events this class does not handle go to the base class.
                super.onEventFailure(actionType, eventError, data);
                break;
            }
        }

        // Loading is cleared after every failure branch, including the ones this class does not
        // handle itself.
        setLoadingData(false);
    }

    private void handleNetworkStatsFetched(NetworkValidationReportModel networkValidationReport, EventError eventError)
    {
        // The report is stored and the Ethernet flag updated right away, even on failure, so the
        // network getters show whatever stats came with the event.
        this.testReport = networkValidationReport;
        // Reads networkStats from the report without a null check, so the event data must cast to
        // a report successfully.
        setEthernet(networkValidationReport.networkStats.isEthernet());

        NetworkValidationRunStatus networkStatus;

        // Setup fetch failure message
        if (eventError != null)
        {
            networkStatus = NetworkValidationRunStatus.NETWORK_VALIDATION_RUN_STATUS_FAILED_FETCH_STATS;
            switch (eventError)
            {
                // Mobile, unavailable and other network types all get the no-Wi‑Fi message; a
                // changed network gets its own message, and every other error gets the general
                // one.
                case EVENT_ERROR_NETWORK_TYPE_IS_MOBILE:
                case EVENT_ERROR_NETWORK_TYPE_IS_UNAVAILABLE:
                case EVENT_ERROR_NETWORK_TYPE_IS_OTHER:
                {
                    networkFetchFailureDescription = networkStatsNoWifiFailureSubtitle;
                    break;
                }

                case EVENT_ERROR_NETWORK_IS_DIFFERENT:
                {
                    networkFetchFailureDescription = networkStatsNetworkChangedFailureSubtitle;
                    break;
                }

                default:
                {
                    networkFetchFailureDescription = networkStatsGeneralFailureSubtitle;
                    break;
                }
            }
        }
        else
        {
            networkStatus = NetworkValidationRunStatus.NETWORK_VALIDATION_RUN_STATUS_READY;
        }

        // Apply the new status once the waiting animation stops
        if (getViewEvents() != null)
        {
            // The new status is applied only in the callback, after the view finishes stopping the
            // waiting animation; with no view attached, the status stays PENDING.
            getViewEvents().stopWaitingAnimation(() -> setRunStatus(networkStatus));
        }
        // Loading is cleared right away, without waiting for the animation callback.
        setLoadingData(false);
    }

    private void handleTestsFinished(NetworkValidationReportModel networkValidationReport, EventError eventError)
    {
        this.testReport = networkValidationReport;

        if (eventError != null)
        {
            // Network changed during the run
            if (eventError == EventError.EVENT_ERROR_NETWORK_IS_DIFFERENT)
            {
                // A network change during the run goes through the fetch-failure path, so the
                // screen shows FAILED_FETCH_STATS with the network-changed message and offers a
                // retry instead of test results.
                handleNetworkStatsFetched(networkValidationReport, EventError.EVENT_ERROR_NETWORK_IS_DIFFERENT);
            }
            else
            {
                // Any other error counts as a failed run; no error means the run succeeded.
                setRunStatus(NetworkValidationRunStatus.NETWORK_VALIDATION_RUN_STATUS_FINISHED_FAIL);
            }
        }
        else
        {
            setRunStatus(NetworkValidationRunStatus.NETWORK_VALIDATION_RUN_STATUS_FINISHED_SUCCESS);
        }
    }

    private void handleTestsFinishedDelayed(NetworkValidationReportModel networkValidationReport, EventError eventError, long delay)
    {
        if (delay > 0)
        {
            // Posts on the calling thread's Looper, like the delayed fetch; a delay of 0 or less
            // runs the handler at once.
            new Handler().postDelayed(() -> handleTestsFinished(networkValidationReport, eventError), delay);
        }
        else
        {
            handleTestsFinished(networkValidationReport, eventError);
        }
    }

    @Override
    protected boolean isShareEnabled()
    {
        // Sharing is allowed only in the three terminal states, and those are the only states in
        // which results are visible.
        switch (runStatus)
        {
            case NETWORK_VALIDATION_RUN_STATUS_FAILED_FETCH_STATS:
            case NETWORK_VALIDATION_RUN_STATUS_FINISHED_SUCCESS:
            case NETWORK_VALIDATION_RUN_STATUS_FINISHED_FAIL:
                return true;

            default:
                return false;
        }
    }

    /*
       Callback used to notify when the waiting animation has finished stopping
    */
    public interface AnimationStopCallback
    {
        /**
         * Called by the view once the waiting animation has stopped; handleNetworkStatsFetched
         * uses it to apply the next status.
         */
        void onAnimationStopCompleted();
    }

    /**
     * Flow: PENDING while fetching, then READY or FAILED_FETCH_STATS; READY moves to IN_PROGRESS
     * on click, which ends in FINISHED_SUCCESS, FINISHED_FAIL or, on a network change,
     * FAILED_FETCH_STATS.
     */
    private enum NetworkValidationRunStatus
    {
        NETWORK_VALIDATION_RUN_STATUS_PENDING,
        NETWORK_VALIDATION_RUN_STATUS_FAILED_FETCH_STATS,
        NETWORK_VALIDATION_RUN_STATUS_READY,
        NETWORK_VALIDATION_RUN_STATUS_IN_PROGRESS,
        NETWORK_VALIDATION_RUN_STATUS_FINISHED_SUCCESS,
        NETWORK_VALIDATION_RUN_STATUS_FINISHED_FAIL
    }

    private void updateBinding()
    {
        // Notifies a fixed list of generated binding ids after each status change, so bound views
        // read the status-dependent getters again; a new status-dependent getter needs its id
        // added here.
        notifyPropertyChanged(224);
        notifyPropertyChanged(264);
        notifyPropertyChanged(241);
        notifyPropertyChanged(167);
        notifyPropertyChanged(66);
        notifyPropertyChanged(250);
        notifyPropertyChanged(118);
        notifyPropertyChanged(119);
        notifyPropertyChanged(72);
        notifyPropertyChanged(73);
        notifyPropertyChanged(247);
        notifyPropertyChanged(248);
        notifyPropertyChanged(143);
        notifyPropertyChanged(144);
        notifyPropertyChanged(265);
        notifyPropertyChanged(266);
        notifyPropertyChanged(215);
        notifyPropertyChanged(165);
        notifyPropertyChanged(269);
        notifyPropertyChanged(271);
        notifyPropertyChanged(270);
        notifyPropertyChanged(268);
        notifyPropertyChanged(267);
        notifyPropertyChanged(109);
    }

    private boolean isTestSucceeded()
    {
        // Only a FINISHED_SUCCESS status counts as success; all other states report false to the
        // coordinator.
        return runStatus == NetworkValidationRunStatus.NETWORK_VALIDATION_RUN_STATUS_FINISHED_SUCCESS;
    }

    private ArrayList<BaseTestResult> getTestResults()
    {
        if (testReport == null)
        {
            // Returns null rather than an empty list when there is no report, so callers must
            // allow for null.
            return null;
        }

        return testReport.networkTestsResults;
    }

    @Override
    protected NetworkValidationReportModel getSharableReport()
    {
        // May be null before the first fetch, though sharing is enabled only in terminal states,
        // which are reached after a report has been stored.
        return testReport;
    }

    public interface INetworkValidatorViewEvents extends INetworkValidatorSharableViewEvents
    {
        /**
         * Called after each status change and after each progress update, so the view can refresh
         * what bindings do not cover.
         */
        void networkValidatorRunStatusChanged();
        void startWaitingAnimation();
        /**
         * The view must call the callback when the stop finishes, or the status after a fetch is
         * never applied.
         */
        void stopWaitingAnimation(NetworkValidatorViewModel.AnimationStopCallback callback);
        void restartTestRunningAnimation();
        void stopTestRunningAnimation();
    }

    interface INetworkValidatorCoordinatorEvents extends BaseViewModel.IBaseCoordinatorEvents
    {
        /**
         * Receives the success flag, the full report and its test results, which may be null, when
         * the user opens the detailed results.
         */
        void onResultDetailsClicked(Context context, boolean isValidationSucceeded, NetworkValidationReportModel networkValidationReport, ArrayList<BaseTestResult> networkTestResults);
    }
}
