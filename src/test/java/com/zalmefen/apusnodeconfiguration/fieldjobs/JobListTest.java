/*
 * Signs in against the seeded backend and checks the Jobs tab's groups and a job's summary line.
 * It then taps an installation job, checks the counts on that job's screen, and launches again to
 * see the opened job counted under Quick access.
 */
package com.zalmefen.apusnodeconfiguration.fieldjobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobActivity;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Jobs tab lists the backend's jobs by group; tapping an installation job opens it by building. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class JobListTest {

    @Test
    public void listsJobsAndOpensAnInstallationJob() throws Exception {
        AppDriver app = AppDriver.onServer();
        Activity home = app.launchSignedIn();
        Ui.run(app, a -> Ui.shows(app, "Riverside installation"), 15000);
        // containsAll checks that these texts are present, not their order; the full text list is
        // the failure message.
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Quick access (0)", "Active (2)",
                "Building B survey", "Installation | 1 node | 2 machines")));

        Ui.tap(app, "Riverside installation");
        // The wait needs both the job screen and its Machines text, so the checks below run only
        // after the content has loaded.
        Activity job = Ui.run(app, a -> a instanceof FieldJobActivity && Ui.shows(app, "Machines"), 15000);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Installed machines 0/2",
                "Activated nodes 1/1", "Nodes", "Building A - Pump House")));
        // The empty-list text must be absent, which shows the job's machine rows were loaded.
        assertTrue(app.texts().toString(), !app.texts().contains("No machines in this job"));

        // Back on the list (the app started again), the opened job is the quick-access one.
        job.finish();
        // Launching again starts a new MainActivity while home still exists, so the wait below
        // tells them apart by identity.
        app.launch();
        Ui.run(app, a -> a != home && a instanceof MainActivity && Ui.shows(app, "Quick access (1)"), 15000);
        // After the job was opened, Quick access counts one and Active falls from two to one.
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Quick access (1)", "Active (1)")));
    }
}
