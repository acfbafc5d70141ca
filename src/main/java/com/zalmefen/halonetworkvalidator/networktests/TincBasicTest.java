/*
 * Checks TCP reachability of a list of server addresses on one port and passes an attempt when at
 * least two respond. Each attempt probes every address in order, counts the reachable ones and
 * lists the unreachable ones in the description. The base class runs three attempts with
 * timeoutSec 3 and needs two passing attempts.
 */
package com.zalmefen.halonetworkvalidator.networktests;

import com.zalmefen.halonetworkvalidator.utils.NetworkUtils;

public class TincBasicTest extends BaseNetworkTest {
    public final String TINC_SERVER_US_1_IP = "203.0.113.1";
    public final String TINC_SERVER_US_2_IP = "203.0.113.2";
    public final String TINC_SERVER_US_3_IP = "203.0.113.3";
    public final String TINC_SERVER_EU_1_IP = "203.0.113.4";
    public final String TINC_SERVER_EU_2_IP = "203.0.113.5";
    public final String TINC_SERVER_EU_3_IP = "203.0.113.6";

    public String[] TINC_SERVERS_ARRAY = {TINC_SERVER_US_1_IP,  TINC_SERVER_US_2_IP,  TINC_SERVER_US_3_IP,
                                          TINC_SERVER_EU_1_IP,  TINC_SERVER_EU_2_IP,  TINC_SERVER_EU_3_IP};
    // used for single test handling
    String hostUrl = TINC_SERVER_US_1_IP;
    int hostPort = 655;
    int minAvailableServersThreshold = 2;

	public TincBasicTest(String id, String name, String testsBatchId, ITestCallback callback)
	{
		super(id, name, testsBatchId, callback);

        //run 3 tries, mark as success if 2 passes
		setRetryOptions(3, 3, 2);
	}

	@Override
	public BaseTestResult singleTest(int attempt)
	{
	    // Reset first because the result object is reused across attempts; it starts as a pass and
	    // only turns into a failure below.
	    result.isSuccess = true;
	    result.errorInfo = "";
	    result.resultDescription = "";
	    StringBuilder resultDescriptionBuilder = new StringBuilder("Unable to reach the following servers: ");

		// Example: two of six reachable gives 2 >= 2, a pass with an empty description, even
		// though four addresses were appended to the builder.
		int currentSessionAvailableServers = 0;
		for (String server: TINC_SERVERS_ARRAY) {
			setHostUrl(server);
			// Each probe waits up to 3000 ms, so six unreachable servers can hold one attempt for
			// about 18 seconds.
			if(NetworkUtils.testBasicTCP(hostUrl, hostPort, timeoutSec * 1000))
                currentSessionAvailableServers++;
            else
            	resultDescriptionBuilder.append(String.format("%s ",hostUrl));
		}

		// currentSessionAvailableServers should be at least minimum threshold
		if(currentSessionAvailableServers < minAvailableServersThreshold)
		{
			result.isSuccess = false;
			result.resultDescription = resultDescriptionBuilder.toString();
		}


        return result;
	}

	void setHostPort(int port)
	{
		hostPort = port;
	}

	void setHostUrl(String host)
	{
		hostUrl = host;
	}

	void setTINC_SERVERS_ARRAY(String[] newArray)
	{
		TINC_SERVERS_ARRAY = newArray;
	}

}
