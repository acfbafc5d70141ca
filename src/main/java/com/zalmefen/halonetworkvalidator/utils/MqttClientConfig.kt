package com.zalmefen.halonetworkvalidator.utils

/**
 * What MqttClientNew needs to reach a broker: address, identity, credentials and topic layout.
 */
interface MqttClientConfig {
    fun serverUri(): String
    fun clientId(): String
    fun username(): String
    fun password(): String
    fun cleanSession(): Boolean
    fun topicPath(topic: String): String
}
