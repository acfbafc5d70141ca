/*
 * Creates a machine end to end, starting from the job's machine search, where a banner button
 * opens a paged new-machine flow. The flow's view model decides when Next is available. The test
 * steps through three pages (offering, type and name, building location), checking that Next is
 * off on each fresh page and waiting until it is on before pressing. Compose content on the pages
 * is driven through semantics nodes with Ui.click and Ui.type. The end checks are that the job's
 * reasons screen offers the new machine and that the backend's machine search returns it with its
 * room.
 */
package com.zalmefen.apusnodeconfiguration.fieldjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.fragment.app.FragmentActivity;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.addmachineflownew.AddMachineActivity;
import com.zalmefen.apusnodeconfiguration.view.addmachineflownew.AddMachineViewModel;
import com.zalmefen.apusnodeconfiguration.view.addmachinetonodeflow.BaseSearchMachineActivity;
import com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeReasonsActivity;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** A new machine is created from the job's machine search (offering, type and name, building location). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class JobMachineCreateTest {

    @Test
    public void createsAMachine() throws Exception {
        String origin = AppDriver.startServer(false);
        AppDriver app = new AppDriver(origin);
        app.launchSignedIn();
        Ui.run(app, a -> Ui.shows(app, "Riverside installation"), 15000);
        Ui.tap(app, "Riverside installation");
        Activity job = Ui.run(app, a -> a instanceof FieldJobActivity && Ui.shows(app, "Machines"), 15000);

        ShadowChoreographer.setPaused(true); // frames follow the clock: dropdown and progress animations can't spin the looper
        job.findViewById(R.id.fabAddMachine).performClick();
        Activity search = Ui.run(app, a -> a instanceof BaseSearchMachineActivity && Ui.shows(app, "Air Compressor C-301"), 15000);
        ((ViewGroup) search.findViewById(R.id.layoutBottomBannerAddMachine)).getChildAt(0).performClick();
        AddMachineActivity add = (AddMachineActivity) Ui.run(app, a -> a instanceof AddMachineActivity, 15000);
        AddMachineViewModel model = add.getViewModel();
        // Next turns on only once the first page is valid, so the test waits for that before the
        // press.
        Ui.run(app, a -> model.isNextActionAvailable(), 5000);
        Ui.press(add.findViewById(R.id.fabNext)); // the default offering

        // ViewPager2's FragmentStateAdapter tags its fragments "f0", "f1" and so on, so position 1
        // is the type-and-name page and 2 the location page.
        View info = page(add, 1);
        Ui.run(app, a -> false, 500);
        assertFalse(model.isNextActionAvailable());
        // The first "Select" is the type dropdown, and its menu opens in a popup window that
        // Ui.nodes also searches, so "Pump" can be clicked after a short wait.
        Ui.click(info, "Select", 0);
        Ui.run(app, a -> false, 500);
        Ui.click(info, "Pump", 0);
        Ui.type(info, "Add name", "Booster Pump P-102");
        Ui.run(app, a -> model.isNextActionAvailable(), 5000);
        // Composed again (as when the page's view is rebuilt), the type field still shows the chosen type.
        ((ComposeView) info).disposeComposition();
        ((ComposeView) info).createComposition();
        Ui.run(app, a -> false, 500);
        // Only a node carrying editable text counts, so a plain label that happens to read Pump
        // elsewhere on the page cannot satisfy the check.
        assertTrue(Ui.nodes(info).stream().anyMatch(x -> x.getConfig().contains(SemanticsProperties.INSTANCE.getEditableText())
                && "Pump".equals(x.getConfig().get(SemanticsProperties.INSTANCE.getEditableText()).getText())));
        Ui.press(add.findViewById(R.id.fabNext));

        View location = page(add, 2);
        Ui.run(app, a -> false, 500);
        assertFalse(model.isNextActionAvailable());
        // One value per location level, in this order: building, wing, floor and room. The i-th
        // Select field is opened for the i-th value, with half a second before and after each pick
        // so the menu can open and close.
        String[] picks = {"Building A - Pump House", "North", "1", "Pump room"};
        for (int i = 0; i < picks.length; i++) {
            Ui.click(location, "Select", i);
            Ui.run(app, a -> false, 500);
            String pick = picks[i]; // each choice is listed once, though two locations share wing North and floor 1
            // Labels are counted across the page and any popup, so a value listed twice fails the
            // assert with that value as its message.
            assertEquals(pick, 1, Ui.nodes(location).stream().filter(x -> Ui.label(x).equals(pick)).count());
            Ui.click(location, picks[i], 0);
            Ui.run(app, a -> false, 500);
        }
        assertTrue(model.isNextActionAvailable());
        Ui.press(add.findViewById(R.id.fabNext));

        // The created machine is the one the job's reasons screen then offers to add.
        Ui.run(app, a -> a instanceof ChangeJobMachineScopeReasonsActivity && Ui.shows(app, "Booster Pump P-102"), 15000);
        assertTrue(app.texts().toString(), app.texts().contains("Booster Pump P-102"));
        // The search is read as the seeded installer with an empty query, and the answer is
        // matched as plain text.
        String stored = Ui.call(origin, "machines/search", "{}");
        assertTrue(stored, stored.contains("Booster Pump P-102") && stored.contains("Pump room"));
    }

    /**
     * The page fragment for this position in the pager; requireView throws if that fragment has no
     * view yet.
     */
    private static View page(Activity add, int position) {
        return ((FragmentActivity) add).getSupportFragmentManager().findFragmentByTag("f" + position).requireView();
    }
}
