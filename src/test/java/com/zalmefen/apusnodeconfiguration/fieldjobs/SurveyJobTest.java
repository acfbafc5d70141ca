/*
 * Runs a site survey job from start to finish. Opening the survey stores the job in the local
 * database, and leaving without changes removes that copy. Reopening it, editing a node location's
 * notes and pressing complete then sends the work to the backend. Database reads go through
 * room(), which runs each query on a new thread and blocks until it answers. The end checks read
 * the job from the backend for the typed note and for site_surveyed.
 */
package com.zalmefen.apusnodeconfiguration.fieldjobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobActivity;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.MainActivity;
import com.zalmefen.db.DbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** A site survey is downloaded to the device, aborted (local copy dropped), reopened, worked on offline and completed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class SurveyJobTest {
    /**
     * The survey's job id, used both for the local database lookup and for reading the job back
     * from the backend.
     */
    static final String JOB = "64a000000000000000000e02";

    @Test
    public void startAbortWorkAndFinish() throws Exception {
        String origin = AppDriver.startServer(false);
        AppDriver app = new AppDriver(origin);
        app.launchSignedIn();
        Ui.run(app, a -> Ui.shows(app, "Building B survey"), 15000);
        Ui.tap(app, "Building B survey");
        Activity survey = Ui.run(app, a -> a instanceof FieldJobActivity && Ui.shows(app, "Node locations"), 20000);
        // A non-null result shows that opening the survey saved it on the device.
        assertNotNull(room(() -> DbManager.INSTANCE.getIDbActions().getJobData(JOB)));

        // Leaving a survey without changes aborts it: the local copy goes.
        survey.onBackPressed();
        // Gives the abort time to reach the database before it is queried.
        Ui.run(app, a -> false, 1500);
        assertNull(room(() -> DbManager.INSTANCE.getIDbActions().getJobData(JOB)));

        // resumeCurrent returns the activity now on top, which must be the home screen once the
        // survey has closed.
        Activity home = app.resumeCurrent();
        assertTrue(home instanceof MainActivity);
        Ui.tap(app, "Building B survey");
        survey = Ui.run(app, a -> a instanceof FieldJobActivity && Ui.shows(app, "Node locations"), 20000);
        Ui.tap(app, "Building B - Cooling");
        Ui.run(app, a -> Ui.shows(app, "Node spot 1"), 5000);
        Ui.tap(app, "Node spot 1");
        // The node location screen is matched by its class name, and the 1.5 s runs before and
        // after the note let it bind.
        Activity location = Ui.run(app, a -> a.getClass().getSimpleName().equals("NodeLocationInfoActivity"), 15000);
        Ui.run(app, a -> false, 1500);
        ((EditText) location.findViewById(R.id.editTextNotes)).setText("Router on the north wall");
        Ui.run(app, a -> false, 1500);
        Ui.press(location.findViewById(R.id.fabSave));
        Ui.run(app, a -> a instanceof FieldJobActivity, 10000);
        app.resumeCurrent();
        // survey is assigned twice, so it cannot be read from a lambda; this effectively final
        // copy can.
        Activity job = survey;
        // Boolean.TRUE.equals keeps the wait from failing while isHasPendings still returns null.
        Ui.run(app, a -> Boolean.TRUE.equals(((FieldJobActivity) job).getViewModel().isHasPendings()), 10000);
        assertTrue(((FieldJobActivity) job).getViewModel().isHasPendings());

        // The complete button must offer to finish the survey before it is pressed through its
        // handler.
        assertTrue(app.texts().contains("Finish survey"));
        Ui.press(job.findViewById(R.id.completeJobBtn));
        // Waits until the backend's copy holds the typed note, then checks that it also carries
        // site_surveyed.
        Ui.run(app, a -> Ui.job(origin, JOB).toString().contains("Router on the north wall"), 20000);
        assertTrue(Ui.job(origin, JOB).toString(), Ui.job(origin, JOB).toString().contains("site_surveyed"));
    }

    /**
     * Runs the query off the test's main thread and waits for its answer; an exception from the
     * query comes back wrapped in an ExecutionException from get.
     */
    private static Object room(Callable<Object> query) throws Exception {
        FutureTask<Object> task = new FutureTask<>(query);
        new Thread(task).start();
        return task.get();
    }
}
