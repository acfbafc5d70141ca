/*
 * Reads the active network's state from the Android connectivity and Wi-Fi services and turns it
 * into a NetworkStatsModel. getNetworkInfo is the entry point. It fills the type, IPv4 address,
 * subnet mask, DNS servers and gateway from the link properties, resolves the fixed host list, and
 * for Wi-Fi adds the SSID, frequency, security type where known and the wlan0 MAC address.
 * isCurrentWifi and isCurrentEthernet take a fresh reading on each call. One shared instance holds
 * both system services.
 */
package com.zalmefen.halonetworkvalidator.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zalmefen.halonetworkvalidator.stores.models.NetworkStatsModel;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NetworkStats {
    private static NetworkStats mInstance;

    public static final String NETWORK_TYPE_NAME_WIFI = "WIFI";
    public static final String NETWORK_TYPE_NAME_ETHERNET = "Ethernet";
    public static final String NETWORK_TYPE_NAME_NONE = "NONE";
    public static final String NETWORK_TYPE_NAME_MOBILE = "MOBILE";

    public static final String OPEN = "Open";
    public static final String WPA = "WPA";
    public static final String WPA2 = "WPA2";
    public static final String WEP = "WEP";
    public static final String WPA_EAP = "WPA-EAP";
    public static final String IEEE8021X = "IEEE8021X";

    static final String WIFI_INTERFACE_NAME = "wlan0";

    private WifiManager wifiManager;
    private ConnectivityManager connectivityManager;

    /**
     * Gets an instance of NetworkStats.
     *
     * @param appContext The application's context.
     * @return An instance of NetworkStats.
     */
    public static synchronized NetworkStats getInstance(Context appContext) {
        if (mInstance == null) {
            // Only the first caller's context is used and later ones are ignored; its application
            // context is what gets stored.
            mInstance = new NetworkStats(appContext.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Creates a NetworkStats instance.
     *
     * @param appContext The application's context.
     */
    private NetworkStats(Context appContext) {
        this.wifiManager = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) appContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public NetworkStatsModel.WifiInfo getWifiInfo() {
        NetworkStatsModel.WifiInfo wifiInfo = new NetworkStatsModel.WifiInfo();
        if (this.wifiManager == null) {
            return null;
        }
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // get network config of the current network
        WifiConfiguration currentNetwork = null;
        // The connection's network id is matched against the saved configurations to find the one
        // holding security settings; if none matches, wpaType stays null.
        int currentNetworkId = connectionInfo.getNetworkId();
        List<WifiConfiguration> networkConfigurations = wifiManager.getConfiguredNetworks();
        // A null list is replaced by an empty one, so the loop simply finds no match.
        if (networkConfigurations == null) {
            networkConfigurations = Collections.emptyList();
        }
        for (WifiConfiguration config : networkConfigurations) {
            if (config.networkId == currentNetworkId) {
                currentNetwork = config;
                break;
            }
        }

        if (currentNetwork != null) {
            wifiInfo.wpaType = getWifiConfigurationSecurity(currentNetwork);
        }

        // Removes every double-quote character, so "\"Office\"" becomes Office.
        wifiInfo.ssid = stripQuotes(connectionInfo.getSSID());
        wifiInfo.freq = connectionInfo.getFrequency();
        wifiInfo.hiddenSSID = connectionInfo.getHiddenSSID();
        wifiInfo.wifiEnabled = wifiManager.isWifiEnabled();

        return wifiInfo;
    }

    private static NetworkStatsModel getBasicNetworkInfo(String networkTypeName, LinkProperties linkProperties) {
        NetworkStatsModel networkStats = new NetworkStatsModel(networkTypeName);
        networkStats.ipInfo = new NetworkStatsModel.IpInfo();

        // Takes only the first IPv4 address and its prefix; IPv6 addresses are skipped, so ip and
        // subnet stay null when the link has no IPv4 address.
        for (LinkAddress addr : linkProperties.getLinkAddresses()) {
            if (addr.getAddress() instanceof Inet4Address) {
                networkStats.ipInfo.ip = addr.getAddress().getHostAddress();
                networkStats.ipInfo.subnet = getSubnetFromPrefix(addr.getPrefixLength());
                break;
            }
        }
        // Keeps the first two IPv4 DNS servers in order: the first fills dns1, and the second
        // fills dns2 and ends the loop.
        for (InetAddress addr : linkProperties.getDnsServers()) {
            if (addr instanceof Inet4Address) {
                if (networkStats.ipInfo.dns1 != null) {
                    networkStats.ipInfo.dns2 = addr.getHostAddress();
                    break;
                } else {
                    networkStats.ipInfo.dns1 = addr.getHostAddress();
                }
            }
        }
        // Only a default route with an IPv4 gateway counts, and the first such route wins.
        for (RouteInfo route : linkProperties.getRoutes()) {
            if (route.isDefaultRoute() && route.getGateway() instanceof Inet4Address) {
                networkStats.ipInfo.gw = route.getGateway().getHostAddress();
                break;
            }
        }

        // Blocking step that resolves the fixed host list on every call, adding up to a second per
        // host to getNetworkInfo.
        networkStats.ipInfo.hostsLookup = HostResolver.lookupHosts();
        return networkStats;
    }

    private static String getSubnetFromPrefix(int prefixLength) {
        int mask = 0xffffffff << (32 - prefixLength);
        int value = mask;
        byte[] bytes = new byte[]{
                (byte)(value >>> 24), (byte)(value >> 16 & 0xff), (byte)(value >> 8 & 0xff), (byte)(value & 0xff) };
        return String.format("%s.%s.%s.%s", bytes[0] & 0xff, bytes[1] & 0xff, bytes[2] & 0xff,bytes[3] & 0xff);
    }

    private static String stripQuotes(String in){
        return in.replace("\"", "");
    }

    /**
     * The checks run in a fixed order and the first match wins: no key management, then EAP, then
     * 802.1X, then the RSN protocol for WPA2, then WPA, and anything left is Open. A configuration
     * that allows both RSN and WPA therefore reads as WPA2.
     */
    public static String getWifiConfigurationSecurity(WifiConfiguration wifiConfig) {
        if (wifiConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE)) {
            // WEP when WEP group ciphers are allowed without CCMP, otherwise open
            if (!wifiConfig.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.CCMP)
                    && (wifiConfig.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.WEP40)
                    || wifiConfig.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.WEP104))) {
                return WEP;
            } else {
                return OPEN;
            }
        } else if (wifiConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)) {
            return WPA_EAP;
        } else if (wifiConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return IEEE8021X;
        } else if (wifiConfig.allowedProtocols.get(WifiConfiguration.Protocol.RSN)) {
            return WPA2;
        } else if (wifiConfig.allowedProtocols.get(WifiConfiguration.Protocol.WPA)) {
            return WPA;
        } else {
            return OPEN;
        }
    }

    /**
     * Gets network info
     *
     * @return network info
     */
    public NetworkStatsModel getNetworkInfo() {
        // Both the NetworkInfo, used for the type, and the Network handle, used for the link
        // properties, come from the active default network.
        NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
        Network activeNetwork = this.connectivityManager.getActiveNetwork();
        LinkProperties linkProperties = this.connectivityManager.getLinkProperties(activeNetwork);

        // With no active network, a bare model typed NONE is returned, with empty IpInfo and
        // WifiInfo and no host lookup.
        if (networkInfo == null || activeNetwork == null) {
            // no connected network
            return new NetworkStatsModel(NETWORK_TYPE_NAME_NONE);
        }

        NetworkStatsModel networkStats = getBasicNetworkInfo(networkInfo.getTypeName(), linkProperties);
        // Networks other than Wi-Fi keep the empty WifiInfo from the constructor and a null mac.
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkStats.wifiInfo = getWifiInfo();
            networkStats.ipInfo.mac = getInterfaceMAC(WIFI_INTERFACE_NAME);
        }
        return networkStats;
    }

    /**
     * Checks if the specified wifi matches the current one.
     *
     * @param ssid The specified wifi SSID.
     * @return true if equal, false otherwise.
     */
    public boolean isCurrentWifi(String ssid) {
        // getWifiInfo is read twice, and a null manager gives false; a null stored SSID equals a
        // null current one through Objects.equals.
        return this.getWifiInfo() != null &&
                Objects.equals(this.getWifiInfo().ssid, ssid);
    }

    /**
     * Checks if the specified network type matches the current one.
     *
     * @param networkTypeName The specified network type name.
     * @return true if equal, false otherwise.
     */
    public boolean isCurrentEthernet(String networkTypeName) {
        // Takes a full new reading, host lookups included, only to read the type name.
        return this.getNetworkInfo().networkType.equals(networkTypeName);
    }

    private String getInterfaceMAC(String interfaceName) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            StringBuilder res1 = new StringBuilder();
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase(interfaceName)) continue;

                byte[] macBytes = nif.getHardwareAddress();
                // A matching interface without a hardware address yields an empty string.
                if (macBytes == null) {
                    return res1.toString();
                }

                // Each byte becomes two upper-case hex digits followed by a colon, so bytes 0x0a
                // and 0xff give "0A:FF:" before the trailing colon is cut.
                for (int i = 0; i < macBytes.length; i++) {
                    String hex = Integer.toHexString(macBytes[i] & 0xFF);
                    if (hex.length() == 1) {
                        hex = "0" + hex;
                    }
                    res1.append(hex.toUpperCase()).append(":");
                }
                break;
            }
            // Cuts the trailing colon. When no interface matched, the builder is empty, substring
            // throws, and the catch leads to the empty string below.
            return res1.substring(0, res1.length() - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }


}
