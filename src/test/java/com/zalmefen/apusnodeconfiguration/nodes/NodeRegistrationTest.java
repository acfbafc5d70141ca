/*
 * Runs the Installed-tab registration flow end to end under Robolectric. openForm seeds a Wi-Fi
 * scan and opens the tab's add button. It picks the node from the scan sheet and simulates joining
 * its access point through the app's network callbacks. It then fills the building and a wired
 * internet setting. The test activates the node and reads the backend's record of it back through
 * Ui.node.
 */
package com.zalmefen.apusnodeconfiguration.nodes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowScanResult;

import java.util.List;

/** The Installed tab's add button scans for a node's access point, reads it, registers and activates it. */
@RunWith(RobolectricTestRunner.class)
public class NodeRegistrationTest {
    /**
     * The uuid that Ui.node looks for in the backend's node search.
     */
    static final String NODE1 = "AHN1-7c1e5b9a-3f42-4d8e-9a61-2b7f0c4e8d11";

    @Test
    public void registerNodeFromInstalledTab() throws Exception {
        // true is passed to AppDriver.startServer as withNode.
        AppDriver app = Ui.app(true);
        Activity form = openForm(app);
        form.findViewById(R.id.ActivateButton).performClick();
        // Registered at the backend, then configured and committed on the node: the flow returns home.
        assertEquals(MainActivity.class, app.runUntil(MainActivity.class, 15000).getClass());
        // Each Ui.node call runs a new backend search. If the uuid is absent it returns null, so
        // these lines fail with an exception.
        assertEquals("registered", Ui.node(NODE1).get("state").getAsString());
        assertEquals("64a000000000000000000b01", Ui.node(NODE1).get("hierarchyId").getAsString());
        assertEquals("1.26.3", Ui.node(NODE1).getAsJsonObject("status").get("fwVersion").getAsString());
    }

    /** From the Installed tab's add button to the filled registration form of the node NODE-0001 (wired). */
    static Activity openForm(AppDriver app) {
        // Wi-Fi is enabled and the scan results are set before launch, so the app's first scan
        // sees them. The second access point is never picked.
        WifiManager wifi = (WifiManager) app.app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(List.of(ShadowScanResult.newInstance("NODE-0001", "02:1a:2b:3c:4d:01", "[ESS]", -40, 2412),
                ShadowScanResult.newInstance("Riverside-IoT", "02:00:00:00:00:09", "[WPA2]", -58, 2412)));
        Activity home = app.launchSignedIn();
        ((ViewPager) home.findViewById(R.id.mainViewpager)).setCurrentItem(1);
        // The predicate never holds, so the app runs for the full second and the tab switch
        // settles.
        app.runUntil(a -> false, 1000);
        home.findViewById(R.id.fabAddNode).performClick();
        // Waits until the scan sheet shows "0001" as a text of its own; the row is that text's
        // parent.
        app.runUntil(a -> Ui.dialogTexts().contains("0001"), 8000);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((View) Ui.text(sheet, "0001").getParent()).performClick();
        ConnectivityManager cm = (ConnectivityManager) app.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Waits for a registered network callback as well as the text, because the loop below
        // calls those callbacks. Without one, the loop would do nothing.
        app.runUntil(a -> Ui.dialogTexts().contains("Connecting to node…") && !shadowOf(cm).getNetworkCallbacks().isEmpty(), 5000);
        // The system joins the node's access point.
        android.net.wifi.WifiInfo joined = ShadowWifiInfo.newInstance();
        // The connection info carries the same SSID and BSSID as the scanned node. It is set
        // before the callbacks fire, so the app sees the node's network when they run.
        shadowOf(joined).setSSID("NODE-0001");
        shadowOf(joined).setBSSID("02:1a:2b:3c:4d:01");
        shadowOf(wifi).setConnectionInfo(joined);
        // Every callback registered so far is told that the network is available.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(ShadowNetwork.newInstance(7));
        Activity form = app.runUntil(a -> a.findViewById(R.id.ActivateButton) != null, 10000);
        // The building is picked in a separate screen; after it closes, the form is resumed before
        // going on.
        form.findViewById(R.id.layoutBuildingName).performClick();
        Activity pick = app.runUntil(a -> a != form && Ui.text(a.getWindow().getDecorView(), "Building A - Pump House") != null, 10000);
        Ui.tap(pick.getWindow().getDecorView(), "Building A - Pump House");
        app.runUntil(a -> a == form, 5000);
        app.resumeCurrent();
        form.findViewById(R.id.layoutInternetSettings).performClick();
        app.runUntil(a -> Ui.dialogTexts().contains("Wired"), 5000);
        // Choosing "Wired" takes effect only once the dialog's positive button confirms it.
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Wired");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        app.runUntil(a -> false, 300);
        // The form's first two texts must be the scanned node's name and the chosen building.
        assertEquals(List.of("NODE-0001", "Building A - Pump House"), app.texts().subList(0, 2));
        return form;
    }
}
