/*
 * Tests connectivity to an IoT hub. singleTest reads the hub and device from the SAS token, then,
 * for each BrokerPort, builds a new MqttClientNew configured by AzureOptions, connects, publishes
 * a JSON payload carrying testsBatchId, and disconnects. The outcome for each port sets the
 * result's success flag, the names of failed ports and a description built from getTextForKey
 * texts.
 */
package com.zalmefen.halonetworkvalidator.networktests;

import android.text.TextUtils;

import com.zalmefen.halonetworkvalidator.utils.BrokerPort;
import com.zalmefen.halonetworkvalidator.utils.MqttClientNew;
import com.zalmefen.halonetworkvalidator.utils.MqttClientOptions;
import com.zalmefen.logging.LoggerActions;

import java.net.URLDecoder;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends one telemetry message to the Azure IoT hub and device named in the SAS token, over MQTT on
 * port 8883 and over MQTT/WebSocket on port 443. Port 8883 (the node's default) decides success.
 */
public class IoTDataAzureTest extends BaseNetworkTest
{
    private static final String AZURE_API_VERSION = "2021-04-12";
    private final String sasToken;
    private final Certificate serverCA;
    private final LoggerActions logger;

    public IoTDataAzureTest(String name, String id, String testsBatchId, ITestCallback callback, String sasToken, Certificate serverCA, LoggerActions logger)
    {
        super(id, name, testsBatchId, callback);
        this.sasToken = sasToken;
        this.serverCA = serverCA;
        this.logger = logger;
    }

    @Override
    protected BaseTestResult singleTest(int attempt)
    {
        String[] hubAndDevice = getHubAndDevice(sasToken);
        List<String> available = new ArrayList<>();
        List<String> unavailable = new ArrayList<>();
        List<String> failedPorts = new ArrayList<>();
        boolean[] portOk = new boolean[BrokerPort.values().length];
        for (BrokerPort port : BrokerPort.values())
        {
            // With no parsed hub and device, or no server CA certificate, the port is marked
            // failed and no connection is attempted.
            portOk[port.ordinal()] = hubAndDevice != null && serverCA != null && sendTestMessage(hubAndDevice[0], hubAndDevice[1], port);
            // Any port other than PORT_8883 is labelled with the 443 text.
            String portText = getTextForKey(port == BrokerPort.PORT_8883 ? TextMessagesEnum.PORT_8883 : TextMessagesEnum.PORT_443);
            (portOk[port.ordinal()] ? available : unavailable).add(portText);
            if (!portOk[port.ordinal()]) failedPorts.add(port.name());
        }

        result.isSuccess = portOk[BrokerPort.PORT_8883.ordinal()];
        // errorInfo holds enum names, e.g. "PORT_8883,PORT_443" when both fail, and an empty
        // string when none fail.
        result.errorInfo = TextUtils.join(",", failedPorts);
        result.resultDescription = "";
        // When every port is reachable, the description stays empty.
        if (!unavailable.isEmpty())
        {
            // With 8883 failing and 443 working, the description reads as the result text, the
            // ports text, then ": 8883 is unavailable. 443 is available." in the localized words.
            String description = getTextForKey(TextMessagesEnum.IOT_DATA_RESULT_DESC) + " " + getTextForKey(TextMessagesEnum.PORTS)
                    + ": " + portsSentence(unavailable, false) + (available.isEmpty() ? "" : ". " + portsSentence(available, true)) + ".";
            // The customization note is added only when 8883 failed and 443 worked.
            if (!result.isSuccess && portOk[BrokerPort.PORT_443.ordinal()])
            {
                description += " " + getTextForKey(TextMessagesEnum.IOT_DATA_CUSTOMIZATION_NOTE);
            }
            result.resultDescription = description;
        }
        return result;
    }

    // e.g. "8883 and 443 are unavailable"
    private String portsSentence(List<String> ports, boolean isAvailable)
    {
        // A single port takes the IS text, and two or more take ARE.
        return TextUtils.join(" " + getTextForKey(TextMessagesEnum.AND) + " ", ports) + " "
                + getTextForKey(ports.size() > 1 ? TextMessagesEnum.ARE : TextMessagesEnum.IS) + " "
                + getTextForKey(isAvailable ? TextMessagesEnum.AVAILABLE : TextMessagesEnum.UNAVAILABLE);
    }

    private boolean sendTestMessage(String hub, String deviceId, BrokerPort port)
    {
        MqttClientNew client = new MqttClientNew(serverCA, logger, new AzureOptions(hub, deviceId, port, sasToken));
        // A failed connect returns at once, so disconnect is called only after a successful
        // connect.
        if (client.connect() != MqttClientNew.MQTT_OPERATIONS_RESPONSES.SUCCESS)
        {
            return false;
        }
        // Disconnect runs whether or not the publish succeeded, and its outcome does not affect
        // the result.
        boolean sent = client.publish("", "{\"testsBatchId\":\"" + testsBatchId + "\"}") == MqttClientNew.MQTT_OPERATIONS_RESPONSES.SUCCESS;
        client.disconnect();
        return sent;
    }

    /**
     * The hub host and device id from the token's resource field, e.g.
     * "SharedAccessSignature sr=hub.example%2Fdevices%2Fnode1&sig=..&se=.." gives {hub.example, node1}.
     */
    static String[] getHubAndDevice(String sasToken)
    {
        if (sasToken == null) return null;
        // A leading prefix is stripped if present and the rest is split on &; the first sr= field
        // alone decides the result.
        for (String field : sasToken.replaceFirst("^SharedAccessSignature ", "").split("&"))
        {
            if (!field.startsWith("sr=")) continue;
            try
            {
                String resource = URLDecoder.decode(field.substring(3), "UTF-8");
                int devices = resource.indexOf("/devices/");
                // A missing /devices/ segment, or one at position 0 (an empty hub), gives null;
                // everything after it, slashes included, becomes the device id.
                return devices > 0 ? new String[]{resource.substring(0, devices), resource.substring(devices + "/devices/".length())} : null;
            }
            catch (Exception e)
            {
                // A decoding failure yields null, the same as a token with no sr= field.
                return null;
            }
        }
        return null;
    }

    /**
     * Connection settings for one port: the password is the whole SAS token, and every session is
     * clean.
     */
    private static class AzureOptions extends MqttClientOptions
    {
        private final String hub;
        private final String sasToken;

        AzureOptions(String hub, String deviceId, BrokerPort port, String sasToken)
        {
            super(deviceId, port);
            this.hub = hub;
            this.sasToken = sasToken;
        }

        @Override
        public String serverUri()
        {
            BrokerPort port = getBrokerPort();
            return port.getProtocol() + "://" + hub + ":" + port.getPort() + (port == BrokerPort.PORT_443 ? "/$iothub/websocket" : "");
        }

        @Override
        public String clientId()
        {
            return getClientId();
        }

        @Override
        public String username()
        {
            // Hub h and client id d give "h/d/?api-version=" followed by the API version constant.
            return hub + "/" + getClientId() + "/?api-version=" + AZURE_API_VERSION;
        }

        @Override
        public String password()
        {
            return sasToken;
        }

        @Override
        public boolean cleanSession()
        {
            return true;
        }

        @Override
        public String topicPath(String topic)
        {
            // A topic goes under the events path of the client's device, so "x" with client id d
            // becomes devices/d/messages/events/x.
            return "devices/" + getClientId() + "/messages/events/" + topic;
        }
    }
}
