/*
 * Dispatches Wi-Fi broadcasts to registered listeners: scan-result broadcasts deliver the
 * manager's current scan results, and network-state broadcasts reporting a connected network
 * deliver the current connection info. onReceive resolves the WifiManager from the application
 * context and hands off to handleWifiIntent, which does nothing without location permission.
 * Listener lists are created on first add and copied before each dispatch.
 */
package com.zalmefen.wifireceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zalmefen.utils.permission.PermissionsUtilities;

import java.util.ArrayList;
import java.util.List;

public class WifiReceiver extends BroadcastReceiver {

    public interface IScanResultReceivedListener {
        void onReceive(List<ScanResult> scanResults);
    }

    public interface IWifiConnectedListener {
        void onConnected(WifiInfo wifiInfo);
    }

    private List<IScanResultReceivedListener> scanResultListeners;
    private List<IWifiConnectedListener> wifiConnectedListeners;

    @Override
    public void onReceive(Context context, Intent intent) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        handleWifiIntent(context, intent, wifiManager);
    }

    void handleWifiIntent(Context context, Intent intent, WifiManager wifiManager) {
        // Checked before the action, so without location permission no broadcast reaches any
        // listener.
        if (!PermissionsUtilities.hasLocationPermission(context)) {
            return;
        }

        // Broadcasts with no action or any other action are ignored.
        if (intent.getAction() != null) {
            switch (intent.getAction()) {
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    if ((null != wifiManager)) {
                        List<ScanResult> scanResults = wifiManager.getScanResults();
                        triggerScanListeners(scanResults);
                    }
                    break;

                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    if (wifiManager != null) {
                        // Only a present, connected NetworkInfo triggers listeners; disconnects
                        // and other non-connected states do not.
                        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                        if (networkInfo != null && networkInfo.isConnected()) {
                            // Connection info is read from the manager at dispatch time, not from
                            // the intent.
                            triggerWifiConnectedListeners(wifiManager.getConnectionInfo());
                        }
                    }
                    break;
            }
        }
    }

    public void addScanResultListener(IScanResultReceivedListener listener) {
        // Null listeners are rejected here; the list stays null until the first non-null add.
        if (listener == null) {
            return;
        }

        if (scanResultListeners == null) {
            scanResultListeners = new ArrayList<>();
        }
        scanResultListeners.add(listener);
    }

    public void removeScanResultListener(IScanResultReceivedListener listener) {
        if (listener == null || scanResultListeners == null) {
            return;
        }
        scanResultListeners.remove(listener);
    }

    private void triggerScanListeners(List<ScanResult> scanResults) {
        if (scanResultListeners != null) {
            // Iterating over a copy lets a listener add or remove listeners during its callback
            // without disturbing this loop.
            for (IScanResultReceivedListener listener : new ArrayList<>(scanResultListeners)) {
                if (listener != null) {
                    listener.onReceive(scanResults);
                }
            }
        }
    }

    public void addWifiConnectedListener(IWifiConnectedListener listener) {
        // Unlike addScanResultListener, a null listener is stored here; the dispatch loop skips
        // null entries.
        if (wifiConnectedListeners == null) {
            wifiConnectedListeners = new ArrayList<>();
        }
        wifiConnectedListeners.add(listener);
    }

    public void removeWifiConnectedListener(IWifiConnectedListener listener) {
        // Removing null, or removing before any add, does nothing.
        if (listener == null || wifiConnectedListeners == null) {
            return;
        }
        wifiConnectedListeners.remove(listener);
    }

    private void triggerWifiConnectedListeners(WifiInfo wifiInfo) {
        if (wifiConnectedListeners != null) {
            for (IWifiConnectedListener listener : new ArrayList<>(wifiConnectedListeners)) {
                if (listener != null) {
                    listener.onConnected(wifiInfo);
                }
            }
        }
    }
}
