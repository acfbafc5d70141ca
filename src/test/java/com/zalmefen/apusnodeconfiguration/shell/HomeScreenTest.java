/*
 * Runs one signed-in session against a fresh stub server, then calls private steps in a fixed
 * order on the same MainActivity, sharing the origin, app and home fields between them. Drawer
 * entries go through drawer, which selects the menu item and advances the main looper past its
 * delay. The steps check results through view text, Robolectric shadows (network, Wi-Fi,
 * Bluetooth, logs, started intents, permission requests), the Dispatcher event bus and Storage.
 * The tab step leaves the pager on tab 0 so that the search step can show it moving to 1. Sign-out
 * clears the tokens and leaves home, so it has to run last.
 */
package com.zalmefen.apusnodeconfiguration.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.ConnectionState;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.AppSearchActivity;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.MainActivity;
import com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginActivity;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.stores.HaloWifiScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The signed-in home screen: header and tabs, connectivity, permission results, search, the drawer's items and sign-out
 * (last). One signed-in app run: the app's singletons keep the session across the methods.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Origin of the stub server, used to build the expected status-page URL.
     */
    private String origin;
    private AppDriver app;
    private MainActivity home;

    /** One signed-in app run (the app's singletons bind to the first run's context): a step per job, sign-out last. */
    @Test
    public void signedInHome() throws Exception {
        // The field is set inside the constructor argument, so the origin and the driver come from
        // the same server start.
        app = new AppDriver(origin = AppDriver.startServer(false));
        home = (MainActivity) app.launchSignedIn();
        drawerHeaderAndTabs();
        connectivityAndWifiReceivers();
        permissionResultsBecomeAnEvent();
        contactSupportOpensTheMessenger();
        reportIssueOpensTheReportDialog();
        iotStatusPageForTheCompany();
        nearbyEndpointsBySignal();
        globalSearchShowsTheMachineOnTheInstalledTab();
        // After sign-out the session is gone and home is no longer current, so no step can follow
        // it.
        signOutAfterConfirming();
    }

    private void drawer(int item) {
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        // idleFor moves the main looper clock 300 ms, past the 250 ms delay; a shorter idle would
        // leave the item's action unrun.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the drawer runs the item 250 ms after the tap
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void drawerHeaderAndTabs() {
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        // The header fills in after launch, so the test waits for the name before asserting on it.
        app.runUntil(a -> "Dana Reyes".equals(text(header, R.id.textviewUserName)), 10000);
        assertEquals("Dana Reyes", text(header, R.id.textviewUserName));
        assertEquals(AppDriver.USER, text(header, R.id.textviewEmail));
        TabLayout tabs = home.findViewById(R.id.tabsLayout);
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.mainViewpager)).getCurrentItem());
        // Returning to tab 0 lets the search step prove that picking a result switches the pager
        // to 1.
        tabs.getTabAt(0).select();
    }

    private void connectivityAndWifiReceivers() {
        ConnectivityManager cm = app.app.getSystemService(ConnectivityManager.class);
        // The real active network is saved so that the second half can restore it.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        app.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.runUntil(a -> home.getViewModel().getConnectionState().isOffline(), 5000);
        assertTrue(home.getViewModel().getConnectionState().isOffline());
        assertTrue(shows("Your phone is not connected to the internet."));

        // Going online again after being offline gives BACK_ONLINE, not a plain online state.
        shadowOf(cm).setActiveNetworkInfo(online);
        app.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.runUntil(a -> home.getViewModel().getConnectionState() == ConnectionState.BACK_ONLINE, 5000);
        assertEquals(ConnectionState.BACK_ONLINE, home.getViewModel().getConnectionState());
        assertTrue(shows("And we're back online."));

        // The Wi-Fi receiver hands scan results to the scanner, which keeps the nodes' access points in a node scan.
        shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> seen = new ArrayList<>();
        HaloWifiScanner.IHaloWifiScanResults listener = rs -> rs.forEach(r -> seen.add(r.SSID));
        HaloWifiScanner.getInstance(home).startScanNodesWithListener(listener);
        // Only the node-named access point reaches the listener; HomeNet is filtered out, so seen
        // ends as one entry.
        shadowOf(app.app.getSystemService(WifiManager.class)).setScanResults(List.of(ap("NODE-8d11"), ap("HomeNet")));
        app.app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        app.runUntil(a -> !seen.isEmpty(), 5000);
        // Polling stops before the assert so that no later scan can add to seen.
        HaloWifiScanner.getInstance(home).stopPolling(listener);
        assertEquals(List.of("NODE-8d11"), seen);
    }

    /** Whether the home screen's banner comes to show this text (its binding redraws on the next frame). */
    private boolean shows(String text) {
        // runUntil returns the activity it stopped on, and the final contains check decides the
        // result even if the wait ran out.
        return Ui.texts(app.runUntil(a -> Ui.texts(home).contains(text), 2000)).contains(text);
    }

    private static android.net.wifi.ScanResult ap(String ssid) {
        android.net.wifi.ScanResult r = new android.net.wifi.ScanResult();
        r.SSID = ssid;
        // The address is built from the SSID's length: NODE-8d11 gives 02:00:00:00:00:9 and
        // HomeNet gives 02:00:00:00:00:7, so the two access points differ.
        r.BSSID = "02:00:00:00:00:" + ssid.length();
        return r;
    }

    private void permissionResultsBecomeAnEvent() {
        // Reads the permissions home requested on launch; the step needs that request to exist.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertTrue(List.of(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        List<Object> results = new ArrayList<>();
        Dispatcher.getInstance(home).addEventListener(EventType.EVENT_PERMISSIONS_RESULTS, new IEventHandler() {
            public void onEvent(EventType type, Object data) { results.add(data); }
            public void onEventFailure(EventType type, EventError error, Object data) {}
        });
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every permission starts
        // out granted.
        int[] granted = new int[asked.length];
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, asked, granted);
        app.runUntil(a -> !results.isEmpty(), 5000);
        assertEquals(Map.of("requestCode", 100, "isGranted", true), results.get(0));

        // Denying just the first permission is enough to turn isGranted false.
        granted[0] = PackageManager.PERMISSION_DENIED;
        // 100 is the request code the first event reported.
        home.onRequestPermissionsResult(100, asked, granted);
        app.runUntil(a -> results.size() > 1, 5000);
        assertEquals(false, ((Map<?, ?>) results.get(1)).get("isGranted"));
    }

    private void globalSearchShowsTheMachineOnTheInstalledTab() {
        Ui.openSearch(home);
        AppSearchActivity search = (AppSearchActivity) app.runUntil(AppSearchActivity.class, 10000);
        androidx.appcompat.widget.SearchView field = find(search.getWindow().getDecorView(), androidx.appcompat.widget.SearchView.class);
        // An unknown query must show the no-results message before a real query is typed.
        field.setQuery("Zzz", false);
        String none = "Nothing found for \"Zzz\"";
        assertTrue(Ui.texts(app.runUntil(a -> Ui.texts(search).contains(none), 15000)).contains(none));
        field.setQuery("Supply Fan", false);
        app.runUntil(a -> Ui.texts(search).contains("Supply Fan F-201"), 15000);
        assertFalse(search.findViewById(R.id.noDataTextView).isShown()); // the no-data text hides beside the results
        Ui.tap(search, "Supply Fan F-201");
        // Tapping a result finishes the search screen; home is resumed before its pager is read.
        app.runUntil(a -> search.isFinishing(), 5000);
        app.resumeCurrent();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.mainViewpager)).getCurrentItem());
    }

    private void contactSupportOpensTheMessenger() {
        drawer(R.id.nav_contact_us);
        // The support messenger is checked through its log line, which names the id it opened for.
        assertTrue(ShadowLog.getLogsForTag("Intercom").stream().anyMatch(l -> l.msg.startsWith("displayMessenger for 64a0000000000000000000a1")));
    }

    private void reportIssueOpensTheReportDialog() {
        drawer(R.id.nav_report_issue);
        assertTrue(ShadowLog.getLogsForTag("Jalvibex").stream().anyMatch(l -> l.msg.startsWith("showReportDialog")));
    }

    private void iotStatusPageForTheCompany() throws Exception {
        drawer(R.id.nav_iot_status_page);
        Intent browser = shadowOf(app.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The URL is the server origin plus a company query, so it changes with each server start.
        assertEquals(origin + "/iot-status?companyId=64a000000000000000000c01", browser.getDataString());
        // The page is fetched from the stub server to show the link leads to that company's node
        // list.
        String page = Ui.get(browser.getDataString());
        assertTrue(page, page.contains("Nodes of Northwind Mills") && page.contains("NODE-0001"));
    }

    private void nearbyEndpointsBySignal() {
        // Both Bluetooth permissions and an enabled adapter are set up before the drawer item
        // starts its scan.
        shadowOf(app.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = app.app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        drawer(R.id.nav_eps_bt_signal);
        // The callbacks are copied, and exactly one means the item started a single LE scan.
        List<ScanCallback> scans = new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
        assertEquals(1, scans.size());
        scans.get(0).onScanResult(1, new ScanResult(device("AA:00:00:00:00:01", "EP-100001"), null, -61, 0));
        // The headset has the stronger signal (-40 against -61) but no endpoint name, and the
        // check below shows it left out.
        scans.get(0).onScanResult(1, new ScanResult(device("AA:00:00:00:00:02", "Headset"), null, -40, 0));
        // The condition never holds, so the app runs for 200 ms to let the list redraw.
        app.runUntil(a -> false, 200);
        List<String> shown = Ui.texts(home);
        assertTrue(shown.toString(), shown.contains("Nearby endpoints") && shown.contains("EP-100001  -61 dBm"));
        assertFalse(shown.toString().contains("Headset"));
        // Cancel closes the scan dialog before the sign-out step opens the drawer again.
        Ui.tap(home, "Cancel");
    }

    private static BluetoothDevice device(String address, String name) {
        BluetoothDevice d = ShadowBluetoothDevice.newInstance(address);
        shadowOf(d).setName(name);
        return d;
    }

    private void signOutAfterConfirming() {
        drawer(R.id.nav_signout);
        // The drawer item first asks for confirmation; only tapping "Sign out" in it signs out.
        app.runUntil(a -> Ui.texts(home).contains("Sign out"), 5000);
        Ui.tap(home, "Sign out");
        assertTrue(app.runUntil(LoginActivity.class, 15000) instanceof LoginActivity);
        // Sign-out clears the stored OAuth tokens as well as returning to login.
        assertEquals(null, Storage.getInstance(app.app).getOauthTokens());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        // Searches depth first, root included, and returns the first match in child order; null
        // means none.
        if (type.isInstance(v)) return (T) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
