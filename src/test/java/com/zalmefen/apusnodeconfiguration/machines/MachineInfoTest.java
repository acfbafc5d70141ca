/*
 * Checks that a surveyed machine's info is kept for the job. The test opens the machine, sets the
 * lock-out/tag-out answer to Yes, types a note, leaves with back, then opens the machine again
 * from the job screen and reads both values from the new activity.
 */
package com.zalmefen.apusnodeconfiguration.machines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A surveyed machine's info (accessibility, notes) is kept for the job and shown again when the machine is reopened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MachineInfoTest {

    @Test
    public void surveyMachineInfoIsKept() throws Exception {
        AppDriver app = AppDriver.onServer();
        Activity info = Ui.openSurveyMachine(app, "Air Compressor C-301");
        assertTrue(app.texts().contains("Status: Ready To Survey"));

        assertTrue(Ui.tap(info, "Yes", 0)); // lock-out / tag-out needed
        EditText note = info.findViewById(R.id.machineInfoNotes).findViewById(R.id.editTextNotes);
        note.setText("Ladder needed");
        // This predicate is never true, so the full 500 ms passes before leaving, giving the note
        // time to be taken in.
        app.runUntil(a -> false, 500);
        info.onBackPressed();
        Activity job = app.runUntil(a -> a.getClass().getSimpleName().equals("FieldJobActivity"), 5000);

        Ui.tap(job, "Air Compressor C-301");
        // The a != info check makes sure the match is a new info activity, not the one that was
        // just left.
        Activity again = app.runUntil(a -> a != info && a.getClass().getSimpleName().equals("MachineInfoActivity"), 15000);
        // A further 1500 ms lets the stored answers load into the new screen before it is read.
        app.runUntil(a -> false, 1500);
        SwitchStripXmlBridge loto = again.findViewById(R.id.accessibilityInfoChips).findViewById(R.id.chipLoto);
        // The switch state is compared with Boolean.TRUE, so a null state counts as a failure.
        assertEquals(Boolean.TRUE, loto.getSwitchOn());
        assertEquals("Ladder needed", ((EditText) again.findViewById(R.id.machineInfoNotes).findViewById(R.id.editTextNotes)).getText().toString());
    }
}
