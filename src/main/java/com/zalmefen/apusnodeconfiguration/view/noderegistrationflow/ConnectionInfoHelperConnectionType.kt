/*
 * The connection kinds ConnectionInfoHelper tells apart; except for ZalmefenRouter, their names
 * are shown as labels.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow

enum class ConnectionInfoHelperConnectionType {
    Cellular,
    Wired,
    Wifi,
    ZalmefenRouter
}
