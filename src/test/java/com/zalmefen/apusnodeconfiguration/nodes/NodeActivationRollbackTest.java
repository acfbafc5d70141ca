/*
 * Starts a node activation from the registration form while the phone reports no Wi-Fi connection,
 * so the app must ask ConnectivityManager for the node's network. Once the backend lists the node
 * as registered and a network callback is pending, every callback is told the network is
 * unavailable. The stored state must then fall back to mounted, and the form must stay the current
 * screen.
 */
package com.zalmefen.apusnodeconfiguration.nodes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

/** A node registered at the backend but not reachable for its configuration is unregistered again. */
@RunWith(RobolectricTestRunner.class)
public class NodeActivationRollbackTest {

    @Test
    public void failedActivationUnregistersTheNode() throws Exception {
        AppDriver app = Ui.app(true);
        Activity form = NodeRegistrationTest.openForm(app);
        // The phone has left the node's access point, and joining it again fails.
        WifiManager wifi = (WifiManager) app.app.getSystemService(Context.WIFI_SERVICE);
        // A default WifiInfo reports no current connection.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        ConnectivityManager cm = (ConnectivityManager) app.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        form.findViewById(R.id.ActivateButton).performClick();
        // The callbacks are failed only after a callback exists; otherwise the loop below would
        // have nothing to fail.
        app.runUntil(a -> "registered".equals(Ui.node(NodeRegistrationTest.NODE1).get("state").getAsString())
                && !shadowOf(cm).getNetworkCallbacks().isEmpty(), 10000);
        // Each registered callback gets onUnavailable, as when joining the node's network fails.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onUnavailable();
        app.runUntil(a -> "mounted".equals(Ui.node(NodeRegistrationTest.NODE1).get("state").getAsString()), 10000);
        assertEquals("mounted", Ui.node(NodeRegistrationTest.NODE1).get("state").getAsString());
        assertEquals(form, app.current());
    }
}
