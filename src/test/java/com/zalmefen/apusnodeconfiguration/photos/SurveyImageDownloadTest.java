/*
 * Checks the background download of a site survey's machine photos, using the photos package's own
 * Ui helpers. Opening the survey queues one work item tagged with the survey id, and the photo is
 * not yet stored. After Ui.online, the test waits for the work to finish. It then checks the image
 * list kept in Room and compares the saved file byte for byte with the seed file. Last, a worker
 * is queued directly for a photo the backend lacks, and the test checks it goes back to waiting
 * after one attempt.
 */
package com.zalmefen.apusnodeconfiguration.photos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.db.DbManager;
import com.zalmefen.stores.workers.ImageDownloadAndSaveWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Starting the site survey for offline work downloads its machines' photos in the background and keeps them in Room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // the survey's machine list lies below a phone screen's fold
public class SurveyImageDownloadTest {
    static final String PHOTO = "/images/machines/chiller-ch-401.png";

    @Test
    public void surveyStartDownloadsMachinePhotos() throws Exception {
        AppDriver app = AppDriver.onServer();
        Ui.openSurvey(app);
        // The job's download work is found by this tag, built from the survey id.
        String tag = "ImageDownloadsForJob_" + Ui.SURVEY;
        assertEquals(1, Ui.work(app, tag).size());
        // Nothing is downloaded yet, because the work has not run.
        assertFalse(Ui.room(() -> DbManager.INSTANCE.getIDbActions().getStoredImages()).contains(PHOTO));

        Ui.online(app, tag);
        app.runUntil(a -> Ui.work(app, tag).get(0).getState().isFinished(), 10000);
        assertEquals(WorkInfo.State.SUCCEEDED, Ui.work(app, tag).get(0).getState());
        assertTrue(Ui.room(() -> DbManager.INSTANCE.getIDbActions().getStoredImages()).contains(PHOTO));
        // The file is saved under its last path segment, inside the app's external Pictures
        // folder.
        File saved = new File(app.app.getExternalFilesDir("Pictures"), "chiller-ch-401.png");
        // The seed path is relative to the test's working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("../../stubs/server/seed/files" + PHOTO)), Files.readAllBytes(saved.toPath()));

        // a photo the backend lacks (404) is retried later, not left running
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ImageDownloadAndSaveWorker.class).addTag("missingPhoto")
                .setInputData(new Data.Builder().putString("remoteUrl", "/images/machines/missing.png").putString("providerId", Ui.CHILLER)
                        .putString("providerType", "ProviderTypeMachine").putString("targetSavePath", app.app.getCacheDir().getPath()).build()).build();
        // get() blocks until the request is queued, so the lookups below find it.
        WorkManager.getInstance(app.app).enqueue(request).getResult().get();
        // ENQUEUED with a run count above zero means one run has ended and a retry is waiting.
        app.runUntil(a -> Ui.work(app, "missingPhoto").get(0).getState() == WorkInfo.State.ENQUEUED
                && Ui.work(app, "missingPhoto").get(0).getRunAttemptCount() > 0, 30000); // past the request timeout (15 s)
        WorkInfo retried = Ui.work(app, "missingPhoto").get(0);
        assertEquals(WorkInfo.State.ENQUEUED, retried.getState());
        assertEquals(1, retried.getRunAttemptCount());
    }
}
