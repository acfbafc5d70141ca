/*
 * Crops frames captured from a view into a buffer of video size and passes them to the frame sink.
 * A producer checks isReadyForFrame and then calls submitFrame, which stores the source buffer and
 * its size in volatile fields and posts processing to the Handler. The posted work takes the
 * core's frame lock, crops the centred video area out of the source, and delivers it.
 * isReadyForFrame reports false while a frame is being cropped, or before the delay set by the
 * last submitFrame has passed.
 */
package com.jalvibex.library.capture;

import android.app.Activity;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.capture.frame.FrameInfo;
import com.jalvibex.library.capture.frame.FrameSettings;
import com.jalvibex.library.encode.mediacodec.VideoUtilities;
import com.jalvibex.library.util.Dimensions;
import com.jalvibex.library.util.DeviceInfoProvider;
import com.jalvibex.library.util.Logger2;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

class ViewFrameSource extends FrameDelay {
    private static final String TAG = "f";

    private final Handler mHandler;
    private final ScreenCapture mScreenCapture;

    // The number of bytes per pixel.
    private volatile int mBytesPerPixel;

    private volatile int mSrcWidth;
    private volatile int mSrcHeight;

    private final FrameSettings mState = new FrameSettings();
    private int mCropX;
    private int mCropY;
    private volatile ByteBuffer mSrcBuffer;
    private volatile ByteBuffer mDestBuffer;
    private final int[] mLocation = new int[2];
    private int mTopY;
    private int mLastOrientation = -1;
    /**
     * True only while the runnable crops. It is cleared on success and on failure, so an exception
     * cannot leave isReadyForFrame false.
     */
    private volatile boolean mIsProcessing;
    /**
     * Earliest time, in milliseconds since the epoch, at which isReadyForFrame accepts another
     * frame.
     */
    private volatile long mStartTime;
    private FrameInfo mFrameInfo;
    /**
     * Held weakly, so this reference does not keep a destroyed activity's views alive.
     */
    private WeakReference<View> mCaptureView;

    private final Runnable mProcessFrameRunnable = new Runnable() {
        @Override
        public void run() {
            JalvibexCore.getInstance().getFrameLock().lock();
            try {
                // Returns before mIsProcessing is set, so a stopped capture never leaves the flag
                // raised.
                if (!mScreenCapture.isCapturing()) {
                    return;
                }

                mIsProcessing = true;

                long videoFrameTime = System.currentTimeMillis();
                // The video size is read on every frame; it sets the crop size and, on first use,
                // the size of the buffer.
                Dimensions dimensions = JalvibexCore.getInstance().getDeviceInfoProvider().getVideoSize(JalvibexCore.getInstance().getContext());
                mState.update(JalvibexCore.getInstance());
                configureFor(dimensions);
                if (mState.isVideoEnabled()) {
                    VideoUtilities.cropFrame(mSrcWidth, mSrcHeight, mSrcBuffer, mCropX, mCropY, mTopY, mDestBuffer,
                            dimensions.getWidth(), dimensions.getHeight(), true, mBytesPerPixel);
                }

                // Cleared before delivery, so the producer may submit the next frame while the
                // sink is still handling this one.
                mIsProcessing = false;

                final JalvibexCore core = JalvibexCore.getInstance();
                mFrameSink.onFrame(mDestBuffer, mFrameInfo, mState, videoFrameTime, false,
                        core.getDeviceInfoProvider().getOrientation(core.getContext()),
                        core.getDeviceInfoProvider().getPhysicalSize(core.getContext()));
            } catch (Exception e) {
                Logger2.logException(TAG, "mProcessFrameRunnable failed", e);
                mIsProcessing = false;
            } finally {
                JalvibexCore.getInstance().getFrameLock().unlock();
            }
        }
    };

    protected ViewFrameSource(CaptureContext context, Handler handler, ScreenCapture screenCapture) {
        super(context);
        mHandler = handler;
        mScreenCapture = screenCapture;
    }

    private View getCaptureView() {
        return mCaptureView == null ? null : mCaptureView.get();
    }

    /**
     * Determines if we are ready to process the next frame.
     */
    boolean isReadyForFrame() {
        return !mIsProcessing && (System.currentTimeMillis() > mStartTime);
    }

    /**
     * Stores the provided frame and posts it for processing.
     */
    void submitFrame(ByteBuffer src, int width, int height, int bytesPerPixels, long videoTimestamp) {
        mSrcBuffer = src;
        mSrcWidth = width;
        mSrcHeight = height;
        mBytesPerPixel = bytesPerPixels;
        // For example, a timestamp of 1000 with a delay of 33 keeps isReadyForFrame false until
        // the clock passes 1033.
        mStartTime = videoTimestamp + FrameDelay.getDelay(videoTimestamp);
        mHandler.post(mProcessFrameRunnable);
    }

    /**
     * Allocates the output buffer and, when the orientation changes, updates the crop offsets
     * and the position of the captured view.
     *
     * @param dimensions the size of the video frame.
     */
    private void configureFor(Dimensions dimensions) {
        DeviceInfoProvider deviceInfoProvider = JalvibexCore.getInstance().getDeviceInfoProvider();
        // Allocated only once, from the first video size and bytes per pixel; later changes to
        // either do not resize it.
        if (mDestBuffer == null) {
            mDestBuffer = ByteBuffer.allocateDirect(dimensions.getWidth() * dimensions.getHeight() * mBytesPerPixel);
        }

        int orientation = deviceInfoProvider.getOrientation(JalvibexCore.getInstance().getContext());
        if (orientation != mLastOrientation) {
            DeviceInfoProvider.ScreenSize2 physicalSize = deviceInfoProvider.getPhysicalSize(JalvibexCore.getInstance().getContext());
            // Centres the crop: for a 1080x2340 screen and 720x1280 video, mCropX is 180 and
            // mCropY is 530, and integer division rounds an odd difference down.
            mCropX = (physicalSize.width - dimensions.getWidth()) / 2;
            mCropY = (physicalSize.height - dimensions.getHeight()) / 2;
            mLastOrientation = orientation;
            mFrameInfo = new FrameInfo(dimensions.getWidth() * mBytesPerPixel, mBytesPerPixel);
            final Activity activity = JalvibexCore.getInstance().getActivityTracker().getCurrentActivity();
            if (activity != null && activity.getWindow() != null) {
                final View decorView = activity.getWindow().getDecorView();
                // Prefers the cached view, then the first SurfaceView under the decor view, then
                // the decor view itself; a view that is found is cached weakly for later
                // orientation changes.
                View view = getCaptureView();
                if (view == null) {
                    view = findSurfaceView(decorView);
                }

                if (view == null) {
                    decorView.getLocationOnScreen(mLocation);
                } else {
                    view.getLocationOnScreen(mLocation);
                    mCaptureView = new WeakReference<>(view);
                }
                // The on-screen y of the chosen view, passed to cropFrame as mTopY.
                mTopY = mLocation[1];
            } else {
                mTopY = 0;
            }
        }
    }

    /**
     * Searches depth-first in child order, checking the root before its children, and returns the
     * first SurfaceView found, or null if there is none.
     */
    private static View findSurfaceView(View rootView) {
        if (rootView == null) {
            return null;
        }

        if (rootView instanceof SurfaceView) {
            return rootView;
        }

        if (rootView instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup)rootView;
            for (int i = 0; i < group.getChildCount(); ++i) {
                View res = findSurfaceView(group.getChildAt(i));
                if (res != null) {
                    return res;
                }
            }
        }

        return null;
    }
}
