/*
 * Walks one node through an installation job on the stub server: opening the job, the building and
 * the node's page, then editing the name via the form and the note via the page's Save. It returns
 * to the job screen, replaces the node with a second registered node, and removes the now unmapped
 * node from the job while a third node is added server side. Last, it deletes that third node from
 * its own page after emptying its ancestors. Each step waits on the UI or the stored node record
 * before asserting.
 */
package com.zalmefen.apusnodeconfiguration.nodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A node inside an installation job: its page (view, edit), replace, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class JobNodesTest {
    /**
     * These UUIDs are used both in request bodies and to look up the stored node records.
     */
    static final String NODE2 = "AHN1-7c1e5b9a-3f42-4d8e-9a61-2b7f0c4e8d12";
    static final String NODE3 = "AHN1-7c1e5b9a-3f42-4d8e-9a61-2b7f0c4e8d13";
    static final String NODE4 = "AHN1-7c1e5b9a-3f42-4d8e-9a61-2b7f0c4e8d14";

    @Test
    public void nodeInJob() throws Exception {
        AppDriver app = Ui.app(false);
        // Registering NODE2 before launch gives the replace step a second node in the same
        // building to pick.
        Ui.api("POST", "iot/node/register", "{\"nodeUuid\":\"" + NODE2 + "\",\"nodeName\":\"NODE-0002\",\"containedIn\":\"64a000000000000000000b01\",\"publicKey\":\"k2\"}");
        Activity home = app.launchSignedIn();
        Ui.run(app, a -> Ui.shows(a, "Riverside installation"), 10000);
        Ui.tap(home.getWindow().getDecorView(), "Riverside installation");
        Activity job = Ui.run(app, a -> a != home && Ui.shows(a, "Nodes"), 15000);
        Ui.tap(job.getWindow().getDecorView(), "Building A - Pump House");
        Ui.run(app, a -> Ui.shows(a, "NODE-0004"), 5000);
        ((android.view.ViewGroup) Ui.text(job.getWindow().getDecorView(), "NODE-0004").getParent()).getChildAt(0).performClick();
        // Any activity other than the job counts as the page. The condition in the next wait never
        // holds, so it lets the page load for 3 s before its texts are read.
        Activity page = Ui.run(app, a -> a != job, 10000);
        Ui.run(app, a -> false, 3000);
        assertTrue(app.texts().containsAll(List.of("NODE-0004", "1.26.1", "Pump house north wall")));

        // Edit: the page's menu -> the node form -> save.
        shadowOf(page).clickMenuItem(R.id.menu_edit_node);
        // The form is matched by simple class name. The wait also requires the loaded name, so the
        // typed name replaces text already on screen.
        Activity edit = Ui.run(app, a -> a.getClass().getSimpleName().equals("NodeAddEditActivity") && Ui.shows(a, "NODE-0004"), 10000);
        ((TextView) edit.findViewById(R.id.nodeNameTextInput)).setText("NODE-0004 north");
        edit.findViewById(R.id.ActivateButton).performClick();
        Ui.run(app, a -> "NODE-0004 north".equals(Ui.node(NODE4).get("name").getAsString()), 10000);
        assertEquals("NODE-0004 north", Ui.node(NODE4).get("name").getAsString());
        // The page the form returns to shows the saved name.
        Ui.run(app, a -> a == page, 10000);
        app.resumeCurrent();
        Ui.run(app, a -> Ui.shows(a, "NODE-0004 north"), 5000);
        assertTrue(app.texts().contains("NODE-0004 north"));
        // The page's note, saved by the page's own Save button.
        ((TextView) page.findViewById(R.id.editTextNotes)).setText("North wall, left");
        // The assert requires touch to report true for a view with the text Save.
        assertTrue(Ui.touch(page.getWindow().getDecorView(), "Save"));
        Ui.run(app, a -> "North wall, left".equals(Ui.node(NODE4).get("description").getAsString()), 10000);
        assertEquals("North wall, left", Ui.node(NODE4).get("description").getAsString());
        // Finishes each activity above the job, pausing 300 ms after each so that the finish is
        // processed, until the job screen is current again.
        while (app.current() != job) { app.current().finish(); Ui.run(app, a -> false, 300); }
        app.resumeCurrent();
        Ui.run(app, a -> Ui.shows(a, "NODE-0004 north"), 10000);

        // Replace: the node's menu -> replace -> another activated node -> confirm.
        Ui.all(job.getWindow().getDecorView(), R.id.imageViewKebab).get(0).performClick();
        Ui.run(app, a -> Ui.dialogTexts().contains("Replace"), 5000);
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Replace");
        Activity pick = Ui.run(app, a -> a != job && Ui.shows(a, "NODE-0002"), 10000);
        ((ViewGroup) Ui.text(pick.getWindow().getDecorView(), "NODE-0002").getParent()).getChildAt(0).performClick();
        Ui.run(app, a -> a == job, 10000);
        app.resumeCurrent();
        // Back on the job screen, a second dialog asks for confirmation through another Replace
        // entry.
        Ui.run(app, a -> Ui.dialogTexts().contains("Replace"), 5000);
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Replace");
        // The replacement moves the machine, so NODE2 counts one machine and NODE4 counts none.
        Ui.run(app, a -> Ui.node(NODE2).get("machinesCount").getAsInt() == 1, 10000);
        assertEquals(0, Ui.node(NODE4).get("machinesCount").getAsInt());

        // Delete: the node, no longer mapped, is removed from the job through its menu.
        Ui.run(app, a -> Ui.shows(a, "0 endpoints"), 10000);
        // The toast uses the edited name, showing that the replace acted on the renamed node.
        assertEquals("Node NODE-0004 north replaced", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        Ui.all(job.getWindow().getDecorView(), R.id.imageViewKebab).get(0).performClick();
        Ui.run(app, a -> Ui.dialogTexts().contains("Delete"), 5000);
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete");
        // The confirm dialog also names the node by its edited name.
        Ui.run(app, a -> Ui.dialogTexts().contains("Delete node NODE-0004 north?"), 5000);
        // Meanwhile NODE-0003 joins the job; the job fetched after the delete lists it.
        Ui.api("POST", "field_jobs/64a000000000000000000e01/node", "{\"nodeUuid\":\"" + NODE3 + "\",\"nodeName\":\"NODE-0003\",\"containedIn\":\"64a000000000000000000b01\",\"publicKey\":\"k3\"}");
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete");
        // Removal from the job shows as the stored node losing its jobId field.
        Ui.run(app, a -> !Ui.node(NODE4).has("jobId"), 10000);
        assertFalse(Ui.node(NODE4).has("jobId"));

        // Delete from the node's page, for a fetched node with no building among its ancestors.
        Ui.run(app, a -> Ui.shows(a, "NODE-0003"), 10000);
        ((ViewGroup) Ui.text(job.getWindow().getDecorView(), "NODE-0003").getParent()).getChildAt(0).performClick();
        Activity page3 = Ui.run(app, a -> a != job, 10000);
        Ui.run(app, a -> false, 3000);
        ((NodePageActivity) page3).getViewModel().getFetchedNodeModel().ancestors = new ArrayList<>();
        shadowOf(page3).clickMenuItem(R.id.menu_delete_node);
        Ui.run(app, a -> Ui.dialogTexts().contains("Delete node NODE-0003?"), 5000);
        // This confirm dialog is answered through its tvRemove view rather than by text.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRemove).performClick();
        Ui.run(app, a -> !Ui.node(NODE3).has("jobId"), 10000);
        assertFalse(Ui.node(NODE3).has("jobId"));
    }
}
