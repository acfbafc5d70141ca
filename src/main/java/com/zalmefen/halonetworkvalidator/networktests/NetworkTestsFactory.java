/*
 * Builds the fixed set of network tests for one batch and prepares what they share. The
 * constructor fills the static text map used by tests that write descriptions, reads the Azure
 * token string and loads a CA certificate from a raw resource, so it must run before any test is
 * built or started. Each getNetworkTests call returns new test instances, which matters because
 * each test reuses one result object across its attempts.
 */
package com.zalmefen.halonetworkvalidator.networktests;

import android.content.Context;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.auguryapiclient.APIClient;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;

public class NetworkTestsFactory
{
    // tests id
    private static final String TEST_ID_LED_SCRIPT = "LedScript";
    private static final String TEST_ID_NTP = "NTP";
    private static final String TEST_ID_DATA_AZURE = "IoTDataAzure";
    private static final String TEST_ID_TINC = "Tinc";
    private static final String TEST_ID_OTA = "OTA";
    private static final String TEST_ID_DNS = "DNS";
    private static final String TEST_ID_GW = "GW";

    // tests names
    private static final String TEST_LED_SCRIPT = "Led Script";
    public static final String TEST_IOT_DATA_AZURE = "IoT Data Azure (Default)";
    private static final String TEST_NTP = "NTP";
    private static final String TEST_TINC = "Tinc";
    private static final String TEST_OTA = "OTA";
    private static final String TEST_DNS = "DNS";
    private static final String TEST_GW = "GW";

    /**
     * Both Azure values are read once in the constructor and passed to every IoTDataAzureTest
     * created later; azureServerCA is null when loading failed.
     */
    private String azureSasToken;
    private Certificate azureServerCA;
    private APIClient apiClient;
    LoggerActions logger;


    public NetworkTestsFactory(Context context, APIClient apiClient)
    {
        // Must come before any test runs, since getTextForKey reads this static map, which stays
        // unset until this call.
        BaseNetworkTest.initTextMessagesMap(context);
        azureSasToken = context.getString(R.string.sasToken);
        azureServerCA = getCertificateFromResource(context, R.raw.azureca);
        this.apiClient = apiClient;
        // Read from the static logger field at construction; a later change to that field does not
        // reach this factory.
        this.logger = LoggerManager.logger;

    }

    public ArrayList<BaseNetworkTest> getNetworkTests(String testsBatchId,  BaseNetworkTest.ITestCallback callback)
    {
        // Tests are added in the order connectivity, NTP, IoT data, Tinc, OTA, and the returned
        // list keeps that order.
        ArrayList<BaseNetworkTest> anNetworkTestArray = new ArrayList<>();

        anNetworkTestArray.add(new ConnectivityLedTest(TEST_LED_SCRIPT,
                                                        TEST_ID_LED_SCRIPT,
                                                        testsBatchId,
                                                        callback));
        anNetworkTestArray.add(new NTPTest(TEST_ID_NTP,
                                                        TEST_NTP,
                                                        testsBatchId,
                                                        callback));

        anNetworkTestArray.add(new IoTDataAzureTest(TEST_IOT_DATA_AZURE,
                                                        TEST_ID_DATA_AZURE,
                                                        testsBatchId,
                                                        callback,
                                                        azureSasToken,
                                                        azureServerCA, logger));

        anNetworkTestArray.add(new TincBasicTest(TEST_ID_TINC,
                                                TEST_TINC,
                                                testsBatchId,
                                                callback));

        anNetworkTestArray.add(new OTATest(TEST_ID_OTA,
                                                    TEST_ID_OTA,
                                                    testsBatchId,
                                                    apiClient,
                                                    callback));

        return anNetworkTestArray;
    }

    /**
     * Parses one X.509 certificate from a raw resource; a CertificateException or IOException
     * prints the stack trace and yields null, so callers get null rather than an exception.
     */
    Certificate getCertificateFromResource(Context context, int resourceId)
    {
        Certificate ca = null;
        try
        {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = new BufferedInputStream(context.getResources().openRawResource(resourceId));
            try
            {
                ca = cf.generateCertificate(caInput);
            }
            finally
            {
                // Closed in the finally block so the resource stream is released even when parsing
                // throws.
                caInput.close();
            }
        }
        catch (CertificateException | IOException e)
        {
            e.printStackTrace();
        }

        return ca;
    }

    public String getKey()
    {
        return azureSasToken;
    }

    /**
     * Returns the certificate loaded in the constructor, which may be null.
     */
    public Certificate getServerCA()
    {
        return azureServerCA;
    }

}
