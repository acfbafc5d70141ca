/*
 * Holds a connection mode, Wi-Fi and cellular settings as JSON objects, and an offline-installed
 * flag; every field is mutable.
 */
package com.zalmefen.stores.model.dto

import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogViewModel
import org.json.JSONObject

data class NodeConnectivitySettings(
    var connectionMode: ConnectivityDialogViewModel.ConnectionMode,
    var wifiSettings: JSONObject,
    var cellularSettings: JSONObject,
    var nodeInstalledOffline: Boolean,
)
