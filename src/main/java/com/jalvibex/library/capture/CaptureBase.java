/*
 * Shared state and helpers for screen capture: throttle flags, a reusable ARGB bitmap and canvas
 * sized to the capture image, a direct pixel buffer for frames, and cached on-screen rectangles of
 * views. configure derives the scale from the real screen size and the image width. updateBitmap
 * must run before drawing, because it reallocates the bitmap, canvas, buffer and encoder whenever
 * the image size changes. View rectangles live in a weak map that a layout listener clears per
 * view, so the next getViewRect measures again.
 */
package com.jalvibex.library.capture;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.util.LruCache;
import android.view.View;
import android.view.WindowManager;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.Orientation;
import com.jalvibex.library.storage.FrameInfo;
import com.jalvibex.library.storage.FrameSettings;
import com.jalvibex.library.data.ActivityThemeInfo;
import com.jalvibex.library.masking.TimedFlag;
import com.jalvibex.library.util.DeviceInfoProvider;
import com.jalvibex.library.util.Dimensions;
import com.jalvibex.library.util.ObjectUtils;
import com.jalvibex.library.util.gui.ThemeUtils;
import com.fullstory.FS;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

abstract class CaptureBase extends FrameDelay {
    /**
     * Three TimedFlag throttles with intervals of 500, 100 and 250 ms, kept for subclasses.
     */
    protected final TimedFlag slowThrottle = new TimedFlag(500L, TimedFlag.Trigger.Both);
    protected final TimedFlag fastThrottle = new TimedFlag(100L, TimedFlag.Trigger.Both);
    protected final TimedFlag mediumThrottle = new TimedFlag(250L, TimedFlag.Trigger.Both);
    /**
     * Holds up to ten theme infos keyed by theme instance key, so the same theme is not analysed
     * twice.
     */
    private final LruCache<String, ActivityThemeInfo> themeCache = new LruCache<>(10);
    /**
     * Weak keys let detached views be collected; every access synchronizes on the map itself.
     */
    private final WeakHashMap<View, Rect> viewRects;

    protected final FrameSettings pixelPacker = new FrameSettings();
    protected final Handler handler;
    protected final ScreenCapture sink;
    protected final Paint paint = new Paint();
    protected final Rect horizontalRect;
    protected final Rect verticalRect;
    protected final Rect fullRect;

    protected Integer sampleSize;
    protected PaintFlagsDrawFilter drawFilter;
    protected Canvas canvas;
    protected FrameInfo encoder;
    protected boolean dirty;
    protected ByteBuffer pixelBuffer;
    protected Long lastTimestamp;
    protected volatile float scale;
    protected volatile Dimensions screenSize;
    protected volatile Bitmap bitmap;
    protected Orientation frameSettings;
    protected int lastIndex = -1;
    protected final ArrayList<Long> timestamps = new ArrayList<>();

    protected final ArrayList<Map.Entry<String, Long>> namedTimestamps = new ArrayList<>();
    protected final int[] locationBuffer = new int[2];
    /**
     * Any layout change invalidates the cached rect whatever the new bounds are, so all nine bound
     * parameters are ignored.
     */
    protected final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
            forgetView(view);
        }
    };

    protected CaptureBase(CaptureContext context, Handler captureHandler, final ScreenCapture screenCapture) {
        super(context);

        horizontalRect = new Rect();
        verticalRect = new Rect();
        fullRect = new Rect();
        viewRects = new WeakHashMap<>();
        handler = captureHandler;
        sink = screenCapture;
    }

    protected void configure(CaptureMode mode) {
        DeviceInfoProvider infoProvider = JalvibexCore.getInstance().getDeviceInfoProvider();
        Application app = JalvibexCore.getInstance().getApplication();
        Dimensions imageSize = infoProvider.getImageSize(app, mode);
        DeviceInfoProvider.ScreenSize2 realSize = infoProvider.getRealScreenSize(app);
        // Scale is the longer screen side divided by the image width; for example, a 1080x2340
        // screen with a 540-wide image gives 2340/540 = 4.33.
        scale = ((float) Math.max(realSize.width, realSize.height)) / (float) imageSize.getWidth();
        screenSize = new Dimensions(realSize.width, realSize.height);
    }

    protected ActivityThemeInfo getThemeInfo(Resources.Theme theme) {
        String key = ObjectUtils.getInstanceKey(theme);
        ActivityThemeInfo themeInfo = themeCache.get(key);
        // The lookup and the put are separate LruCache calls, so two concurrent misses may both
        // compute the same info.
        if (themeInfo == null) {
            themeCache.put(key, themeInfo = ThemeUtils.getActivityThemeInfo(theme));
        }

        return themeInfo;
    }

    /**
     * Linear, case-insensitive search that returns the first matching value, or null when there is
     * none; name must not be null, because equalsIgnoreCase is called on it.
     */
    protected static Long findTimestamp(final ArrayList<Map.Entry<String, Long>> timestamps, final String name) {
        for (int i = 0; i < timestamps.size(); ++i) {
            final Map.Entry<String, Long> timestamp = timestamps.get(i);
            if (name.equalsIgnoreCase(timestamp.getKey())) {
                return timestamp.getValue();
            }
        }

        return null;
    }

    protected void forgetView(View view) {
        synchronized (viewRects) {
            viewRects.remove(view);
        }
    }

    protected boolean updateBitmap(CaptureMode mode) {
        final DeviceInfoProvider infoProvider = JalvibexCore.getInstance().getDeviceInfoProvider();
        final Application app = JalvibexCore.getInstance().getApplication();
        final Dimensions imageSize = infoProvider.getImageSize(app, mode);
        final int statusHeight = infoProvider.getStatusBarHeight(app, mode);

        // Reallocates only when there is no bitmap or its size differs from the image size; a
        // false return tells callers nothing changed.
        if (bitmap == null || bitmap.getWidth() != imageSize.getWidth() || bitmap.getHeight() != imageSize.getHeight()) {
            if (bitmap != null) {
                FS.bitmap_recycle(bitmap);
            }
            bitmap = Bitmap.createBitmap(imageSize.getWidth(), imageSize.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            // Both rects trim a band of statusHeight at each end and never set their other edges.
            // For example, a 720x1280 image with statusHeight 50 gives vertical (0,50,720,1230)
            // and horizontal (50,0,670,1280).
            verticalRect.right = imageSize.getWidth();
            verticalRect.top = statusHeight;
            verticalRect.bottom = imageSize.getHeight() - statusHeight;
            horizontalRect.left = statusHeight;
            horizontalRect.right = imageSize.getWidth() - statusHeight;
            horizontalRect.bottom = imageSize.getHeight();

            // The buffer holds one frame at the bitmap's row stride, for example 2880 row bytes
            // times 1280 rows = 3,686,400 bytes, and is reused when the capacity already matches.
            final int byteCount = bitmap.getRowBytes() * bitmap.getHeight();
            if (pixelBuffer == null || pixelBuffer.capacity() != byteCount) {
                pixelBuffer = ByteBuffer.allocateDirect(byteCount);
            }
            // The encoder is rebuilt so it follows the new row stride.
            encoder = new FrameInfo(bitmap.getRowBytes(), 4);
            return true;
        }

        return false;
    }

    protected static boolean isApplicationWindow(View view) {
        // The cast is unconditional, so the view must carry WindowManager.LayoutParams as a window
        // root does; the result is true only for TYPE_APPLICATION windows.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        return params.type == WindowManager.LayoutParams.TYPE_APPLICATION;
    }

    /**
     * The rect is the on-screen position plus width and height, each enlarged by padding. For
     * example, a 300x200 view at (0,100) with padding 10 all round gives (0,100,320,320).
     */
    protected Rect getViewRect(View view) {
        synchronized (viewRects) {
            Rect rect = viewRects.get(view);
            if (rect == null) {
                // The shared locationBuffer is only written inside this lock.
                view.getLocationOnScreen(locationBuffer);
                rect = new Rect(
                        locationBuffer[0],
                        locationBuffer[1],
                        locationBuffer[0] + view.getWidth() + view.getPaddingLeft() + view.getPaddingRight(),
                        locationBuffer[1] + view.getHeight() + view.getPaddingTop() + view.getPaddingBottom());
                viewRects.put(view, rect);
                // Removing first keeps exactly one copy of the listener when a forgotten view is
                // measured again.
                view.removeOnLayoutChangeListener(layoutListener);
                view.addOnLayoutChangeListener(layoutListener);
            }

            return rect;
        }
    };

    /**
     * Determines if a given Activity is excluded from capture.
     *
     * @param activity  The Activity instance to check.
     * @return True if the Activity cannot be captured.
     */
    protected static boolean isExcludedActivity(Activity activity) {
        // Exact class match, so a subclass of an ignored activity is not excluded.
        return JalvibexCore.ignoredActivities.contains(activity.getClass());
    }

    protected static boolean isSwappedPair(int x1, int y1, int x2, int y2) {
        // Compares (x1, x2) with (y1, y2) as unordered pairs and returns true when they are equal
        // or swapped; for example, 1080,1920 against 1920,1080 gives true.
        return (x1 == y1 && x2 == y2) || (x1 == y2 && x2 == y1);
    }
}
