/*
 * Drives the app against the stub server through a survey photo's whole life: it opens the seeded
 * survey, lets the job's image downloads run, then walks from the Machines row to the chiller's
 * info screen and on to its photos. There it deletes the photo through the menu and its
 * confirmation dialog. The delete is only recorded locally, as the image id in the chiller's
 * to-delete list, until finishing the survey enqueues MachineImageDeleteWorker. Once that worker's
 * constraints are met, the test checks that the stub server's stored machine has no media items
 * left. Each wait returns or confirms the activity the next step uses, so the steps only work in
 * this order.
 */
package com.zalmefen.apusnodeconfiguration.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.work.WorkInfo;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobActivity;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosActivity;
import com.zalmefen.db.DbManager;
import com.zalmefen.designsystem.xmlBridge.CounterSwitchXmlBridge;
import com.zalmefen.stores.workers.MachineImageDeleteWorker;
import com.zalmefen.stubserver.Stored;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

/**
 * In the offline site survey, the machine photo downloaded for it is shown full size and deleted;
 * finishing the survey deletes it on the backend through the background delete worker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // the survey's machine list lies below a phone screen's fold
public class SurveyPhotoDeleteTest {

    @Test
    public void viewsAndDeletesSurveyPhoto() throws Exception {
        AppDriver app = AppDriver.onServer();
        FieldJobActivity job = (FieldJobActivity) Ui.openSurvey(app);
        // The download work carries a tag built from the survey id, and Ui.online releases only
        // work with that tag, so the downloads stay held until the next line.
        String downloads = "ImageDownloadsForJob_" + Ui.SURVEY;
        Ui.online(app, downloads);
        // get(0) assumes at least one work item already carries the tag when the survey opens.
        app.runUntil(a -> Ui.work(app, downloads).get(0).getState().isFinished(), 10000);

        // The "Machines" label's parent holds the row's views; the first child with a click
        // listener is tapped, and the break keeps it to one tap.
        ViewGroup machines = (ViewGroup) Ui.text(job.getWindow().getDecorView(), "Machines").getParent();
        for (int i = 0; i < machines.getChildCount(); i++) if (machines.getChildAt(i).hasOnClickListeners()) { machines.getChildAt(i).performClick(); break; }
        app.runUntil(a -> Ui.text(a.getWindow().getDecorView(), "Chiller CH-401") != null, 5000);
        Ui.tap(job, "Chiller CH-401");
        // The info screen counts as ready only once its machinePhotos bridge exists, since the
        // next steps cast and click it.
        Activity info = app.runUntil(a -> a.getClass().getSimpleName().equals("MachineInfoActivity") && a.findViewById(R.id.machinePhotos) != null, 15000);
        // The condition never holds, so the app simply runs for the full 1500 ms before the
        // bridge's click handler is called directly.
        app.runUntil(a -> false, 1500);
        ((CounterSwitchXmlBridge) info.findViewById(R.id.machinePhotos)).getOnClickListener().onClick();
        PhotosActivity photos = (PhotosActivity) app.runUntil(PhotosActivity.class, 10000);
        String local = new File(app.app.getExternalFilesDir("Pictures"), "chiller-ch-401.png").getAbsolutePath();
        // The first image URL is the file path under external Pictures, which shows the view uses
        // the downloaded copy and not a remote address.
        assertEquals(local, photos.getViewModel().getImageUrl(0));
        app.runUntil(a -> shown(photos) != null, 5000); // shown full size from the local copy
        assertNotNull(shown(photos));

        // The menu item opens the confirmation, and getLatestAlertDialog picks up that dialog.
        shadowOf(photos).clickMenuItem(R.id.delete_photo);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "Delete"
        app.runUntil(a -> photos.getViewModel().getMediaItems().isEmpty(), 5000);
        // The backend is not called yet: the photo id waits in the DB's to-delete list for the
        // chiller, read through Ui.room on a pool thread so the query stays off the main thread.
        assertEquals(List.of(SurveyImageDownloadTest.PHOTO), Ui.room(() -> DbManager.INSTANCE.getIDbActions().getImagesToDelete(Ui.CHILLER)));

        // Each back press is followed by resumeCurrent so the screen below is resumed before the
        // next step acts on it.
        photos.onBackPressed();
        app.runUntil(a -> a == info, 5000);
        app.resumeCurrent();
        info.onBackPressed();
        app.runUntil(a -> a == job, 5000);
        app.resumeCurrent();
        // Finish is pressed only after the job's view model reports pending changes, which the
        // queued delete creates.
        app.runUntil(a -> Boolean.TRUE.equals(job.getViewModel().isHasPendings()), 10000);
        Ui.press(job.findViewById(R.id.completeJobBtn)); // "Finish survey"
        String worker = MachineImageDeleteWorker.class.getName();
        // The worker's class name is its tag; the list stays empty until finishing the survey
        // enqueues it.
        app.runUntil(a -> !Ui.work(app, worker).isEmpty(), 20000);
        Ui.online(app, worker);
        app.runUntil(a -> Ui.work(app, worker).get(0).getState().isFinished(), 10000);
        assertEquals(WorkInfo.State.SUCCEEDED, Ui.work(app, worker).get(0).getState());
        // findFirst().get() throws if the server no longer holds the chiller, so the test needs
        // the machine itself to remain with an empty mediaItems array.
        assertTrue(Stored.all("machines").stream().filter(m -> Ui.CHILLER.equals(m.get("_id").getAsString())).findFirst().get()
                .getAsJsonObject("media").getAsJsonArray("mediaItems").isEmpty());
    }

    /** The image the full-size photo view shows, once its loader has loaded it. */
    private static Drawable shown(PhotosActivity photos) {
        // The swiper's first child is the first page, and its first child is taken as the
        // ImageView; a null page gives null, so the wait above keeps polling.
        ViewGroup page = (ViewGroup) ((ViewGroup) photos.findViewById(R.id.imageSwiper)).getChildAt(0);
        return page == null ? null : ((ImageView) page.getChildAt(0)).getDrawable();
    }
}
