/*
 * Receives either the connected network's WifiInfo or a timeout signal.
 */
package com.zalmefen.nodeclient;

import android.net.wifi.WifiInfo;

public interface INodeClientConnectionListener {
    void onConnected(WifiInfo wifiInfo);
    void onTimeout();
}
