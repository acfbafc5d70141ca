package com.zalmefen.apusnodeconfiguration.nodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.MainActivity;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesMenuBottomSheet;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.RegisteredNodesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Installed tab lists nodes, machines and endpoints; its item menu edits, unlinks, replaces, moves and deletes. */
@RunWith(RobolectricTestRunner.class)
public class InstalledDevicesTest {
    static final String NODE2 = "AHN1-7c1e5b9a-3f42-4d8e-9a61-2b7f0c4e8d12", NODE4 = "AHN1-7c1e5b9a-3f42-4d8e-9a61-2b7f0c4e8d14";
    static final String FAN = "64a000000000000000000102";
    AppDriver app;
    Activity home;

    @Test
    public void installedTabAndItemActions() throws Exception {
        app = Ui.app(false);
        // A second activated node in Building A, as a replacement target.
        Ui.api("POST", "iot/node/register", "{\"nodeUuid\":\"" + NODE2 + "\",\"nodeName\":\"NODE-0002\",\"containedIn\":\"64a000000000000000000b01\",\"publicKey\":\"k2\"}");
        home = app.launchSignedIn();
        ((ViewPager) home.findViewById(R.id.mainViewpager)).setCurrentItem(1);
        View list = home.findViewById(R.id.recyclerviewStatusNodeGroup);
        app.runUntil(a -> Ui.text(list, "NODE-0004") != null, 10000);
        assertTrue(app.texts().contains(NODE4));

        // Expanding the node shows its machine and endpoints.
        tap(Ui.text(list, "NODE-0004"));
        app.runUntil(a -> Ui.text(list, "Supply Fan F-201") != null, 5000);
        tap(Ui.text(list, "Supply Fan F-201"));
        app.runUntil(a -> false, 1000);

        // Edit node: item menu -> edit -> node screen -> save.
        menu(Ui.text(list, "NODE-0004"), R.id.sheet_menu_managed_devices_edit);
        Activity edit = app.runUntil(a -> a != home && a.findViewById(R.id.locationDescTextInput) != null, 10000);
        app.runUntil(a -> "Pump house north wall".equals(((TextView) a.findViewById(R.id.locationDescTextInput)).getText().toString()), 5000);
        ((TextView) edit.findViewById(R.id.locationDescTextInput)).setText("North wall, left of the door");
        edit.findViewById(R.id.ActivateButton).performClick();
        app.runUntil(a -> a == home, 10000);
        app.resumeCurrent();
        assertEquals("North wall, left of the door", Ui.node(NODE4).get("description").getAsString());

        // Unlink an endpoint: its menu -> delete -> confirm.
        menu(Ui.text(list, "EP-100008"), R.id.sheet_menu_managed_devices_delete);
        app.runUntil(a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRemove).performClick();
        app.runUntil(a -> endpoints(NODE4) == 1, 10000);
        assertEquals(1, endpoints(NODE4));

        // Replace node: NODE-0004 -> NODE-0002, picked on the registered-nodes screen, confirmed.
        menu(Ui.text(list, "NODE-0004"), R.id.sheet_menu_managed_devices_replace);
        pickNode("NODE-0002");
        app.runUntil(a -> Ui.node(NODE2).get("machinesCount").getAsInt() == 1, 10000);
        assertEquals(0, Ui.node(NODE4).get("machinesCount").getAsInt());

        // Move machine back: machine menu -> move -> NODE-0004 -> confirm.
        app.runUntil(a -> Ui.text(row(Ui.text(list, "NODE-0002")), "1 endpoint") != null, 10000);
        tap(Ui.text(list, "NODE-0002"));
        app.runUntil(a -> Ui.text(row(Ui.text(list, "NODE-0002")), "Supply Fan F-201") != null, 10000);
        menu(Ui.text(row(Ui.text(list, "NODE-0002")), "Supply Fan F-201"), R.id.sheet_menu_managed_devices_move_machine);
        pickNode("NODE-0004");
        app.runUntil(a -> Ui.node(NODE4).get("machinesCount").getAsInt() == 1, 10000);
        assertEquals(0, Ui.node(NODE2).get("machinesCount").getAsInt());

        // Delete node: NODE-0002 is no longer mapped -> menu -> delete -> confirm; it returns to inventory.
        app.runUntil(a -> Ui.text(row(Ui.text(list, "NODE-0002")), "0 endpoints") != null, 10000);
        menu(Ui.text(list, "NODE-0002"), R.id.sheet_menu_managed_devices_delete);
        app.runUntil(a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRemove).performClick();
        app.runUntil(a -> "inventory".equals(Ui.node(NODE2).get("state").getAsString()), 10000);
        assertEquals("inventory", Ui.node(NODE2).get("state").getAsString());
    }

    static int endpoints(String uuid) {
        return Ui.node(uuid).get("endpointsCount").getAsInt();
    }

    /** On the registered-nodes screen, taps the node with this name and confirms the sheet back home. */
    void pickNode(String name) {
        Activity pick = app.runUntil(a -> a instanceof RegisteredNodesActivity && Ui.text(a.getWindow().getDecorView(), name) != null, 10000);
        ((ViewGroup) Ui.text(pick.getWindow().getDecorView(), name).getParent()).getChildAt(0).performClick();
        app.runUntil(a -> a == home, 10000);
        app.resumeCurrent();
        app.runUntil(a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRemove).performClick();
    }
    /** The list row (a RecyclerView's child) holding this view. */
    static ViewGroup row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return (ViewGroup) v;
    }

    /** Taps the row holding this view (its first bound part: expand or collapse). */
    static void tap(View inRow) {
        View v = row(inRow).getChildAt(0);
        if (!v.hasOnClickListeners()) v = ((ViewGroup) v).getChildAt(0);
        v.performClick();
    }

    /** Opens the item menu of the row holding this view and taps the given sheet entry. */
    void menu(View inRow, int entry) {
        Ui.all(row(inRow), R.id.statusItemMenu).get(0).performClick();
        app.runUntil(a -> Ui.dialog(a, ManagedDevicesMenuBottomSheet.class) != null, 5000);
        Ui.dialog(home, ManagedDevicesMenuBottomSheet.class).findViewById(entry).performClick();
    }
}
