/*
 * Records touch gestures across the app's windows as begin, move and end TouchEvents for the event
 * recorder. When an activity starts, a transparent full-size view is added to its decor view. For
 * most activities that view is an OverlayLayout: it sees each touch first, logs it through a
 * PointerTracker and then re-dispatches it to its siblings. While the tracker is started, a task
 * every 100 ms reads the window list by reflection on the main thread. It counts dialogs, updates
 * focus state and hooks newly added popup or dialog windows. Touch ids come from a static counter
 * saved in preferences.
 */
package com.jalvibex.library.events.touch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.R;
import com.jalvibex.library.RequestPermissionsActivity;
import com.jalvibex.library.activity.EditScreenshotActivity;
import com.jalvibex.library.activity.FeedbackActivity;
import com.jalvibex.library.events.BaseEventTracker;
import com.jalvibex.library.events.TraceEventProvider;
import com.jalvibex.library.events.persistence.EventRecorder;
import com.jalvibex.library.send.SendBundleActivity;
import com.jalvibex.library.serverapi.data.event.TouchEvent;
import com.jalvibex.library.serverapi.data.event.TraceEvent;
import com.jalvibex.library.util.HandlerUtils;
import com.jalvibex.library.util.Logger2;
import com.jalvibex.library.util.ReflectionUtils;
import com.jalvibex.library.util.StringUtils;
import com.jalvibex.library.util.gui.ViewUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TouchTracker extends BaseEventTracker implements TraceEventProvider {

    /**
     * Receives true when a touch begins. When a touch ends, it receives whether any other tracked
     * pointer is still down.
     */
    public interface TouchStateListener {
        void onTouchStateChanged(boolean touching);
    }

    /**
     * Activities named here get a plain View instead of an OverlayLayout, so their touches are
     * neither recorded nor re-dispatched; the screen-size layout listener is still attached.
     */
    private final static List<String> IGNORED_ACTIVITIES = new ArrayList<>(Arrays.asList(
            RequestPermissionsActivity.class.getName(),
            SendBundleActivity.class.getName(),
            EditScreenshotActivity.class.getName(),
            FeedbackActivity.class.getName()));

    /**
     * Passes right and bottom on as the screen size, which equal width and height for a view at
     * its parent's origin; a layout with a zero right or bottom edge is skipped. Errors are
     * logged, not thrown, so a failure here does not propagate out of the layout pass.
     */
    private final View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (right != 0 && bottom != 0) {
                try {
                    if (JalvibexCore.getInstance().getSystemGenerator() == null) {
                        Logger2.warn(TAG, "System generator is null in mLayoutChangeListener.onLayoutChange()");
                    } else {
                        JalvibexCore.getInstance().getSystemGenerator().updateScreenSize(right, bottom);
                    }
                } catch (Exception | OutOfMemoryError e) {
                    Logger2.error(TAG, "Failed to handle onLayoutChange event.", e);
                }
            }
        }
    };

    /**
     * Last touch id handed out; it is shared by every instance and seeded from preferences only
     * while still 0.
     */
    private static int sNextId = 0;
    /**
     * Window count seen on the previous poll; it stays null until the first poll, so windows
     * already open at start are never hooked.
     */
    private Integer lastWindowCount;
    /**
     * Number of TYPE_APPLICATION windows seen on the previous poll.
     */
    private int lastDialogCount;
    /**
     * Set once ReflectionUtils judges a failure unrecoverable; every later poll then returns at
     * once.
     */
    private boolean overlayFailed;
    private static final String TAG = "e";
    /**
     * Volatile so a listener set on one thread is seen by the thread that delivers touches.
     */
    private volatile TouchStateListener listener;
    /**
     * Gates all recording; while false, the overlay also refuses touches and drags go through
     * plain FrameLayout dispatch.
     */
    private boolean enabled;
    private ScheduledFuture updateTask;
    private WeakReference<Activity> currentActivity;

    public TouchTracker() {
        if (sNextId == 0) {
            sNextId = JalvibexCore.getInstance().getPreferences().getLastTouchId();
        }
    }

    /**
     * Polls the process's window list by reflection. It reads the global field from the window
     * manager, then that object's view list, and refreshes dialog state. If the list grew since
     * the last poll, it hooks the newest window, which is the last entry. It does nothing without
     * a usable current activity.
     */
    private void updateTouchesOverlay() {
        try {
            final Activity activity = this.getCurrentActivity();
            if (!ViewUtils.canBeUsed(activity)) {
                return;
            }

            if (this.overlayFailed) {
                return;
            }

            // From Android R the window service is taken from the UI context; older versions use
            // the stored application-level context.
            final Context serviceCompat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ?
                    JalvibexCore.getInstance().getUiContext() :
                    JalvibexCore.getInstance().getContext();

            final WindowManager viewManager = (WindowManager) serviceCompat.getSystemService(Context.WINDOW_SERVICE);
            final Field globalsField = WindowFieldAccess.getGlobalsField();
            final Object windowManagerImpl = globalsField.get(viewManager);
            if (windowManagerImpl == null) {
                return;
            }

            final List<?> viewList = WindowFieldAccess.getViewList(windowManagerImpl);
            if (viewList == null) {
                return;

            }
            this.updateDialogCount(viewList);
            // Only growth triggers hooking; for example, going from 2 to 3 windows hooks the view
            // at index 2, while a shrink only updates the count.
            if ((this.lastWindowCount != null) && (viewList.size() > this.lastWindowCount)) {
                final View topView = (View) viewList.get(viewList.size() - 1);
                this.attachOverlayToWindow(topView);
            }

            this.lastWindowCount = viewList.size();

        } catch (final Exception | OutOfMemoryError e) {
            Logger2.error(TAG, "Failed to update touches overlay.", e);
            // Other failures are only logged and the next poll tries again.
            if (ReflectionUtils.isUnrecoverable(e)) {
                this.overlayFailed = true;
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        // Runs on every activity start; attachInvisibleView reuses a view already present, so
        // restarts do not stack overlays.
        Window activityWindow = activity.getWindow();
        ViewGroup container = (ViewGroup) activityWindow.getDecorView();
        boolean isCollapsable = isIgnoredActivity(activity);

        this.attachInvisibleView(container, isCollapsable, false);
    }

    private Activity getCurrentActivity() {
        return this.currentActivity == null ? null : this.currentActivity.get();
    }

    private static int nextTouchId() {
        // Wraps from Integer.MAX_VALUE to 0 instead of overflowing. Each new value is saved, so
        // after 41 the next id is 42 even in a later process.
        if (sNextId == Integer.MAX_VALUE) {
            sNextId = 0;
        } else {
            sNextId++;
        }

        JalvibexCore.getInstance().getPreferences().setLastTouchId(sNextId);
        return sNextId;
    }

    /**
     * Looks for the view by its id under root and adds a new one only when none is found. For
     * popups, the root itself gets an OverlayTouchListener, and only when the view is first
     * created. For other roots, the screen-size listener is removed before being added, so repeat
     * calls leave exactly one registration.
     */
    private void attachInvisibleView(final ViewGroup root, boolean collapse, final boolean isPopup) {
        View view = root.findViewById(R.id.jalvibex_invisible_view);
        if (view == null) {
            view = collapse ? new View(root.getContext()) : new OverlayLayout(root.getContext());
            view.setId(R.id.jalvibex_invisible_view);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(JalvibexCore.getInstance().getContext().getResources().getColor(android.R.color.transparent));
            root.addView(view);

            if (isPopup) {
                root.setOnTouchListener(new OverlayTouchListener(root));
            }
        }

        if (!isPopup) {
            view.removeOnLayoutChangeListener(this.mLayoutChangeListener);
            view.addOnLayoutChangeListener(this.mLayoutChangeListener);
        }
    }

    private void attachOverlayToWindow(final View topView)  {
        // Only real window roots carry WindowManager.LayoutParams; anything else is skipped.
        if (!(topView.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return;
        }

        final WindowManager.LayoutParams params = (WindowManager.LayoutParams) topView.getLayoutParams();

        // A popup hooked through its touch interceptor needs no invisible view.
        if (this.hookPopupWindow(topView)) {
            return;
        }

        // Remaining TYPE_APPLICATION windows, which updateDialogCount also counts as dialogs, get
        // an invisible view treated as a popup root.
        if (params.type == WindowManager.LayoutParams.TYPE_APPLICATION && topView instanceof ViewGroup) {
            this.attachInvisibleView((ViewGroup)topView, false, true);
        }
    }

    @Override
    public void stop() {
        // Cancels without interrupting a poll in progress, and clears the handle so a later start
        // schedules a fresh task.
        this.enabled = false;

        if (this.updateTask != null) {
            this.updateTask.cancel(false);
            this.updateTask = null;
        }
    }

    @Override
    public void start() {
        // enabled is set even when overlay updates are disabled, so touch recording still works
        // without the poll.
        this.enabled  = true;

        if (this.updateTask != null) {
            return;
        }
        if (!JalvibexCore.getInstance().isOverlayUpdateDisabled()) {
            // The first poll runs at once and then every 100 ms; each run is posted to the main
            // thread because it reads and changes views.
            this.updateTask = JalvibexCore.getInstance().getScheduledExecutor().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    HandlerUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            TouchTracker.this.updateTouchesOverlay();
                        }
                    });
                }
            }, 0, 100, TimeUnit.MILLISECONDS);
        }

    }

    private boolean isIgnoredActivity(final Activity activity) {
        // A null activity is never ignored.
        if(activity == null) {
            return false;
        }

        String className = activity.getClass().getName();
        return IGNORED_ACTIVITIES.contains(className);
    }

    /**
     * Counts TYPE_APPLICATION windows and checks whether any window has focus, skipping entries
     * that are not Views with window layout params. A drop in the count stamps a dialog-close
     * time. When dialogs remain after the drop, a second stamp is set too: 2 to 1 sets both, 1 to
     * 0 only the first.
     */
    private void updateDialogCount(final List<?> viewList) {
        if (viewList == null) {
            return;
        }
        int dialogCount = 0;
        boolean hasFocus = false;
        for (Object viewObject : viewList) {
            if (!(viewObject instanceof View)) {
                continue;
            }

            final View windowView = (View) viewObject;
            if (!(windowView.getLayoutParams() instanceof WindowManager.LayoutParams)) {
                continue;
            }

            hasFocus |= windowView.hasWindowFocus();

            final WindowManager.LayoutParams windowParams =
                    (WindowManager.LayoutParams) windowView.getLayoutParams();
            if (windowParams.type == WindowManager.LayoutParams.TYPE_APPLICATION) {
                dialogCount++;
            }
        }

        if(this.lastDialogCount > dialogCount) {
            JalvibexCore.getInstance().appState.updateCloseDialogTimestamp();
        }

        if(dialogCount > 0 && this.lastDialogCount > dialogCount) {
            JalvibexCore.getInstance().appState.updateCloseNotOnlyDialogTimestamp();
        }
        JalvibexCore.getInstance().appState.setAppWindowHasFocus(hasFocus);

        this.lastDialogCount = dialogCount;
    }

    private boolean hookPopupWindow(final View topView) {
        // Hooking popups this way is tried only up to Android P; later versions report no popup
        // here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return false;
        }

        final String viewClassName = topView.getClass().getName();
        // Only nested classes, whose names hold a $, can carry an outer-instance field pointing to
        // a PopupWindow.
        if (viewClassName.contains("$")) {
            Object thisField = null;
            try {
                thisField = ReflectionUtils.getOuterInstanceField(topView).get(topView);
                if (thisField instanceof PopupWindow) {
                    PopupWindow pw = (PopupWindow) thisField;
                    // Reads the current interceptor so repeat polls do not install a second
                    // listener; true is returned for any popup, hooked now or before.
                    if (!(WindowFieldAccess.getTouchInterceptorField().get(pw) instanceof PopupTouchListener)) {
                        pw.setTouchInterceptor(new PopupTouchListener(topView));
                    }
                    return true;
                }
            } catch (final Exception e) {
                Logger2.error(TAG, "Failed to get this$0 field for " + topView.getClass().getSimpleName(), e);
            }
        }
        return false;
    }

    public void setListener(final TouchStateListener listener) {
        this.listener = listener;
    }

    /**
     * Feeds each popup touch to its own PointerTracker and returns false, so the popup still
     * handles the event.
     */
    private class PopupTouchListener implements View.OnTouchListener {
        private final PointerTracker tracker;

        PopupTouchListener(final View root) {
            super();
            this.tracker = new PointerTracker(root);
        }

        @Override
        public boolean onTouch(final View view, final MotionEvent motionEvent) {
            try {
                this.tracker.onPointerEvent(new MotionEventPointer(motionEvent), view);
            } catch (final Exception | OutOfMemoryError e) {
                Logger2.error(TAG, "Failed to register touch event.", e);
            }
            return false;
        }
    }

    /**
     * Records only ACTION_DOWN on a dialog root. It logs the down and, 100 ms later on the view's
     * thread, a synthetic up built from a copy of the event, so each tap yields both a begin and
     * an end. Returns false to leave the touch to the dialog.
     */
    private class OverlayTouchListener implements View.OnTouchListener {
        private PointerTracker tracker;

        OverlayTouchListener(final View root) {
            super();
            this.tracker = new PointerTracker(root);
        }

        @Override
        public boolean onTouch(final View view, final MotionEvent event) {
            try {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    this.tracker.onPointerEvent(new MotionEventPointer(event), view);

                    final MotionEvent ended = MotionEvent.obtain(event);
                    // The action index goes into the pointer-index bits; for index 0 the shifted
                    // value is 0 and the action stays plain ACTION_UP.
                    ended.setAction(MotionEvent.ACTION_UP | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                tracker.onPointerEvent(new MotionEventPointer(ended), view);
                            } catch (final Exception | OutOfMemoryError e) {
                                Logger2.error(TAG, "Failed to register touch event.", e);
                            }
                        }
                    }, 100);
                }
            } catch (final Exception | OutOfMemoryError e) {
                Logger2.error(TAG, "Failed to register touch event.", e);
            }
            return false;
        }
    }

    /**
     * Transparent layer added as the decor view's last child, so it is hit first. It records each
     * touch and drag, then forwards them to its siblings.
     */
    private class OverlayLayout extends FrameLayout {
        private final boolean consumesTouch = false;

        private final DragState dragState = new DragState();
        private final PointerTracker pointerTracker;
        private final int[] tmpLocation = new int[2];

        public OverlayLayout(final Context context) {
            this(context, null);
        }

        /**
         * Skipping the overlay itself keeps the re-dispatch through the parent's children from
         * looping back into this layout.
         */
        private boolean dispatchToView(final View view, final MotionEvent event) {
            if (view == this) {
                return false;
            }

            return view.dispatchTouchEvent(event);
        }

        /**
         * True while a drag is being re-sent through the parent; the nested call then returns
         * false at once.
         */
        private boolean dispatchingDrag = false;

        @Override
        public boolean dispatchDragEvent(final DragEvent event) {
            final int action = event.getAction();

            if (this.dispatchingDrag) {
                return false;
            }

            final ViewParent parent = this.getParent();
            if (!(parent instanceof ViewGroup)) {
                this.dragState.clear();
                return false;
            }

            if (!TouchTracker.this.enabled) {
                return super.dispatchDragEvent(event);
            }

            final ViewGroup root = (ViewGroup) parent;

            // The state is reset on each event, so startX and startY end up holding this event's
            // position.
            this.dragState.reset();

            this.dragState.startX = event.getX();
            this.dragState.startY = event.getY();


            boolean result;
            try {
                // Drag events pass a null view, so the tracker keeps its cached screen location; a
                // recording failure falls back to normal FrameLayout dispatch.
                this.pointerTracker.onPointerEvent(new DragEventPointer(event, this.cancelledEvent), null);
                result = true;
            } catch (final Exception | OutOfMemoryError e) {
                Logger2.error(TAG, "Failed to register drag event.", e);
                result = super.dispatchDragEvent(event);
            }

            if (action == DragEvent.ACTION_DRAG_LOCATION || action == DragEvent.ACTION_DROP) {
                this.dispatchingDrag = true;
                final int currentRight = this.getRight();
                // Setting right equal to left gives the overlay zero width, so the parent's hit
                // test lands on the views beneath; the width is restored afterwards and the
                // parent's answer becomes the result.
                this.setRight(this.getLeft());
                result = root.dispatchDragEvent(event);
                this.setRight(currentRight);
                this.dispatchingDrag = false;
            }

            // Drag state is cleared only when the drag finishes.
            if (action == DragEvent.ACTION_DRAG_ENDED) {
                this.dragState.clear();
            }

            return result;

        }

        public OverlayLayout(final Context context, final AttributeSet set) {
            this(context, set, 0);
        }

        /**
         * Wraps a copy of the latest ACTION_CANCEL touch and is cleared by any other touch;
         * DragEventPointer takes its tool type from it.
         */
        private PointerEvent cancelledEvent = null;

        @Override
        public boolean dispatchTouchEvent(final MotionEvent event) {
            if (!TouchTracker.this.enabled) {
                return false;
            }

            final boolean hasParent = this.getParent() instanceof ViewGroup;

            try {
                this.pointerTracker.onPointerEvent(new MotionEventPointer(event), this);
            } catch (final Exception | OutOfMemoryError e) {
                Logger2.error(TAG, "Failed to register touch event.", e);
                return false;
            }

            if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // A copy is kept because the incoming event may be recycled after dispatch.
                this.cancelledEvent = new MotionEventPointer(MotionEvent.obtain(event));
            } else {
                this.cancelledEvent = null;
            }

            if (hasParent) {
                boolean handled = false;
                final ViewGroup parent = (ViewGroup) this.getParent();
                if (parent instanceof FrameLayout) {
                    // In a FrameLayout later children lie on top, so dispatch from the last child down.
                    for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                        final View view = parent.getChildAt(i);
                        handled = this.dispatchToView(view, event);
                        if (handled) {
                            break;
                        }
                    }
                } else {
                    // Other parents are walked from the first child upward.
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        final View view = parent.getChildAt(i);
                        handled = this.dispatchToView(view, event);
                        if (handled) {
                            break;
                        }
                    }
                }

                if (!handled) {
                    // Unhandled touches reach the activity, just as the window hands a touch no
                    // view consumed to onTouchEvent.
                    Activity activity = TouchTracker.this.getCurrentActivity();
                    if(activity != null) {
                        activity.onTouchEvent(event);
                    }
                }
            }

            return hasParent;
        }

        public OverlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // The tracker is bound to this overlay, so its recorded coordinates are offset by the
            // overlay's screen position.
            this.pointerTracker = new PointerTracker(this);
        }
    }

    /**
     * Turns pointer samples into begin, move and end TouchEvents keyed by pointer id. Coordinates
     * become screen pixels divided by the device scale factor. The root's screen location is
     * cached and refreshed after any layout change of the root.
     */
    private class PointerTracker {
        private final SparseArray<TouchEvent> activeTouches = new SparseArray<>();
        private boolean locationCached;
        private final int[] screenLocation = new int[2];

        /**
         * Adds the root's cached screen x, divides by the scale and rounds; for example, rawX 100,
         * root at 20 and scale 2.0 give round(120 / 2.0) = 60.
         */
        private int toX(final float rawX, final float fixedScale) {
            return Math.round((rawX + this.screenLocation[0]) / fixedScale);
        }

        private int toY(final float rawY, final float fixedScale) {
            return Math.round((rawY + this.screenLocation[1]) / fixedScale);
        }

        PointerTracker(final View root) {
            super();
            root.removeOnLayoutChangeListener(layoutListener);
            root.addOnLayoutChangeListener(layoutListener);
        }

        private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Marks the cached screen location stale; the next event reads it again.
                PointerTracker.this.locationCached = false;
            }
        };

        void onPointerEvent(final PointerEvent event, final View view) {
            if (!TouchTracker.this.enabled) {
                return;
            }

            final EventRecorder log = JalvibexCore.getInstance().getEventRecorder();
            // A null view keeps whatever location is cached, or 0,0 if none was read yet.
            this.cacheScreenLocation(view);

            final PointerEvent.Action action = event.getAction();
            final float commonScaleFactor = JalvibexCore.getInstance().getDeviceInfo().getScaleFactor(JalvibexCore.getInstance().getContext());
            final boolean ignoreUnmatched = JalvibexCore.getInstance().shouldIgnoreTouchStarts();

            // With touch starts ignored, no new touch begins and moves of unknown pointers are
            // skipped, so only touches already in progress keep being logged.
            if (action == PointerEvent.Action.Start && ignoreUnmatched) {
                return;
            }

            switch (action) {
                case Start:
                    this.beginTouch(event, commonScaleFactor, log);
                    break;
                case Move:
                    final int moveCount = event.getPointerCount();
                    for (int i = 0; i < moveCount; i++) {
                        final int pointerId = event.getPointerId(i);
                        TouchEvent lastEvent = activeTouches.get(pointerId);
                        if (lastEvent == null) {
                            if (ignoreUnmatched) {
                                continue;
                            }
                            Logger2.warn(TAG, StringUtils.formatWithDefaultLocale(
                                    "Didn't find ACTION_DOWN event for ACTION_MOVE event with index = {0}, id = {1}",
                                    i, pointerId));
                            // An orphaned move starts a touch on the fly for pointer i.
                            this.beginTouch(event, i, commonScaleFactor, log);
                            lastEvent = activeTouches.get(pointerId);
                        }
                        // Pressure is read per pointer and capped at 1.0, as in fillPointerDetails.
                        final float force = Math.min(1.0f, event.getPressure(i));
                        final int x = this.toX(event.getX(i), commonScaleFactor);
                        final int y = this.toY(event.getY(i), commonScaleFactor);
                        final float majorRadius = event.getToolMajor(i);
                        final float minorRadius = event.getToolMinor(i);
                        final int tool = TouchEvent.getTool(event.getToolType(i));

                        // A Move is logged only when something changed: a different rounded
                        // position or tool, or a force or radius differing by at least 0.001. The
                        // logged event then becomes the baseline for the next comparison.
                        if (
                                lastEvent.x != x ||
                                        lastEvent.y != y ||
                                        lastEvent.tool != tool ||
                                        Math.abs(lastEvent.force - force) >= 0.001f ||
                                        Math.abs(lastEvent.majorRadius - majorRadius) >= 0.001f ||
                                        Math.abs(lastEvent.minorRadius - minorRadius) >= 0.001f
                                ) {
                            TouchEvent touchEvent = new TouchEvent(System.currentTimeMillis());
                            touchEvent.type = TouchEvent.Type.Move.toString();
                            touchEvent.id = lastEvent.id;
                            touchEvent.x = x;
                            touchEvent.y = y;
                            touchEvent.force = force;
                            touchEvent.tool = tool;
                            touchEvent.majorRadius = majorRadius;
                            touchEvent.minorRadius = minorRadius;
                            log.addEvent(touchEvent);
                            this.activeTouches.put(pointerId, touchEvent);
                        }
                    }
                    break;
                case End:
                    // Only the pointer at the action index ends, so one finger lifting in a
                    // multi-touch gesture leaves the others tracked; an end for an unknown pointer
                    // is dropped.
                    final int lastIndex = event.getActionIndex();
                    final int lastPointerId = event.getPointerId(lastIndex);
                    final TouchEvent lastEvent = this.activeTouches.get(lastPointerId);
                    if (lastEvent == null) {
                        return;
                    }
                    this.activeTouches.remove(lastPointerId);
                    if (TouchTracker.this.listener != null) {
                        TouchTracker.this.listener.onTouchStateChanged(activeTouches.size() > 0);
                    }
                    final TouchEvent touchEvent = new TouchEvent(System.currentTimeMillis());
                    touchEvent.type = TouchEvent.Type.End.toString();
                    // The End reuses the id given at Begin, which links the two in the log.
                    touchEvent.id = lastEvent.id;
                    touchEvent.x = this.toX(event.getX(lastIndex), commonScaleFactor);
                    touchEvent.y = this.toY(event.getY(lastIndex), commonScaleFactor);
                    this.fillPointerDetails(event, lastIndex, touchEvent);
                    log.addEvent(touchEvent);
                    break;
                default:
                    break;
            }
        }

        private void beginTouch(final PointerEvent event, final float fixedScale, final EventRecorder log) {
            this.beginTouch(event, event.getActionIndex(), fixedScale, log);
        }

        /**
         * Each begin takes a fresh id from nextTouchId. If the pointer id is already active, a
         * warning is logged and the stored touch is replaced by the new one.
         */
        private void beginTouch(final PointerEvent event, final int actionIndex, final float fixedScale, final EventRecorder log) {
            final int id = event.getPointerId(actionIndex);

            if (this.activeTouches.get(id) != null) {
                Logger2.warn(TAG, "mCurrentTouches already contains key = " + id);
            }

            final TouchEvent touchEvent = new TouchEvent(System.currentTimeMillis());
            touchEvent.type = TouchEvent.Type.Begin.toString();
            touchEvent.id = Integer.toString(TouchTracker.nextTouchId());
            touchEvent.x = this.toX(event.getX(actionIndex), fixedScale);
            touchEvent.y = this.toY(event.getY(actionIndex), fixedScale);
            this.fillPointerDetails(event, actionIndex, touchEvent);
            log.addEvent(touchEvent);
            if (TouchTracker.this.listener != null) {
                TouchTracker.this.listener.onTouchStateChanged(true);
            }
            this.activeTouches.put(id, touchEvent);
        }

        private void fillPointerDetails(final PointerEvent event, final int index, final TouchEvent touchEvent) {
            // Pressure is capped at 1.0; the tool type is mapped by TouchEvent.setTool.
            touchEvent.force = Math.min(1.0f, event.getPressure(index));
            touchEvent.majorRadius = event.getToolMajor(index);
            touchEvent.minorRadius = event.getToolMinor(index);
            touchEvent.setTool(event.getToolType(index));

        }

        /**
         * Reads the screen location only when stale and a view is given, so most events skip the
         * lookup.
         */
        private void cacheScreenLocation(final View root) {
            if (!this.locationCached && root != null) {
                root.getLocationOnScreen(this.screenLocation);
                this.locationCached = true;
            }
        }
    }

    @Override
    public HashMap<String, TraceEvent> getTraceEvents() {
        // This provider supplies no trace events.
        return null;
    }
}
