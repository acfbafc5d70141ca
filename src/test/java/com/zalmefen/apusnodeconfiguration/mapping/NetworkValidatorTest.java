package com.zalmefen.apusnodeconfiguration.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.android.material.navigation.NavigationView;
import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.halonetworkvalidator.networktests.LocalNetworkTests;
import com.zalmefen.halonetworkvalidator.networktests.NetworkTestsFactory;
import com.zalmefen.halonetworkvalidator.utils.BrokerPort;
import com.zalmefen.halonetworkvalidator.utils.MqttClientNew;
import com.zalmefen.halonetworkvalidator.utils.MqttClientOptions;
import com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.NetworkValidatorMainActivity;
import com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.resultsdetails.NetworkValidatorResultsDetailsActivity;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.stubserver.Stored;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.time.Duration;

/** The drawer's network validator reads the Wi-Fi network, runs its tests against this machine, sends the report, shares it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkValidatorTest {

    @Test
    public void validatesNetworkSendsAndSharesReport() throws Exception {
        AppDriver app = AppDriver.onServer();
        Activity home = app.launchSignedIn();
        ConnectivityManager cm = app.app.getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi network info, made the active network.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is written by reflection into the private mTypeName field.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // An empty LinkProperties for the active network.
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), ReflectionHelpers.callConstructor(LinkProperties.class));
        // Port 0 lets the system pick a free port. Its number is passed to install so the local
        // tests connect here.
        ServerSocket tcp = new ServerSocket(0, 50, InetAddress.getByName(LocalNetworkTests.HOST));
        sntpOnThisMachine();
        LocalNetworkTests.install(app.app, tcp.getLocalPort());

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_network_validator, 0);
        // Advances the main looper 300 ms so the drawer's navigation can start the validator
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity validator = app.runUntil(NetworkValidatorMainActivity.class, 10000);
        // Three seconds of looper time, then three seconds of real running, for the screen to read
        // the Wi-Fi network.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        app.runUntil(a -> false, 3000);
        // Ethernet taking over from the Wi-Fi the screen read stops the run as a changed network, and sends nothing.
        NetworkInfo ethernet = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(ethernet, "mTypeName", "Ethernet");
        // The Ethernet network is added and made active with its own link properties, so the start
        // that follows sees a different network from the one the screen read.
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(ConnectivityManager.TYPE_ETHERNET), ethernet);
        shadowOf(cm).setActiveNetworkInfo(ethernet);
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), ReflectionHelpers.callConstructor(LinkProperties.class));
        // Starts the test run.
        validator.findViewById(R.id.progressLayout).performClick();
        app.runUntil(a -> false, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.runUntil(a -> app.texts().contains(a.getString(R.string.network_changed_description_text)), 5000);
        assertTrue(app.texts().contains(validator.getString(R.string.network_changed_description_text)));
        // The changed network stopped the run before any report was stored.
        assertTrue(Stored.all("networkReports").isEmpty());
        // Back on the Wi-Fi, the retry reads it again.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        validator.findViewById(R.id.results_action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        app.runUntil(a -> false, 3000);
        validator.findViewById(R.id.progressLayout).performClick();
        // Allows up to 90 s for the whole run and the report upload.
        app.runUntil(a -> !Stored.all("networkReports").isEmpty(), 90000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.runUntil(a -> app.texts().contains(a.getString(R.string.network_tests_view_full_results)), 5000);
        // Every check but the IoT hub one (its token is a placeholder) reached this machine.
        assertTrue(app.texts().contains(validator.getString(R.string.network_fail_title_text)));
        JsonArray results = Stored.all("networkReports").get(0).getAsJsonObject("report").getAsJsonArray("networkTestsResults");
        // Five results in run order. Only the third, index 2, failed.
        assertEquals(5, results.size());
        assertEquals("[true, true, false, true, true]", results.asList().stream().map(r -> r.getAsJsonObject().get("isSuccess")).toList().toString());

        validator.findViewById(R.id.results_action).performClick();
        Activity details = app.runUntil(NetworkValidatorResultsDetailsActivity.class, 5000);
        RecyclerView rows = details.findViewById(R.id.netowrk_results_details_recycler_view);
        rows.scrollToPosition(6); // after the four network rows: LedScript, NTP, the IoT hub
        app.runUntil(a -> app.texts().contains(NetworkTestsFactory.TEST_IOT_DATA_AZURE), 5000);
        assertTrue(app.texts().contains(NetworkTestsFactory.TEST_IOT_DATA_AZURE));
        // Menu item 1 starts a chooser. Its wrapped share intent carries the report JSON as its
        // text.
        shadowOf(details).clickMenuItem(1);
        Intent chooser = shadowOf(app.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("networkTestsResults"));
    }

    /** Each subscribe waits for a message of its own: one that came to an earlier subscribe does not answer a later one. */
    @Test
    public void laterSubscribeWaitsForItsOwnMessage() throws Exception {
        // The validator's own CA certificate, read from the raw resources.
        Certificate ca = CertificateFactory.getInstance("X.509").generateCertificate(
                RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.azureca));
        // AzureOptions is a nested class that is not public, built by reflection with hub, device,
        // port and token.
        Constructor<?> azure = Class.forName("com.zalmefen.halonetworkvalidator.networktests.IoTDataAzureTest$AzureOptions")
                .getDeclaredConstructor(String.class, String.class, BrokerPort.class, String.class);
        azure.setAccessible(true);
        // The logger manager is set up before getLogger is called.
        LoggerManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        MqttClientNew mqtt = new MqttClientNew(ca, LoggerManager.getLogger(), (MqttClientOptions) azure.newInstance("hub", "node1", BrokerPort.PORT_8883, "token"));
        // The broker stand-in answers the first subscribe with a message, and no later one.
        mqtt.setClient(new MqttClient("tcp://127.0.0.1:1883", "node1", new MemoryPersistence()) {
            // Only the first subscribe call delivers a message.
            boolean answered;
            @Override
            public void subscribe(String topic, int qos) {
                if (answered) return;
                answered = true;
                try {
                    // The message reaches the client inside the subscribe call, before
                    // mqtt.subscribe starts waiting for it.
                    mqtt.messageArrived(topic, new MqttMessage("{}".getBytes()));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        assertEquals(MqttClientNew.MQTT_OPERATIONS_RESPONSES.SUCCESS, mqtt.subscribe("config"));
        // The "config" message that came earlier must not answer this subscribe, so it waits out
        // its timeout.
        assertEquals(MqttClientNew.MQTT_OPERATIONS_RESPONSES.SUBSCRIBE_TIMEOUT, mqtt.subscribe("status"));
    }

    /** An SNTP answer on 127.0.0.1:123 when this machine lets the test bind it (else the NTP check waits out its timeouts). */
    private static void sntpOnThisMachine() {
        try {
            // Ports below 1024 usually need privileges on Unix, so the bind may throw. The catch
            // then prints the cause and the test runs without a responder.
            DatagramSocket udp = new DatagramSocket(123, InetAddress.getByName(LocalNetworkTests.HOST));
            Thread t = new Thread(() -> {
                // An SNTP packet is 48 bytes. The buffer is reused, so each reply echoes the
                // request apart from the bytes written below.
                byte[] b = new byte[48];
                // Serves requests until receive or send throws, then the thread ends. As a daemon
                // thread, it does not keep the JVM alive.
                while (true) try {
                    DatagramPacket p = new DatagramPacket(b, 48);
                    udp.receive(p);
                    // Current Unix seconds plus 2208988800, the seconds between SNTP's 1900 epoch
                    // and the Unix 1970 epoch.
                    long s = System.currentTimeMillis() / 1000 + 2208988800L;
                    b[0] = 0x24;
                    // Writes the seconds big-endian into bytes 40 to 43, the transmit time. At i =
                    // 0 the shift is 24, which gives the top byte.
                    for (int i = 0; i < 4; i++) b[40 + i] = (byte) (s >>> (24 - 8 * i));
                    udp.send(new DatagramPacket(b, 48, p.getSocketAddress()));
                } catch (Exception e) {
                    return;
                }
            });
            t.setDaemon(true);
            t.start();
        } catch (Exception e) {
            System.out.println("no SNTP stand-in: " + e);
        }
    }
}
