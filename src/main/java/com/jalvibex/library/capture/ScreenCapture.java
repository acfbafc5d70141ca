/*
 * Records the screen as a series of fixed-length video fragments. It starts a frame source chosen
 * by the video mode (media projection, view or pixel-copy capture, the two externally fed sources,
 * or a FrameWaiter). All sources deliver through the single frameListener callback, which opens
 * fragments, masks secure regions and passes frames to a MediaCodecEncoder. The nested
 * SkipController runs a list of skip strategies and a frame-rate throttle, keeps a copy of the
 * held frame, and encodes it later from runnables on the background handler thread. Frame
 * handling, fragment starts and stop all run under the lock shared with JalvibexCore; frames are
 * ignored until start or handleActivityResult2 sets running, and stop resets fragment state so the
 * next session opens a new first fragment. The last real frame is kept as a raw buffer that
 * getLastFrame2 decodes lazily into a cached Bitmap.
 */
package com.jalvibex.library.capture;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.Configuration2;
import com.jalvibex.library.PermissionRequestOptions;
import com.jalvibex.library.RequestPermissionsActivity;
import com.jalvibex.library.VideoOrientation;
import com.jalvibex.library.capture.model.FrameBufferInfo;
import com.jalvibex.library.capture.model.FrameContext;
import com.jalvibex.library.capture.model.FrameInfo;
import com.jalvibex.library.capture.strategy.ActivityLifecycleSkipStrategy;
import com.jalvibex.library.capture.strategy.AlertDialogSkipStrategy;
import com.jalvibex.library.capture.strategy.DefaultSkipStrategy;
import com.jalvibex.library.capture.strategy.DisabledVideoSkipStrategy;
import com.jalvibex.library.capture.strategy.KeyboardSkipStrategy;
import com.jalvibex.library.capture.strategy.ManualPauseSkipStrategy;
import com.jalvibex.library.capture.strategy.SecureViewSkipStrategy;
import com.jalvibex.library.capture.strategy.SkipStrategy;
import com.jalvibex.library.capture.strategy.SystemWindowSkipStrategy;
import com.jalvibex.library.capture.strategy.VideoOnlySkipStrategy;
import com.jalvibex.library.capture.strategy.WebViewSkipStrategy;
import com.jalvibex.library.data.DiskMemoryLevel;
import com.jalvibex.library.data.FrameRate;
import com.jalvibex.library.data.InternalVideoMode;
import com.jalvibex.library.data.NoVideoReason;
import com.jalvibex.library.data.PersistentCompositeVideoInfo;
import com.jalvibex.library.data.SkipFrameEvent;
import com.jalvibex.library.data.VideoInfoItem;
import com.jalvibex.library.encode.mediacodec.MediaCodecEncoder;
import com.jalvibex.library.encode.mediacodec.VideoUtilities;
import com.jalvibex.library.events.BaseEventTracker;
import com.jalvibex.library.events.persistence.EventRecorder;
import com.jalvibex.library.masking.MaskMode;
import com.jalvibex.library.masking.MaskingResult;
import com.jalvibex.library.masking.RectState;
import com.jalvibex.library.masking.SecureViewManager;
import com.jalvibex.library.resourcestore.PreferenceStore;
import com.jalvibex.library.resourcestore.ResourceStorage;
import com.jalvibex.library.screencapture.service.MediaProjectionService;
import com.jalvibex.library.serverapi.data.VideoAttrs;
import com.jalvibex.library.util.BoundsUtils;
import com.jalvibex.library.util.DeviceInfoProvider;
import com.jalvibex.library.util.Dimensions;
import com.jalvibex.library.util.FileUtils;
import com.jalvibex.library.util.ListUtils;
import com.jalvibex.library.util.Logger2;
import com.jalvibex.library.util.StringUtils;
import com.fullstory.FS;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class ScreenCapture {

    private static final String TAG = "h";

    /**
     * Lower-case model names compared against Build.MODEL after lower-casing it; a match sets
     * blockedDevice, which drops the frame that opens the first fragment.
     */
    private static final ArrayList<String> blockedDeviceModels = new ArrayList<>(
            Arrays.asList("moto g play"));

    /**
     * Lazily created by getInstance; the constructor needs JalvibexCore to be set up already,
     * because it reads the core lock and the application.
     */
    private static ScreenCapture instance;
    /**
     * Final and created in the constructor; it is the frame source for V2 mode, and stop and start
     * pause, release or reuse its projection.
     */
    private final MediaProjectionSource projectionEngine;
    /**
     * Created once and reused across starts; stop calls its stop method but keeps the instance.
     */
    private ViewFrameCapturer primaryEngine;
    /**
     * A new instance for each captureSingleFrame call, used only for one frame.
     */
    private ViewFrameCapturer singleFrameEngine;
    /**
     * Decoded bitmap cached by getLastFrame2; it is returned again only while its size matches the
     * size computed from the current frame metadata.
     */
    private Bitmap lastFrame;
    /**
     * Raw pixels of the last real frame, guarded by lastFrameLock; null means getLastFrame2 has
     * nothing to decode.
     */
    private FrameBufferInfo lastFrameBuffer;
    /**
     * Pending request to delete old fragments; it is consumed by setRemoveFragments when a restart
     * timestamp exists, or else by the next removeIncompatibleFragments.
     */
    private volatile boolean removeExistingFragments;
    private ResultListener resultListener;
    /**
     * True only after a media projection grant in handleActivityResult2 and cleared by stop; it
     * changes which NoVideoReason values count as no video and is passed to masking as the
     * inverse.
     */
    private boolean permissionGranted;
    private volatile UnityOpenGlFrameSource unityEngine;
    private volatile ViewFrameCapture pixelCopyEngine;
    /**
     * Guarded by started_lock and read through isRecording; finishFragment sets it from its
     * isCoding argument and encodeFrame sets it to false.
     */
    private boolean started;
    private volatile UnityFrameSource v4Engine;

    /**
     * Receives the permission outcome; start reports false for non-V2 modes and
     * handleActivityResult2 reports whether projection was granted.
     */
    public interface ResultListener {
        void onResult(boolean granted);
    }

    /**
     * Double-checked creation under the class monitor, so concurrent first calls build only one
     * instance.
     */
    public static ScreenCapture getInstance() {
        if (instance == null) {
            synchronized (ScreenCapture.class) {
                if (instance == null) {
                    instance = new ScreenCapture();
                }
            }
        }
        return instance;
    }

    /**
     * Null from construction and after stop until startFragment creates it, so its nullness marks
     * whether any fragment exists in the current session.
     */
    private MediaCodecEncoder encoder;
    /**
     * Map from fragment path to VideoInfoItem, supplied by start; each fragment gets an entry and
     * its duration is filled in when the next fragment starts or on stop.
     */
    private volatile PersistentCompositeVideoInfo videoInfo;
    /**
     * Zero-filled frame used by finishFragment for placeholder frames; it is allocated on first
     * use and dropped by stop.
     */
    private ByteBuffer frameBuffer;
    /**
     * Time of the last detected padding change; frames within 700 ms after it are written as
     * placeholders.
     */
    private long lastRecordTime;
    /**
     * Runs on its own HandlerThread; delayed fragment starts, skip flushes and strategy checks all
     * run there, away from the capture threads.
     */
    private final Handler backgroundHandler;
    private final FrameWaiter frameWaiter;
    /**
     * Reused between calls of applyDirtyRects and cleared at the start of each call.
     */
    private final List<Rect> dirtyRects = new ArrayList<>();

    /**
     * Set from the first non-null frame and kept across stop and start; it is passed to
     * encoder.initialize as the frame size.
     */
    private int bufferCapacity;
    /**
     * Staging array for mask coordinates, four ints per merged rect in left, right, top, bottom
     * order; it is always sized to match rectBuffer.
     */
    private int[] rectCoords;
    /**
     * Native-order direct int buffer handed to VideoUtilities.applyMask; only the first
     * merged-count times four ints matter, since the count is passed separately.
     */
    private IntBuffer rectBuffer;
    private final SkipController frameSkipController = new SkipController();

    /**
     * Start time in ms of the current fragment; -1 means no fragment yet in this session (see
     * isFirstFragment).
     */
    private volatile long lastFragmentTimestamp = -1;

    /**
     * Lock taken from JalvibexCore, so frame handling, fragment starts, start and stop serialize
     * with other core code that holds it.
     */
    private final ReentrantLock lock;
    /**
     * Gate for onFrame and the fragment runnables; set when an engine or projection starts and
     * cleared by stop.
     */
    private boolean running;
    /**
     * Last device padding seen by hasPaddingChanged; -1 means no reading yet, so the first reading
     * never counts as a change.
     */
    private int lastPadding = -1;
    /**
     * Layout (row and pixel stride) of the most recent frame; finishFragment, startFragment and
     * extractBitmap read it.
     */
    private FrameInfo frameInfo;
    /**
     * Set to the start time only when start falls back to the FrameWaiter; setRemoveFragments then
     * deletes fragments older than it. start and stop reset it to 0.
     */
    private volatile long restartTimestamp;
    /**
     * Fragment path kept only while video is unavailable, so that updateVideoInfoItem2 can still
     * find the entry when the encoder has no output path.
     */
    private volatile String currentFragmentPath;
    private final boolean blockedDevice = Build.MODEL != null && blockedDeviceModels.contains(Build.MODEL.toLowerCase());
    private final Object lastFrameLock = new Object();
    private final Object started_lock = new Object();

    /**
     * Field initializers such as frameListener and frameSkipController run before this body, so
     * they are non-null when passed below. SkipController only touches backgroundHandler inside
     * callbacks, which is why it can be built before the handler is assigned.
     */
    private ScreenCapture() {
        HandlerThread handlerThread = new HandlerThread("background thread");
        // The thread must be started before getLooper, or the handler could not be bound to its
        // looper.
        handlerThread.start();
        backgroundHandler = new Handler(handlerThread.getLooper());
        frameWaiter = new FrameWaiter(this);
        lock = JalvibexCore.getInstance().getLock();
        projectionEngine = new MediaProjectionSource(frameListener);
    }

    /**
     * When a restart timestamp exists, fragments of the current generation up to restartTimestamp
     * - 1 are deleted right away and both values are cleared. Otherwise the flag stays set until
     * removeIncompatibleFragments consumes it.
     */
    public void setRemoveFragments(boolean removeFragments) {
        removeExistingFragments = removeFragments;
        if (removeExistingFragments && restartTimestamp != 0) {
            ResourceStorage storage = JalvibexCore.getInstance().getResourceStorage();
            Logger2.debug(TAG, "Start to remove existing fragments in current generation " + storage.getCurrentGeneration() + "; mTimestampOfPotentialAppRestart: " + restartTimestamp);
            storage.removeFragments(JalvibexCore.getInstance().getConfiguration().getGeneration(),
                    restartTimestamp - 1, true);

            restartTimestamp = 0;
            removeExistingFragments = false;
        }
    }

    /**
     * Clears only the stored flag and the raw buffer; the cached lastFrame bitmap stays, but
     * getLastFrame2 returns null while the buffer is null.
     */
    private void resetLastFrame() {
        PreferenceStore prefs = JalvibexCore.getInstance().getPreferenceStore();
        prefs.setHasLastFrame(false);
        setLastFrameBuffer(null);
    }

    /**
     * With permission granted, any NoVideoReason other than the initial one means no video;
     * without it, only UnsupportedDevice does. For example, UserDisabled counts as unavailable
     * only after a grant.
     */
    private boolean isVideoUnavailable() {
        if (permissionGranted) {
            return !JalvibexCore.getInstance().getNoVideoReason().isInitial();
        }
        return JalvibexCore.getInstance().getNoVideoReason() == NoVideoReason.UnsupportedDevice;
    }

    /**
     * Reuses the existing capturer, so repeated starts do not leak engines; running is set before
     * start so that frames arriving at once are accepted.
     */
    private void startPrimaryEngine() {
        if (primaryEngine == null) {
            primaryEngine = new ViewFrameCapturer(frameListener, backgroundHandler, this);
        }
        running = true;
        primaryEngine.start();
    }

    /**
     * Captures one frame when no video is recorded and stores it as the last frame with the single
     * flag set. It returns early if the capture fails, disk level is not Normal, any strategy asks
     * to skip, or masking covers the whole screen.
     */
    private void captureSingleFrame() {
        singleFrameEngine = new ViewFrameCapturer(frameListener, backgroundHandler, this);
        if (!singleFrameEngine.captureFrame()) {
            return;
        }

        if (singleFrameEngine.getFrameContext().diskMemoryLevel != DiskMemoryLevel.Normal) {
            return;
        }

        long startTimestamp = System.currentTimeMillis();
        JalvibexCore core = JalvibexCore.getInstance();
        int frameRotation = core.getDeviceInfoProvider().getRotation(core.getApplication());
        FrameInfo info = singleFrameEngine.getFrameInfo();
        ByteBuffer frame = singleFrameEngine.getFrameBuffer();
        DeviceInfoProvider.ScreenSize2 screenSize = core.getDeviceInfoProvider().getScreenSize(core.getApplication());

        // In SingleFrame mode processFrame only returns the strategy verdict; it does not touch
        // the skip buffer or record skip events.
        if (frameSkipController.processFrame(info, frame, false, startTimestamp, frameRotation, false, CaptureMode.SingleFrame, screenSize)) {
            return;
        }

        // Masking writes into the buffer in place, so the stored last frame carries the
        // secure-region masks.
        MaskMode maskMode = applyDirtyRects(frame, info.getRowStride(), info.getPixelStride(), startTimestamp, frameRotation, CaptureMode.SingleFrame, screenSize);
        if (maskMode == MaskMode.WholeScreen) {
            return;
        }

        int rotation = JalvibexCore.getInstance().getDeviceInfoProvider().getRotation(JalvibexCore.getInstance().getApplication());
        setLastFrameBuffer(new FrameBufferInfo(
                singleFrameEngine.getFrameBuffer(),
                info.getRowStride(),
                info.getPixelStride()));

        PreferenceStore prefs = JalvibexCore.getInstance().getPreferenceStore();
        prefs.setHasLastFrame(true);
        prefs.setLastFrameRotation(rotation);
        // Marking the frame as single makes getLastFrame2 use SingleFrame dimensions and padding
        // when decoding.
        prefs.setLastFrameSingle(true);
    }

    /**
     * Starts only at API level PIXEL_COPY_MIN_API_LEVEL or above; below that it logs a warning and
     * leaves running unchanged, so no frames are accepted.
     */
    private void startPixelCopyEngine2(){
        if (Build.VERSION.SDK_INT >= JalvibexCore.PIXEL_COPY_MIN_API_LEVEL) {
            if (pixelCopyEngine == null) {
                pixelCopyEngine = new ViewFrameCapture(frameListener, backgroundHandler, this);
            }
            running = true;
            pixelCopyEngine.start();
        } else {
            Logger2.warn(TAG, "startPixelCopyEngine() method called on the device with Android API " + Build.VERSION.SDK_INT);
        }
    }

    /**
     * No start call is made; frames arrive through onUnityFrame, which forwards to this source
     * once it exists.
     */
    private void startUnityEngine() {
        if (unityEngine == null) {
            unityEngine = new UnityOpenGlFrameSource(frameListener, backgroundHandler, this);
        }
        running = true;
    }

    /**
     * Frames for this source arrive as textures through onV4Frame.
     */
    private void startV4Engine() {
        if (v4Engine == null) {
            v4Engine = new UnityFrameSource(frameListener, backgroundHandler, this);
        }
        running = true;
        v4Engine.start();
    }

    public void refreshDeviceInfo() {
        JalvibexCore.getInstance().getDeviceInfoProvider().refresh();
    }

    /**
     * Device info is refreshed before forwarding, so rotation and padding read later in the
     * pipeline match this frame. Frames are dropped when the source is null, that is before start
     * or after stop, or when the buffer is null.
     */
    public void onUnityFrame(ByteBuffer buffer, int width, int height, int rowStride, long timestamp) {
        refreshDeviceInfo();
        if (unityEngine != null && buffer != null) {
            unityEngine.onFrame(buffer, width, height, rowStride, timestamp);
        }
    }

    /**
     * Decodes lastFrameBuffer into a bitmap and strips the row-stride slack and video padding,
     * reusing the cached bitmap when its size already matches. It returns null when there is no
     * buffer or decoding fails.
     */
    public Bitmap getLastFrame2() {
        final JalvibexCore core = JalvibexCore.getInstance();

        CaptureMode mode = core.getPreferenceStore().isLastFrameSingle() ? CaptureMode.SingleFrame : CaptureMode.Video;
        DeviceInfoProvider infoProvider = core.getDeviceInfoProvider();
        Dimensions meta = infoProvider.getFrameSize(core.getApplication(), mode);

        try {
            int rotation = core.getPreferenceStore().getLastFrameRotation();
            int videoPadding = infoProvider.getVideoPadding(core.getApplication(), mode);

            int factor = 0;
            int lastFramePadding = 0;
            int imageWidth = 0;
            int imageHeight = 0;
            Dimensions lastFrameSize = null;

            synchronized (lastFrameLock) {
                if (lastFrameBuffer == null) {
                    return null;
                } else {
                    // Bytes of slack per row. For example, width 720, pixelStride 4 and rowStride
                    // 2944 give 2944 - 2880 = 64 bytes, so factor is 16 pixels and the decoded
                    // image is 736 wide.
                    lastFramePadding = lastFrameBuffer.rowStride - lastFrameBuffer.pixelStride * meta.getWidth();
                    factor = lastFramePadding / lastFrameBuffer.pixelStride;
                    imageWidth = meta.getWidth() + factor;
                    imageHeight = meta.getHeight();
                    lastFrameSize = computeLastFrameSize(meta, imageWidth, imageHeight, videoPadding, rotation, factor, lastFramePadding);

                    // A cache hit needs both dimensions to equal what the crop below would
                    // produce, which computeLastFrameSize mirrors.
                    if (lastFrame != null && lastFrame.getWidth() == lastFrameSize.getWidth() && lastFrame.getHeight() == lastFrameSize.getHeight()) {
                        return lastFrame;
                    }
                }
            }

            Bitmap decoded;
            synchronized (lastFrameLock) {
                lastFrameBuffer.buffer.rewind();
                // A pixel stride of 4 bytes means 32-bit ARGB data; any other stride is read as
                // 16-bit RGB_565.
                decoded = Bitmap.createBitmap(imageWidth, imageHeight, lastFrameBuffer.pixelStride == 4 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                decoded.copyPixelsFromBuffer(lastFrameBuffer.buffer);
            }
            if (videoPadding > 0) {
                // Rotation 2 puts the video padding above and below the picture; any other
                // rotation puts it left and right, and there the stride slack (factor) is trimmed
                // as well.
                if (rotation == 2) {
                    lastFrame = Bitmap.createBitmap(decoded, 0, videoPadding, meta.getWidth(), decoded.getHeight() - videoPadding * 2);
                } else {
                    lastFrame = Bitmap.createBitmap(decoded, videoPadding, 0, decoded.getWidth() - videoPadding * 2 - factor, decoded.getHeight());
                }
                FS.bitmap_recycle(decoded);
            } else if (lastFramePadding > 0) {
                lastFrame = Bitmap.createBitmap(decoded, 0, 0, meta.getWidth(), meta.getHeight());
                FS.bitmap_recycle(decoded);
            } else {
                lastFrame = decoded;
            }
            return lastFrame;
        } catch (Exception e) {
            // The buffer is read into a local for the log, so the message shows its row stride or
            // -1 when none is held.
            FrameBufferInfo bufferInfo = lastFrameBuffer;
            int rowStride = -1;
            if (bufferInfo != null) {
                rowStride = bufferInfo.rowStride;
            }
            Logger2.error(TAG, StringUtils.formatWithDefaultLocale(
                    "getLastFrame() failed for frame side {0}; mLastFrameBufferInfo.RowStride {1}",
                    meta.getWidth(), rowStride), e);
        }

        return null;
    }

    /**
     * Computes the size getLastFrame2 will crop to, using the same branches. For example,
     * imageSide 736, videoPadding 40, rotation 1 and imagePadding 16 give 736 - 80 - 16 = 640 by
     * imageHeight.
     */
    private Dimensions computeLastFrameSize(Dimensions meta, int imageSide, int imageHeight, int videoPadding, int rotation, int imagePadding, int lastFramePadding) {
        if (videoPadding > 0) {
            if (rotation == 2) {
                return new Dimensions(meta.getWidth(), imageHeight - videoPadding * 2);
            }
            return new Dimensions(imageSide - videoPadding * 2 - imagePadding, imageHeight);
        } else if (lastFramePadding > 0) {
            return new Dimensions(meta.getWidth(), meta.getHeight());
        }
        return new Dimensions(imageSide, imageHeight);
    }


    /**
     * Shared sink for all frame sources. Under the lock it opens fragments when due, then either
     * writes a placeholder, or masks, throttles and encodes the frame. When the frame data is not
     * used, it gives a new fragment an opening frame.
     */
    private final CaptureContext frameListener = new CaptureContext() {
        @Override
        public void onFrame(ByteBuffer frame, FrameInfo info,
                      FrameContext ctx, long timestamp, boolean frameUpdated, int rotation, DeviceInfoProvider.ScreenSize2 screenSize) throws IOException {
            JalvibexCore core = JalvibexCore.getInstance();
            Configuration2 configuration = core.getConfiguration();

            lock.lock();

            try {
                // Frames after stop, or before any engine started, are ignored here.
                if (!running) {
                    return;
                }

                if (bufferCapacity == 0 && frame != null) {
                    bufferCapacity = frame.capacity();
                }
                frameInfo = info;

                boolean isFirstFragment = isFirstFragment();
                boolean isNewFragment = false;
                // A new fragment opens on the first frame or once the configured length has
                // passed. For example, with length 10, a frame 10000 ms or more after the last
                // start opens one, and the aligned start time returned by startFragment replaces
                // timestamp.
                if (isFirstFragment || timestamp - lastFragmentTimestamp >= configuration.getVideoFragmentLength() * 1000L) {
                    isNewFragment = true;
                    timestamp = startFragment(timestamp);
                }

                // Fragment bookkeeping above runs even without video, so fragments and their
                // VideoInfoItems still exist; nothing is encoded after this point in that case.
                if (isVideoUnavailable()) {
                    return;
                }

                if (ctx.diskMemoryLevel != DiskMemoryLevel.Normal) {
                    return;
                }

                if (isFirstFragment && blockedDevice) {
                    // On blocked device models the frame that opens the first fragment is dropped
                    return;
                }

                // The first padding reading is never treated as a change; a later different value
                // restarts the 700 ms placeholder window.
                int devicePadding = core.getDeviceInfoProvider().getDevicePadding(core.getApplication());
                boolean padding = hasPaddingChanged(devicePadding);
                if (padding) {
                    lastRecordTime = timestamp;
                }
                // Frames shortly after a padding change are written as placeholders
                boolean updateTimestamp = timestamp - lastRecordTime < 700;

                // Placeholder frames and frames in the post-padding window clear any skip state,
                // then write the zero-filled frame; isCoding is true only in the padding window.
                if (ctx.placeholder || updateTimestamp) {
                    frameSkipController.reset();
                    if (padding) {
                        lastRecordTime = timestamp;
                    }
                    finishFragment(timestamp, updateTimestamp, isFirstFragment, rotation);
                } else {
                    // When frameUpdated is true the frame is not processed; only the new-fragment
                    // handling below runs. The same happens when the strategies ask to skip.
                    if (!frameUpdated) {
                        // In Video mode processFrame also keeps a masked copy of the frame for the
                        // delayed skip flush.
                        boolean skipped = frameSkipController.processFrame(info, frame, padding, timestamp, rotation, isFirstFragment, CaptureMode.Video, screenSize);
                        if (!skipped) {
                            MaskMode maskMode = applyDirtyRects(frame, info.getRowStride(), info.getPixelStride(), timestamp, rotation, CaptureMode.Video, screenSize);
                            // When the masks cover everything, a placeholder is written instead of
                            // the frame.
                            if (maskMode == MaskMode.WholeScreen) {
                                frameSkipController.reset();
                                finishFragment(timestamp, true, isFirstFragment, rotation);
                            } else {
                                // isNewFragment is passed as the throttle bypass, so the first
                                // frame of each fragment is never dropped for frame rate.
                                if (!frameSkipController.shouldSkipFrame(timestamp, frame, isNewFragment, rotation)) {
                                    frameSkipController.reset();
                                    encodeFrame(timestamp, frame, info, rotation);
                                }
                            }

                            return;
                        }
                    }
                    // Every fragment must open with a frame: the first fragment, or a new one with
                    // no earlier encoded frame, gets a placeholder; other new fragments re-encode
                    // the encoder's last frame at the fragment start.
                    if (isFirstFragment || (isNewFragment && !encoder.hasLastFrame())) {
                        finishFragment(timestamp, true, isFirstFragment, rotation);
                    } else {
                        if (isNewFragment) {
                            // The encoder takes microseconds, so millisecond timestamps are
                            // multiplied by 1000.
                            encoder.encode(encoder.getLastFrame(), timestamp * 1000);
                            deliverFrame(encoder.getLastFrame(), rotation);
                        }
                    }
                }
            } finally {
                lock.unlock();
            }
        }

    };

    /**
     * Encodes the zero-filled placeholder frame and clears the last frame, so getLastFrame2
     * returns nothing after it. The first-frame timestamp is reported only for the first fragment
     * and cleared (null) otherwise. Needs frameInfo and the encoder to be set.
     */
    private void finishFragment(long timestamp, boolean isCoding, boolean firstFragment, int rotation) {
        setRecordingState(isCoding, firstFragment ? timestamp : null);
        ByteBuffer buffer = getEncodeBuffer(frameInfo.getRowStride());
        buffer.rewind();
        encoder.encode(buffer, timestamp * 1000);
        resetLastFrame();
        deliverFrame(buffer, rotation);
    }

    /**
     * started is written under started_lock so isRecording reads it consistently from other
     * threads.
     */
    private void setRecordingState(boolean started, Long timestamp) {
        synchronized (started_lock) {
            this.started = started;
        }
        JalvibexCore.getInstance().setFirstFrameTimestamp(timestamp);
    }

    /**
     * Encodes a real frame, clears the recording flag and first-frame timestamp, and keeps the
     * encoder's last frame as the frame for getLastFrame2.
     */
    private void encodeFrame(long timestamp, ByteBuffer buffer, FrameInfo frameInfo, int rotation) {
        setRecordingState(false, null);
        encoder.encode(buffer, timestamp * 1000);
        rememberFrame(frameInfo, rotation);
        deliverFrame(buffer, rotation);
    }

    /**
     * capacity counts ints; the byte size is capacity * 4 * 2, which gives twice capacity ints.
     * For example, 3 merged rects give capacity 12, a 96-byte buffer of 24 ints, and a 24-int
     * staging array. Both are reallocated only when the buffer is too small.
     */
    private void ensureRectBuffer(int capacity) {
        int toAllocate = (capacity * 32 / 8) * 2;

        if ((rectBuffer == null || rectBuffer.capacity() < capacity)) {
            ByteBuffer map = ByteBuffer.allocateDirect(toAllocate);
            rectBuffer = map.order(ByteOrder.nativeOrder()).asIntBuffer();
            rectCoords = new int[capacity * 2];
        }
    }

    /**
     * Sized on first use as row stride times configured video height and filled with zeros, so
     * placeholders are blank frames.
     */
    private ByteBuffer getEncodeBuffer(int stride) {
        if (frameBuffer == null) {
            int bytesNeeded = stride * JalvibexCore.getInstance().getConfiguration().getVideoSize().getHeight();
            frameBuffer = ByteBuffer.allocateDirect(bytesNeeded);
            frameBuffer.put(new byte[bytesNeeded]);
        }
        return frameBuffer;
    }

    /**
     * Masks secure regions in place. It asks SecureViewManager for regions seen in the last 150
     * ms, maps them into frame coordinates, merges them and paints them through
     * VideoUtilities.applyMask. It returns WholeScreen when the whole frame must be hidden,
     * including when applyMask returns null.
     */
    private MaskMode applyDirtyRects(ByteBuffer encodeBuffer, int bufferStride, int pixelStride, long timestamp, int rotation, CaptureMode captureType, DeviceInfoProvider.ScreenSize2 screenSize) {
        SecureViewManager rectProvider = JalvibexCore.getInstance().getSecureViewManager();
        long step = 150;
        MaskingResult maskResult = rectProvider.getMaskingResult(timestamp - step, timestamp, rotation, !permissionGranted, screenSize);
        // A whole-screen verdict or an empty region list needs no painting; the mode is returned
        // as is.
        if (maskResult.maskMode == MaskMode.WholeScreen || ListUtils.isEmpty(maskResult.regions)) {
            return maskResult.maskMode;
        }

        dirtyRects.clear();
        for (RectState rectState : maskResult.regions) {
            Rect rect = new Rect();
            computeDirtyRect(rectState, rect, rotation, captureType, screenSize);
            // Regions that map to an empty rect, such as those starting off screen, are dropped
            // before merging.
            if (!BoundsUtils.isEmpty(rect)) {
                dirtyRects.add(rect);
            }
        }
        if (dirtyRects.size() > 0) {
            List<Rect> merged = BoundsUtils.merge(dirtyRects);
            ensureRectBuffer(merged.size() * 4);
            int idx = 0;
            for (Rect r : merged) {
                rectCoords[idx++] = r.left;
                rectCoords[idx++] = r.right;
                rectCoords[idx++] = r.top;
                rectCoords[idx++] = r.bottom;
            }
            rectBuffer.rewind();
            rectBuffer.put(rectCoords);
            Object maskStatus = VideoUtilities.applyMask(encodeBuffer, encodeBuffer.capacity(), rectBuffer, merged.size(), bufferStride, pixelStride);
            if (maskStatus == null) {
                return MaskMode.WholeScreen;
            }
        }
        return maskResult.maskMode;
    }

    /**
     * Turns a region in screen pixels into a frame rect: edges are clamped to the screen and the
     * optional limits, divided by the scale factor, rounded, and shifted by the video padding on
     * the axis chosen by rotation.
     */
    private void computeDirtyRect(RectState rectState, Rect rect, int rotation, CaptureMode captureType, DeviceInfoProvider.ScreenSize2 screenSize) {
        Application app = JalvibexCore.getInstance().getApplication();
        DeviceInfoProvider infoProvider = JalvibexCore.getInstance().getDeviceInfoProvider();

        // A region starting beyond the right or bottom screen edge yields an empty rect, which
        // applyDirtyRects discards.
        if (rectState.bounds.left > screenSize.width || rectState.bounds.top > screenSize.height) {
            rect.set(0, 0, 0, 0);
            return;
        }

        float factor = infoProvider.getScaleFactor(app, captureType);
        // boundsRight holds the clamped bottom edge (limited by screen height and maxBottom), and
        // boundsBottom below holds the clamped right edge.
        int boundsRight = Math.min(screenSize.height, rectState.bounds.bottom);
        if (rectState.maxBottom != null) {
            boundsRight = Math.min(boundsRight, rectState.maxBottom);
        }

        int boundsBottom = Math.min(screenSize.width, rectState.bounds.right);
        if (rectState.maxRight != null) {
            boundsBottom = Math.min(boundsBottom, rectState.maxRight);
        }

        int previousRect = 0;
        // topOffset shifts the region up, and minTop, shifted by the same amount, is the lowest
        // top it may take.
        if (rectState.topOffset != null) {
            previousRect = rectState.topOffset;
        }

        int top = rectState.bounds.top - previousRect;
        if (rectState.minTop != null) {
            top = Math.max(rectState.minTop - previousRect, top);
        }

        int left;
        // minLeft raises the left edge unless ignoreMinLeft is set.
        if (rectState.minLeft != null && !rectState.ignoreMinLeft) {
            left = Math.max(rectState.minLeft, rectState.bounds.left);
        } else {
            left = rectState.bounds.left;
        }

        // For example, with factor 2.0, left 100, right 301 and padding 40 at a rotation other
        // than 2, the rect spans 90 to 191, since Math.round(150.5f) is 151. Rotation 2 adds the
        // padding to top and bottom instead.
        if (rotation == 2) {
            int topCrop = infoProvider.getVideoPadding(app, captureType);
            rect.left = Math.round(left / factor);
            rect.right = Math.round(boundsBottom / factor);
            rect.top = Math.round(top / factor) + topCrop;
            rect.bottom = Math.round(boundsRight / factor) + topCrop;
        } else {
            int leftCrop = infoProvider.getVideoPadding(app, captureType);
            rect.left = Math.round(left / factor) + leftCrop;
            rect.right = Math.round(boundsBottom / factor) + leftCrop;
            rect.top = Math.round(top / factor);
            rect.bottom = Math.round(boundsRight / factor);
        }
    }

    /**
     * Stores the encoder's last frame with this frame's layout; the single flag is false so
     * getLastFrame2 uses Video dimensions.
     */
    private void rememberFrame(FrameInfo frameInfo, int rotation) {
        setLastFrameBuffer(new FrameBufferInfo(encoder.getLastFrame(), frameInfo));
        PreferenceStore prefs = JalvibexCore.getInstance().getPreferenceStore();
        prefs.setHasLastFrame(true);
        prefs.setLastFrameRotation(rotation);
        prefs.setLastFrameSingle(false);
    }

    /**
     * Builds a bitmap only when a callback is set and a buffer exists; extractBitmap may return
     * null, and that null is passed on.
     */
    private void deliverFrame(ByteBuffer encodeBuffer, int rotation) {
        if (bitmapCallback != null && encodeBuffer != null) {
            Bitmap result = extractBitmap(encodeBuffer, rotation);
            bitmapCallback.onFrameBitmap(result);
        }
    }

    /**
     * Writes go through lastFrameLock so getLastFrame2 never sees a half-updated reference.
     */
    private void setLastFrameBuffer(FrameBufferInfo buffer) {
        synchronized (lastFrameLock) {
            lastFrameBuffer = buffer;
        }
    }


    /**
     * True while the latest write was a placeholder made with isCoding true; stop clears it.
     */
    public boolean isRecording() {
        synchronized (started_lock) {
            return started;
        }
    }

    public boolean isUnityFrameAvailable() {
        return unityEngine == null ? false : unityEngine.isFrameAvailable();
    }

    /**
     * Stops capture and closes the session. In V2 mode it stops or idles the foreground service,
     * or else pauses or releases the projection. If a fragment was open, it records its duration
     * and end events; if none was, it may capture a single frame. Finally it resets all session
     * state under the lock.
     */
    public void stop(boolean ignoreForegroundService) {
        restartTimestamp = 0;

        Logger2.info(TAG, "ScreenCapture.stop() method called", true);
        lock.lock();
        try {
            // ignoreForegroundService or core shutdown fully stops the service, or releases the
            // projection; otherwise the service goes idle, or the projection pauses, so a later
            // start can reuse it.
            if (running && JalvibexCore.getInstance().getInternalVideoMode() == InternalVideoMode.V2) {
                if (canUseForegroundService()) {
                    Application app = JalvibexCore.getInstance().getApplication();
                    if (ignoreForegroundService || JalvibexCore.getInstance().isShuttingDown()) {
                        app.stopService(MediaProjectionService.getStopIntent(app));
                    } else {
                        app.startForegroundService(MediaProjectionService.getIdleIntent(app));
                    }
                } else {
                    if (!ignoreForegroundService) {
                        projectionEngine.pause();
                    } else {
                        projectionEngine.release();
                    }
                }
            }
            if (primaryEngine != null) {
                primaryEngine.stop();
            }
            if (pixelCopyEngine != null) {
                pixelCopyEngine.stop();
            }
            if (encoder != null) {
                long lastTimestamp = JalvibexCore.getInstance().getConfiguration().getRecordingStartTime(TimeUnit.MILLISECONDS);
                long stopTimestamp = System.currentTimeMillis();

                // Without video, the stop time is turned into microseconds so dividing by 1000
                // gives it back. For example, stop 1000500 ms and fragment start 1000000 ms give a
                // last duration of 500 ms. With video, the encoder computes the end from the
                // elapsed microseconds.
                long endTimestamp = isVideoUnavailable() ? stopTimestamp * 1000 : encoder.getEndTimestamp((stopTimestamp - lastTimestamp) * 1000);

                final long lastFragmentDuration = endTimestamp / 1000 - this.lastFragmentTimestamp;
                updateVideoInfoItem2(lastFragmentDuration);

                // A synthetic End skip event closes any open skip span at the stop time.
                JalvibexCore.getInstance().getEventRecorder().addSkipFrameEvent(new SkipFrameEvent(stopTimestamp, SkipFrameEvent.Type.End).withIsSynthetic(true));
                JalvibexCore.getInstance().getEventRecorder().onRecordingStopped(stopTimestamp);

                // Clearing the encoder makes the next startFragment treat its fragment as the
                // first one.
                encoder = null;

                if (isVideoUnavailable()) {
                    captureSingleFrame();
                }
            } else {
                // With no fragment ever started, a single frame is captured if the core enables
                // it, except when the session was launched from a service.
                if (JalvibexCore.getInstance().isSingleFrameCaptureEnabled() &&
                        JalvibexCore.getInstance().getNoVideoReason() != NoVideoReason.LaunchedFromService) {
                    captureSingleFrame();
                }
            }
            currentFragmentPath = null;
            frameBuffer = null;

            frameWaiter.stop();
            frameSkipController.reset();
            // Cancels the pending fragment start, so no fragment opens after stop.
            backgroundHandler.removeCallbacks(startNewFragmentRunnable);
            running = false;
            permissionGranted = false;
            synchronized (started_lock) {
                started = false;
            }

            // -1 makes the next accepted frame open a first fragment; the externally fed sources
            // are dropped so their frame methods ignore further input.
            lastFragmentTimestamp = -1;
            unityEngine = null;
            v4Engine = null;
        } finally {
            lock.unlock();
        }
    }

    boolean isRunning() {
        return running;
    }

    /**
     * Prepares a session and starts the source for the given mode. V2 waits for projection
     * permission, or reuses a projection at once through handleActivityResult2. The other modes
     * start their engine under the lock and report false to the listener.
     */
    public void start(Activity fromActivity, PersistentCompositeVideoInfo videoInfo, InternalVideoMode internalVideoMode) {
        Logger2.info(TAG, "ScreenCapture.start() method called", true);
        restartTimestamp = 0;
        this.videoInfo = videoInfo;
        resetLastFrame();
        synchronized (lastFrameLock) {
            // The old cached bitmap is released here, since the next last frame will be decoded
            // again.
            if (lastFrame != null) {
                FS.bitmap_recycle(lastFrame);
                lastFrame = null;
            }
        }

        if (internalVideoMode == InternalVideoMode.V2) {
            if (canUseForegroundService()) {
                fromActivity.startForegroundService(MediaProjectionService.getStartIntent(fromActivity));
            } else {
                // Without a foreground service, the permission activity opens only when the
                // projection has no active projection.
                if (projectionEngine == null || !projectionEngine.hasProjection()) {
                    fromActivity.startActivity(RequestPermissionsActivity.getIntent(fromActivity, true,
                            PermissionRequestOptions.fromActivity(fromActivity)));
                    // Passing 0 for both animations turns off the activity transition.
                    fromActivity.overridePendingTransition(0, 0);
                }
            }
            // A reusable projection skips the permission result; resultCode 0 with null data is
            // handed to onPermissionResult.
            if (projectionEngine != null && projectionEngine.canReuseProjection()) {
                handleActivityResult2(0, null, false);
            }
        } else {
            lock.lock();
            try {
                // Old fragments are deleted first if their video flag or orientation differ from
                // this session, so one generation does not mix incompatible fragments.
                removeIncompatibleFragments(internalVideoMode.hasVideo());
                if (internalVideoMode == InternalVideoMode.V1) {
                    startPrimaryEngine();
                } else if (internalVideoMode == InternalVideoMode.UnityOpenGl) {
                    startUnityEngine();
                } else if (internalVideoMode == InternalVideoMode.V3) {
                    startPixelCopyEngine2();
                } else if(internalVideoMode == InternalVideoMode.V4) {
                    startV4Engine();
                } else {
                    // In the fallback mode the start time is recorded, so setRemoveFragments can
                    // later delete fragments made before this start.
                    restartTimestamp = System.currentTimeMillis();
                    frameWaiter.start();
                }
            } finally {
                lock.unlock();
            }
            if (resultListener != null) {
                resultListener.onResult(false);
            }
        }
    }

    /**
     * A texture id of 0 is ignored, as is any call before startV4Engine or after stop.
     */
    public void onV4Frame(long textureId, int width, int height, long timestamp, boolean isFlipped) {
        if(v4Engine != null && textureId != 0) {
            v4Engine.onFrame(textureId, width, height, timestamp, isFlipped);
        }
    }

    public MediaProjectionSource getProjectionEngine() {
        return projectionEngine;
    }

    /**
     * Requires Android 10 (API 29) or newer and the FOREGROUND_SERVICE permission.
     */
    private boolean canUseForegroundService() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                RequestPermissionsActivity.isPermissionGranted(Manifest.permission.FOREGROUND_SERVICE);
    }

    /**
     * Applies the media projection permission result. A grant starts projection capture; a denial
     * records UserDisabled (only if no reason is set yet), stops the service and falls back to the
     * engine for the current mode. It does nothing and reports false when start has not set
     * videoInfo or when ignoreForegroundService is true.
     */
    public void handleActivityResult2(int resultCode, Intent resultData, boolean ignoreForegroundService) {
        if (videoInfo == null) {
            Logger2.info(TAG, "handleActivityResult: (mVideoInfo == null)", true);
            return;
        }

        // This local shadows the field of the same name; the field is set only on a grant, inside
        // the lock.
        boolean permissionGranted = false;
        if (!ignoreForegroundService) {
            permissionGranted = projectionEngine.onPermissionResult(resultCode, resultData);

            if (!permissionGranted) {
                if (JalvibexCore.getInstance().getNoVideoReason().isInitial()) {
                    Logger2.info(TAG, "handleActivityResult(): NoVideoReason.UserDisabled", true);
                    JalvibexCore.getInstance().setNoVideoReason(NoVideoReason.UserDisabled);
                }

                if (canUseForegroundService()) {
                    Application app = JalvibexCore.getInstance().getApplication();
                    app.stopService(MediaProjectionService.getStopIntent(app));
                }
            }

            InternalVideoMode videoMode = JalvibexCore.getInstance().getInternalVideoMode();
            removeIncompatibleFragments(videoMode.hasVideo());

            lock.lock();
            try {
                if (permissionGranted) {
                    running = true;
                    this.permissionGranted = true;
                    projectionEngine.start();
                    // The projection starts before it is given the background handler.
                    projectionEngine.attachHandler(backgroundHandler);
                } else {
                    if (videoMode == InternalVideoMode.V1) {
                        startPrimaryEngine();
                    } else if (videoMode == InternalVideoMode.UnityOpenGl) {
                        startUnityEngine();
                    } else if (videoMode == InternalVideoMode.V3) {
                        startPixelCopyEngine2();
                    } else if(videoMode == InternalVideoMode.V4) {
                        startV4Engine();
                    } else {
                        frameWaiter.start();
                    }
                }
            } finally {
                lock.unlock();
            }
        }

        if (resultListener != null) {
            resultListener.onResult(permissionGranted);
        }

    }

    private BitmapCallback bitmapCallback;

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Returns the tracker that re-checks active strategies on activity resume and stop; it takes
     * effect only once the caller registers it.
     */
    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return frameSkipController.lifecycleCallbacks;
    }

    public interface BitmapCallback {
        void onFrameBitmap(Bitmap bitmap);
    }

    /**
     * Writes a fragment's duration into its VideoInfoItem. The path is the encoder's output path,
     * or the path kept when no video is recorded. The item is put back so the stored map sees the
     * change. Returns the item, or null when no path or entry exists.
     */
    private VideoInfoItem updateVideoInfoItem2(long elapsedMillis) {
        String path = encoder == null ? null : encoder.getOutputPath();
        if (path == null) {
            path = currentFragmentPath;
        }

        if (path != null) {
            VideoInfoItem item = videoInfo.get(path);
            if (item != null) {
                item.DurationMs = elapsedMillis;
                videoInfo.put(path, item);
            } else {
                Logger2.warn(TAG, "Didn't find VideoInfoItem for path [" + path + "] in updateVideoInfoItem() method. durationMs = " + elapsedMillis);
            }

            return item;
        }
        return null;
    }

    /**
     * Checks the first entry's HasVideo and Orientation against this session and deletes fragments
     * older than now on any mismatch, or when removal was requested. The request flag is cleared
     * in every case, even when the map is empty.
     */
    private void removeIncompatibleFragments(boolean hasVideo) {
        VideoOrientation orientation = JalvibexCore.getInstance().getConfiguration().getOrientation();
        Set entries = videoInfo.getEntries();
        if (entries.size() > 0) {
            VideoInfoItem firstItem = (VideoInfoItem) ((Map.Entry[]) entries.toArray(new Map.Entry[entries.size()]))[0].getValue();
            if (firstItem.HasVideo != hasVideo || !isSameOrientation(firstItem.Orientation, orientation) || removeExistingFragments) {
                ResourceStorage storage = JalvibexCore.getInstance().getResourceStorage();
                Logger2.debug(TAG, "Start to remove existing fragments in current generation " + storage.getCurrentGeneration()
                        + "; mRemoveExistingFragments: " + removeExistingFragments
                        + "; HasVideo differs: " + (firstItem.HasVideo != hasVideo));
                storage.removeFragments(JalvibexCore.getInstance().getConfiguration().getGeneration(),
                        System.currentTimeMillis() - 1, true);
            }
        }
        removeExistingFragments = false;
    }

    // A missing orientation is treated as equal to Mixed
    private static boolean isSameOrientation(VideoOrientation first, VideoOrientation second) {
        // For example, null against Mixed returns true, and null against null falls through to
        // first == second and returns true.
        if (first == null && second == VideoOrientation.Mixed || first == VideoOrientation.Mixed && second == null) {
            return true;
        }
        return first == second;
    }

    /**
     * Closes the previous fragment's duration and opens a new fragment. On the first one it
     * creates the encoder; on later ones it aligns the start to the encoder's timeline. It
     * registers the path and VideoInfoItem, points output at it, and arms a fallback start.
     * Returns the start time actually used.
     */
    private long startFragment(long timestamp) throws IOException {
        final Configuration2 configuration = JalvibexCore.getInstance().getConfiguration();
        final EventRecorder eventRecorder = JalvibexCore.getInstance().getEventRecorder();
        final boolean firstFragment = encoder == null;

        if (!firstFragment) {
            long duration = timestamp - lastFragmentTimestamp;
            updateVideoInfoItem2(duration);
            JalvibexCore.getInstance().setFragmentEventPending(false);
        }

        if (encoder == null) {
            encoder = new MediaCodecEncoder();

            if (!isVideoUnavailable()) {
                // The encoder is initialized only when video is available; a failed init marks the
                // device unsupported, which makes isVideoUnavailable true from then on.
                final boolean initResult = encoder.initialize(configuration, frameInfo.getRowStride(), bufferCapacity, frameInfo.getPixelStride());
                if (!initResult) {
                    JalvibexCore.getInstance().setNoVideoReason(NoVideoReason.UnsupportedDevice);
                    Logger2.info(TAG, "initializeEncoder(): NoVideoReason.UnsupportedDevice", true);
                }
            }
        } else if (!isVideoUnavailable()) {
            // Elapsed microseconds since recording start go to alignTimestamp, and the result
            // divided by 1000 becomes the fragment start in ms.
            long encoderElapsedInMicroseconds = (timestamp - configuration.getRecordingStartTime(TimeUnit.MILLISECONDS)) * 1000;
            timestamp = encoder.alignTimestamp(encoderElapsedInMicroseconds);
            timestamp = timestamp / 1000L;
        }

        String fragmentPath = JalvibexCore
                .getInstance()
                .getResourceStorage()
                .createFragmentPath(timestamp, configuration.getGeneration(), true);

        VideoInfoItem videoInfoItem = new VideoInfoItem(
                timestamp,
                true,
                configuration.getOrientation(),
                JalvibexCore.getInstance().getDiskMemoryLevel());

        videoInfo.put(fragmentPath, videoInfoItem);

        // The stored pixel stride follows the latest frame so readers of the fragments decode them
        // with the right layout.
        if (videoInfo.getPixelStride() != frameInfo.getPixelStride()) {
            videoInfo.setPixelStride(frameInfo.getPixelStride());
        }

        setOutputPath(fragmentPath);
        eventRecorder.onFragmentStarted(fragmentPath, timestamp, firstFragment);
        lastFragmentTimestamp = timestamp;

        // Start the next fragment a bit after the configured length in case no frame does it
        backgroundHandler.removeCallbacks(startNewFragmentRunnable);
        long videoFragmentLength = configuration.getVideoFragmentLength() * 1000L;
        long delay = Math.round(videoFragmentLength * 1.1);

        // For example, a length of 10 gives a delay of 11000 ms. Each start re-arms this, so with
        // no frames arriving, fragments keep opening roughly every 1.1 lengths.
        backgroundHandler.postDelayed(startNewFragmentRunnable, delay);

        return timestamp;
    }

    /**
     * Without video, only the parent folders are created and the path is kept for duration
     * bookkeeping; with video, the encoder writes to the path.
     */
    private void setOutputPath(String fragmentPath) throws IOException {
        if (isVideoUnavailable()) {
            currentFragmentPath = fragmentPath;
            File outputFile = new File(fragmentPath);
            boolean createResult = FileUtils.createDirectories(outputFile, true);
            if (!createResult) {
                Logger2.error(TAG, "Failed to create folders for Media muxer: [" + fragmentPath + "]", null);
            }
        } else {
            currentFragmentPath = null;
            encoder.setOutputPath(fragmentPath);
        }
    }

    /**
     * Turns an encoded frame buffer into an RGB_565 bitmap cropped by rotation. The full bitmap is
     * released in the finally block, and any exception or OutOfMemoryError gives null.
     */
    private Bitmap extractBitmap(ByteBuffer buffer, int rotation) {
        if (buffer == null) {
            return null;
        }

        Bitmap resultBitmap = null;
        Bitmap rotationAppliedBitmap = null;
        try {
            final Configuration2 configuration = JalvibexCore.getInstance().getConfiguration();

            // Retrieve dimensions of encoded frame
            Dimensions meta = configuration.getVideoSize();
            int frameWidth = meta.getWidth();
            int frameHeight = meta.getHeight();
            int pixelStride = frameInfo.getPixelStride();
            // Row slack in pixels. For example, rowStride 2944, pixelStride 4 and width 720 give
            // 16, so the bitmap is built 736 wide to match the buffer layout.
            int payloadPadding = (frameInfo.getRowStride() - pixelStride * frameWidth) / pixelStride;
            VideoAttrs attrs = configuration.getVideoAttrs();

            int crop = attrs.hpadding;
            int videoPadding = attrs.vpadding;

            final Bitmap.Config config = pixelStride == 4 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

            buffer.rewind();
            resultBitmap = Bitmap.createBitmap(
                    frameWidth + payloadPadding,
                    frameHeight,
                    config);

            resultBitmap.copyPixelsFromBuffer(buffer);
            // crop the video padding according to the orientation
            if (rotation == 1) {
                rotationAppliedBitmap = Bitmap.createBitmap(
                        resultBitmap,
                        crop,
                        videoPadding,
                        frameWidth - crop * 2,
                        frameHeight - videoPadding * 2);
            } else if (rotation == 2) {
                rotationAppliedBitmap = Bitmap.createBitmap(
                        resultBitmap,
                        videoPadding,
                        crop,
                        frameWidth - videoPadding * 2,
                        frameHeight - crop * 2);
            } else {
                rotationAppliedBitmap = Bitmap.createBitmap(
                        resultBitmap,
                        0,
                        0,
                        frameWidth,
                        frameHeight);
            }

            // Non-565 results are converted to RGB_565 and the intermediate is released; the
            // finally block still releases the full-size bitmap.
            if (rotationAppliedBitmap.getConfig() != Bitmap.Config.RGB_565) {
                Bitmap copy = rotationAppliedBitmap.copy(Bitmap.Config.RGB_565, false);

                FS.bitmap_recycle(rotationAppliedBitmap);
                return copy;
            }

            return rotationAppliedBitmap;
        } catch (Exception | OutOfMemoryError ignored) {

        } finally {
            if (resultBitmap != null) {
                FS.bitmap_recycle(resultBitmap);
            }
        }

        return null;

    }

    /**
     * Fallback fragment start when no frame arrived in time. It does nothing while a skip flush is
     * pending or after stop; otherwise it opens a fragment now and, when disk level is Normal,
     * re-encodes the last frame so the fragment is not empty.
     */
    private final Runnable startNewFragmentRunnable = new Runnable() {
        @Override
        public void run() {
            lock.lock();
            try {
                if (frameSkipController.isSkipping()) {
                    return;
                }

                if (!running) {
                    return;
                }

                final long now = System.currentTimeMillis();
                final long timestamp = startFragment(now);

                if (JalvibexCore.getInstance().getDiskMemoryLevel() == DiskMemoryLevel.Normal) {
                    encoder.encode(encoder.getLastFrame(), timestamp * 1000);
                    Logger2.debug(TAG, "mStartNewFragmentRunnable executed with timestamp: " + timestamp);
                }

            } catch (Exception | OutOfMemoryError ex) {
                Logger2.error(TAG, "mStartNewFragmentRunnable failed", ex);
            } finally {
                lock.unlock();
            }
        }
    };


    /**
     * Decides per frame whether capture must pause, using privacy strategies and a frame-rate
     * throttle. It keeps the latest usable frame (or a placeholder flag) so skipRunnable can
     * encode it once skipping ends. Its state is touched from the capture thread and the
     * background handler.
     */
    private class SkipController {

        /**
         * Copy of the held frame, guarded by bufferLock; it is allocated once at the capacity of
         * the first copied frame.
         */
        private ByteBuffer skipBuffer;
        /**
         * When true, skipRunnable writes a placeholder instead of skipBuffer, because the held
         * frame had to be masked whole.
         */
        private boolean placeholder;
        /**
         * Verdict of the last Video-mode processFrame; a change between calls records a Start or
         * End skip event.
         */
        private volatile boolean skipping;
        /**
         * True while skipRunnable is posted; isSkipping reports it, and reset uses it to decide
         * whether to cancel.
         */
        private volatile boolean scheduled;
        private final Object bufferLock = new Object();
        /**
         * Holds the rotation of the held frame, passed on when skipRunnable encodes it.
         */
        private int skipPadding = 0;
        /**
         * While this strategy is active, processFrame does not refresh the held frame, so the
         * frame kept before the skip is the one flushed later.
         */
        private final SkipStrategy defaultStrategy = new DefaultSkipStrategy();
        /**
         * Evaluated in this order each time; every strategy is asked, so activeStrategies records
         * each one's current verdict.
         */
        private final List<SkipStrategy> strategies = new ArrayList<>();
        private final HashSet<SkipStrategy> activeStrategies = new HashSet<>();
        /**
         * Posts a lifecycle re-check onto the background thread on activity resume and stop.
         */
        private final BaseEventTracker lifecycleCallbacks = new BaseEventTracker() {

            @Override
            public void onActivityResumed(Activity activity) {
                backgroundHandler.post(lifecycleEventRunnable);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                backgroundHandler.post(lifecycleEventRunnable);
            }
        };
        /**
         * FramesFrequency while a throttled frame is held, Privacy while strategies skip, null
         * once the held frame is flushed or reset.
         */
        private SkipMode skipMode;
        /**
         * Timestamp of the last frame allowed past the throttle or flushed by skipRunnable.
         */
        private long lastSkipTime;
        /**
         * Timestamp of the held frame; skipRunnable replaces it with the aligned start when it
         * opens a fragment.
         */
        private long frameTimestamp;
        /**
         * Only a later deadline moves the pending skipRunnable, so repeated calls cannot keep
         * pushing the flush further out.
         */
        private long nextSkipDeadline;

        /**
         * The lifecycle strategy is registered with the application so it sees activity events
         * before it is asked to decide.
         */
        SkipController() {
            strategies.add(new SecureViewSkipStrategy());
            strategies.add(new VideoOnlySkipStrategy());
            strategies.add(new KeyboardSkipStrategy());
            strategies.add(new AlertDialogSkipStrategy());
            strategies.add(new DisabledVideoSkipStrategy());
            strategies.add(defaultStrategy);
            strategies.add(new WebViewSkipStrategy());
            strategies.add(new ManualPauseSkipStrategy());
            strategies.add(new SystemWindowSkipStrategy());

            ActivityLifecycleSkipStrategy lifecycleStrategy = new ActivityLifecycleSkipStrategy();
            JalvibexCore.getInstance().getApplication().registerActivityLifecycleCallbacks(lifecycleStrategy);
            strategies.add(lifecycleStrategy);
        }

        /**
         * Periodic re-check while skipping; a failure is logged so the handler thread keeps
         * running.
         */
        private final Runnable checkStrategiesRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    checkStrategies(false);
                } catch (Exception | OutOfMemoryError ex) {
                    Logger2.error(TAG, "Failed to check strategies.", ex);
                }
            }
        };

        /**
         * Re-check after an activity event, limited to strategies that react to the lifecycle.
         */
        private final Runnable lifecycleEventRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    checkStrategies(true);
                } catch (Exception | OutOfMemoryError ex) {
                    Logger2.error(TAG, "Failed to handle activity lifecycle event.", ex);
                }
            }
        };


        /**
         * Encodes the held frame when a throttle interval or a privacy skip ends. Under the lock
         * it opens a fragment if one is due, then writes a placeholder or the copied frame when
         * disk level is Normal. It clears the schedule and, after a privacy skip, records the End
         * event. processFrame may also run it synchronously while already holding the reentrant
         * lock.
         */
        private final Runnable skipRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    lock.lock();

                    try {
                        if (!running) {
                            return;
                        }

                        final Configuration2 configuration = JalvibexCore.getInstance().getConfiguration();
                        final long now = frameTimestamp;
                        if (isFirstFragment() || now - lastFragmentTimestamp >= configuration.getVideoFragmentLength() * 1000L) {
                            frameTimestamp = startFragment(now);
                        }

                        if (JalvibexCore.getInstance().getDiskMemoryLevel() == DiskMemoryLevel.Normal) {
                            if (placeholder) {
                                finishFragment(frameTimestamp, true, isFirstFragment(), skipPadding);
                            } else {
                                synchronized (bufferLock) {
                                    encodeFrame(frameTimestamp, skipBuffer, frameInfo, skipPadding);
                                }
                                lastSkipTime = frameTimestamp;
                            }

                            Logger2.debug(TAG, "mEncoderSkippedFrameRunnable executed with timestamp: " + frameTimestamp + "; isPlaceholder: " + placeholder);
                        }
                    } finally {
                        lock.unlock();
                    }

                    scheduled = false;

                    if (skipMode == SkipMode.Privacy) {
                        JalvibexCore.getInstance().getEventRecorder().addSkipFrameEvent(new SkipFrameEvent(frameTimestamp, SkipFrameEvent.Type.End));
                        backgroundHandler.removeCallbacks(checkStrategiesRunnable);
                    }

                    skipMode = null;

                } catch (Exception | OutOfMemoryError ex) {
                    Logger2.error(TAG, "mEncoderSkippedFrameRunnable failed", ex);
                }
            }
        };

        /**
         * @return whether the frame should be skipped or not
         */
        boolean shouldSkipFrame(long frameTimestampMs, ByteBuffer frame, boolean padding, int rotation) {
            Configuration2 configuration = JalvibexCore.getInstance().getConfiguration();
            long frameDelta = FrameRate.getFrameDurationMs(configuration.getFrameRate(), 100);
            if (!padding && frameTimestampMs - lastSkipTime < frameDelta) {
                if (skipMode != SkipMode.FramesFrequency) {
                    frameTimestamp = frameTimestampMs;
                    copyToSkipBuffer(frame, rotation);
                    scheduleSkipCheck(frameDelta);
                    skipMode = SkipMode.FramesFrequency;
                }

                return true;
            }
            lastSkipTime = frameTimestampMs;
            return false;
        }

        /**
         * @return whether the frame should be skipped or not
         */
        boolean processFrame(FrameInfo frameInfo, ByteBuffer frame, boolean padding, long timestamp, int rotation, boolean firstFragment, CaptureMode viewFilter, DeviceInfoProvider.ScreenSize2 screenSize) {
            boolean skipped = runStrategies(JalvibexCore.getInstance().getSecureViewManager(), padding, firstFragment, viewFilter, timestamp);
            if (viewFilter == CaptureMode.SingleFrame) {
                return skipped;
            }

            if (skipped) {
                // A throttled frame still waiting is encoded now, before the privacy skip begins,
                // so it is not lost or held past the skip.
                if (skipMode == SkipMode.FramesFrequency && scheduled) {
                    backgroundHandler.removeCallbacks(skipRunnable);
                    skipRunnable.run();
                }
                skipMode = SkipMode.Privacy;

                if (!activeStrategies.contains(defaultStrategy)) {
                    captureWithBuffer(frameInfo, frame, timestamp, rotation, screenSize);
                }
            } else {
                // Even frames that will be encoded are masked and copied here, so a later skip
                // flush has the newest frame.
                captureWithBuffer(frameInfo, frame, timestamp, rotation, screenSize);
            }

            if (skipping != skipped) {
                SkipFrameEvent.Type eventType = skipped ? SkipFrameEvent.Type.Start : SkipFrameEvent.Type.End;
                JalvibexCore.getInstance().getEventRecorder().addSkipFrameEvent(new SkipFrameEvent(timestamp, eventType));
            }

            if (skipped) {
                backgroundHandler.removeCallbacks(checkStrategiesRunnable);
                backgroundHandler.postDelayed(checkStrategiesRunnable, 100);
            }

            skipping = skipped;
            return skipped;
        }

        /**
         * Cancels pending runnables only when a flush is scheduled, forgets active strategies, and
         * ends an open skip span with a wall-clock End event.
         */
        void reset() {
            if (scheduled) {
                backgroundHandler.removeCallbacks(skipRunnable);
                backgroundHandler.removeCallbacks(checkStrategiesRunnable);
                scheduled = false;
            }

            activeStrategies.clear();
            if (skipping) {
                skipping = false;
                JalvibexCore.getInstance().getEventRecorder().addSkipFrameEvent(new SkipFrameEvent(System.currentTimeMillis(), SkipFrameEvent.Type.End));
            }

            skipMode = null;
        }

        private boolean runStrategies(SecureViewManager viewManager, boolean padding, boolean firstFragment, CaptureMode viewFilter, long timestamp) {
            boolean result = false;

            for (SkipStrategy strategy : strategies) {
                // The VideoOnly strategy does not apply to single-frame captures.
                if (viewFilter == CaptureMode.SingleFrame && strategy instanceof VideoOnlySkipStrategy) {
                    continue;
                }

                if (strategy.shouldSkip(viewManager, JalvibexCore.getInstance().isFragmentEventPending(), firstFragment, padding, timestamp)) {
                    activeStrategies.add(strategy);
                    result = true;
                } else {
                    activeStrategies.remove(strategy);
                }
            }

            return result;
        }

        /**
         * The deadline uses wall-clock time, so only a later deadline replaces the posted
         * runnable.
         */
        private void scheduleSkipCheck(long frameDelta) {
            final long newSkipDeadline = System.currentTimeMillis() + frameDelta;
            if (newSkipDeadline > nextSkipDeadline) {
                nextSkipDeadline = newSkipDeadline;
                backgroundHandler.removeCallbacks(skipRunnable);
                backgroundHandler.postDelayed(skipRunnable, frameDelta);
                scheduled = true;
            }
        }

        /**
         * A whole-screen mask leaves the buffer untouched and flags a placeholder; otherwise the
         * masked frame is copied for the later flush.
         */
        private void captureWithBuffer(FrameInfo frameInfo, ByteBuffer frame, long timestamp, int rotation, DeviceInfoProvider.ScreenSize2 screenSize) {
            frameTimestamp = timestamp;

            MaskMode maskMode = applyDirtyRects(frame, frameInfo.getRowStride(), frameInfo.getPixelStride(), timestamp, rotation, CaptureMode.Video, screenSize);
            if (maskMode == MaskMode.WholeScreen) {
                placeholder = true;
                skipPadding = rotation;
            } else {
                this.copyToSkipBuffer(frame, rotation);
            }
        }

        private void copyToSkipBuffer(ByteBuffer frame, int rotation) {
            synchronized (bufferLock) {
                placeholder = false;
                skipPadding = rotation;

                if (skipBuffer == null) {
                    skipBuffer = ByteBuffer.allocateDirect(frame.capacity());
                }
                // Both buffers are rewound so the whole frame is copied from position 0 whatever
                // state earlier reads left them in.
                frame.rewind();
                skipBuffer.rewind();
                skipBuffer.put(frame);
            }
        }

        /**
         * Re-asks each active strategy and removes those that no longer want to skip.
         * Lifecycle-triggered checks keep strategies that do not react to the lifecycle. Once none
         * remain, skipRunnable is scheduled 100 ms out to flush the held frame.
         */
        private void checkStrategies(boolean fromLifecycleEvent) {
            if (activeStrategies.isEmpty()) {
                return;
            }

            JalvibexCore core = JalvibexCore.getInstance();
            Iterator<SkipStrategy> iterator = activeStrategies.iterator();
            while (iterator.hasNext()) {
                SkipStrategy strategy = iterator.next();
                if ((fromLifecycleEvent && !strategy.reactsToLifecycle()) ||
                        strategy.shouldSkip(core.getSecureViewManager(), core.isFragmentEventPending(), false, false, System.currentTimeMillis())) {
                    continue;
                }
                iterator.remove();
            }

            if (activeStrategies.isEmpty()) {
                scheduleSkipCheck(100);
            }
        }


        /**
         * Reports a pending skip flush, not the skip verdict; startNewFragmentRunnable uses it to
         * avoid opening a fragment before the flush.
         */
        public boolean isSkipping() {
            return scheduled;
        }
    }

    private enum SkipMode {
        FramesFrequency,
        Privacy
    }

    void setLastFragmentTimestamp(long timestamp) {
        lastFragmentTimestamp = timestamp;
    }

    long getLastFragmentTimestamp() {
        return lastFragmentTimestamp;
    }

    PersistentCompositeVideoInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * -1 is the value set by stop and held before any fragment, so this is true until
     * startFragment runs.
     */
    boolean isFirstFragment() {
        return lastFragmentTimestamp == -1;
    }

    /**
     * For example, the readings 0, 0, 24 return false, false, true; the very first reading returns
     * false because lastPadding is still -1.
     */
    private boolean hasPaddingChanged(int devicePadding) {
        int last = lastPadding;
        boolean changed = last != -1 && last != devicePadding;
        lastPadding = devicePadding;
        return changed;
    }
}
