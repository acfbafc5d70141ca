/*
 * Probes time servers over SNTP in two groups, a single pool A host and then a rotating pool B
 * list, retrying each group up to four times per attempt. The base class runs three attempts with
 * a 2 second timeout and needs two passes. A pool A failure only picks which description text is
 * set. Each query runs on its own single-thread executor, so an SNTP call that hangs is abandoned
 * once the timeout passes.
 */
package com.zalmefen.halonetworkvalidator.networktests;

import com.zalmefen.halonetworkvalidator.utils.SNTPClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class NTPTest extends BaseNetworkTest
{
    public final String NTP_GOOGLE_URL = "time.google.com";
    public final String NTP_ORG_POOL_0_URL = "0.pool.ntp.org";
    public final String NTP_ORG_POOL_1_URL = "1.pool.ntp.org";
    public final String NTP_ORG_POOL_2_URL = "2.pool.ntp.org";
    public final String NTP_ORG_POOL_3_URL = "3.pool.ntp.org";
    public        String NTP_POOL_A_URL = NTP_GOOGLE_URL;
    public        String[] NTP_POOL_B_ARRAY = {NTP_ORG_POOL_0_URL, NTP_ORG_POOL_1_URL,  NTP_ORG_POOL_2_URL,  NTP_ORG_POOL_3_URL};
    public final int RETRIES_UNTIL_SUCCESS = 4;
    // used for single test handling
    String hostUrl = NTP_GOOGLE_URL;

	public NTPTest(String id, String name, String testsBatchId, ITestCallback callback)
	{
		super(id, name, testsBatchId, callback);
        // run 3 tries, mark as success if 2 passes
		setRetryOptions(3, 2, 2);
	}

	@Override
	public BaseTestResult singleTest(int attempt)
	{
	    // reset state
		boolean googleTest = false;
		boolean NTPTest = false;

		// first check pool A (up to RETRIES_UNTIL_SUCCESS tries)
        setHostUrl(NTP_POOL_A_URL);
		for (int i = 0; i < RETRIES_UNTIL_SUCCESS; i++)
		{
			if(getNTPBlocking(hostUrl, timeoutSec))
			{
			    googleTest = true;
			    break;
			}
		}


        for (int i = 0; i < RETRIES_UNTIL_SUCCESS; i++)
		{
		    // The index wraps with modulo, so the default four servers are each tried once in
		    // order, and a shorter array is cycled from its start.
		    setHostUrl(NTP_POOL_B_ARRAY[i%NTP_POOL_B_ARRAY.length]);
			if(getNTPBlocking(hostUrl, timeoutSec))
			{
			    NTPTest = true;
			    break;
			}
		}

		// pool B decides success, pool A failure is only reported in the description
		if (NTPTest)
		{
		    result.isSuccess = true;
		    result.errorInfo = "";
			result.resultDescription = "";
			if(!googleTest)
            {
                result.resultDescription = getTextForKey(TextMessagesEnum.NTP_INFO_ONLY_GOOGLE_FAIL);
            }

			return result;
		}
		else
        {
            // errorInfo stays empty on failure too; the cause is reported only through the
            // description.
            result.isSuccess = false;
            result.errorInfo = "";
			if(!googleTest)
            {
                result.resultDescription = getTextForKey(TextMessagesEnum.NTP_ERROR_ALL_FAIL);
            }
            else
            {
                result.resultDescription = getTextForKey(TextMessagesEnum.NTP_ERROR_ONLY_NTP_ORG_FAIL);
            }
        }

        return result;
	}

    /**
     * With timeout handling
     */
    boolean getNTPBlocking(String host, int timeoutSec)
	{
	    // use atomic to avoid late entries to override timeouts values
	    AtomicBoolean returnValue = new AtomicBoolean(false);
	    // A new executor per call; shutdownNow in the finally block interrupts a query that is
	    // still running after the wait.
	    final ExecutorService executor = Executors.newSingleThreadExecutor();
	    final Future handler = executor.submit(() ->
        {
                // perform the NTP action here
                long timeOffset = SNTPClient.getDateBlocking(host, (timeoutSec * 1000));
                // Only a positive offset counts as a reply; zero or a negative value leaves
                // returnValue false.
                boolean result = timeOffset > 0L;
                returnValue.set(result);
        });

		try
		{
		    // A timeout, interruption or exception from the task ends in false; with timeoutSec 2,
		    // one pool search can take up to 4 x 2 = 8 seconds.
		    handler.get(timeoutSec, TimeUnit.SECONDS);
		}
		catch (Exception e)
		{
		    return false;
		}
		finally
		{
		    executor.shutdownNow();
		}

		return returnValue.get();
	}

	void setHostUrl(String host)
	{
		hostUrl = host;
	}

	void setNTP_POOL_A_URL(String newURL)
	{
		NTP_POOL_A_URL = newURL;
	}

	void setNTP_POOL_B_ARRAY(String[] newArray)
	{
		NTP_POOL_B_ARRAY = newArray;
	}

}
