/*
 * Contract for a Wi-Fi scan step: starting a scan takes a context plus scan callbacks, and
 * finishing hands back the dialog fragment.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow

import android.content.Context
import com.zalmefen.apusnodeconfiguration.common.BaseDialogFragment
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.WifiScannerDialogFragment

interface ScanWifiEvents {
    fun onScanWifiClicked(context: Context, iWifiScanCallbacks: WifiScannerDialogFragment.IWifiScanCallbacks)
    fun onScanWifiFinished(dialogFragment: BaseDialogFragment)
}
