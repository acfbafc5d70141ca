/*
 * Adds a node to the installation job and activates it. A lifecycle listener records each created
 * activity, so the test can pass the scanner's result by hand to the wrapper activity that asked
 * for it. The code is typed into the scanner's manual-entry dialog, a name is entered, a building
 * is picked and the node is activated, which writes it into the backend's job. The job's activate
 * strip is then driven with shadow Wi-Fi: the scan results, a network callback and the connection
 * info are set by hand so the app sees it has joined the node's access point before Wired is
 * chosen.
 */
package com.zalmefen.apusnodeconfiguration.fieldjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingActivity;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobActivity;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeAddEditActivity;
import com.zalmefen.codescanner.zxing.CodeScannerActivity;
import com.zalmefen.codescanner.zxing.CodeScannerWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

/** A node is added to an installation job by the code typed in the scanner's manual-entry dialog; it is activated from its strip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class JobNodeTest {

    @Test
    public void addsANodeByItsTypedCode() throws Exception {
        String origin = AppDriver.startServer(true);
        AppDriver app = new AppDriver(origin);
        // Android only returns Wi-Fi scan results to apps holding fine location, so the permission
        // is granted before launch.
        shadowOf(app.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Filled by the callback below, which is registered before launchSignedIn so every
        // activity created from then on is caught.
        List<Activity> created = new ArrayList<>();
        app.app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { created.add(a); }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        app.launchSignedIn();
        Ui.run(app, a -> Ui.shows(app, "Riverside installation"), 15000);
        Ui.tap(app, "Riverside installation");
        Activity job = Ui.run(app, a -> a instanceof FieldJobActivity && Ui.shows(app, "Nodes"), 15000);

        job.findViewById(R.id.fabAddNodeLocation).performClick();
        Activity scanner = Ui.run(app, a -> a instanceof CodeScannerActivity, 10000);
        // Opens the manual-entry dialog; the bridge button is pressed through its click handler.
        Ui.press(scanner.findViewById(R.id.buttonEnterSerial));
        Ui.run(app, a -> false, 500);
        // The alert is shown by a DialogFragment of the scanner, so it is reached through the
        // fragment's tag.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) ((FragmentActivity) scanner).getSupportFragmentManager()
                .findFragmentByTag("enterManuallyDialog")).getDialog();
        Ui.editText(dialog.getWindow().getDecorView()).setText("2b7f0c4e8d11");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog makes the scanner set its result and finish; the wait ends as soon
        // as it is finishing.
        Ui.run(app, a -> scanner.isFinishing(), 3000);
        // The scanner's result goes back to the activity that asked for it.
        Activity wrapper = created.stream().filter(a -> a instanceof CodeScannerWrapperActivity).findFirst().get();
        // Delivers the scanner's result code and data to the wrapper as if the system had returned
        // them, with the scanner's own intent as the request.
        shadowOf(wrapper).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        // The form is ready once it shows NODE-0001, the node fetched for the typed code.
        Activity add = Ui.run(app, a -> a instanceof NodeAddEditActivity && Ui.shows(app, "NODE-0001"), 15000);
        assertTrue(app.texts().toString(), app.texts().contains("NODE-0001"));
        // A name typed before the building is picked stays when the form comes back (and fetches the node again).
        ((TextView) add.findViewById(R.id.nodeNameTextInput)).setText("NODE-0001 pump");
        add.findViewById(R.id.buildingNameTextInput).performClick();
        Ui.run(app, a -> a instanceof SelectBuildingActivity && Ui.shows(app, "Building A - Pump House"), 15000);
        Ui.tap(app, "Building A - Pump House");
        Ui.run(app, a -> a == add, 5000);
        // Puts the form through resume again before the typed name is read back.
        app.resumeCurrent();
        Ui.run(app, a -> false, 1000);
        assertEquals("NODE-0001 pump", ((TextView) add.findViewById(R.id.nodeNameTextInput)).getText().toString());
        add.findViewById(R.id.ActivateButton).performClick();

        // Waits until the backend's job contains the end of the typed code. It then checks the
        // full node identifier, that the job now has two nodes, and that the typed name is there.
        Ui.run(app, a -> Ui.job(origin, "64a000000000000000000e01").toString().contains("8d11"), 15000);
        JsonObject job1 = Ui.job(origin, "64a000000000000000000e01");
        assertTrue(job1.toString(), job1.get("nodes").toString().contains("AHN1-7c1e5b9a-3f42-4d8e-9a61-2b7f0c4e8d11"));
        assertEquals(2, job1.getAsJsonArray("nodes").size());
        assertTrue(job1.toString(), job1.get("nodes").toString().contains("NODE-0001 pump"));

        // The job's activate strip, with Wi-Fi on and the node's access point in range: it is picked by itself.
        Ui.run(app, a -> a == job, 10000);
        // The job screen is resumed by hand so its strip counts the newly added node.
        app.resumeCurrent();
        Ui.run(app, a -> Ui.shows(app, "1 nodes to activate"), 10000);
        Ui.tap(app, "Building A - Pump House");
        Ui.run(app, a -> Ui.shows(app, "Activate node"), 10000);
        WifiManager wifi = (WifiManager) app.app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // A single open network whose name ends in the typed code, with a strong signal (-40 dBm)
        // on 2412 MHz.
        shadowOf(wifi).setScanResults(List.of(ShadowScanResult.newInstance("NODE-2b7f0c4e8d11", "02:1a:2b:3c:4d:01", "[ESS]", -40, 2412)));
        Ui.tap(app, "Activate node");
        ConnectivityManager cm = (ConnectivityManager) app.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A callback exists only once the app has asked for a network, so the test waits for it
        // before it can answer.
        Ui.run(app, a -> !shadowOf(cm).getNetworkCallbacks().isEmpty(), 10000);
        WifiInfo joined = ShadowWifiInfo.newInstance();
        // The joined network gets the scanned access point's BSSID before any callback fires, so
        // it matches the network that was scanned.
        shadowOf(joined).setBSSID("02:1a:2b:3c:4d:01");
        shadowOf(wifi).setConnectionInfo(joined);
        // ShadowNetwork.newInstance takes a network id; every registered callback is told that
        // this network is available.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(ShadowNetwork.newInstance(7));
        Ui.run(app, a -> Ui.shows(app, "Wired"), 10000);
        Ui.tap(app, "Wired");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.run(app, a -> "Node NODE-0001 pump activated".equals(Ui.toast()), 20000);
        // The toast carries the name typed earlier, which shows that the renamed node is the one
        // activated.
        assertEquals("Node NODE-0001 pump activated", Ui.toast());
    }
}
