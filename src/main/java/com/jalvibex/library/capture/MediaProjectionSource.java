/*
 * Captures the screen through Android's MediaProjection API and passes each frame to the frame
 * sink inherited from FrameDelay. A caller first calls startProjection with the result code and
 * Intent from the capture permission request, then startVirtualDisplay, which mirrors the display
 * into an RGBA ImageReader whose listener runs on the given Handler. resume and pause switch
 * whether frames are forwarded. Pixels are delivered only while three volatile flags (capturing,
 * display created, projection active) are all true; stop clears the last two.
 */
package com.jalvibex.library.capture;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.capture.frame.FrameInfo;
import com.jalvibex.library.capture.frame.FrameSettings;
import com.jalvibex.library.data.NoVideoReason;
import com.jalvibex.library.util.Dimensions;
import com.jalvibex.library.util.DeviceInfoProvider;
import com.jalvibex.library.util.HandlerUtils;
import com.jalvibex.library.util.IoUtils;
import com.jalvibex.library.util.Logger2;

import java.nio.ByteBuffer;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class MediaProjectionSource extends FrameDelay {

    private static final String TAG = "e";

    private MediaProjectionManager mProjectionManger;
    private MediaProjection mMediaProjection;
    private volatile boolean mIsMediaProjectionActive;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader;
    private volatile boolean mIsCapturing;
    /**
     * Static, so a granted permission outlives the instance; written only by storeIntent with a
     * non-null Intent, together with mResult.
     */
    private static volatile Intent mIntent;
    private static volatile int mResult;
    private final FrameSettings mState = new FrameSettings();
    private volatile boolean mIsDisplayCreated;

    /**
     * Runs on the Handler passed to startVirtualDisplay; each callback first waits for the frame
     * observer, then forwards or discards the newest image.
     */
    private final ImageReader.OnImageAvailableListener mOnImageAvailable = new ImageReader.OnImageAvailableListener() {
        private final Semaphore mSemaphoreReleaseImage = new Semaphore(0);
        private final Runnable mReleaseImageRunnable = new Runnable() {
            @Override
            public void run() {
                JalvibexCore.getInstance().getFrameObserver().onFrameAvailable();
                mSemaphoreReleaseImage.release();
            }
        };

        @Override
        public void onImageAvailable(ImageReader reader) {
            waitForImageReleasing();
            consumeImage(reader);
        }

        // Blocks the listener thread for at most the frame timeout in milliseconds. Permits left
        // by an earlier notification that ran late are drained first, so they cannot end this wait
        // early. If the timeout elapses or the thread is interrupted, the image is consumed
        // anyway.
        private void waitForImageReleasing() {
            int delay = JalvibexCore.getInstance().getCaptureSettings().getFrameTimeout();

            mSemaphoreReleaseImage.drainPermits();
            HandlerUtils.post(mReleaseImageRunnable);
            try {
                mSemaphoreReleaseImage.tryAcquire(delay, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // nothing to do
            }
        }

        private void consumeImage(ImageReader reader) {
            long videoFrameTime = System.currentTimeMillis();
            JalvibexCore core = JalvibexCore.getInstance();

            // When paused, or before the display and projection are ready, the image is still
            // acquired and closed so the reader's three-image queue does not fill up.
            if (mIsCapturing && mIsDisplayCreated && mIsMediaProjectionActive) {
                Image image = null;
                try {
                    // Process the image data.
                    final DeviceInfoProvider infoProvider = core.getDeviceInfoProvider();
                    DeviceInfoProvider.ScreenSize2 physicalSize = infoProvider.getPhysicalSize(core.getContext());

                    int orientation = infoProvider.getOrientation(core.getContext());
                    // Once a no-video reason is set, the sink receives a frame with null pixels
                    // and null info, so timing and orientation updates keep flowing without the
                    // image being read.
                    if (!JalvibexCore.getInstance().getNoVideoReason().isInitial()) {
                        mFrameSink.onFrame(null, null, mState, System.currentTimeMillis(), false, orientation, physicalSize);
                        return;
                    }

                    // acquireLatestImage skips older queued images, so under load only the newest
                    // frame is forwarded; null just means nothing is pending.
                    image = reader.acquireLatestImage();
                    if (image != null) {
                        final Image.Plane[] planes = image.getPlanes();
                        mState.update(JalvibexCore.getInstance());

                        // RGBA_8888 has a single plane, so plane 0 holds every pixel, and its
                        // strides describe the row layout.
                        ByteBuffer pixels = planes[0].getBuffer();
                        mFrameSink.onFrame(pixels,
                            new FrameInfo(planes[0]),
                            mState, videoFrameTime, false, orientation, physicalSize);
                    }
                } catch (final Exception | NoSuchMethodError | OutOfMemoryError e) {
                    Logger2.logException(TAG, "onImageAvailable() failed", e);
                    // A format mismatch or a NoSuchMethodError marks media projection as
                    // unsupported, and consumeImage then runs again with that reason set.
                    if (isUnsupportedFormat(e)) {
                        JalvibexCore.getInstance().setNoVideoReason(NoVideoReason.MediaProjectionUnsupported);
                        Logger2.logError(TAG, "consumeImage(): NoVideoReason.MediaProjectionUnsupported", true);
                        consumeImage(reader);
                    }
                } finally {
                    if (image != null) {
                        try {
                            image.close();
                        } catch (Exception e) {
                            Logger2.logException(TAG, "Failed to close image", e);
                        }
                    }
                }
            } else {
                consumeLatestImage(reader);
            }
        }
    };

    MediaProjectionSource(CaptureContext context) {
        super(context);
    }

    /**
     * Pauses first so an image that arrives during teardown is discarded. mMediaProjection is
     * stopped but not cleared; resetting the active flag lets the next startProjection create a
     * new one.
     */
    public void stop() {
        pause();

        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }

        if (mMediaProjection != null) {
            mMediaProjection.stop();
        }

        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }

        mIsDisplayCreated = false;
        mIsMediaProjectionActive = false;
    }

    /**
     * Rebuilds a projection from the stored grant, handing the system a clone of the Intent;
     * returns false when no grant was ever stored.
     */
    public boolean restoreProjection() {
        if (mIntent != null) {
            return startProjection(mResult, copyIntent());
        }

        return false;
    }

    /**
     * A null Intent is ignored, so a later empty result does not erase an earlier grant.
     */
    private synchronized void storeIntent(int resultCode, Intent intent) {
        if (intent != null) {
            mIntent = intent;
            mResult = resultCode;
        }
    }

    private synchronized Intent copyIntent() {
        if (mIntent != null) {
            return (Intent)mIntent.clone();
        } else {
            return null;
        }
    }

    private static boolean isUnsupportedFormat(Throwable e) {
        return (e.getMessage() != null && e.getMessage().contains("doesn't match the ImageReader's configured buffer format"))
            || e instanceof NoSuchMethodError;
    }

    private static void consumeLatestImage(ImageReader reader) {
        Image image = null;
        try {
            image = reader.acquireLatestImage();
        } catch (final Exception | NoSuchMethodError | OutOfMemoryError e) {
            // Ignore exception
        } finally {
            IoUtils.closeSilently(image);
        }
    }

    /**
     * Returns true at once while a projection is active, without storing the new grant. A null
     * Intent gives no projection and returns false. The system service is looked up on the first
     * call and reused.
     */
    public boolean startProjection(int resultCode, Intent intent) {
        if (mIsMediaProjectionActive) {
            return true;
        }

        if (mProjectionManger == null) {
            mProjectionManger = (MediaProjectionManager)JalvibexCore.getInstance().getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }

        storeIntent(resultCode, intent);
        mMediaProjection = intent == null ? null : mProjectionManger.getMediaProjection(resultCode, intent);
        mIsMediaProjectionActive = mMediaProjection != null;
        return mIsMediaProjectionActive;
    }

    /**
     * Requires a successful startProjection, since it calls createVirtualDisplay on
     * mMediaProjection. The reader and the display are both sized from the device's video size,
     * with up to three buffered images. The listener is attached only after the display exists,
     * and further calls do nothing until stop clears the flag.
     */
    public void startVirtualDisplay(Handler handler) {
        if (mIsDisplayCreated) {
            return;
        }

        final int displayDensity = JalvibexCore.getInstance().getDeviceInfoProvider().getDensityDpi(JalvibexCore.getInstance().getContext());
        final Dimensions dimensions = JalvibexCore.getInstance().getDeviceInfoProvider().getVideoSize(JalvibexCore.getInstance().getContext());
        mImageReader = ImageReader.newInstance(dimensions.getWidth(), dimensions.getHeight(), PixelFormat.RGBA_8888, 3);

        int displayFlags = DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY;
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("screencap",
                dimensions.getWidth(), dimensions.getHeight(), displayDensity, displayFlags,
                mImageReader.getSurface(), null, handler);
        mImageReader.setOnImageAvailableListener(mOnImageAvailable, handler);
        mIsDisplayCreated = true;
    }

    public boolean isProjectionActive() {
        return mIsMediaProjectionActive;
    }

    public boolean isPaused() {
        return !mIsCapturing;
    }

    public boolean isDisplayCreated() {
        return mIsDisplayCreated;
    }

    public void pause() {
        mIsCapturing = false;
    }

    public void resume() {
        mIsCapturing = true;
    }
}
