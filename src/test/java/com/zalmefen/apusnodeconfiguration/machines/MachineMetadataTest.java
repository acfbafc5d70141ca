/*
 * Runs the three metadata steps from a surveyed machine's Details tab (looking at the machine, the
 * nameplate, and confirming with the customer). Each step gets a few answers and then Done, after
 * which the test waits for the matching "(answered/total)" counter to appear on the info screen
 * and checks that the info screen is current again.
 */
package com.zalmefen.apusnodeconfiguration.machines;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalmefen.apusnodeconfiguration.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Metadata collection (look at the machine, the nameplate, details from the customer) fills the counters of the details tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MachineMetadataTest {

    @Test
    public void metadataStepsCountTheirAnswers() throws Exception {
        AppDriver app = AppDriver.onServer();
        Activity info = Ui.openSurveyMachine(app, "Air Compressor C-301");
        Ui.tap(info, "Details");

        Ui.tap(info, "Look at the machine");
        Activity machine = app.runUntil(a -> a.getClass().getSimpleName().equals("LookAtTheMachineActivity"), 5000);
        assertTrue(Ui.tap(machine, "Electrical"));
        assertTrue(Ui.tap(machine, "Horizontal"));
        app.runUntil(a -> false, 500);
        assertTrue(Ui.tap(machine, "Done"));
        // Two taps give two answers out of seven, so the counter reads 2/7.
        Ui.returnTo(app, info, "Look at the machine (2/7)");
        assertSame(info, app.current());
        assertTrue(app.texts().toString(), app.texts().contains("Look at the machine (2/7)"));

        Ui.tap(info, "Look at the nameplate");
        Activity plate = app.runUntil(a -> a.getClass().getSimpleName().equals("LookAtTheNameplateActivity"), 5000);
        // The first field gets 75 and the "60" option is tapped, giving two of the three nameplate
        // answers.
        assertTrue(Ui.type(plate, 0, "75"));
        assertTrue(Ui.tap(plate, "60"));
        app.runUntil(a -> false, 500);
        assertTrue(Ui.tap(plate, "Done"));
        Ui.returnTo(app, info, "Look at the nameplate (2/3)");
        assertSame(info, app.current());
        assertTrue(app.texts().toString(), app.texts().contains("Look at the nameplate (2/3)"));

        Ui.tap(info, "Confirm with customer");
        Activity customer = app.runUntil(a -> a.getClass().getSimpleName().equals("AdditionalMachineDetailsActivity"), 5000);
        assertTrue(Ui.tap(customer, "No", 0)); // no variable frequency drive: an answer all the same
        app.runUntil(a -> false, 500);
        assertTrue(Ui.tap(customer, "Done"));
        // A single "No" still counts, so one of the two customer questions reads as answered: 1/2.
        Ui.returnTo(app, info, "Confirm with customer (1/2)");
        assertSame(info, app.current());
        assertTrue(app.texts().toString(), app.texts().contains("Confirm with customer (1/2)"));
    }
}
