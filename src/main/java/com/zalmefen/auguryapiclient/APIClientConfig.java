/*
 * Holds ten string settings, set once by the constructor and returned unchanged by getters.
 * Nothing is checked or parsed, so null or malformed values pass through exactly as given. The
 * client id, client secret and app version getters are package-private, so only code in this
 * package can read them.
 */
package com.zalmefen.auguryapiclient;

public class APIClientConfig {
    private final String apiUrl;
    private final String authUrl;
    private final String appUrl;
    private final String resourcesUrl;
    private final String apiIotUrl;
    private final String apiGoogleCloudIotDeviceUrl;
    private final String apiIotStatusUrl;
    private final String clientId;
    private final String clientSecret;
    private final String appVersionName;

    /**
     * Every parameter is a String, so two arguments swapped at a call site still compile. Each
     * caller must follow exactly this order.
     */
    public APIClientConfig(String apiUrl,
                           String authUrl,
                           String appUrl,
                           String resourcesUrl,
                           String apiIotUrl,
                           String apiGoogleCloudIotDeviceUrl,
                           String apiIotStatusUrl,
                           String clientId,
                           String clientSecret,
                           String appVersionName) {
        this.apiUrl = apiUrl;
        this.authUrl = authUrl;
        this.appUrl = appUrl;
        this.resourcesUrl = resourcesUrl;
        this.apiIotUrl = apiIotUrl;
        this.apiGoogleCloudIotDeviceUrl = apiGoogleCloudIotDeviceUrl;
        this.apiIotStatusUrl = apiIotStatusUrl;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.appVersionName = appVersionName;
    }

    public String getApiIotStatusUrl() {
        return apiIotStatusUrl;
    }

    public String getApiIotUrl() {
        return apiIotUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    String getAppVersionName() {
        return appVersionName;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    String getClientId() {
        return clientId;
    }

    String getClientSecret() {
        return clientSecret;
    }

    /**
     * The getter name differs from the field it returns, apiGoogleCloudIotDeviceUrl, so search for
     * both names when renaming.
     */
    public String getGoogleCloudIotDeviceUrl() {
        return apiGoogleCloudIotDeviceUrl;
    }

    public String getResourcesUrl() {
        return resourcesUrl;
    }
}
