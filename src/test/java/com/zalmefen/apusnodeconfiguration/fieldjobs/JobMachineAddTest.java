/*
 * Drives the app end to end against a local backend started by AppDriver. It signs in, opens the
 * installation job and opens the machine search from the job's add button. It checks that a
 * machine already in the job is refused with a toast while the search stays on screen, then picks
 * another machine, types a reason and saves. The last check reads the job back from the backend
 * over HTTP, so it proves the machine was stored and not only shown.
 */
package com.zalmefen.apusnodeconfiguration.fieldjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.addmachinetonodeflow.BaseSearchMachineActivity;
import com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeReasonsActivity;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** A machine is added to an installation job (FAB, search, reason); one already in the job is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class JobMachineAddTest {
    /**
     * Id of the job opened by tapping its title; it is used only to read that job back from the
     * backend after saving.
     */
    static final String JOB = "64a000000000000000000e01";

    @Test
    public void addsAMachine() throws Exception {
        String origin = AppDriver.startServer(false);
        AppDriver app = new AppDriver(origin);
        app.launchSignedIn();
        Ui.run(app, a -> Ui.shows(app, "Riverside installation"), 15000);
        Ui.tap(app, "Riverside installation");
        Activity job = Ui.run(app, a -> a instanceof FieldJobActivity && Ui.shows(app, "Machines"), 15000);

        ShadowChoreographer.setPaused(true); // frames follow the clock: the progress dialog's animation can't spin the looper
        job.findViewById(R.id.fabAddMachine).performClick();
        Ui.run(app, a -> a instanceof BaseSearchMachineActivity && Ui.shows(app, "Air Compressor C-301"), 15000);
        // A machine already in the job is refused on the spot.
        Ui.tap(app, "Chiller Pump P-101");
        // The predicate never holds, so the app keeps running for the whole second and the refusal
        // toast has time to appear before it is read.
        Ui.run(app, a -> false, 1000);
        assertEquals("The machine is already in this job", Ui.toast());
        assertTrue(app.current() instanceof BaseSearchMachineActivity);
        Ui.tap(app, "Air Compressor C-301");
        Activity reasons = Ui.run(app, a -> a instanceof ChangeJobMachineScopeReasonsActivity, 15000);
        // Lets the reasons screen finish layout and binding first, because Ui.editText only
        // returns a field that is already shown.
        Ui.run(app, a -> false, 1500);
        ((EditText) Ui.editText(reasons.getWindow().getDecorView())).setText("Found on site");
        // Ui.press calls the save button's click handler by reflection, since the bridge button's
        // Compose node still holds an empty default handler.
        Ui.press(reasons.findViewById(R.id.fabSave));
        Ui.run(app, a -> "Machine added".equals(Ui.toast()), 15000);
        assertEquals("Machine added", Ui.toast());
        // The new machine's id is searched for in the machines array's JSON text, so the check
        // does not depend on how each element is shaped.
        assertTrue(Ui.job(origin, JOB).getAsJsonArray("machines").toString().contains("64a000000000000000000103"));
    }
}
