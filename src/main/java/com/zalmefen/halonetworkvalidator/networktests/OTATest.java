/*
 * Validates the OTA path of the API client in two steps: it asks for the package version on a
 * fixed test channel and, only if that matches, downloads the test file. Each step turns an
 * asynchronous callback into a blocking call with a one-count latch and an atomic holding the
 * outcome, which starts as a failure and is replaced by success or by a timeout value. The base
 * class runs three attempts with timeoutSec 2 and needs two passes; errorInfo names the first step
 * that failed.
 */
package com.zalmefen.halonetworkvalidator.networktests;

import com.zalmefen.auguryapiclient.APIClient;
import com.zalmefen.auguryapiclient.IAPIEventHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class OTATest extends BaseNetworkTest
{

    public enum OTA_OPERATIONS_RESPONSES
    {
        SUCCESS,
        GET_VERSION_FAILURE,
        GET_VERSION_TIMEOUT_FAILURE,
        DOWNLOAD_VERSION_FAILURE,
        DOWNLOAD_VERSION_TIMEOUT_FAILURE
    }

    APIClient apiClient;
    String hostUrl = "";
    /**
     * Wait limit for the download step, passed separately from timeoutSec, which governs the
     * version query.
     */
    final int DOWNLOAD_TIMEOUT_SEC = 2;
    final String PACKAGE_VERSION = "packageVersion";
    final String TEST_FILE_NAME = "test-50b";
    final String TEST_FILE_VERSION = "01.00";
    final String OTA_CHANNEL_NAME = "network_validation";
    final String OTA_PRODUCT_NAME = "test_app";
    final String OTA_HW_REVISION_NAME = "test_app";
    final String OTA_REQUESTER_NAME = "validation_app";

    public OTATest(String id, String name, String testsBatchId, APIClient apiClient, ITestCallback callback)
	{
		super(id, name, testsBatchId, callback);
		// run 3 tries, mark as success if 2 passes
		setRetryOptions(3, 2, 2);
		this.apiClient = apiClient;
	}

	@Override
	public BaseTestResult singleTest(int attempt)
	{
	    // reset state
	    result.errorInfo = "";
	    // These clears matter because the result object is shared across attempts, so texts from a
	    // failed attempt would otherwise carry over; isSuccess is overwritten below.
	    result.resultDescription = "";
		OTA_OPERATIONS_RESPONSES getVersionTestRet = OTA_OPERATIONS_RESPONSES.GET_VERSION_FAILURE;
		OTA_OPERATIONS_RESPONSES downloadVersionTestRet = OTA_OPERATIONS_RESPONSES.DOWNLOAD_VERSION_FAILURE;

        // first check the get version operation
        getVersionTestRet = getTestVersionBlocking();
        if(getVersionTestRet == OTA_OPERATIONS_RESPONSES.SUCCESS)
        {
            downloadVersionTestRet =  downloadTestFileBlocking(DOWNLOAD_TIMEOUT_SEC);
        }

        // update final result
        result.isSuccess = (getVersionTestRet == OTA_OPERATIONS_RESPONSES.SUCCESS) && (downloadVersionTestRet == OTA_OPERATIONS_RESPONSES.SUCCESS);
        if(!result.isSuccess)
        {
            // The version step is checked first, so a failed query is reported even though the
            // download value still holds its initial DOWNLOAD_VERSION_FAILURE. Example: a query
            // that times out gives errorInfo GET_VERSION_TIMEOUT_FAILURE.
            result.errorInfo = (getVersionTestRet != OTA_OPERATIONS_RESPONSES.SUCCESS) ? getVersionTestRet.name() : downloadVersionTestRet.name();
        }

        return result;
	}

	/**
     * Queries the OTA version for the test channel and checks it matches the expected test version.
     */
    OTA_OPERATIONS_RESPONSES getTestVersionBlocking()
    {
        // use latch and atomic to avoid late entries to override timeouts values
        CountDownLatch regularAsyncHandler  = new CountDownLatch(1);
        final AtomicReference<OTA_OPERATIONS_RESPONSES> returnValue = new AtomicReference<OTA_OPERATIONS_RESPONSES>(OTA_OPERATIONS_RESPONSES.GET_VERSION_FAILURE);

        apiClient.getOTAVersion(OTA_CHANNEL_NAME, OTA_PRODUCT_NAME, OTA_HW_REVISION_NAME, OTA_REQUESTER_NAME, timeoutSec, new IAPIEventHandler()
        {
            @Override
            public void onEvent(JSONObject data, JSONObject metaData)
            {
                // data available
                if (metaData == null && data != null)
                {
                    // Only reached when metaData is null and data is present; otherwise the
                    // initial failure stays, yet the latch is still released below so the caller
                    // does not wait out the timeout.
                    if (data.has(PACKAGE_VERSION))
                    {
                        String version = null;
                        try
                        {
                            // Only a version string exactly equal to "01.00" counts as success; a
                            // JSONException leaves the failure value in place.
                            version = data.getString(PACKAGE_VERSION);

                            // the actual validation test
                            if(version.equals("01.00"))
                            {
                                returnValue.set(OTA_OPERATIONS_RESPONSES.SUCCESS);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

                // Counted down on every event, so the waiting thread resumes once any reply
                // arrives; onRefreshError does not count down, leaving the wait to run out.
                regularAsyncHandler.countDown();
            }

            @Override
            public void onRefreshError()
            {
            }
        });


        try
        {
            boolean waitComplete = regularAsyncHandler.await(timeoutSec, TimeUnit.SECONDS);
            if (!waitComplete)
            {
                // A wait that runs out is reported as a timeout, distinct from a reply that
                // arrived but did not match.
                returnValue.set(OTA_OPERATIONS_RESPONSES.GET_VERSION_TIMEOUT_FAILURE);
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
            returnValue.set(OTA_OPERATIONS_RESPONSES.GET_VERSION_TIMEOUT_FAILURE);
        }

        return returnValue.get();
    }

    /**
     * Will return success if the OTA test file version can be downloaded
     *
     * @param timeoutSec download timeout in seconds
     */
    OTA_OPERATIONS_RESPONSES downloadTestFileBlocking(int timeoutSec)
    {
        // use atomic to avoid late entries to override timeouts values
        CountDownLatch regularAsyncHandler  = new CountDownLatch(1);
        final AtomicReference<OTA_OPERATIONS_RESPONSES> returnValue = new AtomicReference<OTA_OPERATIONS_RESPONSES>(OTA_OPERATIONS_RESPONSES.DOWNLOAD_VERSION_FAILURE);

        apiClient.downloadOTAVersion(OTA_CHANNEL_NAME, OTA_PRODUCT_NAME, OTA_HW_REVISION_NAME, TEST_FILE_VERSION, timeoutSec, new IAPIEventHandler()
        {
            @Override
            public void onEvent(JSONObject data, JSONObject metaData)
            {
                // data available
                if (metaData == null && data != null)
                {
                    // Any reply with data and no metaData counts as a successful download; the
                    // content itself is not inspected.
                    returnValue.set(OTA_OPERATIONS_RESPONSES.SUCCESS);
                }

                regularAsyncHandler.countDown();
            }

            @Override
            public void onRefreshError()
            {
            }
        });

        try
        {
            boolean waitComplete = regularAsyncHandler.await(timeoutSec, TimeUnit.SECONDS);
            if (!waitComplete)
            {
                returnValue.set(OTA_OPERATIONS_RESPONSES.DOWNLOAD_VERSION_TIMEOUT_FAILURE);
            }
        }
        catch (InterruptedException e)
        {
            // An interrupted wait is also reported as a download timeout.
            returnValue.set(OTA_OPERATIONS_RESPONSES.DOWNLOAD_VERSION_TIMEOUT_FAILURE);
        }

        return returnValue.get();
    }

    void setHostUrl(String host)
	{
		hostUrl = host;
	}
}
