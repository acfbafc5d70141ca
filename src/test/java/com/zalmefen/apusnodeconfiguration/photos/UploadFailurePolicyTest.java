/*
 * Runs MachineImageUploadWorker once per outcome, with input data built by hand, against a Storage
 * progress record seeded for the survey: 3 images under notification id PROGRESS. photo writes a
 * small PNG into the cache directory, and upload enqueues a network-constrained request, meets its
 * constraints and waits until the work either finishes or is back in ENQUEUED after an attempt.
 * Each case then checks the work state, the notifications, the stored uploaded count and whether
 * the file remains. The uploaded count carries over from case to case, and the last case stops the
 * server for good, so the three cases must run in this order.
 */
package com.zalmefen.apusnodeconfiguration.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.stores.workers.MachineImageUploadWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The rule for the outcome of a photo upload of a finished survey (its progress kept in Storage, one notification
 * for the job): an upload counts and updates the progress; a refusal by the backend (4xx) fails for good, with an
 * error notification, and still counts; an unreachable backend retries later, touching neither; the local copy
 * goes only with a final outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadFailurePolicyTest {
    /**
     * The same id goes into the Storage record and the worker input, so getNotification(PROGRESS)
     * reads the job's progress notification.
     */
    static final int PROGRESS = 77;

    @Test
    public void uploadOutcomes() throws Exception {
        AppDriver app = AppDriver.onServer();
        app.launchSignedIn();
        Storage storage = Storage.getInstance(app.app);
        // The later checks read amountUploadedImages as 1 after the first upload and 2 after the
        // refusal, counted against this total of 3.
        storage.setImagesUploadProgressPerJob(Ui.SURVEY, 3, PROGRESS, 0); // as the survey's finish does for 3 photos
        NotificationManager notifications = app.app.getSystemService(NotificationManager.class);

        File uploaded = photo(app, "a.png");
        assertEquals(WorkInfo.State.SUCCEEDED, upload(app, "64a000000000000000000102", uploaded).getState());
        // With 1 of the 3 seeded photos counted, the progress text reads 1/3.
        assertEquals("Photos uploaded 1/3", shadowOf(notifications).getNotification(PROGRESS).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, storage.getImagesUploadingPerJob(Ui.SURVEY, PROGRESS).getInt("amountUploadedImages"));
        assertFalse(uploaded.exists());

        // The worker is given the same unit and building names as the successful upload, and the
        // failure notification's title is built from them.
        File refused = photo(app, "b.png"); // the backend knows no such machine: 404
        assertEquals(WorkInfo.State.FAILED, upload(app, "64a0000000000000000009ff", refused).getState());
        assertTrue(shadowOf(notifications).getAllNotifications().stream().anyMatch(n -> "Machine Supply Fan F-201 / Building A".equals(
                n.extras.getString(Notification.EXTRA_TITLE)) && "Photo upload failed".equals(n.extras.getString(Notification.EXTRA_TEXT))));
        // The refused upload still moves the count from 1 to 2, so the job's progress can still
        // reach its total.
        assertEquals(2, storage.getImagesUploadingPerJob(Ui.SURVEY, PROGRESS).getInt("amountUploadedImages"));
        assertFalse(refused.exists());

        // Notifications are counted before the outage so that the line comparing counts can prove
        // the retry posted nothing.
        int shown = shadowOf(notifications).size();
        // Ui.serverDown stops the stub server through AppDriver's static server field; nothing
        // here restarts it, so this case has to come last.
        Ui.serverDown();
        File kept = photo(app, "c.png");
        WorkInfo retried = upload(app, "64a000000000000000000102", kept);
        assertEquals(WorkInfo.State.ENQUEUED, retried.getState());
        // ENQUEUED after exactly one run attempt means the worker asked to be retried instead of
        // ending.
        assertEquals(1, retried.getRunAttemptCount());
        assertEquals(shown, shadowOf(notifications).size());
        assertEquals(2, storage.getImagesUploadingPerJob(Ui.SURVEY, PROGRESS).getInt("amountUploadedImages"));
        // Even with shouldDeleteImage set, the photo stays until an outcome is final.
        assertTrue(kept.exists());
    }

    private static File photo(AppDriver app, String name) throws Exception {
        File f = new File(app.app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8x8 ARGB bitmap as PNG; PNG is lossless, so the quality argument of 100 has no
            // effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** A survey photo's upload as the survey's finish enqueues it, run once the device is online. */
    private static WorkInfo upload(AppDriver app, String machineId, File photo) throws Exception {
        // Input keys that mirror a survey-finish upload; progressNotificationId ties the run to
        // the seeded progress record.
        Data data = new Data.Builder().putString("machineId", machineId).putString("fileName", photo.getName())
                .putString("imagePath", photo.getPath()).putString("imageUri", Uri.fromFile(photo).toString())
                .putString("imageTag", "fullOverviewOfMachine").putBoolean("shouldDeleteImage", true)
                .putString("jobId", Ui.SURVEY).putString("job_title", "Building B survey").putString("unit_name", "Supply Fan F-201")
                .putString("building_name", "Building A").putString("image_type", "MACHINE").putInt("progressNotificationId", PROGRESS).build();
        // The CONNECTED constraint keeps the test WorkManager from running the work until its test
        // driver reports the constraints as met.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MachineImageUploadWorker.class).addTag("imageUpload").setInputData(data)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build();
        WorkManager work = WorkManager.getInstance(app.app);
        // Blocking on the enqueue result makes sure the request is stored before the driver is
        // told its constraints are met.
        work.enqueue(request).getResult().get();
        WorkManagerTestInitHelper.getTestDriver(app.app).setAllConstraintsMet(request.getId());
        // Stops on a final state or on a retry (ENQUEUED with attempts above 0); without the
        // second branch the retry case would run to the 10 s limit.
        app.runUntil(a -> info(work, request).getState().isFinished()
                || info(work, request).getState() == WorkInfo.State.ENQUEUED && info(work, request).getRunAttemptCount() > 0, 10000);
        return info(work, request);
    }

    private static WorkInfo info(WorkManager work, OneTimeWorkRequest request) {
        try {
            // The ListenableFuture is blocked on, and its checked exceptions are wrapped so that
            // callers need not declare them.
            return work.getWorkInfoById(request.getId()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
