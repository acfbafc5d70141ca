/*
 * Shows an alert dialog that lists nearby Wi-Fi networks other than nodes and reports the one the
 * user taps. onCreateDialog binds the view model and starts the adapter's polling. It routes taps
 * to the view model's callback and, when its coordinator handles ScanWifiEvents, to the finished
 * event. dismiss and onCancel stop the polling again. If no view model can be bound, the dialog
 * has only a Cancel button.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.adapters.ScanResultRecyclerViewAdapter
import com.zalmefen.apusnodeconfiguration.common.BaseDialogFragment
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanWifiEvents

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter

class WifiScannerDialogFragment :
    BaseDialogFragment() {

    interface IWifiScanCallbacks {
        fun onWifiScanResult(ssid: String)
    }

    lateinit var nodesViewAdapter: ScanResultRecyclerViewAdapter
    /**
     * This is set when initViewModel fails. In that case nodesViewAdapter is never initialised, so
     * dismiss and onCancel must skip stopPolling.
     */
    private var emptyViewModel = false

    /**
     * Casts the bound base viewModel, and throws ClassCastException if a different view model type
     * was bound.
     */
    val wifiViewModel: WifiScannerViewModel
        get() = viewModel as WifiScannerViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireActivity().layoutInflater
        // The parent is null because the AlertDialog supplies the container through setView.
        val view = inflater.inflate(R.layout.fragment_scan_wifi, null)
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(view)
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog?.cancel()
            }
        if (!initViewModel(this)) {
            emptyViewModel = true
            handleEmptyViewModel()
            return builder.create()
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewWifi)
        recyclerView.layoutManager = NpaLinearLayoutManager(view.context)
        nodesViewAdapter = ScanResultRecyclerViewAdapter(context, ScanResultRecyclerViewAdapter.SCAN_TYPE.ALL_WIFI_NETWORK_NO_NODES, { network ->

            // click
            wifiViewModel.wifiScanCallbacks?.onWifiScanResult(network.SSID)
            // The SSID goes to the callback first and the coordinator is notified after. A
            // coordinator without ScanWifiEvents gets no finish event.
            val events = wifiViewModel.coordinatorEvents
            if (events is ScanWifiEvents) {
                events.onScanWifiFinished(this)
            }
        }, null)
        recyclerView.adapter = AlphaInAnimationAdapter(nodesViewAdapter)
        // Polling keeps running until dismiss or onCancel stops it.
        nodesViewAdapter.startPolling()
        return builder.create()
    }

    override fun dismiss() {
        if (!emptyViewModel) {
            nodesViewAdapter.stopPolling()
        }
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        if (!emptyViewModel) {
            nodesViewAdapter.stopPolling()
        }
        super.onCancel(dialog)
    }
}
