/*
 * Works the mapping screen through long-click menus. It unlinks an endpoint from its bearing,
 * hides both free bearings and reveals the first again, then saves. It checks that the stub server
 * lost the unlinked endpoint and stored a deployment in which only the still-hidden bearing needs
 * no endpoint. menu finds the row by its text and waits for the dialog it opens. hidden reads the
 * "Endpoint not required" label inside a bearing's row.
 */
package com.zalmefen.apusnodeconfiguration.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonArray;
import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.stubserver.Stored;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A machine's mapping screen: an endpoint unlinked from its bearing, bearings hidden and revealed, then saved to the backend. */
@RunWith(RobolectricTestRunner.class)
public class MachineMappingTest {

    @Test
    public void unlinksAnEndpointAndSaves() throws Exception {
        AppDriver app = AppDriver.onServer();
        // Set before launch, so every default-locale case conversion in the run follows Turkish
        // rules, such as "i" upper-casing to a dotted capital I.
        java.util.Locale.setDefault(new java.util.Locale("tr", "TR")); // a phone set to Turkish
        Activity home = app.launchSignedIn();
        Activity mapping = Ui.openMapping(app, home, "NODE-0004", "Supply Fan F-201");

        // The endpoint's menu holds a remove entry, found by its id.
        menu(app, mapping, "S/N EP-100008").findViewById(R.id.tvRemove).performClick();
        app.runUntil(a -> Ui.text(a, "S/N EP-100008") == null, 5000);
        assertNull(Ui.text(mapping, "S/N EP-100008"));

        // The fan's free bearings: both hidden through their menus, the first revealed again.
        tap(menu(app, mapping, "1. Fan Driven end"), "Hide bearing");
        // A hidden bearing shows the "Endpoint not required" label in its row.
        app.runUntil(a -> hidden(a, "1. Fan Driven end"), 5000);
        assertTrue(hidden(mapping, "1. Fan Driven end"));
        tap(menu(app, mapping, "2. Fan Non-driven end"), "Hide bearing");
        app.runUntil(a -> hidden(a, "2. Fan Non-driven end"), 5000);
        // The same long-click menu now offers the reveal entry.
        tap(menu(app, mapping, "1. Fan Driven end"), "Reveal bearing");
        app.runUntil(a -> !hidden(a, "1. Fan Driven end"), 5000);

        Ui.click(mapping.findViewById(R.id.fabSave));
        // Waits until the unlinked endpoint is gone from the stored endpoints.
        app.runUntil(a -> Stored.all("endpoints").stream().noneMatch(e -> "EP-100008".equals(e.get("serialNum").getAsString())), 10000);
        // One endpoint is left on the machine after the unlink.
        assertEquals(1, Stored.all("endpoints").stream().filter(e -> "64a000000000000000000102".equals(e.getAsJsonObject("machine").get("id").getAsString())).count());
        app.runUntil(a -> !Stored.all("deployments").isEmpty(), 10000); // the deployment goes after the endpoints
        // Component 1's bearings: bearing 0 was revealed again and has epNotRequired false, while
        // bearing 1 stayed hidden and has it true.
        JsonArray fan = Stored.all("deployments").get(0).getAsJsonArray("components").get(1).getAsJsonObject().getAsJsonArray("bearings");
        assertFalse(fan.get(0).getAsJsonObject().get("epNotRequired").getAsBoolean());
        assertTrue(fan.get(1).getAsJsonObject().get("epNotRequired").getAsBoolean());
    }

    /** Long-clicks the row showing this text: the menu (or confirmation) it opens. */
    private static Dialog menu(AppDriver app, Activity mapping, String text) {
        View v = Ui.row(Ui.text(mapping, text));
        while (!v.isLongClickable()) v = ((android.view.ViewGroup) v).getChildAt(0);
        v.performLongClick();
        app.runUntil(a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(Dialog menu, String item) {
        // Clicks the row that holds the item's text inside the dialog's window.
        Ui.row(Ui.text(menu.getWindow().getDecorView(), item)).performClick();
    }

    private static boolean hidden(Activity a, String bearing) {
        // Searches only within the bearing's row, so another bearing's label does not count.
        return Ui.text(Ui.row(Ui.text(a, bearing)), "Endpoint not required") != null;
    }
}
