/*
 * Turns one node status snapshot into labelled display rows and a signal strength label. The
 * constructor classifies the connection once and copies the fields it needs, and the public
 * methods read only those copies. A null status counts as not activated: the list holds one
 * placeholder row and no signal text is produced.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.model.NodeModel

class ConnectionInfoHelper(private val nodeStatus: NodeModel.NodeStatus?, private val isInstalled: Boolean = true) {

    /**
     * Assigned only when nodeStatus is non-null; every reader checks isNodeActivated first, so it
     * is never read unset.
     */
    private lateinit var connectionType: ConnectionInfoHelperConnectionType
    private var simId: String? = null
    private var ssid: String?= null
    private var internetProvider: String?= null
    private var routerName: String?= null
    private var lanMac: String?= null
    private var signalStrength: Int = 0
    companion object {
        const val SIGNAL_STRENGTH_OK = "OK"
        const val SIGNAL_STRENGTH_LOW = "LOW"
        const val CONNECTION_TYPE_ZALMEFEN_ROUTER = "Zalmefen Router"
        const val CONNECTION_TYPE_EMPTY_STATE = "--"
        const val LOADING_DATA = "Loading data..."
        const val MIN_CELLULAR_SIGNAL_STRENGTH = 25
        const val MIN_WIFI_SIGNAL_STRENGTH = -75
    }

    init {
        if (nodeStatus != null) {
            // Order decides ties: cellular beats wired, and wired beats wifi. A gwName that is
            // null, empty or "?" means plain Wifi; any other name means ZalmefenRouter.
            connectionType = when {
                nodeStatus.cellularConnected -> ConnectionInfoHelperConnectionType.Cellular
                nodeStatus.wiredConnected -> ConnectionInfoHelperConnectionType.Wired
                nodeStatus.gwName.isNullOrEmpty() || nodeStatus.gwName == "?" -> ConnectionInfoHelperConnectionType.Wifi
                else -> ConnectionInfoHelperConnectionType.ZalmefenRouter
            }

            simId = nodeStatus.cellularIccid
            ssid = nodeStatus.apSsid
            // Non-cellular types get the fixed router text, but the list shows a provider only for
            // Cellular and ZalmefenRouter.
            internetProvider =
                if (connectionType == ConnectionInfoHelperConnectionType.Cellular)
                    nodeStatus.cellularOperator
                else
                    "Zalmefen Router"
            routerName = nodeStatus.gwName
            lanMac = nodeStatus.wiredMac

            // Cellular uses signal quality, shown as a percent; the others use wifiSignal, shown
            // in dBM. A missing value becomes 0.
            signalStrength =
                if (connectionType == ConnectionInfoHelperConnectionType.Cellular)
                    nodeStatus.cellularSignalQuality?.toInt() ?: 0
                else
                    nodeStatus.wifiSignal?.toInt() ?: 0
        }
    }

    fun getConnectionInfoList() =
        mutableListOf<Pair<String, Int>>().apply {
            if (!isNodeActivated()) {
                // An uninstalled node shows "--"; an installed one that has no status yet shows
                // "Loading data...".
                add(Pair(if (!isInstalled) CONNECTION_TYPE_EMPTY_STATE else LOADING_DATA, R.string.node_page_connection_type))
            } else {
                // The enum name serves as the label, except ZalmefenRouter, which gets the spaced
                // text.
                add(Pair(if (connectionType == ConnectionInfoHelperConnectionType.ZalmefenRouter) CONNECTION_TYPE_ZALMEFEN_ROUTER else connectionType.name, R.string.node_page_connection_type))

                when (connectionType) {
                    ConnectionInfoHelperConnectionType.Cellular -> {
                        add(Pair(simId?: "", R.string.node_page_sim_id))
                        add(Pair(internetProvider?: "", R.string.node_page_internet_provider))
                    }
                    ConnectionInfoHelperConnectionType.Wired -> add(Pair(lanMac?: "", R.string.node_page_lan_mac))
                    ConnectionInfoHelperConnectionType.Wifi -> add(Pair(ssid?: "", R.string.node_page_ssid))
                    ConnectionInfoHelperConnectionType.ZalmefenRouter -> {
                        add(Pair(routerName ?: "", R.string.node_page_router_name))
                        add(Pair(ssid ?: "", R.string.node_page_ssid))
                        add(Pair(internetProvider ?: "", R.string.node_page_internet_provider))
                    }
                }
            }
        }

    fun getSignalStrengthText() =
        if (!isNodeActivated() || (signalStrength == 0 && connectionType != ConnectionInfoHelperConnectionType.Cellular)) {
            null
        } else {
            (if (isSignalStrengthLow()) (SIGNAL_STRENGTH_LOW) else (SIGNAL_STRENGTH_OK)) +
                    " (" +
                    signalStrength +
                    (if (connectionType == ConnectionInfoHelperConnectionType.Cellular) "%" else " dBM") + ")"
        }

    /**
     * Cellular needs at least 25, so 25 is OK and 24 is low. Other types need more than -75, so
     * -75 is low and -70 is OK. It is always false before activation.
     */
    fun isSignalStrengthLow(): Boolean =
        isNodeActivated() &&
                !((connectionType == ConnectionInfoHelperConnectionType.Cellular && signalStrength >= MIN_CELLULAR_SIGNAL_STRENGTH) ||
                        (connectionType != ConnectionInfoHelperConnectionType.Cellular && signalStrength > MIN_WIFI_SIGNAL_STRENGTH))

    private fun isNodeActivated() = nodeStatus != null

    fun isInstalled() = isInstalled
}
