/*
 * Finds text on the current window for tests, walking both classic views and any Compose semantics
 * tree hosted among them. root picks the window, and texts and tap share the same pair of find
 * overloads: with no target they only collect strings in tree order, and with a target they stop
 * at the first clickable match. The other helpers open search from the home menu, append a version
 * to the app driver's backend store by reflection, and fetch a URL without following redirects.
 */
package com.zalmefen.apusnodeconfiguration.shell;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Finds what a screen or its foreground dialog shows (views and Compose) and taps it by its text; reads a web page. */
final class Ui {
    private Ui() {}

    /** The foreground dialog's window if one is showing, else the activity's. */
    static View root(Activity a) {
        // getLatestDialog gives the most recent dialog even after it is dismissed, so the
        // isShowing check is what falls back to the activity.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
    }

    static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        find(root(a), null, out);
        return out;
    }

    /** Taps the view or Compose node showing this text (case-insensitive). */
    static void tap(Activity a, String text) {
        if (!find(root(a), text, new ArrayList<>())) throw new AssertionError("nothing shows " + text + " in " + texts(a));
    }

    private static boolean find(View v, String tap, List<String> out) {
        // Hidden and gone subtrees are skipped whole, Compose content in them included, so their
        // texts are neither listed nor tappable.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String t = ((TextView) v).getText().toString();
            out.add(t);
            // equalsIgnoreCase(null) is false, so texts only collects. On a match the click climbs
            // through parents until one handles it, so a label inside a clickable row taps the
            // row.
            if (t.equalsIgnoreCase(tap)) {
                for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) if (c.performClick()) return true;
            }
        }
        // A Compose host view is searched through its unmerged semantics tree, so each Text node
        // stays separate and single labels match. The host's child views are still walked
        // afterwards.
        if (v instanceof ViewRootForTest && find(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), tap, out)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (find(((ViewGroup) v).getChildAt(i), tap, out)) return true;
        }
        return false;
    }

    private static boolean find(SemanticsNode n, String tap, List<String> out) {
        if (n.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (Object t : n.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                out.add(t.toString());
                if (t.toString().equalsIgnoreCase(tap)) {
                    // Climbs to the nearest ancestor with an OnClick action. If none has one, the
                    // walk goes on with the node's other texts and its children.
                    for (SemanticsNode c = n; c != null; c = c.getParent()) {
                        if (c.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                            c.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                            return true;
                        }
                    }
                }
            }
        }
        for (SemanticsNode c : n.getChildren()) if (find(c, tap, out)) return true;
        return false;
    }

    /** Opens global search from the home screen's menu (every screen's resume checks for an app update). */
    static void openSearch(Activity home) {
        home.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(com.zalmefen.apusnodeconfiguration.R.id.action_open_search));
    }

    /** Adds a published app version to the replacement backend's store (its check_update answers from there). */
    static void publishAppVersion(String version, boolean mandatory) throws Exception {
        // Reads AppDriver's static server field and the store inside it, then appends to the
        // JsonArray that dict("app_versions") returns. The backend sees the new version only if
        // that array is the store's own list.
        java.lang.reflect.Field f = com.zalmefen.apusnodeconfiguration.AppDriver.class.getDeclaredField("server");
        f.setAccessible(true);
        Object server = f.get(null);
        java.lang.reflect.Field st = server.getClass().getDeclaredField("store");
        st.setAccessible(true);
        java.lang.reflect.Method dict = st.getType().getDeclaredMethod("dict", String.class);
        dict.setAccessible(true);
        com.google.gson.JsonObject v = new com.google.gson.JsonObject();
        v.addProperty("platform", "Android");
        v.addProperty("version", version);
        v.addProperty("url", "https://apps.zalmefen.example/field-app/" + version);
        v.addProperty("mandatory", mandatory);
        ((com.google.gson.JsonArray) dict.invoke(st.get(server), "app_versions")).add(v);
    }

    /** GET without following redirects: the body, or "-> " and the Location of a redirect. */
    static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        // A relative Location is resolved against the request URL, so a path such as /login comes
        // back with the request's scheme and host.
        if (c.getResponseCode() / 100 == 3) return "-> " + new URL(new URL(url), c.getHeaderField("Location"));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
