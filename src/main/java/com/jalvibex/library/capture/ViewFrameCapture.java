/*
 * Captures the app's on-screen windows into a scaled video frame using asynchronous PixelCopy
 * requests. The scheduled runnable takes the shared capture lock and runs captureFrame, which
 * gathers window entries, picks at most three of them and gives each one or two slots in
 * copyRequests. Each slot's callback counts completions under the same lock, and the last one runs
 * drawFrame. drawFrame paints every slot's bitmap onto the shared canvas, hands the buffer to the
 * encoder and posts the next capture. pendingCount, completedCount and the slot array are shared
 * between the capture path and the callbacks, so both touch them only while holding the capture
 * lock.
 */
package com.jalvibex.library.capture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.LruCache;
import android.view.ContextThemeWrapper;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.Orientation;
import com.jalvibex.library.SdkException;
import com.jalvibex.library.data.ActivityThemeInfo;
import com.jalvibex.library.events.touch.WindowFieldAccess;
import com.jalvibex.library.masking.SecureViewManager;
import com.jalvibex.library.util.DeviceInfoProvider;
import com.jalvibex.library.util.IntHolder;
import com.jalvibex.library.util.ListUtils;
import com.jalvibex.library.util.Logger2;
import com.jalvibex.library.util.BoundsUtils;
import com.jalvibex.library.util.HandlerUtils;
import com.jalvibex.library.util.ObjectUtils;
import com.jalvibex.library.util.gui.ViewUtils;
import com.fullstory.FS;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

public class ViewFrameCapture extends CaptureBase {

    private final static String TAG = ViewFrameCapture.class.getSimpleName();

    /**
     * Each captured entry issues at most two copy requests (window plus surface), so
     * processEntries limits a frame to MAX_QUEUE_SIZE / 2 entries to fit these slots.
     */
    private final static int MAX_QUEUE_SIZE = 6;
    /**
     * Fixed slots reused every frame; frameCounter is the index of the next free slot while
     * requests are issued.
     */
    private final CopyRequest[] copyRequests = new CopyRequest[MAX_QUEUE_SIZE];
    /**
     * Holds up to six scaled bitmaps keyed by size and slot number; evicted bitmaps are recycled
     * by BitmapCache.
     */
    private final LruCache<Long, Bitmap> bitmapCache = new BitmapCache(MAX_QUEUE_SIZE);
    /**
     * Remembers the SurfaceView found under each window view, including a reference to null when
     * there is none, so the subtree search runs once per view until it detaches.
     */
    private final WeakHashMap<View, WeakReference<SurfaceView>> surfaceViewCache = new WeakHashMap<>();
    /**
     * Screen offset of a SurfaceView's scroll ancestor; entries are dropped when that ancestor's
     * layout changes.
     */
    private final WeakHashMap<View, Point> offsetCache = new WeakHashMap<>();
    /**
     * Scratch list filled by collectActivityEntries and cleared again before
     * collectWindowManagerViews returns.
     */
    private final ArrayList<ViewEntry> windowViews = new ArrayList<>();
    private final Rect tempRect = new Rect();
    /**
     * Pool of reusable entries handed out by obtainEntry from entryIndex upward and cleared by
     * recycleEntries.
     */
    private final List<ViewEntry> entryPool = new ArrayList<>();
    private final IntHolder frameCounter = new IntHolder();
    /**
     * One-element list reused for the single-window fallback; the constructor seeds it with null
     * so set(0) works.
     */
    private final ArrayList<ViewEntry> resultList = new ArrayList<>();

    private int entryIndex;
    /**
     * Number of copy callbacks the current frame still waits for; while above zero, video captures
     * return early.
     */
    private int pendingCount;
    private int completedCount;
    /**
     * When true, every surface is copied separately and failed slots are not painted black.
     */
    private boolean forceDrawAllSurfaces;

    /**
     * A layout change of a scroll ancestor moves its children, so the cached offset for that view
     * becomes stale.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            synchronized (offsetCache) {
                offsetCache.remove(v);
            }
        }
    };

    /**
     * Scheduled repeatedly; uses tryLock, so a busy lock reschedules instead of blocking.
     */
    private final Runnable captureRunnable = new Runnable() {
        @Override
        public void run() {
            capture(CaptureMode.Video, false);
        }
    };

    /**
     * Any scroll marks the frame source pending, which makes shouldSkipCapture drop the next
     * frame.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            synchronized (frameSource) {
                frameSource.setPending(true);
            }
        }
    };

    ViewFrameCapture(CaptureContext captureContext, Handler handler, CaptureListener callback) {
        super(captureContext, handler, callback);

        for (int i = 0; i < copyRequests.length; i++) {
            copyRequests[i] = new CopyRequest();
        }

        // Placeholder so collectEntries can later replace index 0 with set instead of add.
        resultList.add(null);

        forceDrawAllSurfaces = JalvibexCore.getInstance().getBooleanOption("forceDrawAllSurfaces", Boolean.FALSE);
    }

    /**
     * Resets the in-flight count first, otherwise captureFrame would keep returning early waiting
     * for callbacks that will not come.
     */
    void restartCapture() {
        pendingCount = 0;

        requestCapture(CaptureMode.Video);
        HandlerUtils.postDelayed(captureRunnable, 50L);
    }

    /**
     * Evicting recycles every cached bitmap; clearing the orientation and list hash makes the next
     * frame count as a new window set and attach scroll listeners again.
     */
    void clearCache() {
        bitmapCache.evictAll();
        pendingCount = 0;
        lastOrientation = null;
        lastListHash = null;
    }

    /**
     * With force, waits for the capture lock; without it, a held lock just reschedules the
     * runnable after the normal frame delay.
     */
    private void capture(CaptureMode mode, boolean force) {
        boolean locked = false;
        if (force) {
            JalvibexCore.getInstance().getCaptureLock().lock();
            locked = true;
        } else {
            locked = JalvibexCore.getInstance().getCaptureLock().tryLock();
        }
        if (locked == false) {
            HandlerUtils.postDelayed(captureRunnable, FrameDelay.getDelay(null));
            return;
        }

        try {
            captureFrame(mode);
        } finally {
            // Pooled entries are cleared on every exit so they do not keep views or windows alive
            // between frames.
            recycleEntries();
            JalvibexCore.getInstance().getCaptureLock().unlock();
        }
    }

    /**
     * Returns true while either the frame source or the frame gate is flagged pending, so the
     * caller drops this frame.
     */
    private boolean shouldSkipCapture() {
        boolean frameSourceInProcessing;
        synchronized (this.frameSource) {
            frameSourceInProcessing = this.frameSource.isPending();
        }
        return frameSourceInProcessing || this.frameGate.isPending();
    }

    /**
     * A missing screen rect is accepted only when the view itself has the full screen size, since
     * then the whole window is the copy area.
     */
    private boolean shouldUpdateFrame(View view, Rect viewRect) {
        if (viewRect == null && !CaptureBase.isFullScreenSize(view.getWidth(), screenSize.getWidth(), view.getHeight(), screenSize.getHeight())) {
            Logger2.warn(TAG, "viewRect is null in updateFrameBitmap() method");
            return false;
        }
        return true;
    }

    /**
     * Issues copies for the last pendingCount entries, which are the topmost windows. Example:
     * five entries give min(5, 3) = 3, so i starts at 2 and entries 2, 3 and 4 are copied. An
     * orientation change mid-loop, or a failure on the final entry, clears the capture time and
     * count and returns false so the caller reschedules. On success pendingCount becomes the real
     * number of requests issued, which can be up to twice the entry count.
     */
    private boolean processEntries(List<ViewEntry> viewEntries, Orientation orientationUsed, CaptureMode mode) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException, NoSuchFieldException {
        pendingCount = Math.min(viewEntries.size(), MAX_QUEUE_SIZE / 2);
        completedCount = 0;
        int i = Math.max(0, viewEntries.size() - pendingCount);

        frameCounter.value = 0;

        while (i < viewEntries.size()) {
            if (Orientation.fromContext(JalvibexCore.getInstance().getContext()) != orientationUsed) {
                this.lastCaptureTime = null;
                this.pendingCount = 0;
                return false;
            }
            if (captureView(viewEntries.get(i), orientationUsed, mode, frameCounter) == false && i == viewEntries.size() - 1) {
                this.lastCaptureTime = null;
                this.pendingCount = 0;
                return false;
            } else {
                i++;
            }
        }

        this.pendingCount = frameCounter.value;

        return true;
    }

    /**
     * Builds the window list ordered by activity age, then applies the two reorder passes; an
     * empty view list leaves entries untouched.
     */
    private void collectActivityEntries(List<?> viewList, List<?> layoutParams, Activity activity, ArrayList<ViewEntry> entries) {
        if (viewList.size() == 0) {
            return;
        }

        collectWindowEntries(viewList, layoutParams, entries);

        promoteActivityEntry(entries, activity);

        reorderEntries(entries);
    }

    /**
     * viewList and layoutParams are parallel lists; the surface is read by reflection from the
     * matching element, and windows without a Surface are skipped.
     */
    private void collectWindowEntries(List<?> viewList, List<?> layoutParams, ArrayList<ViewEntry> entries) {
        entryTimestamps.clear();
        activityKeys.clear();
        JalvibexCore.getInstance().getActivityTracker().fillActivityKeys(activityKeys);

        for (int i = 0; i < viewList.size(); i++) {
            View view = (View) viewList.get(i);
            if (view == null || view.getLayoutParams() instanceof WindowManager.LayoutParams == false) {
                continue;
            }

            Object param = layoutParams.get(i);
            Surface surface;

            try {
                Object surfaceObj = ReflectionAccessor.getSurface(param).get(param);
                if (surfaceObj instanceof Surface == false) {
                    continue;
                }
                surface = (Surface) surfaceObj;
            } catch (Exception ignored) {
                continue;
            }

            WindowManager.LayoutParams wp = (WindowManager.LayoutParams) view.getLayoutParams();
            // Activity base windows are placed by their activity's tracked timestamp and skipped
            // if the activity is not tracked; every other window type is appended with timestamp
            // 0.
            if (wp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                Activity hostActivity = ViewUtils.findActivity(view);
                if (hostActivity != null) {
                    String key = ObjectUtils.getInstanceKey(hostActivity);
                    Long timestamp = CaptureBase.findActivityTimestamp(activityKeys, key);
                    if (timestamp != null) {
                        insertEntry(entries, entryTimestamps, view, surface, timestamp);
                    }
                }
            } else {
                ViewEntry entry = obtainEntry();
                entry.set(view, surface);
                entries.add(entry);
                entryTimestamps.add(0L);
            }
        }
    }

    /**
     * Resets the pool index so entries from the previous frame are reused. If the window manager
     * lists give nothing, API 26 and above fall back to copying the current activity's whole
     * Window as one entry.
     */
    private List<ViewEntry> collectEntries(Activity activity) {
        entryIndex = 0;
        List<ViewEntry> entries = collectWindowManagerViews(activity);
        if (ListUtils.isNullOrEmpty(entries) == false) {
            return entries;
        }

        if (Build.VERSION.SDK_INT >= 26) {

            Window activityWindow = getActivityWindow(activity);
            if (activityWindow != null) {
                ViewEntry popupEntry = obtainEntry();
                popupEntry.setWindow(activityWindow);
                resultList.set(0, popupEntry);
                return resultList;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Walks the global window manager's root and view lists via reflection. It returns the windows
     * from the topmost opaque window upward, ordered bottom to top, or null when the lists
     * disagree in size or the top activity is ignored. A missing globals field sets
     * windowManagerUnavailable, so later calls return null at once.
     */
    private List<ViewEntry> collectWindowManagerViews(Activity activity) {
        if (windowManagerUnavailable) {
            return null;
        }

        List<ViewEntry> entries = new LinkedList<>();
        try {
            WindowManager wm = (WindowManager) (Build.VERSION.SDK_INT >= 30 ? JalvibexCore.getInstance().getWindowContext() : JalvibexCore.getInstance().getContext()).getSystemService(Context.WINDOW_SERVICE);

            Object globalWmInstance;
            try {
                globalWmInstance = WindowFieldAccess.getGlobalsField().get(wm);
            } catch (NoSuchFieldException ex) {
                windowManagerUnavailable = true;
                globalWmInstance = null;
            }

            if (globalWmInstance == null) {
                return null;
            }

            List<?> windowManagerRoots = (List<?>) WindowFieldAccess.getRootsField(globalWmInstance).get(globalWmInstance);
            List<?> windowManagerViews = WindowFieldAccess.getViewList(globalWmInstance);

            if (windowManagerViews != null && windowManagerRoots != null && windowManagerViews.size() == windowManagerRoots.size()) {
                windowViews.clear();
                collectActivityEntries(windowManagerViews, windowManagerRoots, activity, windowViews);
                // Walks from the top window down, prepending each one, and stops at the first
                // activity window or themed application window whose theme is not floating, since
                // windows below it are hidden.
                for (int i = windowViews.size() - 1; i >= 0; --i) {
                    final ViewEntry viewEntry = windowViews.get(i);
                    final Context viewContext = viewEntry.view.getContext();
                    if (viewContext != null) {
                        entries.add(0, viewEntry);
                        WindowManager.LayoutParams lParams = (WindowManager.LayoutParams) viewEntry.view.getLayoutParams();
                        if (lParams.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                            Activity rootActivity = ViewUtils.findActivity(viewEntry.view);
                            if (CaptureBase.isIgnoredActivity(rootActivity)) {
                                return null;
                            }
                            ActivityThemeInfo activityThemeInfo = CaptureBase.getThemeInfo(rootActivity.getTheme());
                            if (isNotFloating(activityThemeInfo)) {
                                break;
                            }
                        } else if (lParams.type == WindowManager.LayoutParams.TYPE_APPLICATION) {
                            if (viewContext instanceof ContextThemeWrapper) {
                                ActivityThemeInfo activityThemeInfo = CaptureBase.getThemeInfo(viewContext.getTheme());
                                if (isNotFloating(activityThemeInfo)) {
                                    break;
                                }
                            }
                        }
                    }
                }
                windowViews.clear();
                return entries;
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "getViewsToDrawFromWindowManager failed", e);
        }

        return entries;
    }

    /**
     * Moves an activity's base window in front of an application window that belongs to that
     * activity whenever the base window sits later in the list. This keeps a sub-window above its
     * host when drawn. Each position is checked once, and a swapped-in entry is not re-examined.
     */
    private static void reorderEntries(ArrayList<ViewEntry> viewEntries) {
        int i = 0;
        while (i < viewEntries.size()) {
            ViewEntry vei = viewEntries.get(i);
            WindowManager.LayoutParams lParamsi = (WindowManager.LayoutParams) vei.view.getLayoutParams();
            if (lParamsi.type == WindowManager.LayoutParams.TYPE_APPLICATION && vei.view.getContext() instanceof ContextThemeWrapper) {
                ContextThemeWrapper themeWrapper = (ContextThemeWrapper) vei.view.getContext();
                if (themeWrapper.getBaseContext() instanceof Activity) {
                    int x = indexOfActivity(viewEntries, (Activity) themeWrapper.getBaseContext());
                    if (x > i) {
                        viewEntries.set(i, viewEntries.get(x));
                        viewEntries.set(x, vei);
                    }
                }
            }
            ++i;
        }
    }

    /**
     * Runs from the last copy callback while the lock is held. It posts the next capture first so
     * the loop continues even if encoding throws. A cleared capture time sends an empty frame
     * instead of compositing.
     */
    private void drawFrame() throws IOException, SdkException {
        HandlerUtils.postDelayed(captureRunnable, FrameDelay.getDelay(lastCaptureTime));
        DeviceInfoProvider.ScreenSize2 ss = JalvibexCore.getInstance().getDeviceInfoProvider().getScreenSize(JalvibexCore.getInstance().getContext());
        if (this.lastCaptureTime == null) {
            sendEmptyFrame();
        } else {
            int captured = 0;
            for (int i = 0; i < pendingCount; i++) {
                final CopyRequest copyRequest = copyRequests[i];
                // computeCropRect places dstRect for this slot, so edits made to dstRect below
                // affect only this slot.
                computeCropRect(copyRequest.srcRect, copyRequest.orientation);
                if (copyRequest.valid == false) {
                    if (forceDrawAllSurfaces == false) {
                        paint.setColor(Color.BLACK);
                        canvas.drawRect(dstRect, paint);
                    }
                } else {
                    if (JalvibexCore.getInstance().getVideoOptions().getScale() < 1.0) {
                        if (drawFilter == null) {
                            drawFilter = new PaintFlagsDrawFilter(197, 0);
                        }
                        canvas.setDrawFilter(drawFilter);
                    }

                    // A surface copy that extends past the screen bottom has its hidden part
                    // trimmed. Example: srcRect.bottom 2100, screen height 1920 and scaleFactor 2
                    // give invisibleH = 90 scaled pixels removed from both source and destination.
                    if (copyRequest.cropped && copyRequest.srcRect.bottom > ss.height) {
                        final int invisibleH = Math.round((copyRequest.srcRect.bottom - ss.height) / scaleFactor);
                        tempRect.top = 0;
                        tempRect.right = copyRequest.bitmap.getWidth();
                        tempRect.bottom = copyRequest.bitmap.getHeight() - invisibleH;
                        dstRect.bottom -= invisibleH;
                        canvas.drawBitmap(copyRequest.bitmap, tempRect, dstRect, paint);
                    } else {
                        // When the scroll ancestor starts below the surface top, the part scrolled
                        // above the container is trimmed from the top of the bitmap and the
                        // destination.
                        if (copyRequest.hasOffset() && copyRequest.offset.y > copyRequest.srcRect.top) {
                            final int invisibleH = Math.round((copyRequest.offset.y - copyRequest.srcRect.top) / scaleFactor);
                            tempRect.top = invisibleH;
                            tempRect.bottom = copyRequest.bitmap.getHeight();
                            tempRect.right = copyRequest.bitmap.getWidth();
                            dstRect.top += invisibleH;
                            canvas.drawBitmap(copyRequest.bitmap, tempRect, dstRect, paint);
                        } else {
                            canvas.drawBitmap(copyRequest.bitmap, dstRect.left, dstRect.top, paint);
                        }
                    }
                    captured++;
                }
            }

            // Only copied slots count; when none drew, an empty frame is sent as well as the
            // normal encode below.
            if (captured == 0) {
                sendEmptyFrame();
            } else {
                // The shared buffer is rewound before copying so the pixels are written from
                // position zero.
                if (mediaSource.isEnabled()) {
                    ((Buffer) frameBuffer).rewind();
                    frameBitmap.copyPixelsToBuffer(frameBuffer);
                }
            }
            JalvibexCore core = JalvibexCore.getInstance();
            int orientation = core.getDeviceInfoProvider().getRotation(core.getContext());
            frameEncoder.encodeFrame(frameBuffer, bufferSize, mediaSource, lastCaptureTime, false, orientation, ss);
        }
    }

    /**
     * Encodes with the empty flag and the current time instead of lastCaptureTime, which is null
     * on the paths that reach this method.
     */
    private void sendEmptyFrame() throws IOException, SdkException {
        JalvibexCore core = JalvibexCore.getInstance();
        int orientation = core.getDeviceInfoProvider().getRotation(core.getContext());
        DeviceInfoProvider.ScreenSize2 ss = core.getDeviceInfoProvider().getScreenSize(core.getContext());
        frameEncoder.encodeFrame(frameBuffer, bufferSize, mediaSource, System.currentTimeMillis(), true, orientation, ss);
    }

    /**
     * Returns false when the entry cannot be copied: the view is missing, zero sized, not laid
     * out, detached or hidden, its surface is invalid, or it has no usable screen rect. With no
     * usable SurfaceView the whole window is copied into one slot. Otherwise the surface is copied
     * alone when it is large, or the window and the surface each get a slot. Example: a 1080x1600
     * surface in a 1080x1920 window averages (100 + 83.3) / 2 = 91.7, above 85, so it is copied
     * alone.
     */
    private boolean captureView(ViewEntry viewEntry, Orientation orientation, CaptureMode mode, IntHolder frameCounter) throws NoSuchMethodException, NoSuchFieldException, IllegalAccessException, InvocationTargetException {
        DeviceInfoProvider.ScreenSize2 screenSize = JalvibexCore.getInstance().getDeviceInfoProvider().getScreenSize(JalvibexCore.getInstance().getContext());
        final View view = viewEntry.getTargetView();
        if (view == null
                || view.getWidth() <= 0
                || view.getHeight() <= 0
                || ViewUtils.isLaidOutSafe(view, true) == false
                || ViewUtils.isAttachedToWindowSafe(view) == false
                || view.isShown() == false) {
            return false;
        }

        if (isSurfaceValid(view) == false) {
            return false;
        }

        Rect viewRect = getScreenRect(view);

        if (shouldUpdateFrame(view, viewRect) == false) {
            return false;
        }

        final boolean hasViewRect = viewRect != null && viewRect.width() > 0 && viewRect.height() > 0;

        final SurfaceView surfaceView = findSurfaceView(view);
        if (surfaceView == null
                || surfaceView.getHolder() == null
                || surfaceView.getHolder().getSurface() == null
                || surfaceView.getHolder().getSurface().isValid() == false
                || surfaceView.getWidth() <= 0
                || surfaceView.getHeight() <= 0) {

            if (hasViewRect == false) {
                return false;
            }

            requestPixelCopy(viewEntry, null, viewRect, orientation, mode, frameCounter);

            return true;
        }

        // a surface covering at least 85% of the window is copied alone unless all surfaces are drawn
        if ((hasViewRect == false || ((float) surfaceView.getWidth() / viewRect.width() * 100f + (float) surfaceView.getHeight() / viewRect.height() * 100f) / 2f >= 85f)
                && forceDrawAllSurfaces == false) {
            // A null rect becomes an empty one at the origin, so offsetRectToWindow yields the
            // surface's window position and size.
            if (viewRect == null) {
                viewRect = new Rect();
            }
            offsetRectToWindow(viewRect, surfaceView);
            requestPixelCopy(null, surfaceView, viewRect, orientation, mode, frameCounter);
        } else {
            requestPixelCopy(viewEntry, null, viewRect, orientation, mode, frameCounter);
            // Reuses the next slot's scratch rect, which that same slot then stores as its source
            // rect in the second request.
            Rect srcRect = copyRequests[frameCounter.value].getCropRect();
            srcRect.set(viewRect);
            offsetRectToWindow(srcRect, surfaceView);
            if (BoundsUtils.isOnScreen(screenSize, srcRect)) {
                // second request for same frame
                pendingCount++;
                requestPixelCopy(null, surfaceView, srcRect, orientation, mode, frameCounter);
            }
        }

        return true;
    }

    /**
     * Shifts the rect's origin by the surface's window location and resizes it to the surface.
     * Example: an origin of (0, 0) and a surface at (0, 300) sized 1080x800 give (0, 300)-(1080,
     * 1100).
     */
    private void offsetRectToWindow(Rect rect, View surfaceView) {
        surfaceView.getLocationInWindow(locationBuffer);
        rect.left += locationBuffer[0];
        rect.top += locationBuffer[1];
        rect.right = rect.left + surfaceView.getWidth();
        rect.bottom = rect.top + surfaceView.getHeight();
    }

    /**
     * Reads the view root's Surface through reflection; anything that is not a valid Surface means
     * the window cannot be copied yet.
     */
    private boolean isSurfaceValid(View view) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException {
        final Object viewRootImpl = ReflectionAccessor.getViewRootImpl().invoke(view);
        final Object surfaceObj = ReflectionAccessor.getSurface(viewRootImpl).get(viewRootImpl);
        return surfaceObj instanceof Surface && ((Surface) surfaceObj).isValid();
    }

    /**
     * The bitmap is picked before the slot index advances, so obtainBitmap only compares against
     * slots already filled this frame. Video mode delivers results on the capture handler, while
     * other modes use the default handler. Window and window-surface copies are uncropped, and
     * SurfaceView copies are marked cropped and carry their scroll offset.
     */
    private void requestPixelCopy(ViewEntry viewEntry, final SurfaceView surfaceView, final Rect rect, Orientation orientation, CaptureMode mode, IntHolder frameCounter) {
        if (viewEntry == null && surfaceView == null) {
            return;
        }

        final Bitmap bitmap = obtainBitmap(rect, frameCounter.value);
        final CopyRequest request = copyRequests[frameCounter.value++];

        Handler resultHandler = mode == CaptureMode.Video ? handler : HandlerUtils.getDefaultHandler();

        if (viewEntry != null) {
            final Window window = viewEntry.window;

            request.setRequest(rect, bitmap, orientation, false, null);
            if (window != null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    PixelCopy.request(window, bitmap, request, resultHandler);
                }
            } else {
                PixelCopy.request(viewEntry.surface, bitmap, request, resultHandler);
            }
        } else {
            request.setRequest(rect, bitmap, orientation, true, getViewOffset(surfaceView));
            PixelCopy.request(surfaceView, bitmap, request, resultHandler);
        }
    }

    /**
     * Returns the screen location of the nearest scroll ancestor, or a cached (0, 0) when there is
     * none. The layout listener is removed before it is added so it is never registered twice.
     */
    private Point getViewOffset(View surfaceView) {
        synchronized (offsetCache) {
            Point offset = offsetCache.get(surfaceView);
            if (offset != null) {
                return offset;
            }

            View scrollView = SecureViewManager.findScrollAncestor(surfaceView);
            if (scrollView == null) {
                offset = new Point(0, 0);
                offsetCache.put(surfaceView, offset);
            } else {
                scrollView.getLocationOnScreen(locationBuffer);
                offset = new Point(locationBuffer[0], locationBuffer[1]);

                scrollView.removeOnLayoutChangeListener(layoutChangeListener);
                scrollView.addOnLayoutChangeListener(layoutChangeListener);
            }
            return offset;
        }
    }

    /**
     * Tries up to MAX_QUEUE_SIZE keys for this size and reuses the first cached bitmap that no
     * earlier slot in this frame already holds. A missing key stops the search, and a new bitmap
     * scaled by scaleFactor is stored under that key; for example 1080x1920 at scale 2 gives
     * 540x960.
     */
    private Bitmap obtainBitmap(Rect rect, int offset) {
        Long key = null;
        Bitmap bitmap = null;
        for (int i = 0; i < MAX_QUEUE_SIZE; i++) {
            key = computeCacheKey(rect, i);
            bitmap = bitmapCache.get(key);
            if (bitmap == null) {
                break;
            }

            boolean inQueue = false;
            for (int j = 0; j < offset; j++) {
                if (copyRequests[j].bitmap == bitmap) {
                    inQueue = true;
                    break;
                }
            }
            if (inQueue == false) {
                return bitmap;
            }
        }
        bitmap = Bitmap.createBitmap(Math.round(rect.width() / scaleFactor), Math.round(rect.height() / scaleFactor), Bitmap.Config.ARGB_8888);
        bitmapCache.put(key, bitmap);

        return bitmap;
    }

    /**
     * Starts from the full-frame bounds for the orientation and narrows them to the scaled source
     * rect unless that rect is full screen. Example: (0, 200)-(1080, 1000) at scale 2 becomes top
     * +100 with width 540 and height 400.
     */
    private void computeCropRect(Rect rect, Orientation orientation) {
        BoundsUtils.copyRect(orientation == Orientation.Landscape ? landscapeBounds : portraitBounds, dstRect);
        if (rect != null && CaptureBase.isFullScreenSize(rect.width(), screenSize.getWidth(), rect.height(), screenSize.getHeight()) == false) {
            dstRect.left += rect.left / scaleFactor;
            dstRect.top += rect.top / scaleFactor;
            dstRect.right = dstRect.left + Math.round(rect.width() / scaleFactor);
            dstRect.bottom = dstRect.top + Math.round(rect.height() / scaleFactor);
        }
    }

    /**
     * A cached reference answers at once, even when it holds null. The layout listener is
     * registered only on a cache miss and is removed first to avoid duplicates.
     */
    private SurfaceView findSurfaceView(View view) {
        SurfaceView surfaceView;
        synchronized (surfaceViewCache) {
            WeakReference<SurfaceView> viewRef = surfaceViewCache.get(view);
            if (viewRef != null) {
                return viewRef.get();
            }
            surfaceView = ViewUtils.getViewOfType(view, SurfaceView.class);
            surfaceViewCache.put(view, new WeakReference<>(surfaceView));
        }
        view.removeOnLayoutChangeListener(viewLayoutChangeListener);
        view.addOnLayoutChangeListener(viewLayoutChangeListener);

        return surfaceView;
    }

    /**
     * Removing before adding keeps one registration per view tree even when a list hash changes
     * repeatedly.
     */
    private void attachScrollListeners(List<ViewEntry> viewEntries) {
        for (ViewEntry viewEntry : viewEntries) {
            View view = viewEntry.getTargetView();
            if (view != null) {
                view.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
                view.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
            }
        }
    }

    /**
     * Returns the index of the activity's base application window, or -1 if it is absent.
     */
    private static int indexOfActivity(ArrayList<ViewEntry> viewEntries, Activity activity) {
        for (int i = 0; i < viewEntries.size(); i++) {
            ViewEntry current = viewEntries.get(i);
            WindowManager.LayoutParams currentLayoutParams = (WindowManager.LayoutParams) current.view.getLayoutParams();
            if (currentLayoutParams.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    && ViewUtils.findActivity(current.view) == activity) {
                return i;
            }
        }
        return -1;
    }

    /**
     * If the activity's window is not already last, the topmost overlay window at or above it
     * swaps places with it. Example: [activity, overlay, dialog] with a non-overlay dialog becomes
     * [overlay, activity, dialog]. If the activity window is itself the topmost overlay, nothing
     * moves.
     */
    private static void promoteActivityEntry(ArrayList<ViewEntry> entries, Activity activity) {
        int activityIdx = indexOfActivity(entries, activity);
        if (activityIdx < 0 || activityIdx >= entries.size() - 1) {
            return;
        }

        int useIdx = 0;
        for (int i = entries.size() - 1; i >= activityIdx; --i) {
            if (CaptureBase.isOverlayWindow(entries.get(i).view)) {
                useIdx = i;
                break;
            }
        }

        if (useIdx > activityIdx) {
            ViewEntry viewEntry = entries.get(activityIdx);
            entries.set(activityIdx, entries.get(useIdx));
            entries.set(useIdx, viewEntry);
        }
    }

    @Override
    protected void onViewDetached(View view) {
        // Dropping the entry lets a view attached again later search its subtree anew.
        super.onViewDetached(view);
        synchronized (surfaceViewCache) {
            surfaceViewCache.remove(view);
        }
    }

    private void recycleEntries() {
        for (ViewEntry entry : entryPool) {
            entry.clear();
        }
    }

    /**
     * Grows the pool only when the frame needs more entries than any earlier frame; entries are
     * shared, so one returned here stays valid only until the next recycle.
     */
    private ViewEntry obtainEntry() {
        while (entryPool.size() <= entryIndex) {
            entryPool.add(new ViewEntry());
        }

        ViewEntry entry = entryPool.get(entryIndex);
        entryIndex++;

        return entry;
    }

    /**
     * Keeps entryTimestamps ascending by inserting before the first entry whose timestamp is not
     * smaller. Appended non-activity windows carry 0, so a new activity window always lands after
     * them.
     */
    private void insertEntry(ArrayList<ViewEntry> entries, ArrayList<Long> entryTimestamps, View view, Surface surface, Long timestamp) {
        int i = 0;
        for (; i < entries.size() && entryTimestamps.get(i) < timestamp; ++i) ;
        ViewEntry entry = obtainEntry();
        entry.set(view, surface);
        entries.add(i, entry);
        entryTimestamps.add(i, timestamp);
    }

    private void captureFrame(CaptureMode mode) {
        // In video mode a stopped session or copies still in flight skip the frame, and the
        // callbacks will schedule the next one.
        if ((captureContext.isRunning() == false || pendingCount > 0) && mode == CaptureMode.Video) {
            return;
        }

        recycleEntries();
        boolean copiesRequested = false;
        try {
            this.lastCaptureTime = null;

            mediaSource.update(JalvibexCore.getInstance());

            prepareCapture(mode);

            // With media disabled only the capture time is stamped, and finally still schedules
            // the next run.
            if (!mediaSource.isEnabled()) {
                if (this.frameBuffer == null) {
                    prepareCapture(mode);
                }
                this.lastCaptureTime = System.currentTimeMillis();
                return;
            }

            final Activity activity = JalvibexCore.getInstance().getActivityTracker().getCurrentActivity();
            if (activity == null) {
                this.lastCaptureTime = null;
                return;
            }

            final List<ViewEntry> viewEntries = collectEntries(activity);

            if (ListUtils.isNullOrEmpty(viewEntries)) {
                return;
            }

            // A change in window count since the last frame flags the frame waiter pending.
            if (lastListSize != -1 && lastListSize != viewEntries.size()) {
                frameWaiter.setPending(true);
            }

            lastListSize = viewEntries.size();

            this.lastCaptureTime = System.currentTimeMillis();

            Orientation orientationUsed = Orientation.fromContext(JalvibexCore.getInstance().getContext());

            int listHash = computeListHash(viewEntries);
            final boolean orientationChanged = lastOrientation != null && orientationUsed != lastOrientation;
            // The canvas is wiped black for single frames, orientation changes and a changed
            // window set, so stale pixels from removed windows do not remain.
            if (mode == CaptureMode.SingleFrame || orientationChanged) {
                canvas.drawRGB(0, 0, 0);
            } else {
                if (lastListHash != null && lastListHash != listHash) {
                    canvas.drawRGB(0, 0, 0);
                }
            }

            if (lastListHash == null || lastListHash != listHash) {
                attachScrollListeners(viewEntries);
            }

            lastOrientation = orientationUsed;
            lastListHash = listHash;

            // An orientation change marks the gate pending, so shouldSkipCapture drops this frame.
            if (orientationChanged) {
                frameGate.setPending(true);
            }

            if (shouldSkipCapture()) {
                this.lastCaptureTime = null;
                return;
            }

            if (processEntries(viewEntries, orientationUsed, mode)) {
                // the pixel copy callbacks schedule the next frame
                copiesRequested = true;
                return;
            }
        } catch (Exception | OutOfMemoryError ex) {
            Logger2.error(TAG, "getDrawingCacheInternal failed", ex);
            this.lastCaptureTime = null;
            return;
        } finally {
            // Every path that did not hand scheduling to the copy callbacks, including exceptions,
            // posts the next capture here.
            if (copiesRequested == false) {
                HandlerUtils.postDelayed(captureRunnable, FrameDelay.getDelay(lastCaptureTime));
            }
        }
    }

    /**
     * Returns the activity's window only when the activity is usable, not ignored, and its decor
     * view exists and is attached; otherwise null.
     */
    private static Window getActivityWindow(Activity activity) {

        Window window = null;

        if (ViewUtils.canBeUsed(activity) == false || activity.getWindow() == null) {
            return null;
        }

        if (CaptureBase.isIgnoredActivity(activity)) {
            return null;
        }

        final View activityDecor = activity.getWindow().peekDecorView();
        if (activityDecor != null && ViewUtils.isAttachedToWindowSafe(activityDecor)) {
            window = activity.getWindow();
        }

        return window;
    }

    /**
     * One slot's pending copy: the target bitmap, source rect in screen coordinates, orientation
     * and scroll offset. cropped marks a SurfaceView copy, and valid drops to false when that
     * surface had no data.
     */
    private final class CopyRequest implements PixelCopy.OnPixelCopyFinishedListener {

        private boolean valid;
        private Bitmap bitmap;
        private boolean cropped;
        private Rect srcRect;
        private Orientation orientation;
        private Rect cropRect;
        private Point offset;

        @Override
        public void onPixelCopyFinished(int copyResult) {
            // Takes the same lock as the capture path, so counters and slots never change in the
            // middle of a frame.
            JalvibexCore.getInstance().getCaptureLock().lock();
            boolean needToDraw = false;
            try {

                // Late callbacks after a stop, or after the frame already completed, are ignored.
                if (captureContext.isRunning() == false || completedCount >= pendingCount) {
                    return;
                }

                // A surface with no data only blanks its own slot; any other failure invalidates
                // the whole frame, which then goes out empty.
                if (cropped && (copyResult == PixelCopy.ERROR_SOURCE_NO_DATA || copyResult == PixelCopy.ERROR_SOURCE_INVALID)) {
                    valid = false;
                } else {
                    if (copyResult != PixelCopy.SUCCESS || pendingCount == 0) {
                        lastCaptureTime = null;
                    }
                }

                // Failures count too, so the frame is still drawn once every request has answered.
                completedCount++;
                needToDraw = completedCount == pendingCount;

                if (needToDraw) {
                    drawFrame();
                }
            } catch (Exception | OutOfMemoryError ex) {
                Logger2.error(TAG, "onPixelCopyFinished failed", ex);
            } finally {
                if (needToDraw) {
                    // Reset after drawing so captureFrame accepts the next video frame.
                    pendingCount = 0;
                }
                JalvibexCore.getInstance().getCaptureLock().unlock();
            }
        }

        /**
         * True only for a non-zero scroll ancestor offset.
         */
        boolean hasOffset() {
            return offset != null && (offset.x != 0 || offset.y != 0);
        }

        /**
         * Created lazily and reused across frames as scratch space for a second copy's source
         * rect.
         */
        Rect getCropRect() {
            if (cropRect == null) {
                cropRect = new Rect();
            }
            return cropRect;
        }

        void setRequest(Rect srcRect, Bitmap bitmap, Orientation orientation, boolean cropped, Point offset) {
            this.srcRect = srcRect;
            this.bitmap = bitmap;

            this.orientation = orientation;
            this.cropped = cropped;

            this.offset = offset;

            this.valid = true;
        }
    }

    /**
     * Packs slot index and size into one key. Example: 1080x1920 in slot 1 gives 100000000 + 1080
     * + 19200000 = 119201080.
     */
    private static Long computeCacheKey(Rect rect, int idx) {
        return (idx * 100000000L) + (rect.width() + rect.height() * 10000L);
    }

    /**
     * Order-sensitive identity hash of the target views, so the same windows in the same order
     * give the same value across frames.
     */
    private static int computeListHash(List<ViewEntry> viewEntries) {
        int hash = 1;
        for (ViewEntry entry : viewEntries) {
            hash = 31 * hash + System.identityHashCode(entry.getTargetView());
        }
        return hash;
    }

    private static boolean isNotFloating(ActivityThemeInfo activityThemeInfo) {
        return activityThemeInfo.IsWindowFloating == false;
    }

    /**
     * Counts entries, not bytes, so the limit is six bitmaps.
     */
    private static class BitmapCache extends LruCache<Long, Bitmap> {

        BitmapCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected void entryRemoved(boolean evicted, Long key, Bitmap oldBitmap, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldBitmap, newValue);
            // A bitmap replaced by itself is kept; any other removed bitmap is recycled.
            if (oldBitmap != newValue) {
                FS.bitmap_recycle(oldBitmap);
            }
        }
    }

    /**
     * Either a window-manager view with its Surface, or a whole Window for the fallback path; set
     * and setWindow each clear the other form.
     */
    private static class ViewEntry {
        View view;
        Surface surface;
        Window window;

        /**
         * Window entries resolve to the decor view, which may be null if it has not been created.
         */
        View getTargetView() {
            if (window != null) {
                return window.peekDecorView();
            }
            return view;
        }

        void clear() {
            setWindow(null);
        }

        void set(View view, Surface surface) {
            this.view = view;
            this.surface = surface;
            this.window = null;
        }

        void setWindow(Window window) {
            this.window = window;
            this.view = null;
            this.surface = null;
        }
    }
}
