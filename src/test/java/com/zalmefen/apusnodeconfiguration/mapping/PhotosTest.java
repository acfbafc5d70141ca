/*
 * Drives a machine's photo screen against the stub server. It first taps Download and Delete while
 * no photo exists. It then answers the gallery request with a real PNG and releases the tagged
 * upload work, so the stored machine gains a media item. Finally it deletes that photo and checks
 * that the stored record and the app's pending machine metadata both lose it. The helpers read
 * three sources: WorkManager's work tagged imageUpload, the installation store's singleton by
 * reflection, and the stub server's stored machines.
 */
package com.zalmefen.apusnodeconfiguration.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingActivity;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosActivity;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosViewModel;
import com.zalmefen.model.MachineMetadataModel;
import com.zalmefen.stores.InstallationStore;
import com.zalmefen.stubserver.Stored;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** A machine's photos: one added from a picked file, uploaded by the worker through WorkManager; with none yet, Download and Delete do nothing. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    @Test
    public void addsPickedPhotoAndUploadsIt() throws Exception {
        AppDriver app = AppDriver.onServer();
        shadowOf(app.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE); // storage, which Download asks for
        Activity home = app.launchSignedIn();
        MachineMappingActivity mapping = Ui.openMapping(app, home, "NODE-0004", "Supply Fan F-201");
        mapping.getViewModel().onProgressSelected(mapping); // the machine header's photo tap
        PhotosActivity photos = (PhotosActivity) app.runUntil(PhotosActivity.class, 10000);
        shadowOf(photos).clickMenuItem(R.id.download_photo); // no photo yet, so no page is current: neither menu item crashes
        shadowOf(photos).clickMenuItem(R.id.delete_photo);
        ((PhotosViewModel) photos.getViewModel()).onAddPhotoFromGallery(); // the gallery button; the system picker answers with a file
        // The gallery call must have started an activity for result, and its request intent is
        // needed so that receiveResult routes the reply to that same request.
        ShadowActivity.IntentForResult pick = shadowOf(photos).getNextStartedActivityForResult();
        // An 8x8 PNG in the cache dir gives the picker result a real, decodable file; the quality
        // argument 100 has no effect for PNG.
        File png = new File(app.app.getCacheDir(), "pump.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(photos).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The condition never holds, so this only lets the app handle the result and enqueue the
        // upload for 3 s before the tagged work is looked up.
        app.runUntil(a -> false, 3000);
        // The device is online: WorkManager's test driver meets the upload's network constraint.
        for (WorkInfo w : WorkManager.getInstance(app.app).getWorkInfosByTag("imageUpload").get()) {
            // Each work item tagged imageUpload is released; without this the test driver leaves
            // constrained work enqueued and the state never reaches SUCCEEDED.
            WorkManagerTestInitHelper.getTestDriver(app.app).setAllConstraintsMet(w.getId());
        }
        // state() reads only the first tagged work item, so this wait assumes exactly one upload
        // was enqueued.
        app.runUntil(a -> state(app) == WorkInfo.State.SUCCEEDED, 10000);
        assertEquals(WorkInfo.State.SUCCEEDED, state(app));
        // media() reads the stub server's stored machine, so this checks what the upload
        // delivered; index 0 assumes it is the only media item.
        assertEquals("fullOverviewOfMachine", media().get(0).getAsJsonObject().get("tag").getAsString());

        // Deleting it refreshes the machine being edited from the backend: its metadata no longer lists the photo.
        app.runUntil(a -> photos.getViewModel().getMediaItems().size() == 1, 10000);
        // The reference is kept because the refresh is expected to replace the metadata object
        // rather than mutate it, which assertNotSame checks.
        MachineMetadataModel before = pending();
        shadowOf(photos).clickMenuItem(R.id.delete_photo);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "Delete"
        // Both must hold: the stub server has dropped the item, and the store holds a new metadata
        // object.
        app.runUntil(a -> media().isEmpty() && pending() != before, 10000);
        assertNotSame(before, pending());
        assertTrue(pending().mediaItems.isEmpty());
    }

    /**
     * Reads the store's private static mInstance by reflection. Any reflective failure is rethrown
     * unchecked, so the runUntil lambdas can call it without handling checked exceptions.
     */
    private static MachineMetadataModel pending() {
        try {
            Field store = InstallationStore.class.getDeclaredField("mInstance");
            store.setAccessible(true);
            return ((InstallationStore) store.get(null)).getState().pendingMachineData.machineMetaData;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * get() blocks on the work query. A checked failure from it, and an IndexOutOfBoundsException
     * when nothing is tagged yet, both surface as IllegalStateException.
     */
    private static WorkInfo.State state(AppDriver app) {
        try {
            return WorkManager.getInstance(app.app).getWorkInfosByTag("imageUpload").get().get(0).getState();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Picks the stored machine by its _id and returns media.mediaItems; findFirst().get() throws
     * NoSuchElementException if no machine has that id.
     */
    private static JsonArray media() {
        return Stored.all("machines").stream().filter(m -> "64a000000000000000000102".equals(m.get("_id").getAsString())).findFirst()
                .get().getAsJsonObject("media").getAsJsonArray("mediaItems");
    }
}
