/*
 * Runs the app end to end from sign-in: it opens a job, picks a machine whose structure is not yet
 * set, and lands on the configuration screen. There it adds a 4-bearing gearbox through a bottom
 * sheet, survives a recreate of the activity while the sheet is open, saves, and checks both the
 * mapping screen that follows and the stored machine record. The run helper moves the shadow clock
 * forward and drains the main looper on every check, so the screen keeps updating while the test
 * waits. The view-tree helpers find views by exact text and walk up to a clickable view when
 * tapping.
 */
package com.zalmefen.apusnodeconfiguration.machines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.MachineConfigurationActivity;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingActivity;
import com.zalmefen.stubserver.Stored;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** A job's machine without its structure set opens its configuration; a gearbox is added, saved, and mapping follows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class MachineConfigurationTest {

    @Test
    public void configuresAMachineThenMapsIt() throws Exception {
        AppDriver app = AppDriver.onServer();
        app.launchSignedIn();
        // Every wait uses the run helper below, so the clock moves forward while the predicate is
        // polled.
        run(app, a -> Ui.shows(a, "Riverside installation"), 15000);
        Ui.tap(app.current(), "Riverside installation");
        Activity job = run(app, a -> a.getClass().getSimpleName().equals("FieldJobActivity") && Ui.shows(a, "Machines"), 15000);
        // The texts helper returns matches in depth-first order, and the building name appears
        // twice; the second match is the one above the machine list.
        tap(texts(job.getWindow().getDecorView(), "Building A - Pump House").get(1)); // the machines' building, below the nodes'
        run(app, a -> Ui.shows(a, "Chiller Pump P-101"), 5000);
        Ui.tap(job, "Chiller Pump P-101"); // seeded without its structure set

        // A gearbox with 0 bearings means the seeded machine has no gearbox configured yet.
        Activity conf = run(app, a -> a instanceof MachineConfigurationActivity && Ui.shows(a, "Gearbox (0 bearings)"), 15000);
        Ui.tap(conf, "Gearbox (0 bearings)");
        // The null check comes first because sheet() dereferences the latest dialog.
        run(app, a -> ShadowDialog.getLatestDialog() != null && !Ui.nodes(sheet(), "Add").isEmpty(), 5000);
        // The device turns while the sheet is open: the screen comes back without it, and the installer opens it again.
        app.recreate();
        // After recreate the latest dialog is still the old one, so the test waits for it to be no
        // longer showing.
        conf = run(app, a -> a instanceof MachineConfigurationActivity && Ui.shows(a, "Gearbox (0 bearings)") && !ShadowDialog.getLatestDialog().isShowing(), 5000);
        Ui.tap(conf, "Gearbox (0 bearings)");
        run(app, a -> ShadowDialog.getLatestDialog().isShowing() && !Ui.nodes(sheet(), "Add").isEmpty(), 5000);
        // The installer turns the wheel to 4.
        ReflectionHelpers.callInstanceMethod(picker(sheet()), "setValueInternal", ClassParameter.from(int.class, 4), ClassParameter.from(boolean.class, true));
        // The first view reading "Add" inside the sheet is clicked.
        Ui.click(Ui.nodes(sheet(), "Add").get(0));
        run(app, a -> Ui.shows(a, "Gearbox (4 bearings)"), 5000);
        Ui.tap(conf, "Save");

        // Saving a new configuration goes on to mapping, and the first endpoint listed is on the
        // gearbox's driven end.
        run(app, a -> a instanceof MachineMappingActivity && Ui.shows(a, "1. Gearbox Driven end"), 15000);
        assertTrue(app.texts().toString(), app.current() instanceof MachineMappingActivity && conf.isFinishing());
        // This reads the record the server stored, not what the screen showed; get() fails if no
        // machine has that name.
        JsonObject pump = Stored.all("machines").stream().filter(m -> m.get("name").getAsString().equals("Chiller Pump P-101")).findFirst().get();
        assertTrue(pump.get("gearboxComponentAcknowledged").getAsBoolean());
        // The new gearbox is stored after the existing motor and driven pump, with "numBearings"
        // printed as its JSON value.
        assertEquals("[motor 2, driven_pump 2, gearbox 4]", pump.getAsJsonArray("components").asList().stream()
                .map(c -> c.getAsJsonObject().get("type").getAsString() + " " + c.getAsJsonObject().get("numBearings")).toList().toString());
    }

    /** Runs the app with the clock moving, so list rows and binding frames are laid out. */
    private static Activity run(AppDriver app, Predicate<Activity> done, long millis) {
        // Each check moves the clock forward by 20 ms, then runs at most 300 queued main-looper
        // tasks so that a looper that is never idle cannot hold up the check.
        return app.runUntil(a -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            for (int i = 0; i < 300 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
            return done.test(a);
        }, millis);
    }

    private static View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Searches the tree depth-first for visible TextViews whose text matches exactly. Any view
     * that is not VISIBLE is skipped together with all of its children.
     */
    private static List<View> texts(View v, String text) {
        List<View> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i), text));
        return out;
    }

    /**
     * Clicks the nearest view, starting from v itself and moving up its parents, that has a click
     * listener, since a label inside a list row is often not the clickable view.
     */
    private static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Returns the first NumberPicker found depth-first, or null if there is none.
     */
    private static NumberPicker picker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = picker(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }
}
