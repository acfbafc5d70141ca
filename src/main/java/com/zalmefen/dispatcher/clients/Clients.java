/*
 * Holds one process-wide Clients object that owns the REST API client, two prebuilt JSON node
 * configs and at most one NodeClient connection to a node. Construction reads string resources and
 * Tools values for the current API domain suffix. From these it builds an APIClientConfig and an
 * APINodeClientConfig, then turns the latter into the two static node-config objects kept in
 * NodeClientParams. Each node operation goes through connectToNode, which reuses, replaces or
 * creates the NodeClient by BSSID. Once connected it runs the request; on a connection timeout it
 * reports status 408 with a null payload.
 */
package com.zalmefen.dispatcher.clients;

import android.content.Context;
import android.net.wifi.WifiInfo;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.auguryapiclient.APIClient;
import com.zalmefen.auguryapiclient.APIClientConfig;
import com.zalmefen.auguryapiclient.APINodeClientConfig;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.nodeclient.INodeClientConnectionListener;
import com.zalmefen.nodeclient.INodeClientEventHandler;
import com.zalmefen.nodeclient.NodeClient;
import com.fullstory.FS;

import org.json.JSONException;
import org.json.JSONObject;

public class Clients {
    /**
     * Shared instance, set lazily by getInstance or replaced outright by setSharedInstance.
     */
    private static Clients mInstance;
    private APIClient mZalmefenApiClient;
    private Storage mStorage;
    /**
     * At most one node connection at a time. connectToNode replaces it when the requested MAC
     * differs from its BSSID, and closeNodeConnection clears it.
     */
    private NodeClient mNodeClient;
    /**
     * Connection resources and static node configs are built once in initClients;
     * refreshApiClientConfig later replaces only the plain static config.
     */
    private NodeClientParams mNodeClientParams;
    private LoggerActions mLogger;
    /**
     * The context is used only by the call that creates the instance; later calls ignore it and
     * return the existing object, including one installed by setSharedInstance.
     */
    public static synchronized Clients getInstance(Context context) {
        if (mInstance == null) mInstance = new Clients(context);
        return mInstance;
    }

    private Clients(Context context) {
        mStorage = Storage.getInstance(context);
        mLogger = LoggerManager.logger;
        // mLogger must be set before this call, because the static config builders report JSON
        // errors through it.
        initClients(context);
    }

    /**
     * Builds an instance without any API client or node params, so getDefaultNodeConfig,
     * refreshApiClientConfig and getZalmefenApiClient cannot be used on it unless those fields are
     * set elsewhere.
     */
    public Clients(Storage storage, LoggerActions logger, NodeClient nodeClient) {
        mStorage = storage;
        mLogger = logger;
        mNodeClient = nodeClient;

    }

    /**
     * A later getInstance returns this object instead of building one from a context; passing null
     * makes the next getInstance build a fresh instance.
     */
    public static synchronized void setSharedInstance(Clients clients) {
        mInstance = clients;
    }

    private void initClients(Context context) {
        APIClientConfig apiClientConfig = initApiClientConfig(context);
        APINodeClientConfig apiNodeClientConfig = initApiNodeClientConfig(context);


        mZalmefenApiClient = new APIClient(context, apiClientConfig);

        // Both JSON variants come from the same APINodeClientConfig and differ only in their
        // iotMqttSettings section.
        mNodeClientParams = new NodeClientParams(context,
                getNodeStaticConfig(apiNodeClientConfig), getNodeStaticConfigWithAzureUrls(apiNodeClientConfig));
    }

    /**
     * Re-reads resources and the domain suffix and pushes the new config into the existing
     * APIClient rather than creating one. Only nodeStaticConfig is rebuilt. The object from
     * getDefaultAzureNodeConfig keeps its construction-time values, and an open NodeClient is left
     * as it is.
     */
    public void refreshApiClientConfig(Context context) {
        APIClientConfig apiClientConfig = initApiClientConfig(context);
        mZalmefenApiClient.setConfig(apiClientConfig);

        APINodeClientConfig apiNodeClientConfig = initApiNodeClientConfig(context);
        mNodeClientParams.setNodeStaticConfig(getNodeStaticConfig(apiNodeClientConfig));
    }

    private APIClientConfig initApiClientConfig(Context context) {

        // The suffix is looked up on every call, so each config reflects the environment selected
        // at that moment.
        String appEnvDomainSuffix = Tools.getApiDomainSuffix(context);

        // Templates are filled with the suffix through String.format. The cloud IoT URL, client
        // id, client secret and the trailing literal are passed exactly as read.
        APIClientConfig apiClientConfig = new APIClientConfig(
                String.format(context.getString(R.string.zalmefenApiUrl), appEnvDomainSuffix),
                String.format(context.getString(R.string.zalmefenAuthUrl), appEnvDomainSuffix),
                String.format(context.getString(R.string.zalmefenAppUrl), getAppUrl(appEnvDomainSuffix)),
                String.format(context.getString(R.string.zalmefenResourceUrl), appEnvDomainSuffix),
                String.format(context.getString(R.string.zalmefenIotApiUrl), appEnvDomainSuffix),
                context.getString(R.string.googleCloudIotApiUrl),
                String.format(context.getString(R.string.zalmefenIotStatusUrl), getAppUrl(appEnvDomainSuffix)),
                context.getString(R.string.zalmefenApiClientId),
                context.getString(R.string.zalmefenApiClientSecret),
                "0.3.25-Halo"


        );

        FS.log_e("APIClientConfig", "isODE --> false");
        FS.log_e("APIClientConfig", "AppEnvDomainSuffix --> " + appEnvDomainSuffix);
        FS.log_e("APIClientConfig", "getApiUrl --> " + apiClientConfig.getApiUrl());
        FS.log_e("APIClientConfig", "getAuthUrl --> " + apiClientConfig.getAuthUrl());
        FS.log_e("APIClientConfig", "getFilesUrl --> " + apiClientConfig.getResourcesUrl());
        FS.log_e("APIClientConfig", "getAppUrl --> " + apiClientConfig.getAppUrl());
        FS.log_e("APIClientConfig", "getIoTUrl --> " + apiClientConfig.getApiIotUrl());
        FS.log_e("APIClientConfig", "getIoTStatusUrl --> " + apiClientConfig.getApiIotStatusUrl());


        return apiClientConfig;
    }

    private APINodeClientConfig initApiNodeClientConfig(Context context) {

        String appEnvDomainSuffix = Tools.getApiDomainSuffix(context);

        // Service URLs are formatted with the suffix. Tokens, poll frequency, distribution
        // channel, the default broker URI, cloud provider and API version come from resources
        // unchanged, while the alternate broker URI, project id and both registries come from
        // Tools.
        APINodeClientConfig apiNodeClientConfig = new APINodeClientConfig(
                String.format(context.getString(R.string.continuousAdapterApiUrl), appEnvDomainSuffix),
                context.getString(R.string.continuousAdapterAuthToken),
                String.format(context.getString(R.string.otaUrl), appEnvDomainSuffix),
                context.getString(R.string.otaToken),
                context.getString(R.string.otaPollFrequency),
                context.getString(R.string.otaDistributionChannel),
                String.format(context.getString(R.string.trackingUrl), appEnvDomainSuffix),
                context.getString(R.string.trackingToken),
                String.format(context.getString(R.string.dispatcherUrl), appEnvDomainSuffix),
                context.getString(R.string.dispatcherToken),
                String.format(context.getString(R.string.iotServiceUrl), appEnvDomainSuffix),
                context.getString(R.string.iotMqttBrokerUri),
                Tools.getIotMqttAzureIotBrokerUri(context),
                Tools.getIotMqttGoogleProjectId(context),
                Tools.getIotMqttGoogleIotRegistry(context),
                Tools.getIotMqttAzureRegistry(context),
                context.getString(R.string.cloudProvider),
                context.getString(R.string.apiVersion)
        );

        // Token values are not written to the remote log
        FS.log_e("APINodeClientConfig", "isODE --> false");
        FS.log_e("APINodeClientConfig", "AppEnvDomainSuffix --> " + appEnvDomainSuffix);
        FS.log_e("APINodeClientConfig", "getContinuousAdapterApiUrl --> " + apiNodeClientConfig.getContinuousAdapterApiUrl());
        FS.log_e("APINodeClientConfig", "getContinuousAdapterToken --> <redacted>");
        FS.log_e("APINodeClientConfig", "getOtaApiUrl --> " + apiNodeClientConfig.getOtaApiUrl());
        FS.log_e("APINodeClientConfig", "getOtaToken --> <redacted>");
        FS.log_e("APINodeClientConfig", "getOtaPollFrequency --> " + apiNodeClientConfig.getOtaPollFrequency());
        FS.log_e("APINodeClientConfig", "getOtaDistributionChannel --> " + apiNodeClientConfig.getOtaDistributionChannel());
        FS.log_e("APINodeClientConfig", "getTrackingApiUrl --> " + apiNodeClientConfig.getTrackingApiUrl());
        FS.log_e("APINodeClientConfig", "getTrackingToken --> <redacted>");
        FS.log_e("APINodeClientConfig", "getDispatcherApiUrl --> " + apiNodeClientConfig.getDispatcherApiUrl());
        FS.log_e("APINodeClientConfig", "getDispatcherToken --> <redacted>");
        FS.log_e("APINodeClientConfig", "getIotServiceUrl --> " + apiNodeClientConfig.getIotServiceUrl());
        FS.log_e("APINodeClientConfig", "getIotMqttBrokerUri --> " + apiNodeClientConfig.getIotMqttBrokerUri());
        FS.log_e("APINodeClientConfig", "getIotMqttAzureBrokerUri --> " + apiNodeClientConfig.getIotMqttAzureBrokerUri());
        FS.log_e("APINodeClientConfig", "getIotMqttGoogleProjectId --> " + apiNodeClientConfig.getIotMqttGoogleProjectId());
        FS.log_e("APINodeClientConfig", "getIotMqttGoogleIotRegistry --> " + apiNodeClientConfig.getIotMqttGoogleIotRegistry());
        FS.log_e("APINodeClientConfig", "getIotMqttAzureIotRegistry --> " + apiNodeClientConfig.getIotMqttAzureIotRegistry());

        return apiNodeClientConfig;
    }

    /**
     * Returns the object held in NodeClientParams itself, so a caller's edits persist for later
     * callers until refreshApiClientConfig swaps in a new object.
     */
    public JSONObject getDefaultNodeConfig() {
        return mNodeClientParams.nodeStaticConfig;
    }

    public JSONObject getDefaultAzureNodeConfig() {
        return mNodeClientParams.nodeAzureStaticConfig;
    }

    /**
     * Does nothing when there is no connection; after it runs, the next node operation builds a
     * new NodeClient.
     */
    public void closeNodeConnection() {
        if (mNodeClient != null) {
            mNodeClient.close();
            mNodeClient = null;
        }
    }

    /**
     * Only the MAC is compared with the current client's BSSID. For example, MAC "aa" against a
     * client on BSSID "bb" closes and replaces that client, while a matching BSSID reuses it even
     * if the SSID differs. An unconnected client is asked to join the node access point, which
     * then notifies the listener. An already connected client triggers onConnected immediately, on
     * the calling thread, with the current WifiInfo.
     */
    void connectToNode(String SSID, String MAC, final INodeClientConnectionListener connectionListener) {
        String label = String.format("Node Connection [ssid=%s] [mac=%s]", SSID, MAC);
        if (mNodeClient != null && !mNodeClient.getBSSID().equals(MAC)) {
            mLogger.log(String.format("%s - NodeClient BSSID: %s not equal to MAC: %s closing", label,
                    mNodeClient.getBSSID(), MAC));
            mNodeClient.close();
            mNodeClient = null;
        }

        if (mNodeClient == null) {
            mLogger.log(String.format("%s - new NodeClient created", label));
            mNodeClient = new NodeClient(
                    mLogger,
                    mNodeClientParams.connectivityManager,
                    mNodeClientParams.requestQueue,
                    mNodeClientParams.wifiManager,
                    SSID,
                    MAC,
                    mNodeClientParams.nodeClientConfig);
        }
        // This branch also covers a reused client whose connection has dropped, not only a newly
        // built one.
        if (!mNodeClient.isConnected()) {
            mLogger.log(String.format("%s - reconnecting..", label));
            mNodeClient.connectToNodeAP(connectionListener);
        } else if (connectionListener != null) {
            connectionListener.onConnected(mNodeClient.getCurrentWifiInfo());
        }
    }

    /**
     * Once connected, the callback gets the reply from NodeClient.getConfig; if connecting times
     * out it gets onEvent(null, 408). applyNodeConfig, setNodeConfig and getNodePublicKey follow
     * the same pattern with their own request.
     */
    public void getNodeConfig(final String SSID, final String MAC, final INodeClientEventHandler callback) {
        connectToNode(SSID, MAC, new INodeClientConnectionListener() {
            @Override
            public void onConnected(WifiInfo wifiInfo) {
                // mNodeClient is read when the listener fires, so the request goes to whichever
                // client is current at that moment.
                mNodeClient.getConfig(callback);
            }

            @Override
            public void onTimeout() {
                logTimeout(SSID, MAC, "getConfig");
                // 408 is the HTTP Request Timeout status, used here to signal a failed connection
                // with no payload. With a null callback the timeout is only logged.
                if (callback != null) callback.onEvent(null, 408);
            }
        });
    }

    public void applyNodeConfig(final String SSID, final String MAC, final INodeClientEventHandler callback) {
        connectToNode(SSID, MAC, new INodeClientConnectionListener() {
            @Override
            public void onConnected(WifiInfo wifiInfo) {
                mNodeClient.applyConfig(callback);
            }

            @Override
            public void onTimeout() {
                logTimeout(SSID, MAC, "applyConfig");
                if (callback != null) callback.onEvent(null, 408);
            }
        });
    }

    public void setNodeConfig(final String SSID, final String MAC, final JSONObject config, final INodeClientEventHandler callback) {
        connectToNode(SSID, MAC, new INodeClientConnectionListener() {
            @Override
            public void onConnected(WifiInfo wifiInfo) {
                // The config object is captured by reference and sent only once the connection
                // succeeds.
                mNodeClient.setConfig(config, callback);
            }

            @Override
            public void onTimeout() {
                logTimeout(SSID, MAC, "setConfig");
                if (callback != null) callback.onEvent(null, 408);
            }
        });
    }

    public void getNodePublicKey(final String SSID, final String MAC, final INodeClientEventHandler callback) {
        connectToNode(SSID, MAC, new INodeClientConnectionListener() {
            @Override
            public void onConnected(WifiInfo wifiInfo) {
                mNodeClient.getPublicKey(callback);
            }

            @Override
            public void onTimeout() {
                logTimeout(SSID, MAC, "getPublicKey");
                if (callback != null) callback.onEvent(null, 408);
            }
        });
    }

    /**
     * Uses mLogger.log only, so timeouts are not sent through report.
     */
    void logTimeout(String SSID, String MAC, String type) {
        mLogger.log(String.format("API Timeout [api=%s] [ssid=%s] [mac=%s]", type, SSID, MAC));
    }

    /**
     * Builds the nested JSON returned by getDefaultNodeConfig: one settings object per service
     * holding token and url, plus iotMqttSettings and connectionMode fixed to "cable". Sections
     * are added in order, so a JSONException partway through reports the error and returns only
     * the sections already put.
     */
    private JSONObject getNodeStaticConfig(APINodeClientConfig apiNodeClientConfig) {

        JSONObject config = new JSONObject();
        try {
            JSONObject adapterSettings = new JSONObject();

            adapterSettings.put("token", apiNodeClientConfig.getContinuousAdapterToken());
            String adapterUrl = apiNodeClientConfig.getContinuousAdapterApiUrl();
            if(adapterUrl.endsWith("/")) {
                adapterUrl = adapterUrl.substring(0, adapterUrl.length()-1);
            }
            adapterSettings.put("url", adapterUrl);
            config.put("adapterSettings", adapterSettings);

            JSONObject otaSettings = new JSONObject();
            otaSettings.put("token", apiNodeClientConfig.getOtaToken());
            otaSettings.put("pollFrequency", apiNodeClientConfig.getOtaPollFrequency());
            otaSettings.put("distributionChannel", apiNodeClientConfig.getOtaDistributionChannel());
            otaSettings.put("url", apiNodeClientConfig.getOtaApiUrl());
            config.put("otaSettings", otaSettings);

            JSONObject trackingSettings = new JSONObject();
            trackingSettings.put("token", apiNodeClientConfig.getTrackingToken());
            trackingSettings.put("url", apiNodeClientConfig.getTrackingApiUrl());
            config.put("trackingSettings", trackingSettings);

            JSONObject iotDispatcherSettings = new JSONObject();
            iotDispatcherSettings.put("token", apiNodeClientConfig.getDispatcherToken());
            iotDispatcherSettings.put("url", apiNodeClientConfig.getDispatcherApiUrl());
            config.put("iotDispatcherSettings", iotDispatcherSettings);

            JSONObject iotServiceSettings = new JSONObject();
            iotServiceSettings.put("url", apiNodeClientConfig.getIotServiceUrl());
            config.put("iotServiceSettings", iotServiceSettings);

            // Uses the default broker URI and the googleProjectId and googleIotRegistry keys; the
            // variant below uses different keys.
            JSONObject iotMqttSettings = new JSONObject();
            iotMqttSettings.put("brokerUri", apiNodeClientConfig.getIotMqttBrokerUri());
            iotMqttSettings.put("googleProjectId", apiNodeClientConfig.getIotMqttGoogleProjectId());
            iotMqttSettings.put("googleIotRegistry", apiNodeClientConfig.getIotMqttGoogleIotRegistry());
            config.put("iotMqttSettings", iotMqttSettings);
            config.put("connectionMode", "cable");

        } catch (JSONException e) {
            e.printStackTrace();
            mLogger.report(String.format("Error creating the static node config - [error:%s]", e.getMessage()));
        }

        return config;
    }

    /**
     * Same sections and error handling as getNodeStaticConfig except iotMqttSettings. That section
     * takes the alternate broker URI and registry, stores the project id under projectId, and adds
     * cloudProvider and apiVersion. Apart from mLogger it reads no instance state.
     */
    public JSONObject getNodeStaticConfigWithAzureUrls(APINodeClientConfig apiNodeClientConfig) {
        JSONObject config = new JSONObject();
        try {
            JSONObject adapterSettings = new JSONObject();

            adapterSettings.put("token", apiNodeClientConfig.getContinuousAdapterToken());
            String adapterUrl = apiNodeClientConfig.getContinuousAdapterApiUrl();
            if(adapterUrl.endsWith("/")) {
                adapterUrl = adapterUrl.substring(0, adapterUrl.length()-1);
            }
            adapterSettings.put("url", adapterUrl);
            config.put("adapterSettings", adapterSettings);

            JSONObject otaSettings = new JSONObject();
            otaSettings.put("token", apiNodeClientConfig.getOtaToken());
            otaSettings.put("pollFrequency", apiNodeClientConfig.getOtaPollFrequency());
            otaSettings.put("distributionChannel", apiNodeClientConfig.getOtaDistributionChannel());
            otaSettings.put("url", apiNodeClientConfig.getOtaApiUrl());
            config.put("otaSettings", otaSettings);

            JSONObject trackingSettings = new JSONObject();
            trackingSettings.put("token", apiNodeClientConfig.getTrackingToken());
            trackingSettings.put("url", apiNodeClientConfig.getTrackingApiUrl());
            config.put("trackingSettings", trackingSettings);

            JSONObject iotDispatcherSettings = new JSONObject();
            iotDispatcherSettings.put("token", apiNodeClientConfig.getDispatcherToken());
            iotDispatcherSettings.put("url", apiNodeClientConfig.getDispatcherApiUrl());
            config.put("iotDispatcherSettings", iotDispatcherSettings);

            JSONObject iotServiceSettings = new JSONObject();
            iotServiceSettings.put("url", apiNodeClientConfig.getIotServiceUrl());
            config.put("iotServiceSettings", iotServiceSettings);

            JSONObject iotMqttSettings = new JSONObject();
            iotMqttSettings.put("brokerUri", apiNodeClientConfig.getIotMqttAzureBrokerUri());
            iotMqttSettings.put("projectId", apiNodeClientConfig.getIotMqttGoogleProjectId());
            iotMqttSettings.put("iotRegistry", apiNodeClientConfig.getIotMqttAzureIotRegistry());
            iotMqttSettings.put("cloudProvider", apiNodeClientConfig.getIotMqttCloudProvider());
            iotMqttSettings.put("apiVersion", apiNodeClientConfig.getIotMqttApiVersion());
            config.put("iotMqttSettings", iotMqttSettings);
            config.put("connectionMode", "cable");

        } catch (JSONException e) {
            e.printStackTrace();
            mLogger.report(String.format("Error creating the static node config - [error:%s]", e.getMessage()));
        }

        return config;
    }

    /**
     * Returns its argument unchanged, so the app and IoT status templates receive the same suffix
     * as the other URLs.
     */
    private String getAppUrl(String appEnvDomainSuffix) {
        return appEnvDomainSuffix;
    }

    public APIClient getZalmefenApiClient() {
        return mZalmefenApiClient;
    }
    /**
     * Null before the first node operation or after closeNodeConnection; the returned client may
     * be closed and replaced by a later connectToNode.
     */
    public NodeClient getNodeClient() {
        return mNodeClient;
    }
}
