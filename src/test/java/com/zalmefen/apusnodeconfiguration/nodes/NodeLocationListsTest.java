/*
 * Opens a survey job and one node location in it, then drives that location's customer action and
 * material list screens, checking the page's three counters after each save. It checks the
 * location saved for the job in the local store, deletes the location through the page's menu, and
 * verifies that the job screen, the local store and the field job search no longer list it. A
 * second test checks that removing a location from a job JSON returns a job with one fewer entry
 * and leaves the passed object with both.
 */
package com.zalmefen.apusnodeconfiguration.nodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.auguryapiclient.helpers.FieldJobJsonHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A survey's node location page: its material list and customer action list are kept and counted; then it is deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class NodeLocationListsTest {
    /**
     * This job id is used to read the locally stored node locations.
     */
    static final String JOB = "64a000000000000000000e02";

    @Test
    public void listsAndDelete() throws Exception {
        AppDriver app = Ui.app(false);
        Activity home = app.launchSignedIn();
        Ui.run(app, a -> Ui.shows(a, "Building B survey"), 10000);
        Ui.tap(home.getWindow().getDecorView(), "Building B survey");
        Activity job = Ui.run(app, a -> a != home && Ui.shows(a, "Node locations"), 20000);
        Ui.tap(job.getWindow().getDecorView(), "Building B - Cooling");
        Ui.run(app, a -> Ui.shows(a, "Node spot 1"), 5000);
        Ui.tap(job.getWindow().getDecorView(), "Node spot 1");
        Activity info = Ui.run(app, a -> a.getClass().getSimpleName().equals("NodeLocationInfoActivity") && Ui.shows(a, "Node spot 1"), 15000);
        // The page starts with one material-list entry and nothing else counted.
        Ui.run(app, a -> Ui.shows(a, "Material list (1)"), 5000);
        assertEquals(List.of("Node location photos (0)", "Customer actions (0)", "Material list (1)"), counters(app));

        // Customer action list: one action typed, done; the page counts it.
        Ui.press(info.findViewById(R.id.customerActions));
        Activity actions = Ui.run(app, a -> a.getClass().getSimpleName().equals("CustomerActionListActivity"), 10000);
        ((TextView) actions.findViewById(R.id.customerActionsNotes).findViewById(R.id.editTextNotes)).setText("Clear the access path");
        // The condition never holds, so this only lets pending work run for half a second after
        // the typed note before Save is pressed.
        Ui.run(app, a -> false, 500);
        Ui.press(actions.findViewById(R.id.fabSave));
        Ui.run(app, a -> a == info, 10000);
        app.resumeCurrent();
        // Only the customer-actions counter changes, from 0 to 1.
        Ui.run(app, a -> counters(app).equals(List.of("Node location photos (0)", "Customer actions (1)", "Material list (1)")), 10000);

        // Material list: two nodes and a note, done; the page counts both entries.
        Ui.press(info.findViewById(R.id.materialList));
        // Waiting for the text 1 means the loaded node count is on screen before it is replaced
        // with 2.
        Activity materials = Ui.run(app, a -> a.getClass().getSimpleName().equals("NodeLocationMaterialListActivity") && Ui.shows(a, "1"), 10000);
        ((TextView) materials.findViewById(R.id.nodesCount).findViewById(R.id.editTextNum)).setText("2");
        ((TextView) materials.findViewById(R.id.materialListNotes).findViewById(R.id.editTextNotes)).setText("Bring a ladder");
        Ui.run(app, a -> false, 500);
        Ui.press(materials.findViewById(R.id.fabSave));
        Ui.run(app, a -> a == info, 10000);
        app.resumeCurrent();
        Ui.run(app, a -> counters(app).equals(List.of("Node location photos (0)", "Customer actions (1)", "Material list (2)")), 10000);
        assertEquals(List.of("Node location photos (0)", "Customer actions (1)", "Material list (2)"), counters(app));
        // get(0) assumes the edited location is the first one stored for the job.
        var spot = Ui.roomLocations(JOB).get(0);
        // Checks the stored action list, node count and note.
        assertEquals(List.of("Clear the access path"), spot.requiredCustomerActions.actions);
        assertEquals(2, spot.materialList.numOfNodes);
        assertEquals("Bring a ladder", spot.materialList.note);

        // Delete: the page's menu -> confirm; the job screen no longer lists it, nor do the backend and Room.
        shadowOf(info).clickMenuItem(R.id.menu_delete_node_location);
        Ui.run(app, a -> Ui.dialogTexts().contains("Delete"), 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRemove).performClick();
        Ui.run(app, a -> a == job, 10000);
        app.resumeCurrent();
        // The summary line shows 0 node locations once the deleted location is gone.
        Ui.run(app, a -> Ui.shows(a, "Site survey | 0 node locations | 2 machines"), 10000);
        assertTrue(app.texts().toString(), app.texts().contains("Nothing here yet"));
        assertTrue(Ui.roomLocations(JOB).isEmpty());
        // An empty search body returns the job listings as text, which must no longer contain the
        // location's id.
        assertFalse(Ui.api("POST", "field_jobs/search", "{}").contains("64a000000000000000000d01"));
    }

    @Test
    public void removingALocationLeavesTheGivenJobWhole() throws Exception {
        JSONObject job = new JSONObject("{\"nodesSetupInfo\":[{\"_id\":\"d1\"},{\"_id\":\"d2\"}]}");
        // Removing d1 from two entries leaves one in the returned job.
        assertEquals(1, FieldJobJsonHelper.removeNodeLocationFromJob(job, "d1").getJSONArray("nodesSetupInfo").length());
        // The passed object still holds both entries, so the helper did not change the job it was
        // given.
        assertEquals(2, job.getJSONArray("nodesSetupInfo").length());
    }

    /** The counters the page shows: photos, customer actions, material list. */
    static List<String> counters(AppDriver app) {
        // Keeps texts ending in a space and a bracketed number, in the order app.texts() gives
        // them; for example "Material list (2)" matches while "Site survey | 0 node locations | 2
        // machines" does not.
        return app.texts().stream().filter(t -> t.matches(".* \\(\\d+\\)")).collect(java.util.stream.Collectors.toList());
    }
}
