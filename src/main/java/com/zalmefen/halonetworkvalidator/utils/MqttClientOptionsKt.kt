/*
 * Declares the URI scheme strings for secure WebSocket and TLS connections.
 */
@file:JvmName("MqttClientOptionsKt")

package com.zalmefen.halonetworkvalidator.utils

const val WSS_PROTOCOL = "wss"

const val SSL_PROTOCOL = "ssl"
