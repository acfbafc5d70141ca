/*
 * Keeps a registry of views whose screen area must be hidden from captured frames, records where
 * each of them sits over time, and turns that history into the regions to mask for a frame. The
 * public add methods all go through addViewState, which stores a ViewMaskInfo per view, a ViewInfo
 * per scroll ancestor and a WindowState per root view, and installs layout, scroll and focus
 * listeners that append timestamped rectangles to those histories. computeSecureRegions reads the
 * histories for a requested time window and either asks for the whole screen to be masked or
 * returns a list of rect states. That list includes the soft keyboard area, the parts of the
 * screen outside registered decor windows, and rects passed in explicitly. The three weak maps are
 * read and written inside synchronized(lock) blocks, while secureRects, userRects,
 * timedKeyboardRects and locationBuffer each use their own monitor.
 */
package com.jalvibex.library.masking;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.JalvibexInternal;
import com.jalvibex.library.Configuration2;
import com.jalvibex.library.Recorder;
import com.jalvibex.library.data.JalvibexState;
import com.jalvibex.library.data.InternalVideoMode;
import com.jalvibex.library.data.MultiWindowState;
import com.jalvibex.library.data.NotOnlyDialogClosedListener;
import com.jalvibex.library.webview.PackageMatcher;
import com.jalvibex.library.util.BoundsUtils;
import com.jalvibex.library.util.DeviceInfoProvider;
import com.jalvibex.library.util.HandlerUtils;
import com.jalvibex.library.util.Logger2;
import com.jalvibex.library.util.StringUtils;
import com.jalvibex.library.util.ViewChecks;
import com.jalvibex.library.util.ViewFilter;
import com.jalvibex.library.util.XmlUtils;
import com.jalvibex.library.util.gui.ViewUtils;
import com.fullstory.FS;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.apache.commonscopy.lang3.math.NumberUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * One instance serves the whole masking pipeline: its constructor hooks the dialog-closed
 * notification, and the rest of the library calls the add, query and computeSecureRegions methods
 * on it.
 */
public class SecureViewManager {

    /**
     * Tag passed to every Logger2 call in this class.
     */
    private static final String logTag = "j";

    /**
     * Registered view to its mask state, including its timestamped rect history. Weak keys let a
     * view that is no longer referenced drop out without an explicit removeView call.
     */
    private final WeakHashMap<View, ViewMaskInfo> viewStates = new WeakHashMap<View, ViewMaskInfo>();
    /**
     * Scroll ancestors found when a view was registered. Each ViewInfo holds that ancestor's rect
     * history, its last recorded scroll position and the last app bar offset it saw.
     */
    private final WeakHashMap<View, ViewInfo> scrollViewStates = new WeakHashMap<View, ViewInfo>();
    /**
     * Root view of each registered non-decor view, with the root's own rect history.
     * computeSecureRegions uses it as a clip rect, and isMultiWindowHidden checks its latest
     * state.
     */
    private final WeakHashMap<View, WindowState> rootViewStates = new WeakHashMap<View, WindowState>();
    /**
     * Keyboard frames with the time they were measured. addKeyboardState appends a frame only when
     * it differs from the last entry, and trims the list with a threshold of 300 before each
     * measurement.
     */
    private final List<TimestampedItem<Rect>> timedKeyboardRects = new LinkedList<TimestampedItem<Rect>>();
    /**
     * Scratch list reused by collectStateRects, getScrollPosition and getScrollRect. Each of them
     * clears it first, and all three run inside computeSecureRegions' lock block, so calls never
     * overlap.
     */
    private final ArrayList<RectState> statesBuffer = new ArrayList<RectState>();

    private final Object lock = new Object();
    /**
     * Output array for getLocationOnScreen. It is shared, so every read is wrapped in
     * synchronized(locationBuffer), and x and y are copied out before the monitor is released.
     */
    private final int[] locationBuffer = new int[2];
    /**
     * getScrollPosition returns this same Point every time, so the caller must read it before the
     * next call overwrites it.
     */
    private final Point scrollPoint = new Point();
    private final Rect visibleFrame = new Rect();
    private final Rect keyboardFrame = new Rect();
    /**
     * Clip rects already computed during one computeSecureRegions call, keyed by root view. It is
     * cleared at the start of each call, so several entries under the same root share one
     * getScrollRect result.
     */
    private final HashMap<View, Rect> clipRects = new HashMap<View, Rect>();
    /**
     * Scratch list of the inner bounds of each shown decor entry, refilled by every
     * collectStateRects call.
     */
    private final ArrayList<Rect> visibleRects = new ArrayList<Rect>();
    /**
     * Explicit rects from addSecureRect, with no duplicates by value. collectRects appends them to
     * every frame's result.
     */
    private final ArrayList<Rect> secureRects = new ArrayList<Rect>();
    /**
     * Rects supplied through setUserRects. Each call replaces the whole list, and collectRects
     * appends them after secureRects.
     */
    private final List<Rect> userRects = new ArrayList<Rect>();
    /**
     * Fragments that were registered before their view existed, grouped by FragmentManager. A
     * manager being present as a key also means the lifecycle callbacks are already installed on
     * it.
     */
    private final WeakHashMap<FragmentManager, Set<Object>> fragmentSets = new WeakHashMap<FragmentManager, Set<Object>>();

    /**
     * Pixel sizes of 2dp and 85dp. initDimensions computes them lazily, and they stay null until a
     * non-null context has been seen.
     */
    private Integer twoDpPx;
    private Integer eightyFiveDpPx;
    /**
     * Last keyboard visibility measured by addKeyboardState. Null means it has never been
     * measured, and collectEntryRects treats that case like a shown keyboard when deciding whether
     * to measure.
     */
    private Boolean keyboardShown;
    /**
     * Time of the last shown-to-hidden keyboard transition. Readers copy it into a local first, so
     * the null check and the comparison see the same value.
     */
    private Long keyboardHiddenAt;
    /**
     * Created only when design support is available. findScrollParent, its only user, is reached
     * only through that same check in addScrollView.
     */
    private AppBarListener offsetTracker;
    /**
     * Set by layoutListener on each layout. refreshViewStates does nothing once more than 200 ms
     * have passed since this time.
     */
    private long lastLayoutTime = 0;
    /**
     * Guarded by timeLock through getLastInputTime and setLastInputTime, because getStateTimeout
     * can write it while frames are being computed.
     */
    private long lastInputTime;
    private final Object timeLock = new Object();

    /**
     * Filter used by isScrollableSecure to decide an entry's locked flag.
     */
    private final ViewFilter<View> scrollableFilter = new ViewFilter<View>() {
        @Override
        public boolean accept(View view) {
            return ViewChecks.isScrollable(view);
        }
    };

    /**
     * Filter used by isWebViewIgnored to decide an entry's ignored flag.
     */
    private final ViewFilter<View> editableFilter = new ViewFilter<View>() {
        @Override
        public boolean accept(View view) {
            return ViewChecks.isEditable(view);
        }
    };

    /**
     * The app bar offset tracker is built only when design support exists. The dialog-closed
     * listener makes each qualifying dialog close call updateAllViews.
     */
    public SecureViewManager(JalvibexState state) {
        if (ViewChecks.hasDesignSupport) {
            initOffsetTracker();
        }

        state.setNotOnlyDialogClosedListener(dialogClosedListener);
    }

    /**
     * True only when the view is already registered as a SessionSyncer that does not skip it.
     * addWebView uses this to avoid registering a web view twice.
     */
    private boolean isEditableSecure(View view) {
        synchronized (lock) {
            ViewMaskInfo info = viewStates.get(view);

            return (info instanceof SessionSyncer) && !info.shouldSkip(view);
        }
    }

    /**
     * Decor views are registered as hidden, so this reports whether any entry that is not a
     * decor-style entry is still registered.
     */
    public boolean hasPendingViews() {
        synchronized (lock) {
            for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
                if (!entry.getValue().isHidden()) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Same check as hasPendingViews, but it also requires the view to be shown right now.
     */
    public boolean hasShownPendingView() {
        synchronized (lock) {
            for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
                if (entry.getKey().isShown() && !entry.getValue().isHidden()) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * True as soon as any entry reports a change at or after the given time, as decided by
     * hasChangedSince.
     */
    public boolean hasViewsSince(long time) {
        synchronized (lock) {
            for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
                if (entry.getValue().hasChangedSince(time)) {
                    return true;
                }
            }

            return false;
        }
    }

    public void clearSecureRects() {
        synchronized (secureRects) {
            secureRects.clear();
        }
    }

    /**
     * A null argument just empties the list. The Rect objects are stored as given, so later
     * changes the caller makes to them show up in the masks.
     */
    public void setUserRects(List<Rect> rects) {
        synchronized (userRects) {
            userRects.clear();
            if (rects != null) {
                userRects.addAll(rects);
            }
        }
    }

    /**
     * Reads the field once, so a concurrent update cannot change the value between the null check
     * and the comparison.
     */
    @SuppressWarnings({"BooleanMethodIsAlwaysInverted"})
    public boolean isKeyboardHiddenSince(long time) {
        Long hiddenAt = keyboardHiddenAt;
        return hiddenAt != null && hiddenAt >= time;
    }

    /**
     * Walks up the parent chain and returns the nearest ScrollView, or the nearest nested scroll
     * view when design support exists. A parent that is not a View ends the walk with null.
     */
    public static View findScrollAncestor(View view) {
        while (true) {
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                return null;
            }

            view = (View)parent;
            if (view instanceof ScrollView) {
                return view;
            }

            if (ViewChecks.hasDesignSupport && ViewChecks.isNestedScrollView(view)) {
                return view;
            }
        }
    }

    /**
     * Only for nested scroll views. At each level it scans the siblings of the current view for an
     * app bar layout, attaches offsetTracker to the first one it finds and returns it. It then
     * climbs one level, and returns null when the parent is no longer a View.
     */
    private View findScrollParent(View scrollTarget) {
        if (!ViewChecks.isNestedScrollView(scrollTarget)) {
            return null;
        }

        while (true) {
            ViewParent viewParent = scrollTarget.getParent();
            if (!(viewParent instanceof View)) {
                return null;
            }

            ViewGroup parent = (ViewGroup)viewParent;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (ViewChecks.isAppBarLayout(child)) {
                    offsetTracker.attach(child);

                    return child;
                }
            }

            scrollTarget = (View)viewParent;
        }
    }

    /**
     * Largest distance along either axis. For example, (10, 3) against (4, 0) gives max(6, 3) = 6,
     * which onScrollChanged compares with 2dp.
     */
    private int chebyshevDistance(int x1, int y1, int x2, int y2) {
        return Math.max(Math.abs(x1 - x2), Math.abs(y1 - y2));
    }

    /**
     * Prefers the library's context and falls back to the view's own context. A null result makes
     * callers skip recording state.
     */
    private Context getViewContext(View view) {
        Context context = JalvibexCore.getInstance().getContext();
        return context == null ? view.getContext() : context;
    }

    /**
     * Passes ignoreProps as false, so the entry is removed whether it is hidden or not.
     */
    public void removeSecureView(View view) {
        removeView(view, false);
    }

    /**
     * Normalizes the rect, rejects it when it is still inverted, and stores the caller's own Rect
     * instance only if no equal rect is already in the list.
     */
    public void addSecureRect(Rect rect) {
        if (rect == null) {
            return;
        }

        BoundsUtils.normalize(rect, 0);
        if (rect.top > rect.bottom) {
            FS.log_w(JalvibexInternal.defaultTag, StringUtils.formatWithDefaultLocale("Given {0} has negative height", rect));
            return;
        }

        if (rect.left > rect.right) {
            FS.log_w(JalvibexInternal.defaultTag, StringUtils.formatWithDefaultLocale("Given {0} has negative width", rect));
            return;
        }

        synchronized (secureRects) {
            int index = indexOfRect(secureRects, rect);
            if (index < 0) {
                secureRects.add(rect);
            }
        }
    }

    /**
     * Removes the first stored rect that is equal by value, not by identity, so a new Rect with
     * the same edges also works.
     */
    public void removeSecureRect(Rect rect) {
        if (rect == null) {
            return;
        }

        synchronized (secureRects) {
            int index = indexOfRect(secureRects, rect);
            if (index >= 0) {
                secureRects.remove(index);
            }
        }
    }

    /**
     * Linear search using Rect.equals. It returns -1 for a null list or when nothing matches.
     */
    private int indexOfRect(ArrayList<Rect> rects, Rect rect) {
        if (rects == null) {
            return -1;
        }

        for (int i = 0; i < rects.size(); i++) {
            Rect regionRect = rects.get(i);

            if (regionRect.equals(rect)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns a new list, so callers can iterate it without the monitor. The Rect objects
     * themselves are shared with secureRects.
     */
    public ArrayList<Rect> getSecureRects() {
        ArrayList<Rect> rects = new ArrayList<Rect>();

        synchronized (secureRects) {
            rects.addAll(secureRects);
        }

        return rects;
    }

    /**
     * Only SessionSyncer entries count. An entry is skipped when it is neither shown nor seen
     * after the given time, so a shown web view always makes this true.
     */
    public boolean hasStateBefore(long time) {
        synchronized (lock) {
            for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
                if (!(entry.getValue() instanceof SessionSyncer) || (!entry.getKey().isShown() && entry.getValue().timeMs <= time)) {
                    continue;
                }

                return true;
            }

            return false;
        }
    }

    public boolean hasStateSince(long time) {
        return hasStateSinceFiltered(time, null);
    }

    /**
     * A null locked means every entry counts. Otherwise only entries whose isFullyMasked result
     * equals locked are considered, and the Boolean is unboxed for that comparison.
     */
    private boolean hasStateSinceFiltered(long time, Boolean locked) {
        synchronized (lock) {
            for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
                if (locked != null && locked != entry.getValue().isFullyMasked(entry.getKey())) {
                    continue;
                }

                // An entry that is off screen still counts when its last-seen time is after the
                // given time. For example, timeMs 5200 against time 5000 returns true.
                if (!entry.getKey().isShown() && (entry.getValue().timeMs <= time)) {
                    continue;
                }

                return true;
            }

            return false;
        }
    }

    /**
     * Looks only at non-hidden entries and matches them against the requested fully-masked value.
     */
    public boolean hasSecureState(boolean locked) {
        synchronized (lock) {
            for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
                if (!entry.getValue().isHidden() && locked == entry.getValue().isFullyMasked(entry.getKey())) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * True as soon as any entry's isStale check passes for the given time.
     */
    public boolean hasVisibleSince(long time) {
        synchronized (lock) {
            for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
                if (entry.getValue().isStale(time)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Refreshes the rect history of every shown entry, plus off-screen entries that are fully
     * masked, so their states stay current. Only shown entries get their last-seen time stamped.
     */
    public void updateAllViews() {
        long now = System.currentTimeMillis();

        synchronized (lock) {
            for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
                View view = entry.getKey();
                boolean isShown = view.isShown();
                if (!isShown && !entry.getValue().isFullyMasked(view)) {
                    continue;
                }

                if (isShown) {
                    entry.getValue().timeMs = now;
                }

                updateViewState(view, entry.getValue());
            }
        }
    }

    /**
     * Registers a regular, non-decor view. Passing fullScreen makes collectEntryRects mask the
     * whole screen for it.
     */
    public void addSecureView2(View view, boolean fullScreen) {
        addViewState(view, false, false, fullScreen);
    }

    /**
     * Scans a layout resource for elements with the boolean attribute jalvibex_secure and
     * registers the matching views of the activity. It returns false only when parsing or
     * registration throws, and the parser is always closed in the finally block.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean addSecureLayout(int layoutResourceId, Activity activity) {
        XmlResourceParser parser = null;
        try {
            parser = activity.getResources().getLayout(layoutResourceId);
            int jalvibexSecureDepth = 1;

            // The loop stops at the END_TAG at depth 1, which is the closing tag of the layout's
            // root element. Every other event is skipped unless it is a START_TAG.
            while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() != jalvibexSecureDepth) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                if (!XmlUtils.getBooleanAttribute(activity, parser, "jalvibex_secure", false)) {
                    continue;
                }

                String idStr = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
                if (idStr == null) {
                    continue;
                }

                // The code expects the id attribute as "@" followed by a decimal resource number.
                // After the first "@" is removed, anything that is not all digits, or that parses
                // to 0, is ignored.
                idStr = idStr.replaceFirst("@", "");
                if (!NumberUtils.isDigits(idStr)) {
                    continue;
                }

                Integer viewId = Integer.parseInt(idStr);
                if (viewId == 0) {
                    continue;
                }

                View view = activity.findViewById(viewId);
                if (view == null) {
                    continue;
                }

                // The view is registered as full screen when its class package satisfies
                // PackageMatcher. skipTag then passes over the element's children, so views nested
                // inside a secure element are not examined on their own.
                addSecureView2(view, PackageMatcher.matches(view.getClass().getPackage()));
                XmlUtils.skipTag(parser);
            }

            return true;
        } catch (Exception e) {
            Logger2.error(logTag, "Failed to parse layout", e);
            return false;
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * Registers the fragment's view right away when it exists. Otherwise the fragment is queued
     * until its FragmentManager reports that the view has been created.
     */
    public void addSecureFragment(Fragment fragment, Activity activity, boolean fullScreen) {
        if (fragment != null) {
            View fragmentView = fragment.getView();
            if (fragmentView != null) {
                addViewState(fragmentView, false, false, fullScreen);
            } else {
                watchFragmentManager(fragment, activity, fullScreen);
            }
        } else {
            Logger2.warn(logTag, "Null-ish fragment is passed to addSecureView()");
        }
    }

    /**
     * Registers the activity's decor view as a hidden entry, once per decor view. Activities whose
     * class is in JalvibexCore.excludedActivities are ignored.
     */
    public void addActivityDecor(Activity activity) {
        if (activity == null ||
                activity.getWindow() == null ||
                activity.getWindow().getDecorView() == null) {
            return;
        }

        if (JalvibexCore.excludedActivities.contains(activity.getClass())) {
            return;
        }

        View view = activity.getWindow().getDecorView();

        synchronized (lock) {
            if (!viewStates.containsKey(view)) {
                addViewState(view, false, true, false);
            }
        }
    }

    /**
     * Compares contexts by identity, so only views created with exactly this context object count.
     */
    public boolean hasViewsInContext(Context context) {
        if (context == null) {
            return false;
        }

        synchronized (lock) {
            for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
                if (entry.getKey().getContext() == context) {
                    if (!entry.getValue().isHidden()) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Releases the web view syncers whose view context is the destroyed activity. Their entries
     * stay in viewStates until their keys are garbage-collected.
     */
    public void onActivityDestroyed(Activity activity) {
        Logger2.info(logTag, "onActivityDestroyed " + activity.getClass().getName(), true);

        synchronized (lock) {
            for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
                if (entry.getValue() instanceof SessionSyncer && entry.getKey().getContext() == activity) {
                    ((SessionSyncer) entry.getValue()).release();
                }
            }
        }
    }

    /**
     * Registers the web view as a SessionSyncer and hands it to the web view tracker. A view that
     * is already a non-skipping SessionSyncer is left alone.
     */
    public void addWebView(WebView webView) {
        if (webView == null) {
            return;
        }

        if (isEditableSecure(webView)) {
            return;
        }

        SessionSyncer syncer = (SessionSyncer)addViewState(webView, true, false, false);
        if (syncer == null) {
            return;
        }

        JalvibexCore.getInstance().getWebViewTracker().track(webView, syncer);
    }

    /**
     * Builds the app bar offset callback. Each offset is handled in a posted runnable under lock:
     * it finds the scroll view whose stored app bar is the reporting view, records the new offset,
     * and refreshes that scroll view and every entry that lives inside it.
     */
    private void initOffsetTracker() {
        AppBarListener.OffsetCallback callback = new AppBarListener.OffsetCallback() {
            @Override
            public void onOffset(final View view, final int index) {
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            synchronized (lock) {
                                View scrollView = findScrollViewOf(view);
                                if (scrollView == null) {
                                    return;
                                }

                                ViewInfo info = scrollViewStates.get(scrollView);

                                // Offsets that move less than 2dp are ignored. For example, with
                                // twoDpPx equal to 6, a move from -100 to -104 differs by 4 and is
                                // dropped.
                                if (info.index != null && Math.abs(info.index - index) < getTwoDpPx()) {
                                    return;
                                }

                                info.index = index;
                                updateViewState(scrollView, info);

                                for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
                                    if (entry.getValue().getView() == scrollView) {
                                        updateViewState(entry.getKey(), entry.getValue());
                                    }
                                }
                            }
                        } catch (Exception | OutOfMemoryError ex) {
                            Logger2.error(logTag, "Failed to handle offset changed event.", ex);
                        }
                    }
                });
            }
        };

        offsetTracker = new AppBarListener(callback);
    }

    /**
     * Builds a rect in screen coordinates from the view's on-screen origin and its current size.
     */
    private Rect getScreenRect(View view) {
        int left;
        int top;

        synchronized (locationBuffer) {
            view.getLocationOnScreen(locationBuffer);
            left = locationBuffer[0];
            top = locationBuffer[1];
        }

        return new Rect(left, top, view.getWidth() + left, view.getHeight() + top);
    }

    /**
     * Linear search for the scroll view whose ViewInfo stores target as its app bar. It returns
     * null when no ViewInfo does.
     */
    private View findScrollViewOf(View target) {
        for (Map.Entry<View, ViewInfo> entry : scrollViewStates.entrySet()) {
            if (entry.getValue().getView() == target) {
                return entry.getKey();
            }
        }

        return null;
    }

    /**
     * Finds the support FragmentManager, either from the given activity or from the fragment's own
     * activity. Any throwable during that lookup, including a failed FragmentActivity cast, leaves
     * the manager null, which ends in a warning.
     */
    private void watchFragmentManager(final Fragment fragment, final Activity activity, final boolean fullScreen) {
        FragmentManager fragmentManager = null;

        try {
            FragmentActivity fragmentActivity = activity != null ? (FragmentActivity)activity : fragment.getActivity();
            if (fragmentActivity != null) {
                fragmentManager = fragmentActivity.getSupportFragmentManager();
            }
        } catch (Throwable e) {
            // Ignored: the fragment manager stays unavailable
        }

        if (fragmentManager != null) {
            // Lifecycle callbacks are installed only the first time a manager is seen.
            // registerFragment runs first, so the manager is already a key by the time a second
            // fragment arrives and takes the else branch.
            if (!fragmentSets.containsKey(fragmentManager)) {
                registerFragment(fragment, fragmentManager);

                // The true argument asks for callbacks from nested child fragments as well. Only
                // fragments in the pending set are registered, and each is removed from the set
                // after its view is registered.
                fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(FragmentManager manager, Fragment f, View v, Bundle savedInstanceState) {
                        super.onFragmentViewCreated(manager, f, v, savedInstanceState);

                        Set<Object> fragmentSet = fragmentSets.get(manager);

                        if (fragmentSet != null && fragmentSet.contains(f)) {
                            View fragmentView = f.getView();
                            if (fragmentView != null) {
                                addViewState(fragmentView, false, false, fullScreen);
                                fragmentSet.remove(f);
                            }
                        }
                    }
                }, true);
            } else {
                registerFragment(fragment, fragmentManager);
            }
        } else {
            Logger2.warn(logTag, "Both View and FragmentManager are not available. Can't add " + fragment + " as secure view.");
        }
    }

    /**
     * The set is backed by a WeakHashMap, so a pending fragment that is discarded before its view
     * is created does not stay in memory.
     */
    private void registerFragment(Fragment fragment, FragmentManager fragmentManager) {
        Set<Object> fragmentSet = fragmentSets.get(fragmentManager);
        if (fragmentSet == null) {
            fragmentSet = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());
        }

        fragmentSet.add(fragment);

        fragmentSets.put(fragmentManager, fragmentSet);
    }

    /**
     * Creates or replaces the mask entry for a view. Replacing builds a new object, so any earlier
     * rect history is dropped. It returns null only for a null view. If an exception is thrown
     * before the state is created, the error is logged and null is returned.
     */
    private ViewMaskInfo addViewState(View view, boolean isWebView, boolean isDecor, boolean fullScreen) {
        if (view == null) {
            return null;
        }

        ViewMaskInfo viewState = null;

        try {
            synchronized (lock) {
                if (twoDpPx == null) {
                    initDimensions(view.getContext());
                }

                View scroll;
                View target = null;
                boolean editable = false;
                boolean scrollable = false;
                // Decor entries skip the scroll, flag and root-window setup and keep no scroll
                // view. Every other view registers its scroll ancestor and its root, and
                // addWindowState resets the root's history each time.
                if (!isDecor) {
                    scroll = findScrollAncestor(view);
                    if (scroll != null) {
                        addScrollView(scroll);
                    }

                    // Both flags are computed from the whole decor tree of the view's activity,
                    // not from the view itself: ignored when any view passes editableFilter,
                    // locked when any view passes scrollableFilter.
                    editable = isWebViewIgnored(view);
                    scrollable = isScrollableSecure(view);

                    target = view.getRootView();
                    addWindowState(target);
                } else {
                    scroll = null;
                }

                ViewMaskInfo oldState = viewStates.get(view);

                if (isWebView) {
                    viewState = new SessionSyncer(scroll, target, view);
                } else {
                    viewState = new ViewMaskInfo(scroll, target, fullScreen);
                }

                // Decor entries are hidden, so the pending-view queries skip them and
                // collectStateRects picks them up instead.
                viewState.setHidden(isDecor);

                viewState.ignored = editable;
                viewState.locked = scrollable;

                if (oldState != null && !(oldState instanceof SessionSyncer) && isWebView) {
                    ((SessionSyncer)viewState).setReregistered(true); // Protect from situation where WebView was already added but as non-web view.
                }

                viewState.editType = EditType.fromView(view, isWebView);

                // Only views with an edit type get the focus listener. Removing it before adding
                // keeps a single registration per view tree observer, even when the same view is
                // registered again.
                if (viewState.editType != EditType.None) {
                    view.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
                    view.getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
                }

                viewStates.put(view, viewState);

                // When the view is already laid out, its current screen rect is recorded right
                // away, and having focus makes the entry permanent. Otherwise the first state
                // comes from the layout listener.
                if (ViewUtils.isLaidOutSafe(view, false)) {
                    Context context = getViewContext(view);
                    if (context == null) {
                        return viewState;
                    }

                    int screenOffset = JalvibexCore.getInstance().getDeviceInfoProvider().getScreenOrientation(context);
                    viewState.addRectState(new RectState(System.currentTimeMillis(), getScreenRect(view), screenOffset));

                    viewState.permanent = view.hasFocus();
                }
            }

            try {
                view.removeOnLayoutChangeListener(layoutListener);
                view.addOnLayoutChangeListener(layoutListener);

                view.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
                view.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

                // Child EditTexts of a non-decor view are registered as entries of their own that
                // point back to this view.
                if (!isDecor) {
                    addChildStates(view, view, fullScreen);
                }
            } catch (Exception e) {
                Logger2.error(logTag, "Failed to add secure view", e);
            }
        } catch (Exception e) {
            Logger2.error(logTag, "Failed to add secure view", e);
        }

        return viewState;
    }

    private void addScrollView(View scrollView) {
        scrollView.removeOnLayoutChangeListener(scrollLayoutListener);
        scrollView.addOnLayoutChangeListener(scrollLayoutListener);

        View scrollParent = null;

        if (ViewChecks.hasDesignSupport) {
            scrollParent = findScrollParent(scrollView);
        }

        ViewInfo info = new ViewInfo(new WeakReference<>(scrollParent));

        if (ViewUtils.isLaidOutSafe(scrollView, false)) {
            Context context = getViewContext(scrollView);
            if (context == null) {
                return;
            }

            int screenOffset = JalvibexCore.getInstance().getDeviceInfoProvider().getScreenOrientation(context);
            info.addState(System.currentTimeMillis(), getScreenRect(scrollView), screenOffset);
        }

        scrollViewStates.put(scrollView, info);
    }

    /**
     * With ignoreProps true, an entry that is not hidden is kept and the method returns. When a
     * non-hidden ViewGroup is removed, the EditText entries registered for it through
     * addChildStates are removed as well. Only the layout listener is detached here.
     */
    void removeView(View view, boolean ignoreProps) {
        if (view == null) {
            return;
        }

        try {
            synchronized (lock) {
                ViewMaskInfo viewState = viewStates.get(view);
                if (ignoreProps && !viewState.isHidden()) {
                    return;
                }

                viewStates.remove(view);

                // Also drop the states of child edit texts that were registered for this group
                if (viewState != null && !viewState.isHidden() && view instanceof ViewGroup) {
                    List<View> toRemove = new ArrayList<>();

                    for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
                        ViewMaskInfo info = entry.getValue();
                        View target = info.targetRef == null ? null : info.targetRef.get();
                        if (target == view) {
                            toRemove.add(entry.getKey());
                        }
                    }

                    for (View target : toRemove) {
                        viewStates.remove(target);
                    }
                }
            }

            view.removeOnLayoutChangeListener(layoutListener);
        } catch (Exception e) {
            Logger2.error(logTag, "Failed to remove secure view", e);
        }
    }

    /**
     * Recurses through nested ViewGroups. Each EditText found is registered separately, and its
     * targetRef points to the originally registered view so that removeView can find it later.
     */
    private void addChildStates(View view, View target, boolean fullScreen) {
        if (!(view instanceof ViewGroup)) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup)view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);

            if (child instanceof EditText) {
                ViewMaskInfo info = addViewState(child, false, false, fullScreen);
                info.targetRef = new WeakReference<>(target);
            } else if (child instanceof ViewGroup) {
                addChildStates(child, target, fullScreen);
            }
        }
    }

    /**
     * Creates a fresh WindowState for the root view. Its first state is recorded only when the
     * root is laid out and a context is available.
     */
    private void addWindowState(View view) {
        WindowState state = new WindowState();
        rootViewStates.put(view, state);

        if (ViewUtils.isLaidOutSafe(view, false)) {
            Context context = getViewContext(view);
            if (context == null) {
                return;
            }

            int screenOffset = JalvibexCore.getInstance().getDeviceInfoProvider().getScreenOrientation(context);
            state.addState(System.currentTimeMillis(), getScreenRect(view), screenOffset);
        }
    }

    /**
     * Returns the window start that one entry uses inside computeSecureRegions, based on the
     * window start (period) and the window length (timelinePeriod). With a length of 5000, a web
     * view gets 4000 and a fully masked entry gets 3700.
     */
    private long getStateTimeout(View view, ViewMaskInfo viewState, long period, long timelinePeriod) {
        if (viewState instanceof SessionSyncer) {
            return timelinePeriod - 1000;
        }

        if (viewState.isFullyMasked(view)) {
            return timelinePeriod - 1300;
        }

        long now = System.currentTimeMillis();

        // While recording, lastInputTime is set to now just before the one-second check, so that
        // check passes and the result is timelinePeriod - 1000. The plain period is returned only
        // when no input was stamped in the last second.
        if (JalvibexCore.getInstance().getRecorder().isRecording()) {
            setLastInputTime(now);
        }

        if (now - getLastInputTime() < 1000) {
            return timelinePeriod - 1000;
        }

        return period;
    }

    /**
     * Handles hidden decor entries that are shown. If one entry's states fall into different
     * multi-window positions, the whole screen is masked. Otherwise the union of their inner
     * bounds is inverted, and the remaining screen area becomes one mask rect.
     */
    private MaskMode collectStateRects(long timelinePeriod, long timelineLength, int screenOrientation, List<RectState> allRects, DeviceInfoProvider.ScreenSize2 screenSize) {
        if (!JalvibexCore.getInstance().getRecorder().isRecording()) {
            return MaskMode.None;
        }

        visibleRects.clear();

        for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
            ViewMaskInfo viewState = entry.getValue();

            // Only entries that are hidden and also shown get past this test, which in practice
            // means decor views on screen.
            if (!viewState.isHidden() || !entry.getKey().isShown()) {
                continue;
            }

            statesBuffer.clear();
            RectState.collect(viewState.getStates(), null, null, timelinePeriod, timelineLength, screenOrientation, statesBuffer, screenSize);

            if (statesBuffer.size() == 0) {
                continue;
            }

            // The decor moved between multi-window positions within the window, so no single
            // inverted rect can describe it.
            if (hasMixedWindowStates(statesBuffer, screenOrientation, screenSize)) {
                return MaskMode.WholeScreen;
            }

            Rect rect = RectState.innerBoundsOf(statesBuffer);
            visibleRects.add(rect);
        }

        Rect invertedRect;

        {
            // For example, with a union of (0, 0, 1080, 1200) classed as Top on a 1080x2400
            // screen, the inverted rect is (0, 1200, 1080, 2400). Any other classification gives
            // an empty rect and MaskMode.None.
            Rect windowRect = BoundsUtils.union(visibleRects);
            invertedRect = getInvertedRect(windowRect, screenOrientation, screenSize);
        }

        RectState container = new RectState(System.currentTimeMillis(), invertedRect, screenOrientation);

        if (!BoundsUtils.isEmpty(container.value)) {
            allRects.add(container);

            return MaskMode.Rects;
        }

        return MaskMode.None;
    }

    /**
     * Decides the keyboard-related masking for one edit entry. In video mode V1 only full-screen
     * entries are handled, and full-screen, landscape and fully masked entries force whole-screen
     * masking.
     */
    private MaskMode collectEntryRects(Map.Entry<View, ViewMaskInfo> entry, long timelinePeriod, long timelineLength, int screenOrientation, List<RectState> allRects, DeviceInfoProvider.ScreenSize2 screenSize) {
        if (JalvibexCore.getInstance().getConfiguration().getVideoMode() == InternalVideoMode.V1 && !entry.getValue().fullScreen) {
            return MaskMode.None;
        }

        if (!entry.getValue().isValidAt(timelinePeriod)) {
            return MaskMode.None;
        }

        if (entry.getValue().fullScreen) {
            return MaskMode.WholeScreen;
        }

        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            return MaskMode.WholeScreen;
        }

        if (entry.getValue().isFullyMasked(entry.getKey())) {
            return MaskMode.WholeScreen;
        }

        InputMethodManager methodManager = (InputMethodManager)JalvibexCore.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard counts as relevant when the entry is an edit container, when the input
        // method is active for this exact view, or when the keyboard was hidden at or after the
        // window start.
        boolean softKeyboardActive = methodManager != null && methodManager.isActive(entry.getKey());
        boolean showKeyboard = (entry.getValue().editType == EditType.EditContainer) || softKeyboardActive;
        Long hiddenAt = keyboardHiddenAt;
        boolean hasKeyboardStateSince = hiddenAt != null && hiddenAt >= timelinePeriod;

        if (showKeyboard || hasKeyboardStateSince) {
            Boolean shown = keyboardShown;
            // The keyboard is measured again unless it is known to be hidden. A null state counts
            // as possibly shown.
            if (shown == null || shown) {
                addKeyboardState(entry.getKey(), screenSize);
            }

            Boolean shownNow = keyboardShown;
            // When the keyboard is shown or was only recently hidden, every keyboard frame
            // recorded in the window becomes a mask, with direction ignored in the range filter.
            if ((shownNow != null && shownNow) || hasKeyboardStateSince) {
                List<Rect> keyboardRects = getKeyboardRects(timelinePeriod, timelineLength, true);
                for (Rect rect : keyboardRects) {
                    allRects.add(new RectState(timelineLength, rect, screenOrientation));
                }

                return MaskMode.Rects;
            }

            // With no keyboard to mask, an edit container masks from the bottom of its latest
            // recorded rect to the bottom of the screen. For example, a bottom of 900 on a
            // 1080x2400 screen gives (0, 900, 1080, 2400).
            if (entry.getValue().editType == EditType.EditContainer) {
                List<RectState> groups = entry.getValue().getStates();
                if (groups.isEmpty()) {
                    return MaskMode.None;
                }

                // Mask everything below the edit container
                int top = groups.get(groups.size() - 1).value.bottom;
                Rect invertedRect = new Rect(0, top, screenSize.width, screenSize.height);
                allRects.add(new RectState(timelineLength, invertedRect, screenOrientation));

                return MaskMode.Rects;
            }
        }

        return MaskMode.None;
    }

    /**
     * Copies the matching keyboard frames while holding the list's monitor, then converts them to
     * plain rects outside it.
     */
    private List<Rect> getKeyboardRects(long timelinePeriod, long timelineLength, boolean ignoreDirection) {
        List<TimestampedItem<Rect>> rects;
        synchronized (timedKeyboardRects) {
            rects = TimestampedItem.filterByRange(timedKeyboardRects, timelinePeriod, timelineLength, ignoreDirection);
        }

        return BoundsUtils.toRects(rects);
    }

    /**
     * Every state is compared with the first one. Any state with a different multi-window position
     * returns true, and zero or one state returns false.
     */
    private static boolean hasMixedWindowStates(List<RectState> states, int screenOrientation, DeviceInfoProvider.ScreenSize2 screenSize) {
        if (states.size() <= 1) {
            return false;
        }

        MultiWindowState currentState = MultiWindowState.get(states.get(0).value, screenOrientation, screenSize);

        for (int i = 1; i < states.size(); i++) {
            MultiWindowState newState = MultiWindowState.get(states.get(i).value, screenOrientation, screenSize);

            if (newState != currentState) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds the mask for one frame. If any step asks for whole-screen masking, the method returns
     * at once with null rects. Otherwise it returns rects from visible registered entries, hidden
     * decor windows, the keyboard when kbRequired is set, and explicit secure and user rects.
     */
    public MaskingResult computeSecureRegions(long timelinePeriod, long timelineLength, int screenOrientation, boolean kbRequired, DeviceInfoProvider.ScreenSize2 screenSize) {
        MaskMode maskMode = MaskMode.None;

        // Runs before the lock is taken, because the updates it hands to the main thread also
        // synchronize on lock and could not finish within its 25 ms wait otherwise.
        refreshViewStates();

        ArrayList<RectState> allRects = new ArrayList<RectState>();

        clipRects.clear();

        synchronized (lock) {
            for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
                ViewMaskInfo viewState = entry.getValue();

                if (viewState.isHidden()) {
                    continue;
                }

                // An entry that is off screen is dropped once its last-seen time is older than the
                // window length minus its own window start. For example, with a length of 5000 and
                // a start of 4000, it is dropped after 1000 ms off screen.
                long viewTimeline = getStateTimeout(entry.getKey(), viewState, timelinePeriod, timelineLength);
                if (entry.getKey().isShown()) {
                    viewState.timeMs = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - viewState.timeMs > timelineLength - viewTimeline) {
                    continue;
                }

                if (viewState.getStates().size() == 0) {
                    continue;
                }

                // Entries registered before layout get their permanent flag from current focus the
                // first time they are used here.
                if (viewState.permanent == null) {
                    viewState.permanent = entry.getKey().hasFocus();
                }

                // Password fields that are no longer valid for this window are skipped, unless the
                // view's class package satisfies PackageMatcher.
                if (viewState.editType == EditType.PasswordEdit && !viewState.isValidAt(viewTimeline) && !PackageMatcher.matches(entry.getKey().getClass().getPackage())) {
                    continue;
                }

                // Keyboard handling runs only for edit entries and only while the mode is still
                // None. Once one entry yields Rects, later edit entries do not add keyboard rects
                // again.
                if (maskMode == MaskMode.None && viewState.editType != EditType.None) {
                    maskMode = collectEntryRects(entry, viewTimeline, timelineLength, screenOrientation, allRects, screenSize);
                    if (maskMode == MaskMode.WholeScreen) {
                        return new MaskingResult(MaskMode.WholeScreen, null);
                    }
                }

                Point scrollPoint = getScrollPosition(viewState.getView(), viewTimeline, timelineLength, screenSize);

                Rect clipRect;
                View secondaryView = viewState.getSecondaryView();
                // getView() is looked up in scrollViewStates as the scroll offset source, and
                // getSecondaryView() in rootViewStates as the clip source. The clip rect is cached
                // per root in clipRects.
                if (secondaryView != null && clipRects.containsKey(secondaryView)) {
                    clipRect = clipRects.get(secondaryView);
                } else {
                    clipRect = getScrollRect(viewState.getSecondaryView(), viewTimeline, timelineLength, screenSize);

                    if (secondaryView != null && clipRect != null) {
                        clipRects.put(secondaryView, clipRect);
                    }
                }

                // The entry's rects are shifted by the scroll position and clipped to the root
                // bounds before they are added to allRects. Any whole-screen answer ends the
                // method.
                MaskMode viewMode = RectState.collect(viewState.collectRects(screenOrientation, screenSize, timelineLength), scrollPoint, clipRect, viewTimeline, timelineLength, screenOrientation, allRects, screenSize);

                if (viewMode == MaskMode.WholeScreen) {
                    return new MaskingResult(MaskMode.WholeScreen, null);
                }
            }

            MaskMode stateMode = collectStateRects(timelinePeriod, timelineLength, screenOrientation, allRects, screenSize);

            if (stateMode == MaskMode.WholeScreen) {
                return new MaskingResult(MaskMode.WholeScreen, null);
            }

            if (kbRequired) {
                addKeyboardRects(timelinePeriod, timelineLength, screenOrientation, allRects);
            }
        }

        // Explicit rects are added outside the lock. The returned mode comes from collectRects, so
        // it is Rects unless one explicit rect covers the screen.
        MaskMode rectsMode = collectRects(allRects, screenSize);

        return new MaskingResult(rectsMode, allRects);
    }

    private long getLastInputTime() {
        synchronized (timeLock) {
            return lastInputTime;
        }
    }

    private void setLastInputTime(long lastInputTime) {
        synchronized (timeLock) {
            this.lastInputTime = lastInputTime;
        }
    }

    /**
     * Adds recorded keyboard frames in portrait only, and only when at least one view is
     * registered. Direction is ignored in the range filter when the keyboard is shown or was
     * hidden within the window.
     */
    private void addKeyboardRects(long timelinePeriod, long timelineLength, int screenOrientation, List<RectState> allRects) {
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }

        if (viewStates.size() == 0) {
            return;
        }

        Long hiddenAt = keyboardHiddenAt;
        boolean hasKeyboardStateSince = hiddenAt != null && hiddenAt >= timelinePeriod;

        InputMethodManager methodManager = (InputMethodManager)JalvibexCore.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (methodManager != null) {
            // Here isActive() takes no view, so any active input target counts, unlike the
            // per-view check in collectEntryRects.
            if (methodManager.isActive() || hasKeyboardStateSince) {
                Boolean shown = keyboardShown;
                boolean ignoreDirection = (shown != null && shown) || hasKeyboardStateSince;

                List<Rect> keyboardRects = getKeyboardRects(timelinePeriod, timelineLength, ignoreDirection);
                for (Rect rect : keyboardRects) {
                    allRects.add(new RectState(timelineLength, rect, screenOrientation));
                }
            }
        }
    }

    private int getTwoDpPx() {
        if (twoDpPx == null) {
            initDimensions(JalvibexCore.getInstance().getContext());
        }

        return twoDpPx;
    }

    private int getEightyFiveDpPx() {
        if (eightyFiveDpPx == null) {
            initDimensions(JalvibexCore.getInstance().getContext());
        }

        return eightyFiveDpPx;
    }

    /**
     * The context argument only decides whether anything is computed; the density value always
     * comes from the library's context. For example, a value of 3.0 gives twoDpPx 6 and
     * eightyFiveDpPx 255.
     */
    private void initDimensions(Context context) {
        if (context != null) {
            float xDpi = JalvibexCore.getInstance().getDeviceInfoProvider().getDensity(JalvibexCore.getInstance().getContext());

            twoDpPx = Math.round(2 * xDpi);
            eightyFiveDpPx = Math.round(85 * xDpi);
        }
    }

    /**
     * Returns the top-left corner of the highest recorded rect of the scroll view within the
     * window. For example, tops of 300 and 120 give the point at top 120. It returns null when the
     * view is unknown or has no states in the window.
     */
    @SuppressWarnings("SameParameterValue")
    private Point getScrollPosition(View view, long timelineAsPeriod, long timelineLength, DeviceInfoProvider.ScreenSize2 screenSize) {
        if (view == null) {
            return null;
        }

        ViewInfo info = scrollViewStates.get(view);
        if (info == null) {
            Logger2.warn(logTag, "mScrollViewToInfoMap doesn't contain view in getViewStatesForPeriod()");
            return null;
        }

        Context context = getViewContext(view);
        if (context == null) {
            return null;
        }

        int screenOffset = JalvibexCore.getInstance().getDeviceInfoProvider().getScreenOrientation(context);

        statesBuffer.clear();
        RectState.collect(info.getStates(), null, null, timelineAsPeriod, timelineLength, screenOffset, statesBuffer, screenSize);

        if (statesBuffer.size() == 0) {
            return null;
        }

        Rect rect = getTopRect(statesBuffer);
        scrollPoint.y = rect.top;
        scrollPoint.x = rect.left;

        return scrollPoint;
    }

    /**
     * Returns the bounds of the root view's states within the window, for use as the clip rect. It
     * returns null when the root is unknown or has no states there.
     */
    private Rect getScrollRect(View rootView, long timelineAsPeriod, long timelineLength, DeviceInfoProvider.ScreenSize2 screenSize) {
        if (rootView == null) {
            return null;
        }

        WindowState state = rootViewStates.get(rootView);
        if (state == null) {
            Logger2.warn(logTag, "mScrollViewToInfoMap doesn't contain view in getViewStatesForPeriod()");
            return null;
        }

        Context context = getViewContext(rootView);
        if (context == null) {
            return null;
        }

        int screenOffset = JalvibexCore.getInstance().getDeviceInfoProvider().getScreenOrientation(context);

        statesBuffer.clear();
        RectState.collect(state.getStates(), null, null, timelineAsPeriod, timelineLength, screenOffset, statesBuffer, screenSize);

        if (statesBuffer.size() == 0) {
            return null;
        }

        return RectState.boundsOf(statesBuffer);
    }

    /**
     * When two rects share the smallest top, the one that appears first wins, because the
     * comparison is strict.
     */
    private Rect getTopRect(List<RectState> states) {
        Rect rect = states.get(0).value;

        for (int i = 1; i < states.size(); i++) {
            Rect currentRect = states.get(i).value;
            if (currentRect.top < rect.top) {
                rect = currentRect;
            }
        }

        return rect;
    }

    /**
     * Appends secureRects and then userRects with orientation 0. A single rect reaching every
     * screen edge, such as (0, 0, 1080, 2400) on a 1080x2400 screen, returns WholeScreen instead,
     * with the rects added so far left in the list.
     */
    private MaskMode collectRects(List<RectState> rects, DeviceInfoProvider.ScreenSize2 screenSize) {
        long now = System.currentTimeMillis();

        synchronized (secureRects) {
            for (Rect rect: secureRects) {
                if ((rect.left <= 0 && rect.top <= 0 && rect.right >= screenSize.width && rect.bottom >= screenSize.height)) {
                    return MaskMode.WholeScreen;
                }

                rects.add(new RectState(now, rect, 0));
            }
        }

        synchronized (userRects) {
            if (userRects.size() > 0) {
                for (Rect r: userRects) {
                    if ((r.left <= 0 && r.top <= 0 && r.right >= screenSize.width && r.bottom >= screenSize.height)) {
                        return MaskMode.WholeScreen;
                    }

                    rects.add(new RectState(now, r, 0));
                }
            }
        }

        return MaskMode.Rects;
    }

    /**
     * Reports false when the scrollable check is unavailable. Otherwise the result comes from
     * searching the activity's decor tree.
     */
    private boolean isScrollableSecure(View view) {
        if (!ViewChecks.scrollableCheckAvailable) {
            return false;
        }

        return hasMatchingView(view, scrollableFilter);
    }

    /**
     * Reports false when the editable check is unavailable. Otherwise the result comes from
     * searching the activity's decor tree.
     */
    private boolean isWebViewIgnored(View view) {
        if (!ViewChecks.editableCheckAvailable) {
            return false;
        }

        return hasMatchingView(view, editableFilter);
    }

    /**
     * Reports true, meaning the keyboard frame gets shifted by 85dp, when not recording or when no
     * root history exists. With no recorder at all it reports false. Otherwise it is false only
     * when the latest state of the first root, in the weak map's iteration order, is classed as
     * Top.
     */
    private boolean isMultiWindowHidden() {
        Recorder recorder = JalvibexCore.getInstance().getRecorder();
        if (recorder == null) {
            return false;
        }

        if (!recorder.isRecording()) {
            return true;
        }

        Collection<WindowState> states;
        WindowState state;
        // values() is a live view of the weak map, so it is only read while the lock is held.
        synchronized (lock) {
            states = rootViewStates.values();

            if (states.size() == 0) {
                return true;
            }

            state = states.iterator().next();
        }

        if (state == null || state.getStates().size() == 0) {
            return true;
        }

        RectState rectState = state.getStates().get(state.getStates().size() - 1);
        if (rectState == null || rectState.value == null) {
            return true;
        }

        MultiWindowState windowState = MultiWindowState.get(rectState.value);

        return windowState != MultiWindowState.Top;
    }

    /**
     * Considers web view entries that are shown or were seen at or after the given time, and
     * reports whether any of them scrolled since that time.
     */
    public boolean hasScrollableStateSince(long time) {
        synchronized (lock) {
            for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
                if (!(entry.getValue() instanceof SessionSyncer) || (!entry.getKey().isShown() && entry.getValue().timeMs < time)) {
                    continue;
                }

                if (((SessionSyncer)entry.getValue()).hasScrolledSince(time)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Unlike the other queries, this one also checks web view entries that are off screen.
     */
    public boolean hasEditStateSince(long time) {
        synchronized (lock) {
            for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
                if (!(entry.getValue() instanceof SessionSyncer)) {
                    continue;
                }

                if (((SessionSyncer)entry.getValue()).hasEditedSince(time)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Layout listener shared by every registered view. A layout with non-zero right and bottom
     * measures the keyboard first. The view's state is then recorded immediately and again in a
     * posted runnable, which also passes the new and old bounds to the entry, and finally the root
     * view's history is updated.
     */
    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            try {
                if (right != 0 && bottom != 0) {
                    DeviceInfoProvider provider = JalvibexCore.getInstance().getDeviceInfoProvider();
                    DeviceInfoProvider.ScreenSize2 screenSize = provider.getScreenSize(JalvibexCore.getInstance().getContext());
                    addKeyboardState(view, screenSize);
                }

                lastLayoutTime = System.currentTimeMillis();

                updateViewState(view, viewStates.get(view));

                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            lastLayoutTime = System.currentTimeMillis();
                            ViewMaskInfo maskInfo = viewStates.get(view);
                            updateViewState(view, maskInfo);

                            if (maskInfo != null) {
                                maskInfo.setBounds(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                            }
                        } catch (Exception | OutOfMemoryError e) {
                            Logger2.error(logTag, "Failed to handle layout change event.", e);
                        }
                    }
                });

                // Keeps the root window's history in step with the view, so clip rects and the
                // multi-window check use the current root bounds.
                updateParentViewState(view);
            } catch (Exception | OutOfMemoryError e) {
                Logger2.error(logTag, "Failed to register touch event.", e);
            }
        }
    };

    /**
     * Runs for scroll ancestors only. The update is posted, and a view that is no longer in
     * scrollViewStates is logged and skipped.
     */
    private final View.OnLayoutChangeListener scrollLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(final View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (lock) {
                            ViewInfo info = scrollViewStates.get(view);
                            if (info == null) {
                                Logger2.warn(logTag, "Didn't find scroll view in mScrollViewToInfoMap map in mScrollViewLayoutChangeListener.");
                                return;
                            }

                            updateViewState(view, scrollViewStates.get(view));
                        }
                    } catch (Exception | OutOfMemoryError e) {
                        Logger2.error(logTag, "Failed to handle ScrollView layout change event.", e);
                    }
                }
            });
        }
    };

    /**
     * Shared by every registered edit view. Losing focus sets expiry to now and clears permanent;
     * gaining focus clears expiry and sets permanent. Entries without an edit type are left
     * untouched.
     */
    private final ViewTreeObserver.OnGlobalFocusChangeListener focusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            long now = System.currentTimeMillis();
            synchronized (lock) {
                for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
                    if (entry.getValue().editType == EditType.None) {
                        continue;
                    }

                    if (entry.getKey() == oldFocus) {
                        entry.getValue().expiry = now;
                        entry.getValue().permanent = false;
                    } else if (entry.getKey() == newFocus) {
                        entry.getValue().expiry = null;
                        entry.getValue().permanent = true;
                    }
                }
            }
        }
    };

    /**
     * On any scroll in a watched tree, it records the position of each scroll view that moved at
     * least 2dp, resets every entry, and refreshes the entries inside those moved scroll views.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        private final HashSet<View> scrolledViews = new HashSet<View>();

        @Override
        public void onScrollChanged() {
            try {
                scrolledViews.clear();

                synchronized (lock) {
                    // Collect scroll views that moved by at least 2dp since the last check
                    for (Map.Entry<View, ViewInfo> mapEntry : scrollViewStates.entrySet()) {
                        Point lastScrollXY = mapEntry.getValue().point;
                        View view = mapEntry.getKey();
                        // The first event for a scroll view always counts. For example, with
                        // twoDpPx 6, a move from (0, 400) to (0, 405) is only 5 and is not
                        // recorded.
                        if (lastScrollXY == null || chebyshevDistance(view.getScrollX(), view.getScrollY(), lastScrollXY.x, lastScrollXY.y) >= getTwoDpPx()) {
                            if (lastScrollXY == null) {
                                lastScrollXY = new Point();
                                mapEntry.getValue().point = lastScrollXY;
                            }

                            lastScrollXY.x = view.getScrollX();
                            lastScrollXY.y = view.getScrollY();

                            scrolledViews.add(view);
                        }
                    }

                    for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
                        // reset() is called on every entry, not just the ones inside moved scroll
                        // views.
                        entry.getValue().reset();

                        View view = entry.getValue().getView();
                        if (view != null && scrolledViews.contains(view)) {
                            updateViewState(entry.getKey(), entry.getValue());
                        }
                    }
                }

                scrolledViews.clear();
            } catch (Exception | OutOfMemoryError e) {
                Logger2.error(logTag, "Failed to register touch event.", e);
            }
        }
    };

    /**
     * Runs only within 200 ms of the last layout. It copies the shown views with history and the
     * shown scroll views under lock, re-records them through HandlerUtils.runOnMainThread, and
     * waits at most 25 ms for that to finish.
     */
    private void refreshViewStates() {
        long diff = System.currentTimeMillis() - lastLayoutTime;
        if (diff > 200) {
            return;
        }

        final ArrayList<View> viewsToUpdate = new ArrayList<View>();
        final ArrayList<View> scrollViewsToUpdate = new ArrayList<View>();
        synchronized (lock) {
            for (Map.Entry<View, ViewMaskInfo> entry : viewStates.entrySet()) {
                if (entry.getKey().isShown() && entry.getValue().getStates().size() != 0) {
                    viewsToUpdate.add(entry.getKey());
                }
            }

            for (View v: scrollViewStates.keySet()) {
                if (!v.isShown()) {
                    continue;
                }

                scrollViewsToUpdate.add(v);
            }
        }

        final Semaphore done = new Semaphore(0);

        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (View v : viewsToUpdate) {
                        updateViewState(v, viewStates.get(v));
                    }

                    for (View v: scrollViewsToUpdate) {
                        updateViewState(v, scrollViewStates.get(v));
                    }

                    done.release();
                } catch (Exception | OutOfMemoryError e) {
                    Logger2.error(logTag, "Failed to add view state.", e);
                }
            }
        });

        try {
            // The wait is bounded. If the updates throw, the permit is never released and the wait
            // simply times out.
            done.tryAcquire(25, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {}
    }

    /**
     * While recording, re-records the root view of a registered target. It returns quietly when
     * the target, its root or the root's state is missing.
     */
    private void updateParentViewState(View target) {
        Recorder recorder = JalvibexCore.getInstance().getRecorder();
        if (recorder == null) {
            return;
        }

        if (!recorder.isRecording()) {
            return;
        }

        View parent;
        WindowState parentState;

        synchronized (lock) {
            ViewMaskInfo state = viewStates.get(target);
            if (state == null) {
                return;
            }

            parent = state.getSecondaryView();
            if (parent == null) {
                return;
            }

            parentState = rootViewStates.get(parent);
            if (parentState == null) {
                return;
            }
        }

        updateViewState(parent, parentState);
    }

    /**
     * Measures the soft keyboard from the window's visible frame and stores its area as a
     * full-width rect down to the bottom of the screen. Only EditTexts, or hidden entries that are
     * not fully masked when the video mode does not capture the keyboard, trigger a measurement.
     */
    private void addKeyboardState(View view, DeviceInfoProvider.ScreenSize2 screenSize) {
        boolean ignoreKeyboard = isMultiWindowHidden();
        ViewMaskInfo maskInfo;
        synchronized (lock) {
            maskInfo = viewStates.get(view);
        }

        if (maskInfo == null) {
            return;
        }

        Configuration2 cfg = JalvibexCore.getInstance().getConfiguration();

        if (cfg == null || cfg.getVideoMode() == null) {
            return;
        }

        boolean maskOnly = !cfg.getVideoMode().capturesVideoWithKeyboard() && maskInfo.isHidden() && !maskInfo.isFullyMasked(view);

        if (!(view instanceof EditText) && !maskOnly) {
            return;
        }

        synchronized (timedKeyboardRects) {
            TimelineTrimmer.INSTANCE.trimOlderThan(timedKeyboardRects, 300);

            if (getViewContext(view) == null) {
                return;
            }

            try {
                view.getWindowVisibleDisplayFrame(visibleFrame);
            } catch (Exception e) {
                Logger2.error(logTag, "getWindowVisibleDisplayFrame() method failed.", e);
                return;
            }

            // The previous value is read before the new measurement, so the two can be compared to
            // detect a shown-to-hidden transition.
            boolean previousShown = keyboardShown != null && keyboardShown;

            keyboardShown = ViewUtils.isSoftKeyboardShown(screenSize, visibleFrame);
            long now = System.currentTimeMillis();

            // A frame is recorded when the keyboard is shown or was not shown before. For example,
            // a visible bottom of 1500 on a 1080x2400 screen gives (0, 1500, 1080, 2400), and when
            // isMultiWindowHidden is true with 85dp = 255 the top moves to 1245.
            if (keyboardShown || !previousShown) {
                // The keyboard area starts at the bottom of the visible window frame
                int top = Math.max(0, ignoreKeyboard ? visibleFrame.bottom - getEightyFiveDpPx() : visibleFrame.bottom);

                keyboardFrame.set(0, top, screenSize.width, screenSize.height);

                // Consecutive identical frames are stored once, so the list grows only when the
                // keyboard area changes.
                if (timedKeyboardRects.size() != 0 && keyboardFrame.equals(timedKeyboardRects.get(timedKeyboardRects.size() - 1).value)) {
                    return;
                }

                timedKeyboardRects.add(new TimestampedItem<Rect>(new Rect(keyboardFrame), now));
            } else {
                // Reached only on a shown-to-hidden transition. That time keeps keyboard masking
                // active for windows that start at or before it.
                keyboardHiddenAt = now;
            }
        }
    }

    /**
     * Records the view's current screen rect into the given history. An empty rect is ignored, and
     * a null history is logged and skipped.
     */
    private void updateViewState(View view, WindowState windowState) {
        final long now = System.currentTimeMillis();

        int left;
        int top;

        synchronized (locationBuffer) {
            view.getLocationOnScreen(locationBuffer);
            left = locationBuffer[0];
            top = locationBuffer[1];
        }

        Rect rect = new Rect(left, top, left + view.getWidth(), top + view.getHeight());
        if (BoundsUtils.isEmpty(rect)) {
            return;
        }

        synchronized (lock) {
            if (windowState == null) {
                Logger2.warn(logTag, "viewToInfoMap doesn't contain view");
                return;
            }

            // Web view histories keep a longer tail than other histories: a threshold of 1000
            // against 300.
            TimelineTrimmer.INSTANCE.trimStateOlderThan(windowState, windowState instanceof SessionSyncer ? 1000 : 300);

            Context context = getViewContext(view);
            if (context == null) {
                return;
            }

            DeviceInfoProvider provider = JalvibexCore.getInstance().getDeviceInfoProvider();
            int screenOrientation = provider.getScreenOrientation(context);

            if (windowState instanceof ViewMaskInfo) {
                ViewMaskInfo maskInfo = (ViewMaskInfo)windowState;

                if (view.isShown()) {
                    maskInfo.timeMs = System.currentTimeMillis();
                }

                // For entries that are not maskable, the rect is stretched to the full screen
                // width, so the whole horizontal band is covered.
                if (!maskInfo.isMaskable()) {
                    rect.left = 0;
                    rect.right = provider.getScreenWidth(context);
                }
            }

            windowState.addState(now, rect, screenOrientation);
        }
    }

    /**
     * Returns the screen area on the far side of the rect from its multi-window position, measured
     * from the origin. For Left with rect.right 540 on a 1080x2400 screen, the result is (540, 0,
     * 1080, 2400). An unclassified rect gives an empty Rect.
     */
    private static Rect getInvertedRect(Rect rect, int screenOrientation, DeviceInfoProvider.ScreenSize2 screenSize) {
        Rect newRect = new Rect();

        switch (MultiWindowState.get(rect, screenOrientation, screenSize)) {
            case Left:
                newRect.left = rect.right;
                newRect.right = screenSize.width;
                newRect.bottom = screenSize.height;

                break;

            case Top:
                newRect.top = rect.bottom;
                newRect.right = screenSize.width;
                newRect.bottom = screenSize.height;

                break;

            case Right:
                newRect.right = rect.left;
                newRect.bottom = screenSize.height;

                break;

            case Bottom:
                newRect.bottom = rect.top;
                newRect.right = screenSize.width;

                break;

            default:
                break;
        }

        return newRect;
    }

    /**
     * Finds the Activity from the view's context, or failing that from its root view's context. It
     * then reports whether any view in that activity's decor tree passes the filter, and returns
     * false when no Activity, window or decor view is found.
     */
    private static boolean hasMatchingView(View view, ViewFilter<View> filter) {
        Context context = view.getContext();

        if (!(context instanceof Activity)) {
            View rootView = view.getRootView();
            if (rootView != null) {
                context = rootView.getContext();
            }
        }

        if (!(context instanceof Activity)) {
            return false;
        }

        Activity activity = (Activity)context;
        if (activity.getWindow() == null) {
            return false;
        }

        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return false;
        }

        return ViewUtils.getView(decorView, filter) != null;
    }

    /**
     * Keeps recorded positions current after a dialog closes, since the views behind it may have
     * moved or become visible again.
     */
    private final NotOnlyDialogClosedListener dialogClosedListener = new NotOnlyDialogClosedListener() {
        @Override
        public void onNotOnlyDialogClosed() {
            updateAllViews();
        }
    };
}
