package com.zalmefen.apusnodeconfiguration.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Pair;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.gson.JsonArray;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.engine.CameraEngine;
import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.CameraCaptureActivity;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingActivity;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosActivity;
import com.zalmefen.stubserver.Stored;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * A machine photo taken with the camera is uploaded, then downloaded through the system DownloadManager.
 * The device's camera is a shadow camera the capture screen opens. Under Robolectric the camera library's preview
 * (a GLSurfaceView) never gets an EGL surface, so its engine never binds and its shutter never fires: the test hands
 * the picture to the camera view's own picture callback, where the engine would.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPhotoTest {

    @Test
    public void takesPhotoUploadsAndDownloadsIt() throws Exception {
        String origin = AppDriver.startServer(false);
        AppDriver app = new AppDriver(origin);
        // The user allows the camera and, at the download, storage (the app asks for both on any Android version).
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // one back camera, with its low-quality recording profile
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_LOW,
                MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 1000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 64000, 44100, 1));
        Activity home = app.launchSignedIn();
        MachineMappingActivity mapping = Ui.openMapping(app, home, "NODE-0004", "Supply Fan F-201");
        mapping.getViewModel().onProgressSelected(mapping);
        PhotosActivity photos = (PhotosActivity) app.runUntil(PhotosActivity.class, 10000);
        System.setProperty("robolectric.createActivityContexts", "true"); // the capture screen reads its display
        photos.getViewModel().onAddPhotoFromCamera(); // the camera button
        ShadowActivity.IntentForResult capture = shadowOf(photos).getNextStartedActivityForResult();
        CameraCaptureActivity camera = (CameraCaptureActivity) app.runUntil(CameraCaptureActivity.class, 5000);
        CameraView view = camera.findViewById(R.id.camera);
        app.runUntil(a -> view.isOpened(), 5000);
        assertTrue(view.isOpened());

        pictureTaken(view);
        app.runUntil(a -> camera.isFinishing(), 5000);
        shadowOf(photos).receiveResult(capture.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        app.runUntil(a -> camera.isDestroyed(), 2000);
        app.resumeCurrent(); // back on the photos screen, which takes the capture's result
        app.runUntil(a -> false, 2000);
        for (WorkInfo w : WorkManager.getInstance(app.app).getWorkInfosByTag("imageUpload").get())
            WorkManagerTestInitHelper.getTestDriver(app.app).setAllConstraintsMet(w.getId());
        app.runUntil(a -> media().size() == 1 && photos.getViewModel().getMediaItems().size() == 1, 10000);
        String url = media().get(0).getAsJsonObject().get("url").getAsString();
        assertEquals(url, photos.getViewModel().getImageUrl(0));

        shadowOf(photos).clickMenuItem(R.id.download_photo);
        app.runUntil(a -> false, 1000);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(origin + "/files" + url, request.getUri().toString());
        assertTrue(request.getRequestHeaders().contains(Pair.create("platform", "Android")));
        assertTrue(request.getRequestHeaders().stream().anyMatch(h -> h.first.equals("Authorization") && h.second.startsWith("Bearer ")));
    }

    /** What the camera engine hands the view once the shutter fires: a picture, here an 8x8 JPEG. */
    private static void pictureTaken(CameraView view) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Constructor<PictureResult.Stub> stub = PictureResult.Stub.class.getDeclaredConstructor();
        stub.setAccessible(true);
        PictureResult.Stub picture = stub.newInstance();
        picture.data = jpeg.toByteArray();
        picture.size = new com.otaliastudios.cameraview.size.Size(8, 8);
        picture.format = com.otaliastudios.cameraview.controls.PictureFormat.JPEG;
        picture.facing = com.otaliastudios.cameraview.controls.Facing.BACK;
        Field callbacks = CameraView.class.getDeclaredField("mCameraCallbacks");
        callbacks.setAccessible(true);
        ((CameraEngine.Callback) callbacks.get(view)).dispatchOnPictureTaken(picture);
    }

    private static JsonArray media() {
        return Stored.all("machines").stream().filter(m -> "64a000000000000000000102".equals(m.get("_id").getAsString())).findFirst()
                .get().getAsJsonObject("media").getAsJsonArray("mediaItems");
    }
}
