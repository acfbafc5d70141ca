/*
 * Turns frames supplied by the Unity integration into square buffers with four bytes per pixel and
 * passes them to the frame sink. submitFrame stores the buffer value, size and timestamp under the
 * object's monitor. It then either processes the frame at once on the calling thread or posts that
 * work to the Handler; postFrame reposts processing with whatever values were stored last.
 * Processing runs under the core's frame lock, so it never overlaps other holders of that lock.
 */
package com.jalvibex.library.capture;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.JalvibexUnityAdapter;
import com.jalvibex.library.capture.frame.FrameInfo;
import com.jalvibex.library.capture.frame.FrameSettings;
import com.jalvibex.library.encode.mediacodec.VideoUtilities;
import com.jalvibex.library.util.DeviceInfoProvider;
import com.jalvibex.library.util.Logger2;

import java.nio.ByteBuffer;

public class UnityFrameSource extends FrameDelay {
    private static final String TAG = "k";

    private final Handler mHandler;
    private final ScreenCapture mScreenCapture;

    private long mRgbaBuffer;
    private int mSrcWidth;
    private int mSrcHeight;
    private long mFrameTime;

    private final FrameSettings mState = new FrameSettings();
    private volatile ByteBuffer mDestBuffer;
    private final int[] mLocation = new int[2];
    private int mTopY;
    private int mLastOrientation = -1;
    private FrameInfo mFrameInfo;

    private final Runnable mProcessFrameRunnable = new Runnable() {
        @Override
        public void run() {
            int srcWidth;
            int srcHeight;
            long frameTime;
            long rgbaBuffer;
            // Reads the four fields under the same monitor that submitFrame writes them with, so
            // one run never mixes the size of one frame with the buffer of another.
            synchronized(UnityFrameSource.this) {
                srcWidth = mSrcWidth;
                srcHeight = mSrcHeight;
                frameTime = mFrameTime;
                rgbaBuffer = mRgbaBuffer;
            }

            JalvibexCore.getInstance().getFrameLock().lock();
            try {
                // Frames that arrive while capture is stopped are dropped; the finally block still
                // releases the lock.
                if (!mScreenCapture.isCapturing()) {
                    return;
                }
                mState.update(JalvibexCore.getInstance());

                // When nothing has been submitted yet (width and height both zero), the adapter's
                // frame size sets the buffer side and the current time is used as the frame time.
                int srcMax = Math.max(srcWidth, srcHeight);
                if (srcMax == 0) {
                    srcMax = Math.max(JalvibexUnityAdapter.getFrameWidth(), JalvibexUnityAdapter.getFrameHeight());
                    frameTime = System.currentTimeMillis();
                }

                // The destination buffer is square, with a side equal to the larger source
                // dimension; for 1920x1080 that gives 1920*1920*4 = 14,745,600 bytes.
                configureBuffers(srcMax, srcMax);

                // With video disabled the buffer is not refilled, and the sink receives its
                // previous contents.
                if (mState.isVideoEnabled()) {
                    VideoUtilities.rotateFrame3To4BytesPixel(rgbaBuffer, srcWidth, srcHeight, mDestBuffer);
                }

                final JalvibexCore core = JalvibexCore.getInstance();
                mFrameSink.onFrame(mDestBuffer, mFrameInfo, mState, frameTime, false,
                        core.getDeviceInfoProvider().getOrientation(core.getContext()),
                        core.getDeviceInfoProvider().getPhysicalSize(core.getContext()));
            } catch (Exception e) {
                Logger2.logException(TAG, "mProcessFrameRunnable failed", e);
            } finally {
                JalvibexCore.getInstance().getFrameLock().unlock();
            }
        }
    };

    protected UnityFrameSource(CaptureContext context, Handler handler, ScreenCapture screenCapture) {
        super(context);
        mHandler = handler;
        mScreenCapture = screenCapture;
    }

    void postFrame() {
        mHandler.post(mProcessFrameRunnable);
    }

    void submitFrame(long rgbaBuffer, int width, int height, long videoTimestamp, boolean sync) {
        synchronized(this) {
            mRgbaBuffer = rgbaBuffer;
            mSrcWidth = width;
            mSrcHeight = height;
            mFrameTime = videoTimestamp;
        }
        if (sync) {
            mProcessFrameRunnable.run();
        } else {
            mHandler.post(mProcessFrameRunnable);
        }
    }

    /**
     * Allocates a new direct buffer only when the required byte count differs from the current
     * capacity.
     */
    private void configureBuffers(int srcWidth, int srcHeight) {
        DeviceInfoProvider deviceInfoProvider = JalvibexCore.getInstance().getDeviceInfoProvider();
        int size = srcHeight * srcWidth * 4;
        if ((mDestBuffer == null) || (mDestBuffer != null && size != mDestBuffer.capacity())) {
            mDestBuffer = ByteBuffer.allocateDirect(size);
            mFrameInfo = new FrameInfo(srcWidth * 4, 4);
        }

        int orientation = deviceInfoProvider.getOrientation(JalvibexCore.getInstance().getContext());
        // On an orientation change the frame info is rebuilt, and the decor view's on-screen y
        // position is stored in mTopY, or 0 when no activity window exists.
        if (orientation != mLastOrientation) {
            mLastOrientation = orientation;
            // Row stride is four bytes times the side; it is refreshed on an orientation
            // change and whenever the buffer is reallocated.
            mFrameInfo = new FrameInfo(srcWidth * 4, 4);
            final Activity activity = JalvibexCore.getInstance().getActivityTracker().getCurrentActivity();
            if (activity != null && activity.getWindow() != null) {
                final View decorView = activity.getWindow().getDecorView();

                decorView.getLocationOnScreen(mLocation);
                mTopY = mLocation[1];
            } else {
                mTopY = 0;
            }
        }
    }
}
