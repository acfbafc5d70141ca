/*
 * Opens a machine's quality check from its info screen's menu, switches the flag on, types a note
 * and closes the check with Done, then opens the check a second time and reads both values back.
 * The second wait accepts only a QualityCheckActivity other than the first one, so the switch and
 * note it shows have to come from what the first screen kept, not from that same screen instance.
 */
package com.zalmefen.apusnodeconfiguration.machines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** The quality check of a machine (flag and note) is kept and shown when the check is opened again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class QualityCheckTest {

    @Test
    public void qualityCheckIsKept() throws Exception {
        AppDriver app = AppDriver.onServer();
        Activity info = Ui.openSurveyMachine(app, "Air Compressor C-301");

        info.onOptionsItemSelected(new RoboMenuItem(R.id.quality_check));
        // Screens are matched by their simple class name. This waits up to 5 s for the check
        // screen to come to the front.
        Activity check = app.runUntil(a -> a.getClass().getSimpleName().equals("QualityCheckActivity"), 5000);
        ((CompoundButton) check.findViewById(R.id.qualityFlagSwitch)).performClick();
        ((EditText) check.findViewById(R.id.qualityCheckNote).findViewById(R.id.editTextNotes)).setText("Loose guard");
        // The condition never holds, so the app simply runs for the whole 500 ms with the flipped
        // switch and typed note before Done is tapped.
        app.runUntil(a -> false, 500);
        assertTrue(Ui.tap(check, "Done"));
        // Waits for the very info screen the check was opened from.
        app.runUntil(a -> a == info, 5000);

        info.onOptionsItemSelected(new RoboMenuItem(R.id.quality_check));
        // The a != check test turns away the first, closing check screen, so only a newly created
        // one is accepted.
        Activity again = app.runUntil(a -> a != check && a.getClass().getSimpleName().equals("QualityCheckActivity"), 5000);
        // Gives the new screen a second to fill its switch and note before they are read.
        app.runUntil(a -> false, 1000);
        assertTrue(((CompoundButton) again.findViewById(R.id.qualityFlagSwitch)).isChecked());
        assertEquals("Loose guard", ((EditText) again.findViewById(R.id.qualityCheckNote).findViewById(R.id.editTextNotes)).getText().toString());
    }
}
