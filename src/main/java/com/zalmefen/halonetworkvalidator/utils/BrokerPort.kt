package com.zalmefen.halonetworkvalidator.utils

/**
 * The broker ports a node may use: MQTT over TLS on 8883, or MQTT over secure WebSocket on 443.
 */
enum class BrokerPort(val port: Int, val protocol: String) {
    PORT_8883(8883, SSL_PROTOCOL),
    PORT_443(443, WSS_PROTOCOL)
}
