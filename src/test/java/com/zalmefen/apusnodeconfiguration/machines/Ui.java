/*
 * Finds what a screen shows by its visible text and acts on it: a tap, typing, or a check that the
 * text is present. It searches both the classic view tree and the Jetpack Compose semantics trees
 * hosted in that view tree. view matches whole texts depth-first, while nodes and the two collect
 * methods gather Compose nodes whose text starts with a string. Along the way they record in the
 * static owners map which host view each found node came from, and click needs that map to send
 * touch events. So click works only on nodes that nodes has returned. openSurveyMachine and
 * returnTo move an AppDriver between screens by waiting for text to appear.
 */
package com.zalmefen.apusnodeconfiguration.machines;

import android.app.Activity;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** Taps and typing on a screen's own views and Compose nodes, found by the text the user sees. */
final class Ui {
    private Ui() {}

    /**
     * Depth-first in child order. A view that is not VISIBLE is skipped with all its children. The
     * text must equal the TextView's text exactly. Returns the first hit, or null if there is
     * none.
     */
    static View view(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = view(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Compose nodes under v whose text starts with the given text, in screen order. */
    static List<SemanticsNode> nodes(View v, String text) {
        List<SemanticsNode> out = new ArrayList<>();
        collect(v, text, out);
        return out;
    }

    /**
     * Keyed by object identity, so a node is found only as the same instance that collect stored.
     * Entries are added only by collect and read only by click.
     */
    private static final java.util.Map<SemanticsNode, View> owners = new java.util.IdentityHashMap<>();

    private static void collect(View v, String text, List<SemanticsNode> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Only the nodes added between here and the children loop come from this view's own
        // semantics owner. Noting the list size first means those nodes, and not the ones found
        // under child views, are mapped to this view.
        int from = out.size();
        // Uses the unmerged tree, so each text-bearing node stays a node of its own instead of
        // being folded into its parent.
        if (v instanceof ViewRootForTest) collect(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), text, out);
        for (int i = from; i < out.size(); i++) owners.put(out.get(i), v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, out);
    }

    private static void collect(SemanticsNode n, String text, List<SemanticsNode> out) {
        // The text property is a list of strings. The node is added once, at its first entry that
        // starts with the text, so searching "Mach" matches "Machines".
        if (n.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString t : n.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                if (t.getText().startsWith(text)) { out.add(n); break; }
            }
        }
        // Children are searched even after their parent matched, so a parent and a descendant can
        // both be in the list.
        for (SemanticsNode c : n.getChildren()) collect(c, text, out);
    }

    /** Taps the nearest clickable view or Compose node holding the text (the index-th match); false if none. */
    static boolean tap(Activity a, String text, int index) {
        // The view tree is searched only for the first match. For index 1 or above the search goes
        // straight to Compose nodes, so tap(a, "Save", 1) taps the second Compose node whose text
        // starts with "Save".
        View v = index == 0 ? view(a.getWindow().getDecorView(), text) : null;
        while (v != null && !v.hasOnClickListeners() && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v != null) return v.performClick();
        List<SemanticsNode> found = nodes(a.getWindow().getDecorView(), text);
        // Checking the size first returns false when there are fewer matches than index + 1.
        return found.size() > index && click(found.get(index));
    }

    static boolean tap(Activity a, String text) {
        return tap(a, text, 0);
    }

    /** A finger tap (down, up) at the centre of the node, on the Compose view that shows it. */
    static boolean click(SemanticsNode n) {
        // The owner is null unless this node was returned by nodes.
        View owner = owners.get(n);
        androidx.compose.ui.geometry.Rect r = n.getBoundsInRoot();
        // The centre of the node's bounds in its Compose root. For example, left 100, right 300,
        // top 40 and bottom 80 give x 200 and y 60.
        float x = (r.getLeft() + r.getRight()) / 2, y = (r.getTop() + r.getBottom()) / 2;
        long t = android.os.SystemClock.uptimeMillis();
        boolean down = owner.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event shares the down event's down time and comes 50 ms later, so the two form
        // one gesture. Only the down event's result is returned.
        owner.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Runs everything the tap posted to the main looper before returning.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return down;
    }

    /**
     * Every node of every Compose host under v, in tree order. Unlike collect, this does not skip
     * views that are not visible.
     */
    private static List<SemanticsNode> allNodes(View v) {
        List<SemanticsNode> out = new ArrayList<>();
        if (v instanceof ViewRootForTest) walk(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(allNodes(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static void walk(SemanticsNode n, List<SemanticsNode> out) {
        out.add(n);
        for (SemanticsNode c : n.getChildren()) walk(c, out);
    }

    /** Types into the index-th Compose text field of the screen. */
    @SuppressWarnings("unchecked")
    static boolean type(Activity a, int index, String text) {
        int i = 0;
        for (SemanticsNode n : allNodes(a.getWindow().getDecorView())) {
            // Counts only nodes that take set-text. Because i++ is compared before it is raised,
            // index 0 picks the first such node and index 1 the second.
            if (n.getConfig().contains(SemanticsActions.INSTANCE.getSetText()) && i++ == index) {
                Function1<AnnotatedString, Boolean> f = ((AccessibilityAction<Function1<AnnotatedString, Boolean>>) n.getConfig().get(SemanticsActions.INSTANCE.getSetText())).getAction();
                // Calls the field's own set-text action with a plain string that has no span
                // styles. Returns false when the action holds no function.
                return f != null && f.invoke(new AnnotatedString(text, new ArrayList<>(), new ArrayList<>()));
            }
        }
        return false;
    }

    static boolean shows(Activity a, String text) {
        // True on an exact view-text match or on a Compose node whose text starts with the given
        // text.
        return view(a.getWindow().getDecorView(), text) != null || !nodes(a.getWindow().getDecorView(), text).isEmpty();
    }

    /** Signs in, opens the seeded site survey from the jobs list, unfolds its machines and opens one: its machine info screen. */
    static Activity openSurveyMachine(AppDriver app, String machine) {
        app.launchSignedIn();
        // Waits up to 15 s for the jobs list to show the seeded survey.
        app.runUntil(a -> shows(a, "Building B survey"), 15000);
        tap(app.current(), "Building B survey");
        Activity job = app.runUntil(a -> a.getClass().getSimpleName().equals("FieldJobActivity") && shows(a, "Machines"), 15000);
        // The section's clickable toggle sits beside the Machines label, under the same parent.
        // Only the first child with a click listener is clicked, once.
        ViewGroup group = (ViewGroup) view(job.getWindow().getDecorView(), "Machines").getParent();
        for (int i = 0; i < group.getChildCount(); i++) if (group.getChildAt(i).hasOnClickListeners()) { group.getChildAt(i).performClick(); break; }
        app.runUntil(a -> shows(a, machine), 5000);
        // Taps the machine on the job screen itself, which may differ from whatever is in front.
        tap(job, machine);
        // Returns only once the machine info screen shows its inspection text.
        return app.runUntil(a -> a.getClass().getSimpleName().equals("MachineInfoActivity") && shows(a, "Look at the machine"), 15000);
    }

    /** Lets the app run until the screen below is in front again and resumed, then until it shows the text. */
    static Activity returnTo(AppDriver app, Activity to, String text) {
        app.runUntil(a -> a == to, 8000);
        // The screen is resumed by hand before its content is waited for.
        app.resumeCurrent();
        return app.runUntil(a -> a == to && shows(a, text), 8000);
    }
}
