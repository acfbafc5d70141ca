/*
 * Captures the app's visible windows into a shared bitmap, either as a continuous video frame
 * stream or as one synchronous frame on platforms up to O_MR1. start schedules
 * videoCaptureRunnable, which takes the core capture lock through requestFrame and runs
 * captureFrame. In Video mode captureFrame then posts obtainNextFrameRunnable, which schedules the
 * next capture and hands the buffer to the frame sink. Window roots come from the window manager's
 * global view list, ordered bottom to top, and drawViews draws each one onto the shared canvas;
 * before P, active ripples are hidden by reflection for the draw and CoordinatorLayout children
 * are drawn in dependency order. lastFrameTimestamp is the shared success signal: any step that
 * leaves it null turns the frame into an error frame.
 */
package com.jalvibex.library.capture;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.RotateDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.Orientation;
import com.jalvibex.library.capture.frame.FrameInfo;
import com.jalvibex.library.capture.frame.FrameSettings;
import com.jalvibex.library.capture.render.HardwareCanvas;
import com.jalvibex.library.data.ActivityThemeInfo;
import com.jalvibex.library.events.touch.TouchTracker;
import com.jalvibex.library.events.touch.WindowFieldAccess;
import com.jalvibex.library.masking.TimedFlag;
import com.jalvibex.library.util.BoundsUtils;
import com.jalvibex.library.util.DeviceInfoProvider;
import com.jalvibex.library.util.ListUtils;
import com.jalvibex.library.util.Logger2;
import com.jalvibex.library.util.ObjectUtils;
import com.jalvibex.library.util.ReflectionUtils;
import com.jalvibex.library.util.ViewChecks;
import com.jalvibex.library.util.HandlerUtils;
import com.jalvibex.library.util.gui.AnimatorUtils;
import com.jalvibex.library.util.gui.ViewUtils;
import com.fullstory.FS;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Capture passes and frame handoff run while holding the core capture lock. The scroll and touch
 * listeners update their flags under each flag's own monitor, and hasPendingCapture reads them
 * under the same monitors.
 */
class ViewFrameCapturer extends CaptureBase
{
    private static final String TAG = "l";

    /**
     * Set after the first reflective lookup of the animation callback list, whether or not it
     * succeeded, so the lookup is tried only once.
     */
    private boolean animationHandlerReady;
    /**
     * Live callback list read from the platform animation handler. It is null when the lookup
     * failed or when iterating it once threw, and while null the animation check reports nothing
     * running.
     */
    private List<?> animationCallbacks;
    /**
     * Set by start and cleared after the first separate background draw in drawViewToCanvas. It is
     * written by start and read while drawing; volatile makes that write visible to whichever
     * thread runs the capture.
     */
    private volatile boolean backgroundDrawPending;
    /**
     * Latched when the reflective background draw hits an unrecoverable error. From then on
     * drawViewToCanvas no longer does its one-time separate background draw.
     */
    private boolean backgroundDrawFailed;
    // updated by touch state changes
    private final TimedFlag scrollDebouncer = new TimedFlag( 250L, TimedFlag.Trigger.OnFalse );
    /**
     * Reset at the start of each drawViews. It is set when an active ripple is found while windows
     * changed, and then both the ripple walk and the frame's drawing stop.
     */
    private boolean rippleSkipFrame;
    /**
     * Latched once collecting or restoring ripples fails. After that, ripples are neither hidden
     * nor restored for the rest of this object's life.
     */
    private boolean rippleStateBroken;
    /**
     * Parallel by index with savedRippleStates: state i holds the fields saved from ripple i. This
     * list is cleared after every restore.
     */
    private final ArrayList<RippleDrawable> savedRipples = new ArrayList<>();
    /**
     * Pool of reusable state slots handed out by getRippleState. It only grows and is never
     * cleared, so slots are reused from frame to frame.
     */
    private final ArrayList<RippleState> savedRippleStates = new ArrayList<>();
    /**
     * Views whose ripples had exiting animations. restoreRippleState invalidates them so they draw
     * again once their state is back.
     */
    private final ArrayList<View> rippleViews = new ArrayList<>();
    /**
     * Maps a window root to the views to draw for its CoordinatorLayout. Keys are weak, so a
     * detached window does not stay reachable through this map. Lists are refilled per frame by
     * cacheDependentChildren and emptied after drawing.
     */
    private final WeakHashMap<View, List<View>> dependentViewsCache = new WeakHashMap<>();
    /**
     * Scratch list reused by getWindowViews. It holds window roots bottom to top after
     * collectWindowViews and is cleared again before that method returns normally.
     */
    private final ArrayList<View> windowViews = new ArrayList<>();
    /**
     * Scratch rect for each dependent child's frame, reused by drawViewAndDependents for every
     * child.
     */
    private final Rect tempRect = new Rect();

    /**
     * Latched when reading a coordinator's sorted child list fails. From then on ancestors'
     * children are added in plain child order.
     */
    private boolean coordinatorSortFailed = false;
    /**
     * Latched by drawWithoutBackground on an unrecoverable reflection error, which turns that path
     * off for good.
     */
    private boolean drawWithoutBackgroundFailed = false;
    /**
     * True once any view of the current frame has reached the bitmap. drawViews resets it, and the
     * hardware fallback in captureView uses it to know whether wiping the bitmap loses earlier
     * windows.
     */
    private boolean frameContentDrawn = false;

    /**
     * Only forwards its arguments to CaptureBase. Capturing begins with start or
     * captureSingleFrame.
     */
    ViewFrameCapturer( CaptureContext context, Handler handler, FrameConsumer consumer )
    {
        super( context, handler, consumer );
    }

    /**
     * True while a scroll, a rotation or an active touch is in effect. In that case captureFrame
     * skips drawing and leaves the frame marked failed. Each listener-driven flag is read under
     * the same monitor its listener writes it with.
     */
    private boolean hasPendingCapture()
    {
        boolean scrollFlagState;
        synchronized( scrollFlag )
        {
            scrollFlagState = scrollFlag.isActive();
        }

        boolean debouncerState;
        synchronized( scrollDebouncer )
        {
            debouncerState = scrollDebouncer.isActive();
        }

        return scrollFlagState || orientationFlag.isActive() || debouncerState;
    }

    public ByteBuffer getFrameBuffer()
    {
        return frameBuffer;
    }

    public FrameInfo getFrameInfo()
    {
        return frameInfo;
    }

    /**
     * Recycles the bitmap and forgets the last orientation and window hash. The next captureFrame
     * then treats its pass as a first drawing: no rotation is detected, no clear happens for a
     * window change, and scroll listeners are registered again.
     */
    public void release()
    {
        if ( frameBitmap != null )
        {
            FS.bitmap_recycle( frameBitmap );
            frameBitmap = null;
        }

        lastOrientation = null;
        lastHashCode = null;
    }

    /**
     * Runs one capture pass while holding the capture lock taken in requestFrame. It sets
     * lastFrameTimestamp only when the frame will be drawn, and every early exit or failure leaves
     * it null. A Video request after the screen capture has stopped returns before the try, so the
     * finally does not run and no next frame is posted, which ends the loop.
     */
    private void captureFrame( final CaptureMode mode )
    {
        if ( !screenCapture.isRunning() && mode == CaptureMode.Video )
        {
            return;
        }

        try
        {
            // Cleared first so a timestamp left from the previous pass cannot make this pass look
            // successful.
            lastFrameTimestamp = null;

            // Update recording settings
            frameSettings.update( JalvibexCore.getInstance() );

            updateFrameBitmap( mode );

            // With recording off, only the bitmap is kept current and the pass counts as
            // successful without drawing any view.
            if ( !frameSettings.isRecordingEnabled() )
            {
                // no recording required, only take screenshot
                if ( frameBitmap == null )
                    updateFrameBitmap( mode );

                lastFrameTimestamp = System.currentTimeMillis();
                return;
            }

            // Always false from P on. Before P it makes the frame an error frame while finite
            // animations play.
            if ( hasRunningAnimations() )
            {
                lastFrameTimestamp = null;
                return;  // skip the frame while animations are running
            }

            // recording required, take screenshot of views
            final Activity currentActivity = JalvibexCore.getInstance().getActivityTracker().getCurrentActivity();
            if ( currentActivity == null )
            {
                lastFrameTimestamp = null;
                return;
            }

            // Returning here leaves lastFrameTimestamp null, so a missing window list becomes an
            // error frame.
            final List<View> viewsToDraw = getViewsToDraw( currentActivity );
            if ( ListUtils.isNullOrEmpty( viewsToDraw ) )
                return;

            // lastWindowCount can be -1 here during first pass
            if ( lastWindowCount != -1 && lastWindowCount != viewsToDraw.size() )
            {
                // A change in the number of windows, for example from 1 to 2 when a dialog opens,
                // raises windowChangeFlag. drawViews reads that flag to skip frames that show an
                // active ripple.
                windowChangeFlag.setState( true );
            }

            lastWindowCount = viewsToDraw.size();
            lastFrameTimestamp = System.currentTimeMillis();

            final Orientation orientation = Orientation.fromContext( JalvibexCore.getInstance().getContext() );
            // List.hashCode combines every element's hash in order, so adding, removing or
            // reordering windows almost always changes it. It is compared with lastHashCode to
            // detect a new window set.
            final int newHashCode = viewsToDraw.hashCode();

            final boolean isRotated = lastOrientation != null && //first drawing
                    ( orientation != lastOrientation );   //rotation occurred

            // Clears to black for a single frame, after a rotation, or when the window set
            // changed, so pixels of windows that are gone do not remain. Otherwise each pass draws
            // over the previous frame in place.
            if ( mode == CaptureMode.SingleFrame || isRotated || ( lastHashCode != null && lastHashCode != newHashCode ) )
                canvas.drawRGB( 0, 0, 0 );

            // Registers on the first pass and on every window-set change, so newly shown windows
            // also report scrolling.
            if ( lastHashCode == null || lastHashCode != newHashCode )
            {
                registerScrollListeners( viewsToDraw );
            }

            lastOrientation = orientation;
            lastHashCode = newHashCode;

            if ( isRotated )
            {
                // Raised before the hasPendingCapture check below, so that check includes the new
                // rotation state.
                orientationFlag.setState( true );
            }

            // Draws only while nothing is moving. Otherwise the timestamp is nulled and the frame
            // is reported as an error.
            if ( !hasPendingCapture() )
            {
                drawViews( viewsToDraw, orientation );
            }
            else
            {
                lastFrameTimestamp = null;
            }
        }
        catch ( Exception | OutOfMemoryError e )
        {
            Logger2.error( TAG, "mObtainNextFrameRunnable failed", e );
            lastFrameTimestamp = null;
        }
        finally
        {
            // Video mode posts the handoff even after a failure, so the loop keeps running.
            // SingleFrame does not post it, because captureSingleFrame reads the result directly.
            if ( mode == CaptureMode.Video )
            {
                handler.post( obtainNextFrameRunnable );
            }
        }
    }

    /**
     * Reads the window manager's global root-view list by reflection and returns the stack from
     * the topmost window down to the first opaque full-screen window, ordered bottom to top. It
     * returns null when the field is missing (latched in windowFieldUnavailable), when the list
     * cannot be read, or when the base activity window must be skipped. On an exception it logs
     * and returns whatever was collected so far.
     */
    private List<View> getWindowViews( final Activity activity )
    {
        if ( windowFieldUnavailable )
            return null;

        List<View> viewsToDraw = new LinkedList<>();

        try
        {
            // WindowManager (instance) field
            WindowManager windowManager = (WindowManager)(
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? JalvibexCore.getInstance().getWindowContext()
                            : JalvibexCore.getInstance().getContext() ).getSystemService( Context.WINDOW_SERVICE );

            Object windowManagerGlobal = null;

            // WindowManagerGlobal (single instance) field
            try
            {
                windowManagerGlobal = WindowFieldAccess.getGlobalsField().get( windowManager );
            }
            catch ( NoSuchFieldException e )
            {
                // Latched, so later calls return null at once and getViewsToDraw falls back to the
                // decor view.
                windowFieldUnavailable = true;
            }

            // mViews field
            if ( windowManagerGlobal == null )
                return null;

            final List<?> viewsList = WindowFieldAccess.getViewList( windowManagerGlobal );

            if ( viewsList == null )
                return null;

            windowViews.clear();

            // Fills windowViews bottom to top: activity windows sorted by activity timestamp, then
            // reordered for the current activity and for dialogs.
            collectWindowViews( viewsList, activity, windowViews );

            // Walks from the topmost window down, inserting each at the front, so the result ends
            // up bottom to top. For example [Activity, Dialog] adds Dialog first, then puts
            // Activity before it; the walk stops at the first opaque window.
            for ( int i = windowViews.size() - 1; i >= 0; --i )
            {
                final View view = windowViews.get( i );

                final Context viewContext = view.getContext();

                // A root without a context is left out of the result entirely.
                if ( viewContext == null )
                    continue;

                viewsToDraw.add( 0, view );
                // stop at the first opaque window; windows below it are not collected
                final int windowType = ( (WindowManager.LayoutParams) view.getLayoutParams() ).type;
                // A base activity window whose activity must be skipped discards the whole list.
                // The caller then falls back to the current activity's decor view, which has its
                // own skip check.
                if ( windowType == WindowManager.LayoutParams.TYPE_BASE_APPLICATION )
                {
                    Activity windowActivity = ViewUtils.findActivity( view );
                    if ( CaptureBase.shouldSkipActivity( windowActivity ) )
                        return null;

                    ActivityThemeInfo themeInfo = CaptureBase.getThemeInfo( windowActivity.getTheme() );
                    if ( shouldDrawWindow( view, themeInfo ) )
                        break;
                }
                else if ( windowType == WindowManager.LayoutParams.TYPE_APPLICATION )
                {
                    // A dialog-type window can end the walk only if its context is themed. Any
                    // other window type never stops the walk.
                    if ( viewContext instanceof ContextThemeWrapper )
                    {
                        ActivityThemeInfo themeInfo = CaptureBase.getThemeInfo( viewContext.getTheme() );
                        if ( shouldDrawWindow( view, themeInfo ) )
                            break;
                    }
                }
            }

            // Drops the references to window roots that the scratch list held, until the next call
            // refills it.
            windowViews.clear();
        }
        catch ( Exception e )
        {
            Logger2.error( TAG, "getViewsToDrawFromWindowManager failed", e );
        }

        return viewsToDraw;
    }

    public FrameSettings getFrameSettings()
    {
        return frameSettings;
    }

    /**
     * Sets the one-time background draw, prepares video capture, schedules the first capture 50 ms
     * later, and registers the touch listener that drives scrollDebouncer.
     */
    public void start()
    {
        backgroundDrawPending = true;
        prepareCapture( CaptureMode.Video );
        HandlerUtils.postDelayed( videoCaptureRunnable, 50L );

        TouchTracker tracker = JalvibexCore.getInstance().getTouchTracker();
        if ( tracker != null )
            tracker.addTouchStateListener( visibilityListener );
    }

    /**
     * Uses the reflective window stack when it is non-empty. Otherwise it falls back to the
     * current activity's decor view alone, or null if there is none.
     */
    private List<View> getViewsToDraw( Activity activity )
    {
        List<View> viewsToDraw = getWindowViews( activity );

        if ( !ListUtils.isNullOrEmpty( viewsToDraw ) )
            return viewsToDraw;

        // use default behavior
        final View decorView = getDecorView2( activity );
        return decorView != null ? Collections.singletonList( decorView ) : null;
    }

    private void registerScrollListeners( List<View> viewsToDraw )
    {
        for ( View view : viewsToDraw )
        {
            // Removing before adding keeps exactly one registration per observer, instead of
            // stacking duplicates each time the window set changes.
            view.getViewTreeObserver().removeOnScrollChangedListener( scrollListener );
            view.getViewTreeObserver().addOnScrollChangedListener( scrollListener );
        }
    }

    /**
     * Up to O_MR1, captures one frame synchronously, blocking on the capture lock, and copies the
     * bitmap into frameBuffer when recording is enabled. It returns false on later platforms or
     * when the pass failed, that is, when the timestamp is null. Callers then read getFrameBuffer
     * and getFrameInfo.
     */
    public boolean captureSingleFrame()
    {
        if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 )
        {
            // do not use single frame capture on Android 9+
            return false;
        }

        final CaptureMode mode = CaptureMode.SingleFrame;

        prepareCapture( mode );

        requestFrame( mode, true );

        if ( lastFrameTimestamp == null )
            return false;

        if ( frameSettings.isRecordingEnabled() )
        {
            ( (Buffer) frameBuffer ).rewind();
            // copyPixelsToBuffer writes from the buffer's current position, so the rewind above
            // makes the pixels start at index 0.
            frameBitmap.copyPixelsToBuffer( frameBuffer );
        }

        return true;
    }

    // ********** HAS RUNNING ANIMATIONS ********** //

    @SuppressWarnings( "unchecked" )
    private boolean hasRunningAnimations()
    {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
        {
            return false;
        }

        if ( !animationHandlerReady )
        {
            try
            {
                // Runs once. On failure it logs, animationCallbacks stays null, and the check is
                // off from then on.
                final Class animationHandlerClass = Class.forName( "android.animation.AnimationHandler" );
                final Method getInstanceMethod = animationHandlerClass.getMethod( "getInstance" );
                final Object handler = getInstanceMethod.invoke( animationHandlerClass );
                final Field animationCallbacksField = ReflectionUtils.findField( animationHandlerClass, "mAnimationCallbacks" );
                animationCallbacksField.setAccessible( true );
                final Object callbacksObj = animationCallbacksField.get( handler );
                if ( callbacksObj instanceof List )
                    animationCallbacks = (List<?>)callbacksObj;
            }
            catch ( Exception e )
            {
                Logger2.error( TAG, "Failed to initialize AnimationHandler.", e );
            }
            animationHandlerReady = true;
        }

        // The list is the live platform list, so iterating it can throw, for example if it changes
        // during the loop. The catch then drops the list, which turns the check off for good.
        List<?> callbacks = animationCallbacks;

        if ( callbacks != null )
        {
            try
            {
                for ( final Object animationCallback : callbacks )
                {
                    if ( animationCallback instanceof ValueAnimator )
                    {
                        final ValueAnimator animator = (ValueAnimator)animationCallback;
                        // Infinite repeats and animators already past their total duration never
                        // count as running.
                        if ( animator.getRepeatCount() == ValueAnimator.INFINITE )
                            continue;

                        if ( animator.getCurrentPlayTime() >= AnimatorUtils.getTotalDuration( animator ) )
                            continue;

                        // An animator without listeners is not counted. This also guarantees that
                        // get(0) below has an element.
                        if ( animator.getListeners() == null || animator.getListeners().size() == 0 )
                            continue;

                        // Circle progress bar library
                        Animator.AnimatorListener mListener = animator.getListeners().get( 0 );
                        // A listener whose class name matches one circular progress bar library
                        // exempts that animator.
                        if ( mListener.getClass().getName().contains( "com.mikhaellopez.circularprogressbar.CircularProgressBar" ) )
                            continue;

                        return true;
                    }
                    else if ( animationCallback instanceof AnimatorSet )
                    {
                        // Any finite child animator inside the set counts; see
                        // hasRepeatingAnimator.
                        if ( hasRepeatingAnimator( (AnimatorSet)animationCallback ) )
                            return true;
                    }
                }
            }
            catch ( Exception e )
            {
                Logger2.error( TAG, "Failed to invoke getAnimationCountMethod()", e );
                animationCallbacks = null;
            }
        }

        return false;
    }

    /**
     * Builds the bottom-to-top window list in three steps: sorted insertion, moving the current
     * activity's window up, and moving dialogs above their activity. An empty source list leaves
     * views unchanged.
     */
    private void collectWindowViews( List<?> viewsList, Activity activity, ArrayList<View> views )
    {
        if ( viewsList.size() == 0 )
            return;

        addWindowViews( viewsList, views );
        reorderActivityViews( views, activity );
        reorderDialogViews( views );
    }

    // ********** RIPPLES ********** //
    private boolean restoreRippleState()
    {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
            return true;

        try
        {
            for ( int i = 0; i < savedRipples.size(); ++i )
            {
                final RippleDrawable rippleDrawable = savedRipples.get( i );
                final RippleState state = savedRippleStates.get( i );
                state.restore( rippleDrawable );
            }

            for ( int i = 0; i < rippleViews.size(); ++i )
            {
                final View rippleView = rippleViews.get( i );
                rippleView.invalidate();
            }

            return true;
        }
        catch ( Exception e )
        {
            Logger2.error( TAG, "Failed to restore views state", e );
            return false;
        }
        finally
        {
            savedRipples.clear();
            rippleViews.clear();
        }
    }

    /**
     * Swaps the current activity's window with the topmost visible window above it. Example: [Act,
     * Popup(visible), Toast(hidden)] finds Popup at 1 and gives [Popup, Act, Toast]. It returns
     * early when the activity's window is absent or already last.
     */
    private static void reorderActivityViews( ArrayList<View> windowViews, Activity activity )
    {
        final int activityWindowIndex = indexOfActivityWindow( windowViews, activity );
        if ( activityWindowIndex < 0 || activityWindowIndex >= windowViews.size() - 1 )
            return;

        int visibleWindowIndex = 0;
        for ( int i = windowViews.size() - 1; i >= activityWindowIndex; --i )
        {
            final View window = windowViews.get( i );
            if ( !isVisibleWindow( window ) )
                continue;

            visibleWindowIndex = i;
            break;
        }
        // No visible window above leaves visibleWindowIndex at the activity index or at 0, so no
        // swap happens.
        if ( visibleWindowIndex <= activityWindowIndex )
            return;

        final View temp = windowViews.get( activityWindowIndex );
        windowViews.set( activityWindowIndex, windowViews.get( visibleWindowIndex ) );
        windowViews.set( visibleWindowIndex, temp );
    }

    /**
     * For each dialog-type window whose themed context wraps an activity, swaps it with that
     * activity's window when the window sits above it. Example: [Dialog of A, A] becomes [A,
     * Dialog of A]. The loop moves on to i+1, so the activity window now at i is not checked
     * again.
     */
    private static void reorderDialogViews( ArrayList<View> windowViews )
    {
        for ( int i = 0; i < windowViews.size(); ++i )
        {
            final View dialog = windowViews.get( i );
            final int windowType = ( (WindowManager.LayoutParams) dialog.getLayoutParams() ).type;
            if ( windowType != WindowManager.LayoutParams.TYPE_APPLICATION )
                continue;
            if ( !( dialog.getContext() instanceof ContextThemeWrapper ) )
                continue;
            final ContextThemeWrapper contextWrapper = (ContextThemeWrapper) dialog.getContext();
            if ( !( contextWrapper.getBaseContext() instanceof Activity ) )
                continue;

            final Activity baseActivity = (Activity)contextWrapper.getBaseContext();
            final int activityIndex = indexOfActivityWindow( windowViews, baseActivity );
            if ( activityIndex <= i )
                continue;
            // swap dialog and activity window
            windowViews.set( i, windowViews.get( activityIndex ) );
            windowViews.set( activityIndex, dialog );
        }
    }

    /**
     * Index of the first base-application window belonging to the activity, or -1. The
     * layout-params cast holds for lists built by addWindowViews, which only accepts window layout
     * params.
     */
    private static int indexOfActivityWindow( ArrayList<View> windowViews, Activity activity )
    {
        for ( int i = 0; i < windowViews.size(); ++i )
        {
            final View view = windowViews.get( i );
            final int windowType = ( (WindowManager.LayoutParams) view.getLayoutParams() ).type;
            if ( windowType != WindowManager.LayoutParams.TYPE_BASE_APPLICATION )
                continue;
            if ( ViewUtils.findActivity( view ) != activity )
                continue;

            return i;
        }
        return -1;
    }

    /**
     * Activity windows are inserted by their activity's timestamp, and other windows are appended
     * with ordinal 0, with windowTimestamps kept parallel to views. Example: [A(200), Popup,
     * B(100)] gives [A], then [A, Popup(0)], then B goes before A, giving [B, A, Popup].
     */
    private void addWindowViews( List<?> viewsList, ArrayList<View> views )
    {
        // Both timestamp lists are rebuilt on every call from the activity tracker.
        windowTimestamps.clear();
        activityTimestamps.clear();
        JalvibexCore.getInstance().getActivityTracker().fillActivityTimestamps( activityTimestamps );

        for ( int i = 0; i < viewsList.size(); ++i )
        {
            final View view = (View) viewsList.get(i);
            // Skips nulls and any root without window layout params, which keeps the later casts
            // to WindowManager.LayoutParams valid.
            if ( view == null || !( view.getLayoutParams() instanceof WindowManager.LayoutParams ) )
                continue;

            int windowType = ( (WindowManager.LayoutParams) view.getLayoutParams() ).type;

            if ( windowType == WindowManager.LayoutParams.TYPE_BASE_APPLICATION )
            {
                final Activity activity = ViewUtils.findActivity( view );
                if ( activity == null )
                    continue;

                final String windowKey = ObjectUtils.getInstanceKey( activity );
                final Long activityOrdinal = CaptureBase.getActivityTimestamp( activityTimestamps, windowKey );
                if ( activityOrdinal == null )
                {
                    // skip activities without a recorded timestamp
                    continue;
                }
                insertViewSorted( views, windowTimestamps, view, activityOrdinal );
            }
            else
            {
                views.add( view );
                windowTimestamps.add( 0L );
            }
        }
    }

    /**
     * Walks the tree depth-first, saving and hiding active ripples in each view's background. It
     * returns false only when reflection fails; the walk then stops, the pending lists are
     * cleared, and the failure propagates up through parents. It stops early without error once
     * rippleSkipFrame is set. From P on it does nothing.
     */
    private boolean collectRipplesInTree( View viewForDraw, boolean viewWindowsChanged )
    {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
            return true;

        if ( viewForDraw == null ) return true;

        try
        {
            collectRipples( viewForDraw, viewWindowsChanged );
        }
        catch ( Exception e )
        {
            Logger2.error( TAG, "Failed to find views with animations", e );
            rippleViews.clear();
            savedRipples.clear();
            return false;
        }

        if ( rippleSkipFrame )
            return true;

        if ( !( viewForDraw instanceof ViewGroup ) )
            return true;

        boolean success = true;
        final ViewGroup parent = (ViewGroup)viewForDraw;
        final int childCount = parent.getChildCount();

        for ( int i = 0; i < childCount; ++i )
        {
            // A failing child stops the walk over its remaining siblings and is reported to the
            // caller.
            if ( !collectRipplesInTree( parent.getChildAt( i ), viewWindowsChanged ) )
            {
                success = false;
                break;
            }

            if ( rippleSkipFrame )
                break;
        }

        return success;
    }

    /**
     * Linear scan that inserts before the first entry whose ordinal is not smaller. Example: with
     * [0,100,300], 200 goes to index 2; another 100 goes to index 1, ahead of the existing 100.
     */
    private static void insertViewSorted( ArrayList<View> viewsList, ArrayList<Long> ordinalsList, View view, Long ordinal )
    {
        int i = 0;
        while ( i < viewsList.size() )
        {
            if ( ordinalsList.get( i ) < ordinal ) i += 1;
            else break;
        }
        viewsList.add( i, view );
        ordinalsList.add( i, ordinal );
    }

    // Draw dependants view only if current view is active CoordinatorLayout
    private boolean drawViewAndDependents( View view, Rect viewRect, Orientation orientation )
    {
        // Without cached dependents, the window is drawn normally and its result returned. With
        // dependents, the window itself gets only its background (the flag passed as true), then
        // each cached child is drawn alone at its offset. In that case the result is true if any
        // child drew and ignores the window's own result. The list is emptied afterward, so each
        // frame rebuilds it.
        final List<View> dependentViews = dependentViewsCache.get( view );
        final boolean hasDependents = !ListUtils.isNullOrEmpty( dependentViews );

        final boolean r = captureView( view, viewRect, orientation, hasDependents );
        if ( !hasDependents )
            return r;

        boolean result = false;
        for ( int i = 0; i < dependentViews.size(); ++i )
        {
            final View childView = dependentViews.get( i );
            // Starts from the window's frame, or from an empty rect at the origin when the window
            // has none.
            if ( viewRect != null )
                tempRect.set( viewRect );
            else
                tempRect.setEmpty();

            // Example: window frame at (0,0), child top 200 inside content top 63 gives top 263;
            // right and bottom then come from the child's own size.
            offsetRectToView( view, childView, tempRect );

            tempRect.right = tempRect.left + childView.getWidth();
            tempRect.bottom = tempRect.top + childView.getHeight();

            final boolean r2 = captureView( childView, tempRect, orientation, false );
            result |= r2;
        }

        dependentViews.clear();

        return result;
    }

    /**
     * For each window, bottom to top: hide ripples, stop on a ripple skip or on a mid-frame
     * rotation, build the coordinator cache, compute the window frame, draw, and restore ripples.
     * The frame is marked failed on a skip, on a rotation, or when the topmost window could not be
     * drawn.
     */
    private void drawViews( List<View> viewsToDraw, Orientation orientation )
    {
        rippleSkipFrame = false;
        frameContentDrawn = false;
        final boolean viewWindowsChanged = windowChangeFlag.isActive();

        for ( int i = 0; i < viewsToDraw.size(); ++i )
        {
            if ( !rippleStateBroken )
            {
                rippleStateBroken = !collectRipplesInTree( viewsToDraw.get( i ), viewWindowsChanged );
            }

            // an active ripple was found while windows changed - skip the frame
            if ( rippleSkipFrame )
            {
                lastFrameTimestamp = null;
                break;
            }

            // Orientation is read again for every window, because it can change while earlier
            // windows are drawn, and the bounds chosen for this frame would then be wrong.
            Orientation currentOrientation = Orientation.fromContext( JalvibexCore.getInstance().getContext() );
            if ( currentOrientation != orientation )
            {
                // Recording orientation is incompatible with device orientation,
                // so it should be marked as error frame.
                lastFrameTimestamp = null;

                // The finally below is not reached on this path, so ripples already hidden for
                // this window are restored here before leaving.
                if ( !rippleStateBroken )
                    rippleStateBroken = !restoreRippleState();

                break;
            }

            final View view = viewsToDraw.get( i );
            collectDependentViews( view, view );

            Rect rect;
            // Before P the frame comes from ViewUtils.getDecorViewWinFrame; from P on it comes
            // from getViewFrame.
            if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.P )
                rect = ViewUtils.getDecorViewWinFrame( view );
            else
                rect = getViewFrame( view );

            boolean dependentDrawn;
            try
            {
                dependentDrawn = drawViewAndDependents( view, rect, orientation );
            }
            finally
            {
                // Restores after every window, even when the draw throws, so each view is drawn
                // with its ripples hidden and shown again right after.
                if ( !rippleStateBroken )
                {
                    rippleStateBroken = !restoreRippleState();
                }
            }

            // Only the topmost window decides: a lower window that fails does not mark the frame,
            // but a failing top window does.
            if ( !dependentDrawn && i == viewsToDraw.size() - 1 )
                lastFrameTimestamp = null;
        }
    }

    /**
     * Up to P, when the view's skip-draw flag is set, draws only its children through dispatchDraw
     * plus a non-empty overlay, bypassing View.draw, and returns true. Otherwise it returns false
     * and the caller does a full draw. Unrecoverable reflection errors latch this path off.
     */
    private boolean drawWithoutBackground( View view, Canvas canvas )
    {
        if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.P )
            return false;

        if ( drawWithoutBackgroundFailed )
            return false;

        try
        {
            final int privateFlags = (Integer) ReflectionAccessor.getPrivateFlags().get( view );
            // PFLAG_SKIP_DRAW
            final boolean drawsWithoutBackground = ( privateFlags & 0x80 ) == 0x80;
            if ( drawsWithoutBackground )
            {
                // draw children
                ReflectionAccessor.getDispatchDraw().invoke( view, canvas );
                // draw overlay
                final Method isOverlayEmpty = ReflectionAccessor.isOverlayEmpty();
                // The overlay is drawn only when it is not empty, using the overlay's host view
                // obtained by reflection.
                if ( view.getOverlay() != null && !(boolean) isOverlayEmpty.invoke( view.getOverlay() ) )
                    ( (View) ReflectionAccessor.getOverlayView().invoke( view.getOverlay() ) ).draw( canvas );
                return true;
            }
        }
        catch ( Exception e )
        {
            Logger2.error( TAG, "Failed to draw view without background.", e );
            if ( ReflectionUtils.isUnrecoverable( e ) )
                drawWithoutBackgroundFailed = true;
        }
        return false;
    }

    /**
     * Searches the view tree from the given view down to its children for a CoordinatorLayout
     *
     * @param ancestorView root view whose dependent views cache is built
     * @param view         current processing view
     * @return whether ancestor view have already added dependent views to its cache
     */
    private boolean collectDependentViews( View ancestorView, View view )
    {
        // Only before P and when CoordinatorLayout is available. The first CoordinatorLayout found
        // in pre-order depth-first search builds the window's cache; later or deeper ones are
        // ignored. If none is found, the cache entry for the window stays empty.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
            return false;

        if ( !ViewChecks.coordinatorLayoutAvailable )
            return false;

        if ( view == null )
            return false;

        if ( view instanceof ViewGroup && ViewChecks.isCoordinatorLayout( view ) )
        {
            cacheDependentChildren( ancestorView, (ViewGroup) view );
            return true; // we already built dependent views cache, so stop searching
        }
        else if ( view instanceof ViewGroup )
        {
            ViewGroup viewGroup = (ViewGroup)view;
            final int childrenCount = viewGroup.getChildCount();
            for ( int i = 0; i < childrenCount; ++i )
            {
                if ( collectDependentViews( ancestorView, viewGroup.getChildAt( i ) ) )
                    return true;
            }
        }

        return false;
    }

    // add children to drawing order of whole coordinator layout.
    private void cacheDependentChildren( View ancestorView, ViewGroup prevViewGroup )
    {
        // Builds a window's draw list: the coordinator's children in child order, then at each
        // ancestor up to the root, that ancestor's other children, in dependency order when it is
        // a coordinator. Example: root > content > coordinator[appBar, list] gives [appBar, list,
        // content's other children, root's other children]. If no child has behavior flags, the
        // list is emptied and the window is drawn normally.
        List<View> views = dependentViewsCache.get( ancestorView );
        if ( views == null )
        {
            views = new ArrayList<>();
            dependentViewsCache.put( ancestorView, views );
        }
        else
            views.clear();

        boolean viewGroupHasBehaviour = false;
        // first add child of first ancestor that is CoordinatorLayout
        for ( int i = 0; i < prevViewGroup.getChildCount(); ++i )
        {
            final View child = prevViewGroup.getChildAt( i );
            views.add( child );
            final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if ( ViewChecks.isCoordinatorLayoutParams( layoutParams ) )
            {
                viewGroupHasBehaviour |= ViewChecks.getBehaviorFlags( layoutParams, 0 ) != 0;
            }
        }

        if ( !viewGroupHasBehaviour )
        {
            views.clear(); // no child has a behaviour, nothing depends on the coordinator
            return;
        }

        // add all siblings of all ancestors until decor view
        ViewParent prevParent = prevViewGroup.getParent();
        // The walk ends at the window root, whose parent is not a ViewGroup.
        while ( prevParent instanceof ViewGroup )
        {
            final ViewGroup currentViewGroup = (ViewGroup) prevParent;
            if ( !ViewChecks.isCoordinatorLayoutGroup( currentViewGroup ) || !addSortedDependents( currentViewGroup, prevViewGroup, views ) )
            {
                // no sorted dependents for this ancestor - just add all children
                for ( int i = 0; i < currentViewGroup.getChildCount(); ++i )
                {
                    final View child = currentViewGroup.getChildAt( i );
                    if ( child != prevViewGroup )
                        views.add( child );
                }
            }

            prevParent = prevParent.getParent();
            prevViewGroup = currentViewGroup;
        }
    }

    /**
     * Appends a coordinator's dependency-sorted children except the child already handled, and
     * returns true. It returns false, so the caller uses plain child order, when the field value
     * is not a list or reflection fails; a failure also latches coordinatorSortFailed.
     */
    private boolean addSortedDependents( ViewGroup currentViewGroup, View prevViewGroup, List<View> temp )
    {
        if ( coordinatorSortFailed )
            return false;

        try
        {
            // mDependencySortedChildren - children of the coordinator sorted by dependency
            final Field dependents = ReflectionAccessor.getDependencySortedChildren( currentViewGroup );
            Object dependentViews = dependents.get( currentViewGroup );
            if ( dependentViews instanceof List<?> )
            {
                final List<?> sortedViewGroups = (List<?>)dependentViews;
                for ( int i = 0; i < sortedViewGroups.size(); ++i )
                {
                    // A non-View element throws ClassCastException, which the catch treats like
                    // any other reflection failure and latches.
                    View sortedView = (View) sortedViewGroups.get( i );
                    if ( sortedView != prevViewGroup )
                        temp.add( sortedView );
                }
                return true;
            }
        }
        catch ( Exception e )
        {
            Logger2.error( TAG, "Failed to process CoordinatorLayout.mDependencySortedChildren", e );
            coordinatorSortFailed = true;
        }
        return false;
    }

    /**
     * Only the background drawable is examined for ripples.
     */
    private void collectRipples( View view, boolean viewWindowsChanged ) throws NoSuchFieldException, IllegalAccessException
    {
        collectRipplesFromDrawable( view, view.getBackground(), viewWindowsChanged );
    }

    /**
     * Unwraps wrapper drawables recursively and visits every layer of a LayerDrawable to reach
     * RippleDrawables. RippleDrawable is itself a LayerDrawable, but it is matched first, so its
     * own layers are not searched. An active, background-active or exiting ripple either requests
     * a frame skip when windows changed, or is saved and hidden.
     */
    private void collectRipplesFromDrawable( View view, Drawable rippleCandidate, boolean viewWindowsChanged ) throws NoSuchFieldException, IllegalAccessException
    {
        if ( rippleCandidate == null ) return;

        if ( rippleCandidate instanceof RippleDrawable )
        {
            RippleDrawable rippleDrawable = (RippleDrawable) rippleCandidate;

            final Field rippleActive = ReflectionAccessor.getRippleActive();
            final Field backgroundActive = ReflectionAccessor.getRippleBackgroundActive();
            // Any exiting ripples count as active even when both active flags are false.
            final int exitingRipplesCount = ReflectionAccessor.getExitingRipplesCount().getInt( rippleDrawable );

            final boolean isActive = rippleActive.getBoolean( rippleDrawable );
            final boolean isBackgroundActive = backgroundActive.getBoolean( rippleDrawable );

            // ripple state is saved only for active animations
            if ( isActive || isBackgroundActive || exitingRipplesCount > 0 )
            {
                // an active ripple while windows changed - skip the frame
                if ( viewWindowsChanged )
                {
                    rippleSkipFrame = true;
                    return;
                }

                savedRipples.add( rippleDrawable );
                // The slot index equals the ripple's index in savedRipples, keeping the two lists
                // paired for restoreRippleState.
                RippleState state = getRippleState( savedRipples.size() - 1 );
                state.save( rippleDrawable );

                // views with exiting ripples are invalidated after the frame is drawn
                if ( exitingRipplesCount > 0 )
                    rippleViews.add( view );
            }
            return;
        }
        else if ( rippleCandidate instanceof DrawableWrapper )
        {
            // InsetDrawable, ClipDrawable, RotateDrawable and ScaleDrawable are DrawableWrapper
            // subclasses from M on, so this branch handles them there and the branches below match
            // only on older platforms.
            DrawableWrapper wrapper = (DrawableWrapper) rippleCandidate;
            Drawable drawable = wrapper.getDrawable();
            collectRipplesFromDrawable( view, drawable, viewWindowsChanged );
            return;
        }
        else if ( rippleCandidate instanceof InsetDrawable )
        {
            InsetDrawable insetDrawable = (InsetDrawable) rippleCandidate;
            Drawable drawable = insetDrawable.getDrawable();
            collectRipplesFromDrawable( view, drawable, viewWindowsChanged );
            return;
        }
        else if ( rippleCandidate instanceof ClipDrawable )
        {
            ClipDrawable clipDrawable = (ClipDrawable) rippleCandidate;
            // On this path the wrapped drawable is read from the clip drawable's constant state by
            // reflection; a missing state or field ends the search.
            if ( clipDrawable.getConstantState() == null ) return;

            Class<?> clipState = clipDrawable.getConstantState().getClass();
            final Field clipDrawableField = ReflectionAccessor.getClipDrawableField( clipState );
            if ( clipDrawableField == null ) return;
            Object drawableObject = clipDrawableField.get( clipDrawable.getConstantState() );
            if ( drawableObject instanceof Drawable )
                collectRipplesFromDrawable( view, (Drawable) drawableObject, viewWindowsChanged );

            return;
        }
        else if ( rippleCandidate instanceof RotateDrawable )
        {
            RotateDrawable rotateDrawable = (RotateDrawable) rippleCandidate;
            Drawable drawable = rotateDrawable.getDrawable();
            collectRipplesFromDrawable( view, drawable, viewWindowsChanged );
            return;
        }
        else if ( rippleCandidate instanceof ScaleDrawable )
        {
            ScaleDrawable scaleDrawable = (ScaleDrawable) rippleCandidate;
            Drawable drawable = scaleDrawable.getDrawable();
            collectRipplesFromDrawable( view, drawable, viewWindowsChanged );
            return;
        }
        else if ( rippleCandidate instanceof LayerDrawable )
        {
            LayerDrawable layerDrawable = (LayerDrawable) rippleCandidate;

            for ( int i = 0; i < layerDrawable.getNumberOfLayers(); ++i )
            {
                // collectRipplesFromDrawable, the caller, returns at once if this yields null.
                Drawable assignedDrawable = getLayerDrawable( layerDrawable, i );
                collectRipplesFromDrawable( view, assignedDrawable, viewWindowsChanged );
            }
        }
    }

    /**
     * Returns the activity's attached decor view, or null when the activity is unusable, has no
     * window, must be skipped, or its decor is detached. As a side effect it turns off the decor
     * view's drawing cache if that cache was enabled.
     */
    private static View getDecorView2( Activity activity )
    {
        if ( !ViewUtils.canBeUsed( activity ) )
            return null;
        if ( activity.getWindow() == null )
            return null;

        if ( CaptureBase.shouldSkipActivity( activity ) )
            return null;

        View decorView = activity.getWindow().getDecorView();

        if ( decorView != null && ViewUtils.isAttachedToWindowSafe( decorView ) )
        {
            if ( decorView.isDrawingCacheEnabled() )
            {
                decorView.setDrawingCacheEnabled( false );
            }

            return decorView;
        }

        return null;
    }


    /**
     * Returns the saved ripple state slot for the given index, growing the pool if needed
     */
    private RippleState getRippleState( int savedRippleIndex )
    {
        // Example: with 2 slots and index 3, two new states are added and slot 3 is returned.
        // Slots are never removed, only reused.
        while ( savedRippleIndex >= savedRippleStates.size() )
            savedRippleStates.add( new RippleState() );
        return savedRippleStates.get( savedRippleIndex );
    }

    /**
     * Stores key information related to ripple animation state
     */
    private static class RippleState
    {
        /**
         * Saved active and background-active flags of one RippleDrawable.
         */
        boolean stateFlag;
        boolean backgroundFlag;
        /**
         * The ripple and background objects taken out of the drawable, held here until restore
         * puts them back.
         */
        Object stateValue;
        Object backgroundValue;

        /**
         * Writes back exactly the four fields that save cleared. It must be given the same
         * drawable that save read from, which the index pairing with savedRipples provides.
         */
        void restore( RippleDrawable rippleDrawable ) throws NoSuchFieldException, IllegalAccessException
        {
            ReflectionAccessor.getRippleActive().setBoolean( rippleDrawable, stateFlag );
            ReflectionAccessor.getRippleBackgroundActive().setBoolean( rippleDrawable, backgroundFlag );
            ReflectionAccessor.getRipple().set( rippleDrawable, stateValue );
            ReflectionAccessor.getRippleBackground().set( rippleDrawable, backgroundValue );
        }

        /**
         * Reads each field and then clears it, so the drawable draws without any ripple until
         * restore runs.
         */
        void save( RippleDrawable rippleDrawable ) throws NoSuchFieldException, IllegalAccessException
        {
            // store active animation flag, and always make it false before view draw
            stateFlag = ReflectionAccessor.getRippleActive().getBoolean( rippleDrawable );
            ReflectionAccessor.getRippleActive().setBoolean( rippleDrawable, false );

            backgroundFlag = ReflectionAccessor.getRippleBackgroundActive().getBoolean( rippleDrawable );
            ReflectionAccessor.getRippleBackgroundActive().setBoolean( rippleDrawable, false );

            // store active animations itself, and just drop all active animation in this view
            stateValue = ReflectionAccessor.getRipple().get( rippleDrawable );
            ReflectionAccessor.getRipple().set( rippleDrawable, null );

            backgroundValue = ReflectionAccessor.getRippleBackground().get( rippleDrawable );
            ReflectionAccessor.getRippleBackground().set( rippleDrawable, null );
        }
    }

    /**
     * Offsets viewRect position from viewInParent coordinates
     * to viewAncestor coordinates
     */
    private void offsetRectToView( View viewAncestor, View viewInParent, Rect viewRect )
    {
        // Adds each view's left and top, from viewInParent up to but excluding viewAncestor, to
        // the rect's top-left; right and bottom are left for the caller. Example: child top 40
        // inside parent top 100 adds 140. If the chain leaves the view hierarchy first, the
        // offsets gathered so far remain.
        if ( viewInParent == viewAncestor )
            return;

        View currentChild = viewInParent;
        View parentView = null;
        do
        {
            // accumulate offsets
            viewRect.top += currentChild.getTop();
            viewRect.left += currentChild.getLeft();

            if ( currentChild.getParent() instanceof View )
                parentView = (View) currentChild.getParent();
            else
                return;

            currentChild = parentView;
        } while ( parentView != viewAncestor );
    }

    /**
     * Captures a single view into the frame canvas.
     *
     * @param viewForCapture  - view that should be drawn to canvas
     * @param frameInWindow   - size and offset of frame in current window
     * @param drawsWithoutBkg - when true only the view background is drawn
     * @return will return false if cannot obtain screenshot of a view.
     */
    private boolean captureView( View viewForCapture,
                                 Rect frameInWindow,
                                 Orientation orientation,
                                 boolean drawsWithoutBkg )
    {
        // A zero-size view counts as drawn and nothing is painted. Views that are not laid out,
        // not attached or not shown return false.
        if ( viewForCapture.getWidth() <= 0 || viewForCapture.getHeight() <= 0 )
            return true;

        if ( !ViewUtils.isLaidOutSafe( viewForCapture, true ) )
        {
            return false;
        }

        if ( !ViewUtils.isAttachedToWindowSafe( viewForCapture ) || !viewForCapture.isShown() )
        {
            return false;
        }

        // Fails when there is no rect and the view is not screen-sized, because the view's
        // position is then unknown.
        if ( !updateFrameBounds( viewForCapture, frameInWindow, orientation ) )
            return false;

        // Restored in the finally, so each view's scale and offset do not pile up on the shared
        // canvas.
        final int saveCount = applyCanvasTransform( canvas, viewForCapture );

        try
        {
            drawViewToCanvas( viewForCapture, drawsWithoutBkg, canvas );
        }
        catch ( Exception e )
        {
            // Only the platform's error for hardware bitmaps in software rendering triggers the
            // fallback. Any other error is rethrown, reaches captureFrame's catch, and fails the
            // frame.
            boolean hardwareRendering = "Software rendering doesn't support hardware bitmaps"
                    .equals( e.getMessage() );

            if ( !hardwareRendering )
            {
                Logger2.error( TAG, "view draw failed", e );
                throw e;
            }

            // Redraws this view through HardwareCanvas straight into frameBitmap with the same
            // transform, releasing the canvas even if the draw throws.
            HardwareCanvas hardwareCanvas = new HardwareCanvas();
            try
            {
                // The bitmap is wiped before the hardware redraw, so windows already drawn into it
                // this frame are lost and the frame is marked failed.
                if ( frameContentDrawn )
                    lastFrameTimestamp = null;
                frameBitmap.eraseColor( 0 );
                Canvas hCanvas = hardwareCanvas.beginDraw( frameBitmap );
                applyCanvasTransform( hCanvas, viewForCapture );
                drawViewToCanvas( viewForCapture, drawsWithoutBkg, hCanvas );
                hardwareCanvas.endDraw();
            }
            finally
            {
                hardwareCanvas.release();
            }
        }
        finally
        {
            canvas.restoreToCount( saveCount );
        }

        // Also reached after a successful fallback, so the next window knows the bitmap now has
        // content.
        frameContentDrawn = true;
        return true;
    }

    /**
     * Chooses one of three paths: background only for coordinator windows, the skip-draw path, or
     * a full View.draw. Before the first full draw after start, that last path also draws the
     * background separately, once.
     */
    private void drawViewToCanvas( View view, boolean drawsWithoutBkg, Canvas canvas )
    {
        if ( drawsWithoutBkg )
            drawBackground( view, canvas );
        else if ( !drawWithoutBackground( view, canvas ) )
        {
            if ( backgroundDrawPending && !backgroundDrawFailed )
            {
                // draw the background separately once, before the first full draw
                drawBackground( view, canvas );
                backgroundDrawPending = false;
            }
            view.draw( canvas );

        }
    }

    /**
     * Saves the canvas, then scales by 1/scale and translates by frameBounds times scale, which
     * maps view point p to p/scale plus frameBounds. Example: scale 2, frameBounds.left 30, view x
     * 100 lands at 50+30=80. The caller must restore the returned save count.
     */
    private int applyCanvasTransform( Canvas canvas, View viewForCapture )
    {
        final int saveCount = canvas.save();

        // Scale canvas to compensate screen size and transform position of stream
        canvas.scale( 1f / scale, 1f / scale );
        canvas.translate( frameBounds.left * scale, frameBounds.top * scale );

        // Apply canvas filter if required for recording scale
        if ( JalvibexCore.getInstance().getRecordingOptions().getVideoScale() < 1.0 )
        {
            // The draw filter is created once, reused, and applied only when the video scale is
            // below 1.
            if ( drawFilter == null )
                drawFilter = new PaintFlagsDrawFilter( 197, 0 );

            canvas.setDrawFilter( drawFilter );
        }

        int viewBackgroundColor = viewForCapture.getDrawingCacheBackgroundColor();
        // A nonzero drawing-cache background color is painted under the view first, and the shared
        // paint's color is put back afterward.
        if ( viewBackgroundColor != 0 )
        {
            final int color = paint.getColor();
            paint.setColor( viewBackgroundColor );
            canvas.drawRect( 0, 0, viewForCapture.getWidth(), viewForCapture.getHeight(), paint );
            paint.setColor( color );
        }
        return saveCount;
    }

    /**
     * Invokes the view's background drawing by reflection. An unrecoverable failure latches
     * backgroundDrawFailed, which gates only the one-time pre-draw; the coordinator path still
     * calls this method.
     */
    private void drawBackground( View viewForCapture, Canvas canvas )
    {
        try
        {
            ReflectionAccessor.getDrawBackground().invoke( viewForCapture, canvas );
        }
        catch ( Exception e )
        {
            Logger2.error( TAG, "Failed to draw view background.", e );
            if ( ReflectionUtils.isUnrecoverable( e ) )
                backgroundDrawFailed = true;
        }
    }

    // Return View frame in different coordinates (orientation)
    private boolean updateFrameBounds( View viewForCapture, Rect viewRect, Orientation orientation )
    {
        // Set initial frame bounds
        BoundsUtils.copy( orientation == Orientation.Landscape ? landscapeBounds : portraitBounds, frameBounds );

        // Starts from the bounds for the orientation. A null rect is accepted only for a
        // screen-sized view, which keeps the full bounds.
        if ( viewRect == null && !matchesScreenSize( viewForCapture.getWidth(), screenSize.getWidth(), viewForCapture.getHeight(), screenSize.getHeight() ) )
        {
            Logger2.warning( TAG, "viewRect is null in updateFrameBitmap() method" );
            return false;
        }

        // A rect that is not screen-sized shifts and resizes the bounds by the rect divided by
        // scale. Example: scale 2, rect (0,100)-(1080,1000) gives top +50, width 540, height 450.
        if ( viewRect != null && !matchesScreenSize( viewRect.width(), screenSize.getWidth(), viewRect.height(), screenSize.getHeight() ) )
        {
            frameBounds.left += viewRect.left / scale;
            frameBounds.top += viewRect.top / scale;
            frameBounds.right = frameBounds.left + Math.round( viewRect.width() / scale );
            frameBounds.bottom = frameBounds.top + Math.round( viewRect.height() / scale );
        }

        return true;
    }

    /**
     * The single-frame path blocks on the capture lock. The video path only tries the lock and,
     * when it is busy, reschedules itself after the default delay instead of waiting. The lock is
     * released in the finally.
     */
    private void requestFrame( CaptureMode mode, boolean checkActivityThread )
    {
        if ( checkActivityThread )
            JalvibexCore.getInstance().getCaptureLock().lock();
        else if ( !JalvibexCore.getInstance().getCaptureLock().tryLock() )
        {
            HandlerUtils.postDelayed( videoCaptureRunnable, FrameDelay.getDelay( null ) );
            return;
        }

        try
        {
            captureFrame( mode );
        }
        finally
        {
            JalvibexCore.getInstance().getCaptureLock().unlock();
        }
    }

    /**
     * Returns true as soon as any ValueAnimator in the set, at any nesting depth, has a repeat
     * count other than INFINITE. Example: set{set{infinite}, finite} gives true; a set of only
     * infinite animators, or an empty set, gives false.
     */
    private static boolean hasRepeatingAnimator( AnimatorSet animatorSet )
    {
        boolean hasRepeating = false;
        if ( animatorSet == null ) return false;

        ArrayList<Animator> animations = animatorSet.getChildAnimations();
        for ( int i = 0; i < animations.size(); ++i )
        {
            Animator currentAnimator = animations.get( i );
            if ( currentAnimator instanceof AnimatorSet )
                hasRepeating |= hasRepeatingAnimator( (AnimatorSet) currentAnimator );
            else if ( currentAnimator instanceof ValueAnimator )
            {
                if ( ( (ValueAnimator) currentAnimator ).getRepeatCount() != ValueAnimator.INFINITE )
                    hasRepeating = true;
            }
            if ( hasRepeating )
                return true;
        }
        return false;
    }

    /**
     * A window ends the downward walk when it is opaque, meaning a theme that is not translucent
     * or a solid background, and is not floating. Example: a translucent theme with a solid
     * background qualifies, while any floating window does not.
     */
    private static boolean shouldDrawWindow( View window, ActivityThemeInfo themeInfo )
    {
        final boolean isSolidColor = ViewUtils.hasSolidBackground( window, false );
        final boolean isWindowOpaque = !themeInfo.IsWindowTranslucent || isSolidColor;
        return isWindowOpaque && !themeInfo.IsWindowFloating;
    }

    /**
     * Posted by start, by requestFrame when the lock is busy, and by obtainNextFrameRunnable; it
     * never blocks on the lock.
     */
    private final Runnable videoCaptureRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            requestFrame( CaptureMode.Video, false );
        }
    };

    /**
     * Posted after every video pass and blocks on the capture lock. It stops the loop by returning
     * before it schedules anything once screen capture has stopped. A successful frame copies the
     * bitmap (when recording) and is sent with its capture time and false. A failed frame is sent
     * with the current time and true, with the buffer left as it was.
     */
    private final Runnable obtainNextFrameRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            JalvibexCore.getInstance().getCaptureLock().lock();
            try
            {
                if ( !screenCapture.isRunning() )
                    return;

                // schedule the next frame before handling the current one
                HandlerUtils.postDelayed( videoCaptureRunnable, FrameDelay.getDelay( lastFrameTimestamp ) );
                JalvibexCore core = JalvibexCore.getInstance();
                int rotation = core.getDeviceInfoProvider().getRotation( core.getContext() );
                DeviceInfoProvider.ScreenSize screenBounds = core.getDeviceInfoProvider().getScreenSize( core.getContext() );

                if ( lastFrameTimestamp != null )
                {
                    if ( frameSettings.isRecordingEnabled() )
                    {
                        ( (Buffer) frameBuffer ).rewind();
                        frameBitmap.copyPixelsToBuffer( frameBuffer );
                    }

                    frameSink.onFrame( frameBuffer, frameInfo, frameSettings, lastFrameTimestamp, false, rotation, screenBounds );
                }
                else
                {
                    frameSink.onFrame( frameBuffer, frameInfo, frameSettings, System.currentTimeMillis(), true, rotation, screenBounds );
                }
            }
            catch ( Exception | OutOfMemoryError e )
            {
                Logger2.error( TAG, "mObtainNextFrameRunnable failed", e );
            }
            finally
            {
                JalvibexCore.getInstance().getCaptureLock().unlock();
            }
        }
    };

    /**
     * Any scroll in a registered window raises scrollFlag under its monitor, which stops drawing
     * until hasPendingCapture sees it clear.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener()
    {
        @Override
        public void onScrollChanged()
        {
            synchronized( scrollFlag )
            {
                scrollFlag.setState( true );
            }
        }
    };

    /**
     * Mirrors the touch-active state into scrollDebouncer under its monitor; hasPendingCapture
     * reads it the same way.
     */
    private final TouchTracker.TouchStateListener visibilityListener = new TouchTracker.TouchStateListener()
    {
        @Override
        public void onTouchStateChanged( boolean isTouchActive )
        {
            synchronized( scrollDebouncer )
            {
                scrollDebouncer.setActive( isTouchActive );
            }
        }
    };

    /**
     * Returns the layer drawable at the given index, routed through FullStory's
     * instrumented getDrawable when the receiver is a Context or Resources.
     */
    public static Drawable getLayerDrawable( LayerDrawable layerDrawable, int index )
    {
        Drawable drawable = null;
        if ( (Object) layerDrawable instanceof Context )
            drawable = FS.Resources_getDrawable( (Context) (Object) layerDrawable, index );
        else if ( (Object) layerDrawable instanceof Resources )
            drawable = FS.Resources_getDrawable( (Resources) (Object) layerDrawable, index );
        else
            drawable = layerDrawable.getDrawable( index );
        return drawable;
    }

}
