/*
 * Holds a Wi-Fi password, an API URL and a discovery token, all fixed at construction. The getters
 * are package-private, so only code in this package can read the values.
 */
package com.zalmefen.nodeclient;

public class NodeClientConfig {
    private final String wifiPassword;
    private final String apiUrl;
    private final String apiDiscoveryToken;

    public NodeClientConfig(String wifiPassword, String apiUrl, String apiDiscoveryToken) {
        this.wifiPassword = wifiPassword;
        this.apiUrl = apiUrl;
        this.apiDiscoveryToken = apiDiscoveryToken;
    }

    String getWifiPassword() {
        return wifiPassword;
    }

    String getApiUrl() {
        return apiUrl;
    }

    String getApiDiscoveryToken() {
        return apiDiscoveryToken;
    }
}
