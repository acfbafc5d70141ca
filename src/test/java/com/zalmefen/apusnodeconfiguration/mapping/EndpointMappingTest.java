/*
 * On the mapping screen, taps a free bearing, types an endpoint code, picks a stud type and
 * applies it. Then it opens the endpoint of a linked bearing, replaces it with another typed code
 * and picks a second stud type. Last, it saves and checks the endpoints the stub server stored.
 * Screens are found by the texts they show, through the mapping package's Ui helpers and this
 * class's own tap.
 */
package com.zalmefen.apusnodeconfiguration.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.endpointmappingflow.EndpointMappingActivity;
import com.zalmefen.designsystem.xmlBridge.ImageRadioGroupXmlBridge;
import com.zalmefen.stubserver.Stored;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A free bearing gets an endpoint by its typed code, a linked one's endpoint is replaced; both saved with the mapping. */
@RunWith(RobolectricTestRunner.class)
public class EndpointMappingTest {

    @Test
    public void linksAndReplacesEndpointsAndSaves() throws Exception {
        AppDriver app = AppDriver.onServer();
        // The list from Ui.created is handed to each Ui.typeCode call.
        List<Activity> created = Ui.created(app);
        Activity home = app.launchSignedIn();
        Activity mapping = Ui.openMapping(app, home, "NODE-0004", "Supply Fan F-201");
        // This class's tap, which clicks inside the row that shows the bearing.
        tap(mapping, "1. Fan Driven end");
        Ui.typeCode(app, created, "100001"); // the label's code EP-100001: its serial part
        // The inventory answers AC00009; its glued stud types come from the backend's stud_types.
        Activity ep = app.runUntil(a -> a instanceof EndpointMappingActivity && app.texts().contains("Fin thick"), 10000);
        ((ImageRadioGroupXmlBridge) ep.findViewById(R.id.studTypeGroup)).getOnValueAndIndexSelected().invoke("Flat", 0);
        Ui.text(ep, "APPLY").performClick();
        // Back on the mapping screen, it is resumed by hand and then waited on until the new
        // serial shows.
        app.runUntil(a -> a == mapping, 10000);
        app.resumeCurrent();
        app.runUntil(a -> Ui.text(a, "S/N 100001") != null, 10000);
        assertNotNull(Ui.text(mapping, "S/N 100001"));

        // The linked bearing's endpoint: replaced by another typed code (the edit screen's replace button).
        tap(mapping, "S/N EP-100007");
        // The edit screen counts as loaded once its stud types, such as "Fin thick", are shown.
        Activity edit = app.runUntil(a -> a instanceof EndpointMappingActivity && app.texts().contains("Fin thick"), 10000);
        Ui.text(edit, "Replace").performClick();
        Ui.typeCode(app, created, "100002");
        app.runUntil(a -> a == edit, 5000);
        app.resumeCurrent();
        // The replacement code shows up on the edit screen after the code entry closes.
        app.runUntil(a -> Ui.text(a, "100002") != null, 10000);
        ((ImageRadioGroupXmlBridge) edit.findViewById(R.id.studTypeGroup)).getOnValueAndIndexSelected().invoke("Fin thick", 4);
        Ui.text(edit, "APPLY").performClick();
        app.runUntil(a -> a == mapping, 10000);
        app.resumeCurrent();

        // The save sends both changes. The wait holds until both serials are stored.
        Ui.click(mapping.findViewById(R.id.fabSave));
        app.runUntil(a -> endpoint("100001") != null && endpoint("100002") != null, 10000);
        JsonObject linked = endpoint("100001");
        // The new endpoint is linked to the machine and to the component its bearing belongs to,
        // with the stud type picked on the screen.
        assertEquals("64a000000000000000000102", linked.getAsJsonObject("machine").get("id").getAsString());
        assertEquals("64a000000000000000000204", linked.getAsJsonObject("machine").get("componentId").getAsString());
        assertEquals("Flat", linked.getAsJsonObject("deploymentData").getAsJsonObject("deploymentValidation").get("studType").getAsString());
        // The replaced endpoint is no longer stored, and its replacement has bearing number 0.
        assertNull(endpoint("EP-100007"));
        assertEquals(0, endpoint("100002").getAsJsonObject("machine").get("bearingNum").getAsInt());
    }

    /**
     * The first stored endpoint whose serialNum equals the given string exactly, or null. So
     * "100001" and "EP-100007" are looked up in the forms the store keeps.
     */
    static JsonObject endpoint(String serial) {
        return Stored.all("endpoints").stream().filter(e -> serial.equals(e.get("serialNum").getAsString())).findFirst().orElse(null);
    }

    /**
     * Starting from the row that holds the text, goes down through first children until a view has
     * a click listener. A view without one that is not a ViewGroup ends the search with a
     * ClassCastException.
     */
    static void tap(Activity a, String text) {
        View v = Ui.row(Ui.text(a, text));
        while (!v.hasOnClickListeners()) v = ((ViewGroup) v).getChildAt(0);
        v.performClick();
    }
}
