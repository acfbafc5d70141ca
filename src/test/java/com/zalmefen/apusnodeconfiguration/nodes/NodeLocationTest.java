package com.zalmefen.apusnodeconfiguration.nodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A site survey's node location is created from the job screen (a name the building has is refused), then edited
 * from its info page; the survey's Room copy keeps both. Deleting a location made on the device touches Room alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class NodeLocationTest {
    static final String JOB = "64a000000000000000000e02";

    @Test
    public void createAndEditNodeLocation() throws Exception {
        AppDriver app = Ui.app(false);
        Activity home = app.launchSignedIn();
        Ui.run(app, a -> Ui.shows(a, "Building B survey"), 10000);
        Ui.tap(home.getWindow().getDecorView(), "Building B survey");
        Activity job = Ui.run(app, a -> a != home && Ui.shows(a, "Node locations"), 20000);

        // Create: the job's add button -> the form -> building, floor, room, name -> create.
        job.findViewById(R.id.fabAddNodeLocation).performClick();
        Activity form = Ui.run(app, a -> a != job && a.findViewById(R.id.locationName) != null, 10000);
        form.findViewById(R.id.selectBuildingItem).performClick();
        Activity pick = Ui.run(app, a -> a != form && Ui.shows(a, "Building B - Cooling"), 10000);
        Ui.tap(pick.getWindow().getDecorView(), "Building B - Cooling");
        Ui.run(app, a -> a == form, 5000);
        app.resumeCurrent();
        ((TextView) form.findViewById(R.id.autocompleteLocation2).findViewById(R.id.autocompleteTextView)).setText("1");
        ((TextView) form.findViewById(R.id.autocompleteLocation3).findViewById(R.id.autocompleteTextView)).setText("Chiller hall");
        // A name the building already has in this survey is refused: the form stays, Room is unchanged.
        ((TextView) form.findViewById(R.id.locationName)).setText("Node spot 1");
        Ui.press(form.findViewById(R.id.fabSave));
        Ui.run(app, a -> false, 1500);
        assertSame(form, app.current());
        assertEquals(List.of("Node spot 1"), Ui.roomLocationNames(JOB));
        ((TextView) form.findViewById(R.id.locationName)).setText("Node spot 2");
        Ui.press(form.findViewById(R.id.fabSave));
        Activity info = Ui.run(app, a -> a.getClass().getSimpleName().equals("NodeLocationInfoActivity") && Ui.shows(a, "Node spot 2"), 15000);
        assertTrue(app.texts().toString(), app.texts().contains("1 > Chiller hall"));
        assertEquals(List.of("Node spot 1", "Node spot 2"), Ui.roomLocationNames(JOB));

        // Edit: the info page's menu -> the form with its values -> a new name -> save -> back on the page.
        shadowOf(info).clickMenuItem(R.id.menu_edit_node_location);
        Activity edit = Ui.run(app, a -> a != info && a.findViewById(R.id.locationName) != null && Ui.shows(a, "Node spot 2"), 10000);
        ((TextView) edit.findViewById(R.id.locationName)).setText("Node spot 2 east");
        Ui.press(edit.findViewById(R.id.fabSave));
        Ui.run(app, a -> a == info && Ui.shows(a, "Node spot 2 east"), 10000);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Node spot 2 east", "1 > Chiller hall")));
        assertEquals(List.of("Node spot 1", "Node spot 2 east"), Ui.roomLocationNames(JOB));
        // Saved again under its own name (only the room changes): no duplicate of itself.
        shadowOf(info).clickMenuItem(R.id.menu_edit_node_location);
        Activity again = Ui.run(app, a -> a != info && a.findViewById(R.id.locationName) != null && Ui.shows(a, "Node spot 2 east"), 10000);
        ((TextView) again.findViewById(R.id.autocompleteLocation3).findViewById(R.id.autocompleteTextView)).setText("Boiler room");
        Ui.press(again.findViewById(R.id.fabSave));
        Ui.run(app, a -> a == info && Ui.shows(a, "1 > Boiler room"), 10000);
        assertTrue(app.texts().toString(), app.texts().contains("1 > Boiler room"));

        // A location made on the device (internal id) is deleted from Room alone; the backend never had it.
        String before = Ui.api("POST", "field_jobs/search", "{}");
        shadowOf(info).clickMenuItem(R.id.menu_delete_node_location);
        Ui.run(app, a -> Ui.dialogTexts().contains("Delete"), 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRemove).performClick();
        Ui.run(app, a -> a == job, 10000);
        assertEquals(List.of("Node spot 1"), Ui.roomLocationNames(JOB));
        assertEquals(before, Ui.api("POST", "field_jobs/search", "{}"));
    }
}
