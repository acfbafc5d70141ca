/*
 * Holds the state for WifiScannerDialogFragment. It registers the given coordinator as its event
 * receiver and keeps the callback that receives the chosen SSID.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow

import android.content.Context

import com.zalmefen.apusnodeconfiguration.common.BaseCoordinator
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.logging.LoggerManager

class WifiScannerViewModel(context: Context,
                           coordinator: BaseCoordinator,
                           wifiScanCallbacks:WifiScannerDialogFragment.IWifiScanCallbacks):
    BaseViewModel(Dispatcher.getInstance(context), LoggerManager.getLogger()) {
    init {
        // The cast throws ClassCastException if the coordinator does not implement
        // IBaseCoordinatorEvents.
        setCoordinatorEvents(coordinator as BaseViewModel.IBaseCoordinatorEvents)
    }

    var wifiScanCallbacks: WifiScannerDialogFragment.IWifiScanCallbacks? = wifiScanCallbacks

}
