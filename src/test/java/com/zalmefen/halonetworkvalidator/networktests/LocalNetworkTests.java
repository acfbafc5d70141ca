package com.zalmefen.halonetworkvalidator.networktests;

import android.content.Context;

import com.zalmefen.auguryapiclient.APIClient;
import com.zalmefen.dispatcher.clients.Clients;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Test setting: the validator's fixed hosts and addresses point at this machine (127.0.0.1), through the setters
 * the tests have; the ports of the TCP checks at a local listener. No run contacts an address the code names.
 */
public class LocalNetworkTests extends NetworkTestsFactory {
    public static final String HOST = "127.0.0.1";
    private final int tcpPort;

    LocalNetworkTests(Context context, APIClient apiClient, int tcpPort) {
        super(context, apiClient);
        this.tcpPort = tcpPort;
    }

    @Override
    public ArrayList<BaseNetworkTest> getNetworkTests(String testsBatchId, BaseNetworkTest.ITestCallback callback) {
        ArrayList<BaseNetworkTest> tests = super.getNetworkTests(testsBatchId, callback);
        for (BaseNetworkTest t : tests) {
            // Tests of any other type are returned unchanged.
            if (t instanceof ConnectivityLedTest) {
                ((ConnectivityLedTest) t).setTestAHostUrl(HOST);
                ((ConnectivityLedTest) t).setTestBHostUrl(HOST);
                ((ConnectivityLedTest) t).setHostPort(tcpPort);
            } else if (t instanceof NTPTest) {
                ((NTPTest) t).setNTP_POOL_A_URL(HOST);
                ((NTPTest) t).setNTP_POOL_B_ARRAY(new String[]{HOST});
            } else if (t instanceof TincBasicTest) {
                ((TincBasicTest) t).setTINC_SERVERS_ARRAY(new String[]{HOST, HOST});
                ((TincBasicTest) t).setHostPort(tcpPort);
            }
        }
        return tests;
    }

    /** Gives the app's route factory this factory and points HostResolver's names at 127.0.0.1. */
    public static void install(Context context, int tcpPort) throws Exception {
        // Enum constants exist once per class loader, so the new hostname holds for every later
        // lookup in this run.
        for (Object host : Class.forName("com.zalmefen.halonetworkvalidator.utils.HostResolver$ResolvedHostsEnum").getEnumConstants()) {
            set(host, "hostname", HOST);
        }
        // If the static instance is still null, get fails with a NullPointerException, so the
        // store must already exist when install runs.
        Field store = Class.forName("com.zalmefen.stores.InstallationStore").getDeclaredField("mInstance");
        store.setAccessible(true);
        Object routes = get(store.get(null), "routesFactory");
        set(routes, "networkTestsFactory", new LocalNetworkTests(context, Clients.getInstance(context).getZalmefenApiClient(), tcpPort));
    }

    private static Object get(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void set(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
