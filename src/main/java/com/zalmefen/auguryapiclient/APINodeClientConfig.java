/*
 * Bundles eighteen string settings for node services and IoT messaging into one immutable object.
 * The constructor stores each argument unchanged, and each getter returns one field. No value is
 * validated or converted, so callers parse values such as the poll frequency themselves and must
 * handle null or empty strings.
 */
package com.zalmefen.auguryapiclient;

public class APINodeClientConfig {
    private final String continuousAdapterApiUrl;
    private final String continuousAdapterToken;
    private final String otaApiUrl;
    private final String otaToken;

    /**
     * Kept as text; the caller that reads getOtaPollFrequency decides how to turn it into a number
     * or unit.
     */
    private final String otaPollFrequency;
    private final String otaDistributionChannel;
    private final String trackingApiUrl;
    private final String trackingToken;
    private final String dispatcherApiUrl;
    private final String dispatcherToken;

// IOT settings

    private final String iotServiceUrl;

    /**
     * There is a separate broker URI field per provider. This class never picks one based on
     * cloudProvider, so that choice is made wherever these getters are read.
     */
    private final String iotMqttBrokerUri;
    private final String iotMqttAzureBrokerUri;
    private final String iotMqttGoogleProjectId;
    private final String iotMqttGoogleIotRegistry;
    private final String iotMqttAzureIotRegistry;
    private final String cloudProvider;
    private final String apiVersion;

    /**
     * All eighteen parameters are Strings, so a swapped pair compiles and silently lands in the
     * wrong field. Callers must follow this exact order, which matches the field order above.
     */
    public APINodeClientConfig(
            String continuousAdapterApiUrl,
            String continuousAdapterToken,
            String otaApiUrl,
            String otaToken,
            String otaPollFrequency,
            String otaDistributionChannel,
            String trackingApiUrl,
            String trackingToken,
            String dispatcherApiUrl,
            String dispatcherToken,
            String iotServiceUrl,
            String iotMqttBrokerUri,
            String iotMqttAzureBrokerUri,
            String iotMqttGoogleProjectId,
            String iotMqttGoogleIotRegistry,
            String iotMqttAzureIotRegistry,
            String cloudProvider,
            String apiVersion) {

        this.continuousAdapterApiUrl = continuousAdapterApiUrl;
        this.continuousAdapterToken = continuousAdapterToken;
        this.otaApiUrl = otaApiUrl;
        this.otaToken = otaToken;
        this.otaPollFrequency = otaPollFrequency;
        this.otaDistributionChannel = otaDistributionChannel;
        this.trackingApiUrl = trackingApiUrl;
        this.trackingToken = trackingToken;
        this.dispatcherApiUrl = dispatcherApiUrl;
        this.dispatcherToken = dispatcherToken;

        this.iotServiceUrl = iotServiceUrl;
        this.iotMqttBrokerUri = iotMqttBrokerUri;
        this.iotMqttAzureBrokerUri = iotMqttAzureBrokerUri;
        this.iotMqttGoogleProjectId = iotMqttGoogleProjectId;
        this.iotMqttGoogleIotRegistry = iotMqttGoogleIotRegistry;
        this.iotMqttAzureIotRegistry = iotMqttAzureIotRegistry;
        this.cloudProvider = cloudProvider;
        this.apiVersion = apiVersion;
    }

    public String getContinuousAdapterApiUrl() {
        return continuousAdapterApiUrl;
    }

    public String getContinuousAdapterToken() {
        return continuousAdapterToken;
    }

    public String getDispatcherApiUrl() {
        return dispatcherApiUrl;
    }

    public String getDispatcherToken() {
        return dispatcherToken;
    }

    /**
     * Named for MQTT but returns the plain apiVersion field; keep both names in mind when
     * searching or renaming.
     */
    public String getIotMqttApiVersion() {
        return apiVersion;
    }

    public String getIotMqttAzureBrokerUri() {
        return iotMqttAzureBrokerUri;
    }

    public String getIotMqttAzureIotRegistry() {
        return iotMqttAzureIotRegistry;
    }

    public String getIotMqttBrokerUri() {
        return iotMqttBrokerUri;
    }

    /**
     * Returns the raw cloudProvider string. No set of allowed values is enforced here, so any
     * comparison against it is up to the caller.
     */
    public String getIotMqttCloudProvider() {
        return cloudProvider;
    }

    public String getIotMqttGoogleIotRegistry() {
        return iotMqttGoogleIotRegistry;
    }

    public String getIotMqttGoogleProjectId() {
        return iotMqttGoogleProjectId;
    }

    public String getIotServiceUrl() {
        return iotServiceUrl;
    }

    public String getOtaApiUrl() {
        return otaApiUrl;
    }

    public String getOtaDistributionChannel() {
        return otaDistributionChannel;
    }

    public String getOtaPollFrequency() {
        return otaPollFrequency;
    }

    public String getOtaToken() {
        return otaToken;
    }

    public String getTrackingApiUrl() {
        return trackingApiUrl;
    }

    public String getTrackingToken() {
        return trackingToken;
    }
}
