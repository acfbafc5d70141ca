package com.zalmefen.halonetworkvalidator.networktests;

import android.content.Context;

import com.zalmefen.apusnodeconfiguration.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base class for all validation network tests
 */
public abstract class BaseNetworkTest
{
    protected ITestCallback callback;
    //number of attempts sorted to measure success rate. set to 1 for simple calculation.
    public int attempts = 1;
    // measurement of the success rate for a test run,
    // the last aggregated test result will indicate the status of this test.
    // default assumes single version operation. validations should override this
    public int successRateCount = 1;
    public int timeoutSec = 4;
    public String testId;
    public String testName;
    public String testsBatchId;

    public BaseTestResult result;

    // used for internalization
    private static HashMap<TextMessagesEnum, String> textMessagesMap;

    /**
     * Maps each message key to an Android string resource so texts can be localized.
     */
    protected enum TextMessagesEnum
    {
        PORTS(R.string.ports),
        AND(R.string.and),
        IS(R.string.is),
        ARE(R.string.are),
        AVAILABLE(R.string.available),
        UNAVAILABLE(R.string.unavailable),
        PORT_8883(R.string.port_8883),
        PORT_443(R.string.port_443),

        IOT_DATA_RESULT_DESC(R.string.iot_data_result_desc),
        IOT_DATA_CUSTOMIZATION_NOTE(R.string.customization_port_443),

        NTP_INFO_ONLY_GOOGLE_FAIL(R.string.ntp_info_only_google_fail),
        NTP_ERROR_ONLY_NTP_ORG_FAIL(R.string.ntp_error_only_nto_org_fail),
        NTP_ERROR_ALL_FAIL(R.string.ntp_error_all_fail),
        CONNECTIVITY_LED_ONLY_IOT_SERVICE_FAIL(R.string.connectivity_led_only_iot_service_fail),
        CONNECTIVITY_LED_ONLY_AZURE_IOT_HUB_FAIL(R.string.connectivity_led_only_azure_iot_hub_fail),
        CONNECTIVITY_LED_ALL_FAIL(R.string.connectivity_led_all_fail);


        private int resourceId;

        TextMessagesEnum(int rId)
        {
            this.resourceId = rId;
        }

        int getResourceId()
        {
            return resourceId;
        }
    }

    public interface ITestCallback
    {
        void onTestFinished(String testName, BaseTestResult result);
        void onAttemptFinished(String testName, BaseTestResult result);
    }

    protected BaseNetworkTest(String id, String name, String testsBatchId, ITestCallback callback)
    {
        testId = id;
        testName = name;
        this.callback = callback;
        this.testsBatchId = testsBatchId;
        result  = new BaseTestResult();
    }

    /*
      Use this function to do a single test run.
      inside of it the specific test will run, either in single attempt or retry-success per different implementations
     */
    protected abstract BaseTestResult singleTest(int attempt);

    /**
     * Runs singleTest once per attempt, numbered from 1, and reports each attempt before the
     * aggregated result. With attempts at zero no attempt runs, and onTestFinished still fires
     * with a failed result unless successRateCount is zero or less.
     */
    public void start()
    {
        // init aggregator result
        BaseTestResult aggregateResult;
        // store attempts for aggregated result calculation
        ArrayList<BaseTestResult> attemptsResults = new ArrayList<BaseTestResult>();

        for (int i = 1; i <= attempts; i++)
        {
            // Subclasses return their shared result field, so the same object comes back on every
            // attempt.
            BaseTestResult singleAttemptResult = singleTest(i);
            singleAttemptResult.testName = testName;
            // store a snapshot, since tests reuse the same result object across attempts
            attemptsResults.add(copyResult(singleAttemptResult));

            if(callback != null)
            {
                // Listeners get the live shared object, which the next attempt will overwrite.
                // Copy it if it must be kept.
                callback.onAttemptFinished(testName, singleAttemptResult);
            }
        }

        // aggregate results
        aggregateResult =  calculateAggregatedResult(attemptsResults);

        // report back to external code
        if(callback!= null)
        {
            callback.onTestFinished(testName, aggregateResult);
        }
    }

    /**
     * Field-by-field snapshot. Any field added to BaseTestResult must also be copied here, or
     * every stored attempt will show its default.
     */
    private static BaseTestResult copyResult(BaseTestResult source)
    {
        BaseTestResult copy = new BaseTestResult();
        copy.isSuccess = source.isSuccess;
        copy.errorInfo = source.errorInfo;
        copy.resultDescription = source.resultDescription;
        copy.testName = source.testName;
        copy.testsBatchId = source.testsBatchId;
        copy.failedAttempts = source.failedAttempts;
        return copy;
    }

    /**
     * Calculate aggregated result from a list of single attempt result.
     * override this to implement custom calculation
     * @param attemptsResults list of single attemps results
     * @return aggregated result
     */
    BaseTestResult calculateAggregatedResult(ArrayList<BaseTestResult> attemptsResults)
    {
        BaseTestResult aggregateResult = new BaseTestResult();
        int successfulAttempts = 0;

        for (BaseTestResult tempResult: attemptsResults)
        {
            if(tempResult.isSuccess)
            {
                successfulAttempts++;
            }
            if(tempResult.errorInfo!= null && !tempResult.errorInfo.isEmpty())
            {
                aggregateResult.errorInfo = tempResult.errorInfo;
            }
            if(tempResult.resultDescription != null && !tempResult.resultDescription.isEmpty())
            {
                aggregateResult.resultDescription = tempResult.resultDescription;
            }
        }

        // if successful attempts is enough to be mark as successful
        aggregateResult.isSuccess = successfulAttempts >= successRateCount;
        // Counted from the attempts field, not the list size, so changing attempts after start
        // would skew this.
        aggregateResult.failedAttempts = attempts - successfulAttempts;
        aggregateResult.testsBatchId = testsBatchId;
        aggregateResult.testName = testName;

        return aggregateResult;
    }

    /**
     * Sets the attempt count, the per-check timeout used by subclasses, and the success threshold
     * together. The threshold should not exceed numOfAttempts, or the test can never pass.
     */
    protected void setRetryOptions(int numOfAttempts, int timeoutPerTestSec, int requiredSuccessAttempts)
    {
        attempts = numOfAttempts;
        timeoutSec = timeoutPerTestSec;
        successRateCount = requiredSuccessAttempts;
    }

    /**
     * set the strings map with internalized values. relevant for networktests which creates texts
     * @param context
     */
    public static void initTextMessagesMap(Context context)
    {
        // Must run before any getTextForKey call. Until then the map is null and lookups throw.
        // The map is static, so a later call replaces the texts for every test.
        textMessagesMap = new HashMap<TextMessagesEnum, String>();
        for (TextMessagesEnum item : TextMessagesEnum.values())
        {
            textMessagesMap.put(item, context.getString(item.getResourceId()));
        }
    }

    /**
     * Returns null for a key missing from the map.
     */
    String getTextForKey(TextMessagesEnum key)
    {
        return textMessagesMap.get(key);
    }
}
