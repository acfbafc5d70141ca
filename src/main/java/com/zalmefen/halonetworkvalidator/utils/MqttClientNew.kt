/*
 * Wraps a Paho MQTT client so a caller can connect to a broker over TLS, subscribe, publish and
 * disconnect, with each step returning an outcome code instead of throwing. connect builds a new
 * client from the options and registers this object as its callback. It then connects with a
 * socket factory that trusts only the given CA certificate. subscribe and publish each arm a new
 * one-count latch, start the operation and wait up to two seconds, while messageArrived and
 * deliveryComplete release those latches from the client's callback thread. connect must be called
 * first, since the other operations dereference the client directly.
 */
package com.zalmefen.halonetworkvalidator.utils

import com.zalmefen.logging.LoggerActions

import java.security.KeyStore
import java.security.cert.Certificate
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import javax.net.SocketFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * Keeps one client at a time; the CA, logger and options are fixed for the life of the instance,
 * so every reconnect reuses them.
 */
class MqttClientNew(
    private val serverCA: Certificate,
    val logger: LoggerActions,
    private val mqttClientOptions: MqttClientOptions
) : MqttCallback {
    /**
     * Stays null until connect runs; subscribe, publish or disconnect on a null client throw
     * NullPointerException, which their catch-all branch turns into GENERAL_ERROR.
     */
    var client: MqttClient? = null
    /**
     * The publish latch is renewed for every publish, and the subscribe latch for every subscribe.
     */
    @Volatile
    private var publishLatch = CountDownLatch(1)
    /**
     * Both latches are reassigned on the calling thread and counted down on the callback thread,
     * so the volatile makes the callback count down the latch that is current.
     */
    @Volatile
    private var subscribeLatch = CountDownLatch(1)

    /**
     * Outcome codes for every public operation; only connect maps Paho reason codes to separate
     * failure values.
     */
    enum class MQTT_OPERATIONS_RESPONSES {
        SUCCESS,
        GENERAL_ERROR,
        CONNECT_FAILURE,
        CONNECT_FAILURE_ALREADY_CONNECTED,
        CONNECT_FAILURE_CONNECT_IN_PROGRESS,
        CONNECT_FAILURE_CLIENT_DISCONNECTING,
        CONNECT_FAILURE_CLIENT_CLOSED,
        CONNECT_FAILURE_TIMEOUT,
        CONNECT_FAILURE_AUTHENTICATION,
        PUBLISH_ERROR,
        PUBLISH_TIMEOUT,
        SUBSCRIBE_ERROR,
        SUBSCRIBE_TIMEOUT,
        DISCONNECT_FAILURE
    }

    fun connect(): MQTT_OPERATIONS_RESPONSES {
        try {
            // Each call builds a new client and replaces the reference; the earlier instance is
            // disconnected and closed first.
            client?.let { releaseClient(it) }
            client = MqttClient(
                mqttClientOptions.serverUri(),
                mqttClientOptions.clientId(),
                MemoryPersistence()
            )
            // The callback is registered before connect, so messageArrived and deliveryComplete
            // are in place before any traffic can arrive.
            client?.setCallback(this)
            // setTimeToWait takes milliseconds, so 2 seconds becomes 2000 ms as the upper bound
            // for blocking calls on this client.
            client?.setTimeToWait(TIMEOUT_SEC_GENERAL * 1000L)
            val mqttConnectOptions = getConnectOptions(mqttClientOptions = mqttClientOptions)
            client?.connect(mqttConnectOptions)
        } catch (e: MqttException) {
            var connectResponse: MQTT_OPERATIONS_RESPONSES =
                MQTT_OPERATIONS_RESPONSES.CONNECT_FAILURE

            // reasonCode is an Int while the Paho constants are shorts, hence the conversion; for
            // example REASON_CODE_CLIENT_TIMEOUT gives CONNECT_FAILURE_TIMEOUT, and any code not
            // listed keeps the generic CONNECT_FAILURE.
            when (e.reasonCode.toShort()) {
                MqttException.REASON_CODE_CLIENT_CONNECTED -> {
                    connectResponse =
                        MQTT_OPERATIONS_RESPONSES.CONNECT_FAILURE_ALREADY_CONNECTED
                }

                MqttException.REASON_CODE_CONNECT_IN_PROGRESS -> {
                    connectResponse =
                        MQTT_OPERATIONS_RESPONSES.CONNECT_FAILURE_CONNECT_IN_PROGRESS
                }

                MqttException.REASON_CODE_CLIENT_DISCONNECTING -> {
                    connectResponse =
                        MQTT_OPERATIONS_RESPONSES.CONNECT_FAILURE_CLIENT_DISCONNECTING
                }

                MqttException.REASON_CODE_CLIENT_CLOSED -> {
                    connectResponse = MQTT_OPERATIONS_RESPONSES.CONNECT_FAILURE_CLIENT_CLOSED
                }

                MqttException.REASON_CODE_CLIENT_TIMEOUT -> {
                    connectResponse = MQTT_OPERATIONS_RESPONSES.CONNECT_FAILURE_TIMEOUT
                }

                MqttException.REASON_CODE_FAILED_AUTHENTICATION -> {
                    connectResponse =
                        MQTT_OPERATIONS_RESPONSES.CONNECT_FAILURE_AUTHENTICATION
                }
            }

            logger.log("$DEBUG_PREFIX : Failed connecting [URI=${mqttClientOptions.serverUri()}] [clientId=${mqttClientOptions.clientId()}] [MqttException=$e]")
            return connectResponse
        } catch (e: Exception) {
            logger.log("$DEBUG_PREFIX : Failed connecting: ${e.message} toString: $e")
            return MQTT_OPERATIONS_RESPONSES.CONNECT_FAILURE
        }

        return MQTT_OPERATIONS_RESPONSES.SUCCESS
    }

    fun subscribe(topic: String): MQTT_OPERATIONS_RESPONSES {
        try {
            // A fresh latch is needed because a used one stays at zero and would let every later
            // await return at once.
            subscribeLatch = CountDownLatch(1)
            client!!.subscribe(mqttClientOptions.topicPath(topic), 1)
            // Success here means a message arrived on any subscribed topic since this subscribe
            // began and within the timeout, not just that the subscribe was acknowledged.
            if (subscribeLatch.await(
                    TIMEOUT_SEC_SUBSCRIBE_CONFIG_ACK.toLong(),
                    TimeUnit.SECONDS
                )
            ) {
                return MQTT_OPERATIONS_RESPONSES.SUCCESS
            } else {
                return MQTT_OPERATIONS_RESPONSES.SUBSCRIBE_TIMEOUT
            }

        } catch (e: MqttException) {
            return MQTT_OPERATIONS_RESPONSES.SUBSCRIBE_ERROR
        } catch (e: Exception) {
            // This branch also covers an InterruptedException from await and a null client.
            return MQTT_OPERATIONS_RESPONSES.GENERAL_ERROR
        }
    }

    fun publish(topic: String, message: String): MQTT_OPERATIONS_RESPONSES {
        // toByteArray encodes the string as UTF-8; QoS 1 makes the broker acknowledge the message,
        // and that acknowledgement fires deliveryComplete.
        val mqttMessage = MqttMessage(message.toByteArray())
        mqttMessage.setQos(1)

        try {
            publishLatch = CountDownLatch(1)
            client!!.publish(mqttClientOptions.topicPath(topic), mqttMessage)

            // deliveryComplete counts down whatever latch is current, so success means some
            // delivery completed within 2 seconds of this latch being created.
            if (publishLatch.await(TIMEOUT_SEC_PUBLISH_ACK.toLong(), TimeUnit.SECONDS)) {
                return MQTT_OPERATIONS_RESPONSES.SUCCESS
            } else {
                return MQTT_OPERATIONS_RESPONSES.PUBLISH_TIMEOUT
            }

        } catch (e: MqttException) {
            logger.log(
                "$DEBUG_PREFIX : [timestamp=${System.currentTimeMillis()} " +
                        "| publish | MqttException exception [$e]"
            )
            return MQTT_OPERATIONS_RESPONSES.PUBLISH_ERROR

        } catch (e: InterruptedException) {
            logger.log(
                "$DEBUG_PREFIX : [timestamp=${System.currentTimeMillis()}" +
                        " | publish | InterruptedException exception [$e]"
            )
            return MQTT_OPERATIONS_RESPONSES.PUBLISH_TIMEOUT

        } catch (e: Exception) {
            logger.log(
                "$DEBUG_PREFIX : [timestamp=${System.currentTimeMillis()} " +
                        "| publish | exception [$e]"
            )
            return MQTT_OPERATIONS_RESPONSES.GENERAL_ERROR
        }
    }

    fun disconnect(): MQTT_OPERATIONS_RESPONSES {
        try {
            // disconnect comes before close because Paho will not close a connected client; the
            // reference is kept, so the next connect releases it again.
            client!!.disconnect()
            client!!.close()
        } catch (e: MqttException) {
            logger.log(
                "$DEBUG_PREFIX : [timestamp=${System.currentTimeMillis()} | " +
                        "disconnect | MqttException [$e]"
            )
            return MQTT_OPERATIONS_RESPONSES.DISCONNECT_FAILURE

        } catch (e: Exception) {
            logger.log(
                "$DEBUG_PREFIX : [timestamp=${System.currentTimeMillis()} | " +
                        "disconnect | exception [$e]"
            )
            return MQTT_OPERATIONS_RESPONSES.GENERAL_ERROR
        }

        return MQTT_OPERATIONS_RESPONSES.SUCCESS
    }

    /**
     * connect uses this to retire the previous instance. disconnect is skipped when the old client
     * is not connected, and an MqttException is only logged, so the reconnect still proceeds.
     */
    private fun releaseClient(old: MqttClient) {
        try {
            if (old.isConnected) old.disconnect()
            old.close()
        } catch (e: MqttException) {
            logger.log("$DEBUG_PREFIX : Failed releasing previous client [MqttException=$e]")
        }
    }

    /**
     * Each connect gets credentials and clean-session mode from the options, MQTT 3.1.1, and TLS
     * through a socket factory that trusts only serverCA.
     */
    private fun getConnectOptions(mqttClientOptions: MqttClientOptions): MqttConnectOptions {
        val options = MqttConnectOptions()
        options.userName = mqttClientOptions.username()
        options.password = mqttClientOptions.password().toCharArray()
        options.isCleanSession = mqttClientOptions.cleanSession()
        options.mqttVersion = MqttConnectOptions.MQTT_VERSION_3_1_1
        options.socketFactory = getCASocketFactory(serverCA)
        return options
    }

    override fun connectionLost(cause: Throwable?) {
    }

    /**
     * Fires for a message on any subscribed topic; each message counts the current subscribe latch
     * down once, and further counts on a zero latch have no effect.
     */
    @Throws(Exception::class)
    override fun messageArrived(topic: String?, message: MqttMessage) {
        logger.log("$DEBUG_PREFIX : msg received: [topic=$topic] [msg=$message]")
        subscribeLatch.countDown()
    }

    override fun deliveryComplete(token: IMqttDeliveryToken?) {
        logger.log("$DEBUG_PREFIX : delivery complete")
        publishLatch.countDown()
    }

    /**
     * Returns null if any step throws; the trust store is built in memory, so no keystore file is
     * read.
     */
    private fun getCASocketFactory(ca: Certificate): SocketFactory? {
        try {
            // Create a KeyStore containing our trusted CAs
            val keyStoreType = KeyStore.getDefaultType()
            val keyStore = KeyStore.getInstance(keyStoreType)
            keyStore.load(null, null)
            keyStore.setCertificateEntry("ca", ca)

            // Create a TrustManager that trusts the CAs in our KeyStore
            val tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
            val tmf = TrustManagerFactory.getInstance(tmfAlgorithm)
            tmf.init(keyStore)

            // Create an SSLContext that uses our TrustManager
            val context = SSLContext.getInstance("TLS")
            // Null key managers mean no client certificate is presented, and a null random source
            // lets the provider pick its default.
            context.init(null, tmf.trustManagers, null)

            return context.socketFactory

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    companion object {
        /**
         * All timeouts are in seconds: 2 s for client actions, for the publish acknowledgement and
         * for the subscribe wait.
         */
        private const val TIMEOUT_SEC_GENERAL = 2
        private const val TIMEOUT_SEC_PUBLISH_ACK = 2
        private const val TIMEOUT_SEC_SUBSCRIBE_CONFIG_ACK = 2
        private const val timeoutSecPublishAck = 2 // second
        private const val timeoutSecSubscribeAck = 2 // second
        const val DEBUG_PREFIX = "MQTT-DEBUG"
    }
}
