package com.zalmefen.apusnodeconfiguration.nodes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J35 and J34: a site survey's node location: its info page and, from its menu, its edit form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class NodeLocationTest {

    @Test
    public void nodeLocationInfoAndEditForm() throws Exception {
        AppDriver app = Ui.app(false);
        Activity home = app.launchSignedIn();
        Ui.run(app, a -> Ui.shows(a, "Building B survey"), 10000);
        Ui.tap(home.getWindow().getDecorView(), "Building B survey");
        Activity job = Ui.run(app, a -> a != home && Ui.shows(a, "Node locations"), 20000);
        Ui.tap(job.getWindow().getDecorView(), "Building B - Cooling");
        Ui.run(app, a -> Ui.shows(a, "Node spot 1"), 5000);
        Ui.tap(job.getWindow().getDecorView(), "Node spot 1");
        Activity info = Ui.run(app, a -> a.getClass().getSimpleName().equals("NodeLocationInfoActivity") && Ui.shows(a, "Node spot 1"), 15000);
        assertTrue(app.texts().contains("1 > Compressor room"));
        shadowOf(info).clickMenuItem(R.id.menu_edit_node_location);
        Activity form = Ui.run(app, a -> a != info && a.findViewById(R.id.locationName) != null, 10000);
        // The form opens with the location's values (saving it back is not covered yet: see the report).
        Ui.run(app, a -> Ui.shows(a, "Node spot 1"), 5000);
        assertTrue(app.texts().containsAll(java.util.List.of("Building B - Cooling", "Compressor room", "Node spot 1")));
    }
}
