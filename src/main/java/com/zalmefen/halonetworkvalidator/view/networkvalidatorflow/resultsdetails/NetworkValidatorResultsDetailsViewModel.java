/*
 * Holds the data for the network validation details screen, built once from a finished report. The
 * constructor stores the overall success flag and the report, loads localized labels and icon ids
 * from the context, and then builds the detail rows. There are four rows from the report's IP info
 * (IP, gateway, subnet, MAC), followed by one row per test result. Bindable getters expose the
 * start time, SSID, network type and result icon. The getters and the row building read
 * testReport.networkStats without null checks, so the report must carry network stats.
 */
package com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.resultsdetails;

import android.content.Context;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.halonetworkvalidator.networktests.BaseTestResult;
import com.zalmefen.halonetworkvalidator.stores.models.NetworkStatsModel;
import com.zalmefen.halonetworkvalidator.stores.models.NetworkValidationReportModel;
import com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.NetworkValidatorSharableViewModel;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;

import java.util.ArrayList;

public class NetworkValidatorResultsDetailsViewModel extends NetworkValidatorSharableViewModel
{
	/**
	 * Shown in place of a missing SSID.
	 */
	private final String NETWORK_EMPTY_STRING = "-";

    private String failureString;
    private String successString;
    private boolean testsSuccess;
    private NetworkValidationReportModel testReport;
    private int networkSucessThumbUpIcon;
    private int networkFailureThumbDownIcon;
    private String ipStatName;
    private String gwStatName;
    private String subnetStatName;
    private String macStatName;
    private String wifiName;
    private String ethernetName;

    private ArrayList<TestDetailsItem> testDetailsArray;

	public NetworkValidatorResultsDetailsViewModel(Context context,
                                                   BaseViewModel.IBaseCoordinatorEvents coordinatorEvents,
                                                   boolean testsSuccess,
                                                   NetworkValidationReportModel testReport,
                                                   ArrayList<BaseTestResult> testResults)
    {
        // Supplies the dispatcher singleton and the shared logger, then delegates to the private
        // constructor.
        this(context,
                Dispatcher.getInstance(context),
                LoggerManager.logger,
                coordinatorEvents,
                testsSuccess,
                testReport,
                testResults);
    }

	private NetworkValidatorResultsDetailsViewModel(Context context,
                                                    Dispatcher dispatcher,
                                                    LoggerActions logger,
                                                    BaseViewModel.IBaseCoordinatorEvents coordinatorEvents,
                                                    boolean testsSuccess,
                        NetworkValidationReportModel testReport,
                        ArrayList<BaseTestResult> testResults)
    {
        super(dispatcher, logger);
        this.testsSuccess = testsSuccess;
        this.testReport = testReport;
        setCoordinatorEvents(coordinatorEvents);
        // Must run before initTestDetails, because the rows use the label strings and
        // successToString reads successString and failureString.
        initResources(context);
        initTestDetails(testResults);
    }

    private void initResources(Context context)
    {
        successString = context.getString(R.string.status_ok);
        failureString = context.getString(R.string.status_fail);
        ipStatName = context.getString(R.string.ip);
        gwStatName = context.getString(R.string.gateway);
        subnetStatName = context.getString(R.string.subnet);
        macStatName = context.getString(R.string.mac);
        wifiName = context.getString(R.string.wifi);
        ethernetName = context.getString(R.string.ethernet);
        networkSucessThumbUpIcon = R.drawable.ic_thumb_up;
        networkFailureThumbDownIcon = R.drawable.ic_thumb_down;
    }

    @Bindable
    public long getTestDate()
    {
        return testReport.startedAt;
    }

    @Bindable
    public String getSsid()
    {
        // For example, a null ssid shows "-", while an ssid of "Office" is shown unchanged.
        return getNetworkStats().wifiInfo.ssid != null ? getNetworkStats().wifiInfo.ssid : NETWORK_EMPTY_STRING;
    }

    @Bindable
    public String getNetworkType()
    {
        NetworkStatsModel networkStats = getNetworkStats();
        // Ethernet is checked first, so wifiInfo is read only when the network is not ethernet. A
        // wpaType of "WPA2" gives the Wi-Fi label followed by " (WPA2)", and a null wpaType gives
        // the plain Wi-Fi label.
        if (networkStats.isEthernet())
            return ethernetName;
        else if (networkStats.wifiInfo.wpaType != null)
            return String.format("%s (%s)", wifiName ,networkStats.wifiInfo.wpaType);
        return wifiName;
    }

    @Bindable
    public boolean isEthernet()
    {
        return testReport.networkStats.isEthernet();
    }

    public void backToSummaryClicked(Context context)
    {
        // go to summary activity
        backClicked(context);
    }

    /**
     * The four stat rows come first, in a fixed order. Their success flag comes from
     * NetworkStatsModel.getNetworkStateSuccess, their value is the raw field, and they have no
     * details. A null or empty testResults list leaves only these four rows.
     */
    private void initTestDetails(ArrayList<BaseTestResult> testResults)
    {
        testDetailsArray = new ArrayList<>();
        NetworkStatsModel networkStatsModel = getNetworkStats();
        testDetailsArray.add(new TestDetailsItem(
                NetworkStatsModel.getNetworkStateSuccess(networkStatsModel.ipInfo.ip), ipStatName, networkStatsModel.ipInfo.ip, null));
        testDetailsArray.add(new TestDetailsItem(
                NetworkStatsModel.getNetworkStateSuccess(networkStatsModel.ipInfo.gw), gwStatName, networkStatsModel.ipInfo.gw, null));
        testDetailsArray.add(new TestDetailsItem(NetworkStatsModel.getNetworkStateSuccess(networkStatsModel.ipInfo.subnet),
                subnetStatName, networkStatsModel.ipInfo.subnet, null));
        testDetailsArray.add(new TestDetailsItem(
                NetworkStatsModel.getNetworkStateSuccess(networkStatsModel.ipInfo.mac), macStatName, networkStatsModel.ipInfo.mac, null));
        if (testResults != null)
        {
            for (BaseTestResult result : testResults)
            {
                // Test rows show the localized OK or fail text as their value and the result
                // description as their details.
                TestDetailsItem testDetailsItem = new TestDetailsItem(result.isSuccess,
                        result.testName, successToString(result.isSuccess), result.resultDescription);
                testDetailsArray.add(testDetailsItem);
            }
        }
    }

    private NetworkStatsModel getNetworkStats()
    {
        return testReport.networkStats;
    }

    private String successToString(boolean isSuccess)
    {
        return isSuccess ? successString : failureString;
    }

    @Override
    protected NetworkValidationReportModel getSharableReport()
    {
        return testReport;
    }

    /**
     * Returns the internal list itself, so changes made by a caller affect the view model.
     */
    public ArrayList<TestDetailsItem> getTestDetailsArray()
    {
        return testDetailsArray;
    }

    @Bindable
    public int getTestResultsImage()
    {
        // The icon follows the overall flag given to the constructor, not the individual row
        // results.
        return testsSuccess ? networkSucessThumbUpIcon : networkFailureThumbDownIcon;
    }

    @Override
    protected boolean isShareEnabled()
    {
        return true;
    }

    /**
     * A non-static inner class, so each item keeps a reference to its enclosing view model. The
     * success field is a boxed Boolean.
     */
    public class TestDetailsItem
    {
        public String itemName;
        public String itemValue;
        public String itemDetails;
        public Boolean success;

        TestDetailsItem(Boolean success, String itemName, String itemValue, String itemDetails)
        {
            this.success = success;
            this.itemName = itemName;
            this.itemValue = itemValue;
            this.itemDetails = itemDetails;
        }
    }
}
