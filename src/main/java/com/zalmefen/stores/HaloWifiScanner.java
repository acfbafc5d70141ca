/*
 * A singleton that runs repeated Wi-Fi scans and passes filtered results to registered listeners.
 * Starting a scan adds the listener, enables Wi-Fi and calls startScan. The shared WifiReceiver
 * then calls onReceive, which filters the results and hands them to every listener. onReceive then
 * posts the next scan after pollInterval, so scanning repeats until stopPolling cancels pending
 * posts. The same receiver also forwards connection changes to the node client.
 */
package com.zalmefen.stores;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.utils.permission.PermissionsUtilities;
import com.zalmefen.wifireceiver.WifiReceiver;

import java.util.ArrayList;
import java.util.List;

public class HaloWifiScanner implements WifiReceiver.IScanResultReceivedListener {

    private WifiManager mWifiManager;
    private final Clients mClients;
    private final LoggerActions mLogger;
    private List<IHaloWifiScanResults> haloScanResultsListeners;
    private static HaloWifiScanner mInstance;
    private WifiReceiver mWifiReceiver;
    /**
     * Milliseconds between a delivered result and the next scan request, passed to postDelayed.
     */
    private int pollInterval = 10000;
    private Handler pollHandler;
    private Runnable pollRunnable;
    /**
     * One mode is shared by all listeners, and the most recent start call sets it for everyone.
     */
    private boolean scanNodesOnly = true;
    private String nodeSSIDPrefix;

    /**
     * Synchronized so only one instance is built. Later calls ignore their context, and the first
     * caller's application context is the one used.
     */
    public static synchronized HaloWifiScanner getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HaloWifiScanner(context);
        }

        return mInstance;
    }

    private HaloWifiScanner (Context context){

        mClients = Clients.getInstance(context);
        mLogger = LoggerManager.logger;
        initWifiManager(context);
    }

    private void initWifiManager(Context context){

        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        mWifiReceiver = new WifiReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // which is logged and ignored before the receiver is registered.
        try {
            context.getApplicationContext().unregisterReceiver(mWifiReceiver);
        }catch (IllegalArgumentException e)
        {
            mLogger.log("application context never registered to wifi receiver");
        }
        context.getApplicationContext().registerReceiver(mWifiReceiver, intentFilter);

        mWifiReceiver.addWifiConnectedListener(new WifiReceiver.IWifiConnectedListener() {
            @Override
            public void onConnected(WifiInfo wifiInfo) {
                // Connection events go to the node client only below Android 10 and only when a
                // node client exists.
                if(!PermissionsUtilities.isAtLeastAndroid10() && mClients.getNodeClient() != null) {
                    mClients.getNodeClient().dispatchWifiConnectionEvent(wifiInfo);
                }
            }
        });

        nodeSSIDPrefix = context.getString(R.string.nodeSsidPrefix);
    }

    public void addHaloScanResultListener(IHaloWifiScanResults listener){
        if (listener == null){
            return;
        }

        if (haloScanResultsListeners == null){
            haloScanResultsListeners = new ArrayList<>();
        }

        haloScanResultsListeners.add(listener);

        // Only the first listener subscribes this scanner to the receiver. The same listener added
        // twice is kept twice and called twice.
        if (haloScanResultsListeners.size() == 1) {
            mWifiReceiver.addScanResultListener(this);
        }
    }

    public void removeHaloScanResultListener(IHaloWifiScanResults listener){
        if (listener == null || haloScanResultsListeners == null){
            return;
        }

        // Removes one occurrence. If the listener was absent the size is unchanged, and the
        // receiver is unsubscribed only when the list becomes empty.
        haloScanResultsListeners.remove(listener);

        if (haloScanResultsListeners.size() == 0) {
            mWifiReceiver.removeScanResultListener(this);
        }
    }

    private void triggerHaloScanListeners(List<ScanResult> scanResults){
        if (haloScanResultsListeners != null){
            for (IHaloWifiScanResults listener : new ArrayList<>(haloScanResultsListeners)) {
                if (listener != null) {
                    listener.onHaloScanResult(scanResults);
                }
            }
        }
    }

    public void startScanNodesWithListener(IHaloWifiScanResults listener) {
        this.addHaloScanResultListener(listener);
        this.startNodeScan();
    }

    private void startNodeScan(){
        this.scanNodesOnly = true;
        // A no-argument Handler binds to the calling thread's Looper, so scans must be started
        // from a thread that has one, such as the main thread.
        if (this.pollHandler != null) {
            this.pollHandler.removeCallbacksAndMessages(null);
        }
        this.pollHandler = new Handler();
        this.pollRunnable = this::scanForWifi;
        mWifiManager.setWifiEnabled(true);
        this.pollRunnable.run();
    }

    public void startScanWifiWithListener(IHaloWifiScanResults listener) {
        this.addHaloScanResultListener(listener);
        this.startWifiScan();
    }

    private void startWifiScan(){
        this.scanNodesOnly = false;
        if (this.pollHandler != null) {
            this.pollHandler.removeCallbacksAndMessages(null);
        }
        this.pollHandler = new Handler();
        this.pollRunnable = this::scanForWifi;
        mWifiManager.setWifiEnabled(true);
        this.pollRunnable.run();
    }

    public boolean isWifiEnabled(){
        return mWifiManager.isWifiEnabled();
    }

    /**
     * Cancels pending scans on the current handler but keeps the handler. If other listeners
     * remain, the next result reaches onReceive and schedules a scan again.
     */
    public void stopPolling(IHaloWifiScanResults listener) {
        if (pollHandler != null) {
            this.pollHandler.removeCallbacksAndMessages(null);
        }
        this.removeHaloScanResultListener(listener);
    }

    private void scanForWifi() {
        mWifiManager.startScan();
    }

    @Override
    public void onReceive(List<ScanResult> scanResult) {
        List<String> bssids = new ArrayList<>();
        for (ScanResult result : scanResult){
            if (!bssids.contains(result.BSSID)){
                bssids.add(result.BSSID);
            }
        }

        List<ScanResult> filteredScanResults = new ArrayList<>();
        // With a node prefix P, node mode keeps "P12" and drops "Home". Wi-Fi mode keeps "Home"
        // and drops "P12" and empty hidden SSIDs.
        for (ScanResult result : scanResult) {
            if (result.SSID != null){
                boolean isNode = result.SSID.startsWith(nodeSSIDPrefix);
                boolean isNodeResult = this.scanNodesOnly && isNode;
                boolean isWifiResult = !this.scanNodesOnly && !isNode && !result.SSID.isEmpty();
                if (isNodeResult || isWifiResult) {
                    filteredScanResults.add(result);
                }
            }
        }

        triggerHaloScanListeners(filteredScanResults);

        // The next scan is posted after each delivered result, not on a fixed timer, so a scan
        // that never returns a result stops the cycle.
        if (pollHandler != null) {
            pollHandler.removeCallbacks(pollRunnable);
            pollHandler.postDelayed(pollRunnable, pollInterval);
        }
    }

    public interface IHaloWifiScanResults{
        void onHaloScanResult(List<ScanResult> scanResults);
    }
}
