/*
 * Runs network tests one at a time and reports progress and the final outcome through the
 * dispatcher. handleRoute takes the report from its data argument and aborts if the current
 * network no longer matches the one recorded there. Otherwise it tags the report with the user and
 * a fresh batch id and gets the tests from the factory, with this route as callback.
 * onAttemptFinished drives the percentage. onTestFinished either starts the next test or, after
 * the last one, stores the results, dispatches the outcome and uploads the report.
 */
package com.zalmefen.halonetworkvalidator.stores.routes;

import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.halonetworkvalidator.networktests.BaseNetworkTest;
import com.zalmefen.halonetworkvalidator.networktests.BaseTestResult;
import com.zalmefen.halonetworkvalidator.networktests.NetworkTestsFactory;
import com.zalmefen.halonetworkvalidator.stores.models.NetworkValidationReportModel;
import com.zalmefen.halonetworkvalidator.utils.NetworkStats;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class NetworkValidatorRoute extends BaseRoute implements BaseNetworkTest.ITestCallback {
    private final NetworkTestsFactory networkTestsFactory;
    private final NetworkStats networkStats;
    private ArrayList<BaseNetworkTest> networkTests;
    private NetworkValidationReportModel networkValidationReport;
    private int runningTestIndex;
    private int currProgress;
    private int totalProgressCount;
    private ArrayList<BaseTestResult> testResults;

    public NetworkValidatorRoute(
            ActionType actionType,
            String stateKeyName,
            LoggerActions logger,
            Dispatcher dispatcher,
            Clients clients,
            NetworkTestsFactory networkTestsFactory,
            NetworkStats networkStats,
            String loggerPrefix) {
        super(actionType, stateKeyName, logger, dispatcher, clients, loggerPrefix);
        this.networkTestsFactory = networkTestsFactory;
        this.networkStats = networkStats;
    }

    @Override
    public void handleRoute(InstallationStoreState state, Object data) {
        super.handleRoute(state, data);
        testResults = new ArrayList<>();
        networkValidationReport = ArgumentCaster.cast(data, NetworkValidationReportModel.class, mLogger);

        // The check runs before anything is written into the report, so on a mismatch the report
        // is sent back as received, inside a map under "networkValidationReport".
        if (isNetworkChanged()) {
            HashMap<String, Object> stateData = new HashMap<>();
            stateData.put("networkValidationReport", networkValidationReport);
            mDispatcher.dispatchEventFailure(EventType.EVENT_ALL_NETWORK_TESTS_FINISHED, EventError.EVENT_ERROR_NETWORK_IS_DIFFERENT, stateData);
            finishRoute();
            return;
        }
        networkValidationReport.userId = state.getUserId();
        // The same batch id goes to the report, to its nested network stats and to the factory, so
        // all results of this run share one id.
        networkValidationReport.testsBatchId = UUID.randomUUID().toString();
        networkValidationReport.networkStats.testsBatchId = networkValidationReport.testsBatchId;

        this.networkTests = networkTestsFactory.getNetworkTests(networkValidationReport.testsBatchId, this);
        totalProgressCount = calculateTotalProgress(networkTests);
        currProgress = 0;

        runningTestIndex = 0;

        startNextServiceTests();
    }

    private void startNextServiceTests() {
        // With an empty test list the route just finishes here, and no
        // EVENT_ALL_NETWORK_TESTS_FINISHED is dispatched.
        if (runningTestIndex >= networkTests.size()) {
            finishRoute();
            return;
        }
        BaseNetworkTest test = networkTests.get(runningTestIndex);
        mDispatcher.dispatchEvent(EventType.EVENT_NETWORK_TEST_STARTED, test.testName);
        test.start();
        // finishRoute follows start() directly; the test's results come back through
        // onAttemptFinished and onTestFinished, not through this method.
        finishRoute();
    }

    /**
     * Returns true only if no result has isSuccess false; an empty list counts as success.
     */
    private boolean isSuccess(ArrayList<BaseTestResult> testResults) {
        for (BaseTestResult result : testResults) {
            if (!result.isSuccess) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onAttemptFinished(String testName, BaseTestResult testResult) {
        currProgress++;
        // The cast to float avoids integer division, and the cast back truncates. With attempts of
        // 2, 2 and 1 the total is 5, so the second attempt gives 2 / 5 * 100 = 40.
        int progress = (int) ((float) currProgress / (float) totalProgressCount * 100);

        HashMap<String, Object> data = new HashMap<>();
        data.put("progress", progress);
        data.put("testName", testName);

        mDispatcher.dispatchEvent(EventType.EVENT_NETWORK_TEST_PROGRESS, data);
    }

    @Override
    public void onTestFinished(String testName, BaseTestResult testResult) {
        testResults.add(testResult);
        runningTestIndex++;

        // currProgress is not advanced here, so the percentage repeats the last value set by
        // onAttemptFinished.
        int progress = (int) ((float) currProgress / (float) totalProgressCount * 100);
        HashMap<String, Object> data = new HashMap<>();
        data.put("progress", progress);
        data.put("testName", testName);

        // Checked after every test, so a network switch mid-run stops the sequence. The report
        // then carries no results and no finish time, because those are set only after the last
        // test.
        if (isNetworkChanged()) {
            data.put("networkValidationReport", networkValidationReport);
            mDispatcher.dispatchEventFailure(EventType.EVENT_ALL_NETWORK_TESTS_FINISHED, EventError.EVENT_ERROR_NETWORK_IS_DIFFERENT, data);
            finishRoute();
            return;
        }

        // After the last test the outcome event fires before the upload, and finishRoute is called
        // from the upload callback's onEvent.
        if (runningTestIndex == networkTests.size()) {
            networkValidationReport.networkTestsResults = testResults;
            networkValidationReport.finishedAt = System.currentTimeMillis();
            data.put("networkValidationReport", networkValidationReport);
            if (isSuccess(testResults)) {
                mDispatcher.dispatchEvent(EventType.EVENT_ALL_NETWORK_TESTS_FINISHED, data);
            } else {
                mDispatcher.dispatchEventFailure(EventType.EVENT_ALL_NETWORK_TESTS_FINISHED, EventError.EVENT_ERROR_GENERAL, data);
            }
            sendTestResultsReport(networkValidationReport);
            return;
        }

        startNextServiceTests();
    }


    /**
     * When the device is on Wi-Fi now, compares the current SSID with the SSID stored in the
     * report; otherwise compares the current type name with the stored one. For example, a report
     * taken on WIFI and read again on mobile data counts as changed.
     */
    private boolean isNetworkChanged() {
        String currentNetworkType = networkStats.getNetworkInfo().networkType;
        if (currentNetworkType.equals(NetworkStats.NETWORK_TYPE_NAME_WIFI)) {
            String testSsid = networkValidationReport.networkStats.wifiInfo.ssid;
            return !networkStats.isCurrentWifi(testSsid);
        } else {
            return !networkStats.isCurrentEthernet(networkValidationReport.networkStats.networkType);
        }
    }

    private void sendTestResultsReport(NetworkValidationReportModel testResultsReport) {
        mClients.getZalmefenApiClient().sendNetworkValidationReport(testResultsReport, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject message, JSONObject headers) {
                // A null message is treated as a failed send: the error is taken from the headers
                // and only logged, and the route finishes either way.
                if (message == null) {
                    EventError eventError = getEventError(headers);
                    mLogger.log(String.format("%s - Failed sending network validation report. [error=%s] [report=%s]",
                            getLoggerPrefix(false),
                            eventError, testResultsReport));
                }
                finishRoute();
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        });
    }

    private int calculateTotalProgress(ArrayList<BaseNetworkTest> networkTests) {
        int totalProgress = 0;
        for (BaseNetworkTest test : networkTests) {
            totalProgress += test.attempts;
        }
        return totalProgress;
    }
}
