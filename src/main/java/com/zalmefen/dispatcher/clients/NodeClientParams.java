/*
 * Bundles what Clients needs to open node connections: a NodeClientConfig built from string
 * resources, connectivity and Wi-Fi managers, one Volley request queue and the two static
 * node-config JSON objects. Its fields are package-private and read directly by Clients.
 */
package com.zalmefen.dispatcher.clients;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.nodeclient.NodeClientConfig;

import org.json.JSONObject;

class NodeClientParams {
    ConnectivityManager connectivityManager;
    RequestQueue requestQueue;
    WifiManager wifiManager;
    NodeClientConfig nodeClientConfig;
    JSONObject nodeStaticConfig;
    JSONObject nodeAzureStaticConfig;

    NodeClientParams(Context context, JSONObject nodeStaticConfig, JSONObject nodeAzureStaticConfig) {

        nodeClientConfig = new NodeClientConfig(
                context.getString(R.string.nodeDefaultPassword),
                context.getString(R.string.nodeApiUrl),
                context.getString(R.string.nodeApiDiscoveryToken)
        );
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // One queue per params object, shared by every NodeClient that Clients builds from it.
        requestQueue = Volley.newRequestQueue(context);
        this.nodeStaticConfig = nodeStaticConfig;
        this.nodeAzureStaticConfig = nodeAzureStaticConfig;
    }

    /**
     * Only the plain config has a setter; nodeAzureStaticConfig keeps the value passed to the
     * constructor.
     */
    public void setNodeStaticConfig(JSONObject nodeStaticConfig) {
        this.nodeStaticConfig = nodeStaticConfig;
    }

}
