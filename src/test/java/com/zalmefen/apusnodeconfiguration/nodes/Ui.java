package com.zalmefen.apusnodeconfiguration.nodes;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmefen.apusnodeconfiguration.AppDriver;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Small helpers for the node tests: granted permissions, views by id under a text, the backend's state. */
final class Ui {
    static String origin;

    /** The app on a fresh backend (and node stand-in), its permissions granted, not yet launched. */
    static AppDriver app(boolean withNode) throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        origin = AppDriver.startServer(withNode);
        AppDriver app = new AppDriver(origin);
        shadowOf(app.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return app;
    }

    /** The texts of the shown dialog (sheets included). */
    static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) texts(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** AppDriver.runUntil with the clock moving, so layout passes and binding frames run. */
    static Activity run(AppDriver app, java.util.function.Predicate<Activity> done, long millis) {
        return app.runUntil(a -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return done.test(a);
        }, millis);
    }

    /** Whether the foreground screen (or its shown dialog) shows this text. */
    static boolean shows(Activity a, String text) {
        return a != null && (text(a.getWindow().getDecorView(), text) != null || dialogTexts().contains(text));
    }

    /** A finger tap (down, up) on the first Compose node under v that shows the text; false if none. */
    static boolean touch(View v, String text) {
        if (v instanceof ViewRootForTest && touch(v, ((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (touch(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static boolean touch(View owner, SemanticsNode n, String text) {
        if (n.getConfig().contains(SemanticsProperties.INSTANCE.getText()) && n.getConfig().get(SemanticsProperties.INSTANCE.getText()).toString().equals("[" + text + "]")) {
            androidx.compose.ui.geometry.Rect r = n.getBoundsInRoot();
            float x = (r.getLeft() + r.getRight()) / 2, y = (r.getTop() + r.getBottom()) / 2;
            long t = android.os.SystemClock.uptimeMillis();
            owner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            owner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            return true;
        }
        for (SemanticsNode child : n.getChildren()) if (touch(owner, child, text)) return true;
        return false;
    }

    /** Views with this id in the tree, in order. */
    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        walk(root, id, out);
        return out;
    }

    private static void walk(View v, int id, List<View> out) {
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** The first visible TextView showing exactly this text. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = text(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the nearest clickable view around the text (a list row, a button). */
    static void tap(View root, String text) {
        View v = text(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The root view of the shown dialog fragment of this type (bottom sheets, dialogs). */
    static View dialog(Activity a, Class<?> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) return ((DialogFragment) f).getDialog().getWindow().getDecorView();
        return null;
    }

    /**
     * Presses a design-system bridge (a done button, a counter strip) through its click handler: under Robolectric
     * the bridge composes before data binding sets the handler, so its Compose node still holds the empty default.
     */
    @SuppressWarnings("unchecked")
    static void press(View bridge) {
        try {
            if (bridge.getClass().getSimpleName().startsWith("Counter")) {
                Object l = bridge.getClass().getMethod("getOnClickListener").invoke(bridge);
                l.getClass().getMethod("onClick").invoke(l);
            } else ((kotlin.jvm.functions.Function0<Object>) bridge.getClass().getMethod("getOnClick").invoke(bridge)).invoke();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The survey's node locations as the device's Room copy of the job holds them (read off the main thread). */
    static List<com.zalmefen.model.NodeLocationInfoModel> roomLocations(String jobId) throws Exception {
        java.util.concurrent.FutureTask<List<com.zalmefen.model.NodeLocationInfoModel>> task = new java.util.concurrent.FutureTask<>(
                () -> com.zalmefen.db.DbManager.INSTANCE.getIDbActions().getJobData(jobId).getFieldJob().nodesSetupInfo);
        new Thread(task).start();
        return task.get();
    }

    /** The names of those node locations. */
    static List<String> roomLocationNames(String jobId) throws Exception {
        List<String> out = new ArrayList<>();
        for (com.zalmefen.model.NodeLocationInfoModel m : roomLocations(jobId)) out.add(m.name);
        return out;
    }

    /** A backend call as the seeded installer; the answer as JSON text. */
    static String api(String method, String path, String json) {
        try {
            return call(method, path, json);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String call(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(origin + "/oauth/token").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("field-app:f13ld-4pp-s3cr3t".getBytes()));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(("grant_type=password&scope=user&username=installer%40northwind.example&password=Install%232024").getBytes());
        }
        String token = JsonParser.parseString(read(c)).getAsJsonObject().get("access_token").getAsString();
        c = (HttpURLConnection) new URL(origin + "/api/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
        }
        return read(c);
    }

    /** The backend's node with this uuid. */
    static JsonObject node(String uuid) {
        try {
            return find(uuid);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static JsonObject find(String uuid) throws Exception {
        for (var e : JsonParser.parseString(api("POST", "iot/devices/nodes/search", "{}")).getAsJsonObject().getAsJsonArray("data"))
            if (uuid.equals(e.getAsJsonObject().get("uuid").getAsString())) return e.getAsJsonObject();
        return null;
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (Scanner s = new Scanner(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(), "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
