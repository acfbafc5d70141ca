/*
 * Abstract base holding a mutable client id and a broker port.
 */
package com.zalmefen.halonetworkvalidator.utils

abstract class MqttClientOptions(
    protected var clientId: String,
    val brokerPort: BrokerPort
) : MqttClientConfig
