/*
 * Checks TCP reachability of two hosts on one shared port and turns the pair of outcomes into a
 * pass or one of three labelled failures. The base class calls singleTest for every attempt, and
 * each call reuses the inherited result object. The overridden aggregation keeps the base success
 * rule but drops the description when the test passed overall.
 */
package com.zalmefen.halonetworkvalidator.networktests;

import com.zalmefen.halonetworkvalidator.utils.NetworkUtils;

import java.util.ArrayList;

public class ConnectivityLedTest extends BaseNetworkTest
{
    public enum CONNECTIVITY_TESTS_ERRORS
    {
        ALL_FAILED,
        AZURE_IOT_HUB_FAILED,
        IOT_SERVICE_FAILED
    }

    String connectivityTestAHost =  "iothub.example";
    String connectivityTestBHost =  "iot-service.example";
    // port used for the TCP checks
    int hostPort = 443;

    public ConnectivityLedTest(String id, String name, String testsBatchId, ITestCallback callback)
    {
        super(id, name, testsBatchId, callback);
        // 3 tries with 1 second timeout, success if 2 out of 3 pass
        setRetryOptions( 3 , 1, 2 );
    }


    @Override
    public BaseTestResult singleTest(int attempt)
    {
        boolean testAResult;
        boolean testBResult;

        // perform test per host
        testAResult =  NetworkUtils.testBasicTCP(connectivityTestAHost, hostPort, timeoutSec * 1000);
        // timeoutSec is 1 here, so each probe waits up to 1000 ms, and both probes always run,
        // even when the first one fails.
        testBResult =  NetworkUtils.testBasicTCP(connectivityTestBHost, hostPort, timeoutSec * 1000);

        result.isSuccess = testAResult && testBResult;
        if(result.isSuccess)
        {
            // result is reused, so clear any description and errorInfo from a previous failed attempt.
            result.resultDescription = "";
            result.errorInfo = "";
            return result;
        }

        // Only reached when at least one probe failed, so a true testAResult means B alone failed
        // and a true testBResult means A alone failed.
        if(testAResult)
        {
            // the Azure IoT hub is reachable, but the IoT service is not
            result.resultDescription = getTextForKey(TextMessagesEnum.CONNECTIVITY_LED_ONLY_IOT_SERVICE_FAIL);
            result.errorInfo = CONNECTIVITY_TESTS_ERRORS.IOT_SERVICE_FAILED.name();
        }
        else if(testBResult)
        {
            result.resultDescription = getTextForKey(TextMessagesEnum.CONNECTIVITY_LED_ONLY_AZURE_IOT_HUB_FAIL);
            result.errorInfo = CONNECTIVITY_TESTS_ERRORS.AZURE_IOT_HUB_FAILED.name();
        }
        else
        {
            result.resultDescription = getTextForKey(TextMessagesEnum.CONNECTIVITY_LED_ALL_FAIL);
            result.errorInfo = CONNECTIVITY_TESTS_ERRORS.ALL_FAILED.name();
        }

        return result;
    }

    @Override
    BaseTestResult calculateAggregatedResult(ArrayList<BaseTestResult> attemptsResults)
    {
        // Example: attempts fail, pass, pass give isSuccess true and failedAttempts 1, but the
        // base keeps the first attempt's description and error, since passing attempts leave them
        // empty; only the description is cleared below.
        BaseTestResult aggregatedResult = super.calculateAggregatedResult(attemptsResults);

        // clear description if a test passed
        if(aggregatedResult.isSuccess && !aggregatedResult.resultDescription.isEmpty())
        {
            aggregatedResult.resultDescription = "";
        }

        return aggregatedResult;
    }

    void setHostPort(int port)
    {
        hostPort = port;
    }

    void setTestAHostUrl(String url)
    {
        connectivityTestAHost = url;
    }

    void setTestBHostUrl(String url)
    {
        connectivityTestBHost = url;
    }
}
