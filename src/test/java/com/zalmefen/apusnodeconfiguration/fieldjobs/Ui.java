package com.zalmefen.apusnodeconfiguration.fieldjobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmefen.apusnodeconfiguration.AppDriver;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;
import java.util.function.Predicate;

/** Helpers for the field-job tests: runs the app with frames drawn, taps what a screen or its dialog shows. */
final class Ui {
    private Ui() {}

    /** Like AppDriver.runUntil, but lets the clock move so layout passes and data-binding frames run. */
    static Activity run(AppDriver app, Predicate<Activity> done, long millis) {
        return app.runUntil(a -> {
            // A bounded number of due tasks per step: an endless Compose animation must not hold the loop.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            for (int i = 0; i < 300 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
            return done.test(a);
        }, millis);
    }

    static boolean shows(AppDriver app, String text) {
        return find(root(app.current()), text) != null;
    }

    /** The foreground dialog's window if one is showing, else the activity's. */
    static View root(Activity a) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, out);
    }

    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    static EditText editText(View v) {
        if (v instanceof EditText && v.isShown()) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText t = editText(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the view showing this text, or its nearest clickable parent. */
    static void tap(AppDriver app, String text) {
        tap(app, text, 0);
    }

    /** Taps the n-th view (from 0) showing this text. */
    static void tap(AppDriver app, String text, int n) {
        List<TextView> all = new ArrayList<>();
        collect(root(app.current()), text, all);
        View v = all.size() > n ? all.get(n) : null;
        if (v == null) throw new AssertionError("nothing shows " + text + " in " + app.texts());
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Long-presses the view showing this text, or its nearest parent that takes long presses. */
    static void longPress(AppDriver app, String text) {
        View v = find(root(app.current()), text);
        while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performLongClick();
    }

    /**
     * Presses a design-system bridge button through its click handler: under Robolectric the bridge composes
     * before data binding sets the handler, so its Compose node still holds the empty default.
     */
    @SuppressWarnings("unchecked")
    static void press(View bridge) {
        try {
            ((kotlin.jvm.functions.Function0<Object>) bridge.getClass().getMethod("getOnClick").invoke(bridge)).invoke();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The Compose nodes under v and in every popup window (a dropdown's menu has a window of its own), in screen order. */
    static List<SemanticsNode> nodes(View v) {
        List<SemanticsNode> out = new ArrayList<>();
        List<View> roots = new ArrayList<>(List.of(v));
        try {
            Object global = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
            for (View w : ReflectionHelpers.<List<View>>getField(global, "mViews")) if (w != v.getRootView()) roots.add(w);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        for (View r : roots) nodes(r, out);
        return out;
    }

    private static void nodes(View v, List<SemanticsNode> out) {
        if (!v.isShown()) return;
        if (v instanceof ViewRootForTest) walk(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) nodes(((ViewGroup) v).getChildAt(i), out);
    }

    private static void walk(SemanticsNode n, List<SemanticsNode> out) {
        out.add(n);
        for (SemanticsNode c : n.getChildren()) walk(c, out);
    }

    /** The text and content description of a Compose node. */
    static String label(SemanticsNode n) {
        StringBuilder b = new StringBuilder();
        if (n.getConfig().contains(SemanticsProperties.INSTANCE.getText()))
            for (AnnotatedString t : n.getConfig().get(SemanticsProperties.INSTANCE.getText())) b.append(t.getText());
        if (n.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription()))
            for (String t : n.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription())) b.append(t);
        return b.toString();
    }

    /** Clicks the n-th Compose node under v (or in a popup) labelled with this text, or its nearest clickable parent. */
    static void click(View v, String text, int n) {
        List<SemanticsNode> targets = new ArrayList<>();
        for (SemanticsNode x : nodes(v)) {
            if (!label(x).equals(text)) continue;
            while (x != null && !x.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) x = x.getParent();
            final int id = x == null ? -1 : x.getId();
            if (x != null && targets.stream().noneMatch(t -> t.getId() == id)) targets.add(x);
        }
        if (targets.size() <= n) throw new AssertionError("no node shows " + text);
        targets.get(n).getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    }

    /** Types into the Compose text field under v that shows this placeholder. */
    @SuppressWarnings("unchecked")
    static void type(View v, String placeholder, String text) {
        SemanticsNode node = nodes(v).stream().filter(x -> label(x).equals(placeholder)).findFirst()
                .orElseThrow(() -> new AssertionError("no field shows " + placeholder));
        while (!node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) node = node.getParent();
        ((kotlin.jvm.functions.Function1<AnnotatedString, Boolean>) node.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction())
                .invoke(new AnnotatedString(text, new ArrayList<>(), new ArrayList<>()));
    }

    /** The text of the latest toast (the app's toasts show a label view of their own). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString()
                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The backend's job with this id, read as the seeded installer. */
    static JsonObject job(String origin, String id) {
        try {
            for (var j : JsonParser.parseString(call(origin, "field_jobs/search", "{}")).getAsJsonObject().getAsJsonArray("data"))
                if (id.equals(j.getAsJsonObject().get("_id").getAsString())) return j.getAsJsonObject();
            return null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A POST to the backend's API as the seeded installer; the answer's text. */
    static String call(String origin, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(origin + "/oauth/token").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("field-app:f13ld-4pp-s3cr3t".getBytes()));
        try (OutputStream o = c.getOutputStream()) {
            o.write("grant_type=password&scope=user&username=installer%40northwind.example&password=Install%232024".getBytes());
        }
        String token = JsonParser.parseString(read(c)).getAsJsonObject().get("access_token").getAsString();
        c = (HttpURLConnection) new URL(origin + "/api/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes()); }
        return read(c);
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (Scanner s = new Scanner(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(), "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
