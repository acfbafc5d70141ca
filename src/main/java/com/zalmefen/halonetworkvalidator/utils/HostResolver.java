/*
 * Resolves a fixed list of hostnames, the two entries of ResolvedHostsEnum, and returns one pair
 * of host and addresses per entry, in enum order.
 */
package com.zalmefen.halonetworkvalidator.utils;

import android.text.TextUtils;

import java.util.ArrayList;

public class HostResolver {
    static final int LOOKUP_TIMEOUT_MS = 1000; // 1 sec

    public static ArrayList<ResolvedHost> lookupHosts() {
        ArrayList<ResolvedHost> resolvedHosts = new ArrayList<>();
        for (ResolvedHostsEnum hostEnum : ResolvedHostsEnum.values()) {
            String hostname = hostEnum.getHostname();
            // Each lookup is capped at LOOKUP_TIMEOUT_MS, so the loop blocks for up to about one
            // second per enum entry.
            ArrayList<String> ips = NetworkUtils.getIpFromHost(hostname, LOOKUP_TIMEOUT_MS);
            // Several addresses are joined with commas and no spaces; a host whose lookup failed
            // or timed out yields an empty string.
            String ipsString = TextUtils.join(",", ips);
            ResolvedHost rh = new ResolvedHost(hostname, ipsString);

            resolvedHosts.add(rh);
        }
        return resolvedHosts;
    }

    public static class ResolvedHost {
        String host;
        String ip;

        public ResolvedHost(String host, String ip) {
            this.host = host;
            this.ip = ip;
        }
    }

    enum ResolvedHostsEnum {
        MQTT_LTS("mqtt.2030.ltsapis.goog"),
        ZALMEFEN_IOT("iot.devicecloud.example");

        private String hostname;

        ResolvedHostsEnum(String hostname) {
            this.hostname = hostname;
        }

        public String getHostname() {
            return hostname;
        }
    }
}
