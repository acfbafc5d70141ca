/*
 * Holds one snapshot of a device's network state: the connection type name, a batch id, IP
 * settings with host lookup results, and Wi-Fi details. The constructor always creates empty
 * IpInfo and WifiInfo objects, so callers can write nested fields without null checks.
 */
package com.zalmefen.halonetworkvalidator.stores.models;

import com.zalmefen.halonetworkvalidator.utils.HostResolver;

import java.util.ArrayList;

public class NetworkStatsModel {

    public String networkType;
    public String testsBatchId;
    public IpInfo ipInfo;
    public WifiInfo wifiInfo;

    public NetworkStatsModel(String networkType) {
        this.networkType = networkType;
        this.ipInfo = new IpInfo();
        this.wifiInfo = new WifiInfo();
    }

    /**
     * Maps a message to a three-state result: null gives null, an empty string gives false, and
     * any other text gives true.
     */
    public static Boolean getNetworkStateSuccess(String failMsg) {
        if (null == failMsg) {
            return null;
        }
        if (failMsg.equals("")) {
            return false;
        }
        return true;
    }

    public boolean isEthernet() {
        return this.networkType.equals("Ethernet");
    }

    public static class IpInfo {
        public String ip;
        public String subnet;
        public String gw;
        public String dns1;
        public String dns2;
        public String mac;

        public ArrayList<HostResolver.ResolvedHost> hostsLookup;

        public IpInfo() {
            hostsLookup = new ArrayList<>();
        }
    }

    public static class WifiInfo {
        public boolean wifiEnabled;
        public String ssid;
        public String wpaType;
        public int freq;
        public boolean hiddenSSID;

    }
}
