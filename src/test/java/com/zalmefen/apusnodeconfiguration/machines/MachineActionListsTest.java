/*
 * Opens a surveyed machine's info screen and fills in its customer action list, then its material
 * list, checking that each row's count on the info screen goes up from 0. The action list gets one
 * entry from a note, and the material list gets two entries from quantities typed into its first
 * two fields. After each Done, the test waits until the info screen shows the new count, then
 * checks that it is the current activity again and that its texts include that count.
 */
package com.zalmefen.apusnodeconfiguration.machines;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The customer action list and the material list of a surveyed machine are kept and counted on its info screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MachineActionListsTest {

    @Test
    public void actionAndMaterialListsAreCounted() throws Exception {
        AppDriver app = AppDriver.onServer();
        Activity info = Ui.openSurveyMachine(app, "Air Compressor C-301");

        assertTrue(Ui.tap(info, "Customer actions (0)"));
        // The list screen is found by its simple class name alone, with a wait of up to 5000 ms.
        Activity actions = app.runUntil(a -> a.getClass().getSimpleName().equals("CustomerActionListActivity"), 5000);
        ((EditText) actions.findViewById(R.id.customerActionsNotes).findViewById(R.id.editTextNotes)).setText("Clear the access path");
        // This predicate is never met, so the full 500 ms passes, giving the app time to take in
        // the note text before Done is tapped.
        app.runUntil(a -> false, 500);
        assertTrue(Ui.tap(actions, "Done"));
        Ui.returnTo(app, info, "Customer actions (1)");
        assertSame(info, app.current());
        assertTrue(app.texts().toString(), app.texts().contains("Customer actions (1)"));

        assertTrue(Ui.tap(info, "Material list (0)"));
        Activity materials = app.runUntil(a -> a.getClass().getSimpleName().equals("MachineMaterialListActivity"), 5000);
        // Typing goes by field index, so the test waits for the "Endpoints" label to appear before
        // it types.
        app.runUntil(a -> Ui.shows(a, "Endpoints"), 5000);
        assertTrue(Ui.type(materials, 0, "4")); // endpoints
        assertTrue(Ui.type(materials, 1, "8")); // flat short glue studs
        app.runUntil(a -> false, 500);
        assertTrue(Ui.tap(materials, "Done"));
        // The count is the number of filled entries, not their sum: quantities 4 and 8 give "(2)",
        // not "(12)".
        Ui.returnTo(app, info, "Material list (2)");
        assertSame(info, app.current());
        assertTrue(app.texts().toString(), app.texts().contains("Material list (2)"));
    }
}
