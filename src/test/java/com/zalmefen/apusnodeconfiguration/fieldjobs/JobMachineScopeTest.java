/*
 * Removes a machine from the installation job. After the job is opened and a building expanded, a
 * long press on a machine opens a menu whose remove entry leads to the reasons screen, where a
 * note is typed and saved. Success is checked in two ways: by the toast, and by the backend's copy
 * of the job now holding one machine.
 */
package com.zalmefen.apusnodeconfiguration.fieldjobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeReasonsActivity;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** A machine is removed from an installation job (long press, reason). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class JobMachineScopeTest {
    /**
     * Id of the job opened by its title; it is read back from the backend at the end.
     */
    static final String JOB = "64a000000000000000000e01";

    @Test
    public void removesAMachine() throws Exception {
        String origin = AppDriver.startServer(false);
        AppDriver app = new AppDriver(origin);
        app.launchSignedIn();
        Ui.run(app, a -> Ui.shows(app, "Riverside installation"), 15000);
        Ui.tap(app, "Riverside installation");
        Activity job = Ui.run(app, a -> a instanceof FieldJobActivity && Ui.shows(app, "Machines"), 15000);
        // The building's machines, though the job lists the building's nodes first.
        assertEquals(2, ((FieldJobActivity) job).getViewModel().getMachinesForBuilding("64a000000000000000000b01").size());
        // Index 1 taps the second view showing the building's name, the one whose expansion lists
        // the machines.
        Ui.tap(app, "Building A - Pump House", 1);
        Ui.run(app, a -> Ui.shows(app, "Supply Fan F-201"), 5000);

        ShadowChoreographer.setPaused(true); // frames follow the clock: the progress dialog's animation can't spin the looper
        Ui.longPress(app, "Supply Fan F-201");
        Ui.run(app, a -> Ui.shows(app, "Remove from job"), 5000);
        Ui.tap(app, "Remove from job");
        giveReason(app, "Not on site");
        Ui.run(app, a -> "Machine removed".equals(Ui.toast()), 15000);
        assertEquals("Machine removed", Ui.toast());
        assertEquals(1, Ui.job(origin, JOB).getAsJsonArray("machines").size());

    }

    /**
     * Waits for the reasons screen and lets it settle for 1.5 s so its note field is shown. It
     * then types the reason and saves through the button's click handler.
     */
    private static void giveReason(AppDriver app, String reason) {
        Activity reasons = Ui.run(app, a -> a instanceof ChangeJobMachineScopeReasonsActivity, 15000);
        Ui.run(app, a -> false, 1500);
        EditText note = (EditText) Ui.editText(reasons.getWindow().getDecorView());
        note.setText(reason);
        Ui.press(reasons.findViewById(R.id.fabSave));
    }
}
