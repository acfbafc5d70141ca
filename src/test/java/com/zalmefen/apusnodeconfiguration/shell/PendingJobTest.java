/*
 * Signs in against the app driver's backend, opens the "Building B survey" row and waits until the
 * database holds a pending job. It then closes every activity, launches the app again and expects
 * a new FieldJobActivity in front, with the same pending job id still stored.
 */
package com.zalmefen.apusnodeconfiguration.shell;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobActivity;
import com.zalmefen.db.DbManager;
import com.zalmefen.model.FieldJobModel;

import org.junit.Test;
import java.util.concurrent.CompletableFuture;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A site survey left pending offline is reopened when the home screen comes up again. */
@RunWith(RobolectricTestRunner.class)
public class PendingJobTest {

    @Test
    public void pendingSurveyReopensOnHome() throws Exception {
        AppDriver app = AppDriver.onServer();
        Activity home = app.launchSignedIn();
        app.runUntil(a -> Ui.texts(a).contains("Building B survey"), 15000);
        Ui.tap(home, "Building B survey");
        Activity survey = app.runUntil(FieldJobActivity.class, 15000);
        app.runUntil(a -> pendingJobId() != null, 30000);
        String jobId = pendingJobId();

        app.closeAll();
        app.launch();
        // The a != survey check keeps the first, already closed survey activity from satisfying
        // the wait, so only an instance created by the relaunch counts.
        Activity reopened = app.runUntil(a -> a instanceof FieldJobActivity && a != survey, 20000);
        assertEquals(FieldJobActivity.class, reopened.getClass());
        assertEquals(jobId, pendingJobId());
    }

    /** The job kept in the app's database, read off the main thread as Room requires. */
    private static String pendingJobId() {
        // join blocks the test until the read ends and rethrows any failure from it, wrapped in a
        // CompletionException.
        return CompletableFuture.supplyAsync(() -> {
            FieldJobModel job = DbManager.INSTANCE.getIDbActions().getPendingJob();
            return job == null ? null : job._id;
        }).join();
    }
}
