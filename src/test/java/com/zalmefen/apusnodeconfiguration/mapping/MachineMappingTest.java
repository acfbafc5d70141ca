package com.zalmefen.apusnodeconfiguration.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.stubserver.Stored;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J29: a machine's mapping screen: an endpoint unlinked from its bearing, then saved to the backend. */
@RunWith(RobolectricTestRunner.class)
public class MachineMappingTest {

    @Test
    public void unlinksAnEndpointAndSaves() throws Exception {
        AppDriver app = AppDriver.onServer();
        Activity home = app.launchSignedIn();
        Activity mapping = Ui.openMapping(app, home, "NODE-0004", "Supply Fan F-201");

        View bearing = Ui.row(Ui.text(mapping, "S/N EP-100008"));
        while (!bearing.isLongClickable()) bearing = ((android.view.ViewGroup) bearing).getChildAt(0);
        bearing.performLongClick();
        app.runUntil(a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRemove).performClick();
        app.runUntil(a -> Ui.text(a, "S/N EP-100008") == null, 5000);
        assertNull(Ui.text(mapping, "S/N EP-100008"));

        Ui.click(mapping.findViewById(R.id.fabSave));
        app.runUntil(a -> Stored.all("endpoints").stream().noneMatch(e -> "EP-100008".equals(e.get("serialNum").getAsString())), 10000);
        assertEquals(1, Stored.all("endpoints").stream().filter(e -> "64a000000000000000000102".equals(e.getAsJsonObject("machine").get("id").getAsString())).count());
    }
}
