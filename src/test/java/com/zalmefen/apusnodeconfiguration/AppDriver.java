package com.zalmefen.apusnodeconfiguration;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.preference.PreferenceManager;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.zalmefen.stubserver.Main;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Runs the app under Robolectric as a user does: from the manifest's launcher intent, following every
 * Activity the app starts, with the main looper and the app's background threads left to run.
 */
public class AppDriver {

    public static final String USER = "installer@northwind.example", PASSWORD = "Install#2024";
    public final Application app = RuntimeEnvironment.getApplication();
    private static Main server;

    /**
     * The replacement backend (and, withNode, the node stand-in on 127.0.0.1:8090, the app's nodeApiUrl) in this JVM,
     * started once (the app's singletons keep its address) and set back to its seeds for each test; returns
     * the backend origin for the environment preference. Each test class runs in a JVM of its own.
     */
    public static String startServer(boolean withNode) throws Exception {
        if (server == null) {
            server = new Main(0, withNode ? 8090 : 0, Files.createTempDirectory("stub-data"), Paths.get("../../stubs/server/seed"),
                    3600, true, null);
        } else {
            server.reset();
        }
        return "http://127.0.0.1:" + server.port();
    }

    /** A driver on a freshly started replacement backend. */
    public static AppDriver onServer() throws Exception {
        return new AppDriver(startServer(false));
    }
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Points the app's backend at the given origin (the environment preference), before the app starts. */
    public AppDriver(String server) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("appEnvOdeNamespace", server).commit();
        // What the manifest's startup provider does on a device; here WorkManager's test driver runs the work.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    public AppDriver launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launcher);
        return this;
    }

    public Activity current() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    /** Lets the app run until the condition holds on the foreground Activity, or the time is up. */
    public Activity runUntil(Predicate<Activity> done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Due tasks in bounded rounds: a running infinite animation (a loader) keeps frames due forever,
            // and a plain idle() would then never return to check the condition or the time.
            for (int n = 0; n < 2000 && !shadowOf(Looper.getMainLooper()).isIdle(); n++) shadowOf(Looper.getMainLooper()).runOneTask();
            destroyFinished();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                start(next);
                continue;
            }
            Activity a = current();
            if ((a != null && done.test(a)) || System.currentTimeMillis() > end) return a;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Takes finished screens through onDestroy, as Android does once they leave. */
    private void destroyFinished() {
        for (ActivityController<? extends Activity> c : started) {
            Activity a = c.get();
            if (!a.isFinishing() || a.isDestroyed()) continue;
            stop(c);
            c.destroy();
        }
    }

    /** Takes a screen that leaves the foreground through onPause and onStop, as far as its state calls for. */
    private static void stop(ActivityController<? extends Activity> c) {
        androidx.lifecycle.Lifecycle.State state = ((androidx.lifecycle.LifecycleOwner) c.get()).getLifecycle().getCurrentState();
        if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) c.pause();
        if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) c.stop();
    }

    /** Closes every screen the app shows, as when the user swipes the app away; its process stays. */
    public void closeAll() {
        for (ActivityController<? extends Activity> c : started) if (!c.get().isFinishing()) c.get().finish();
        destroyFinished();
    }

    /** Re-creates the foreground screen, as turning the device does. */
    public void recreate() {
        for (ActivityController<? extends Activity> c : started) if (c.get() == current()) c.recreate();
    }

    public Activity runUntil(Class<? extends Activity> screen, long millis) {
        return runUntil(screen::isInstance, millis);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        if (intent.getComponent() == null) return; // a browser, the home screen, the system settings: not the app's
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity before = current();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
                // Android brings the running screen of that class to the front instead of making another.
                for (ActivityController<? extends Activity> c : started) {
                    if (!cls.isInstance(c.get()) || c.get().isFinishing()) continue;
                    if (before != null && before != c.get()) for (ActivityController<? extends Activity> b : started) if (b.get() == before) stop(b);
                    started.remove(c);
                    started.add(c);
                    c.newIntent(intent);
                    resumeCurrent();
                    return;
                }
            }
            started.add(Robolectric.buildActivity(cls, intent).setup());
            if (before != null && !before.isFinishing()) {
                for (ActivityController<? extends Activity> c : started) {
                    if (c.get() == before) stop(c);
                }
            }
        } catch (ClassNotFoundException e) {
            // Not one of the app's screens (a browser, the system settings): the app stays where it is.
        }
    }

    /** Signs in through the login screen's own email and password fields and its sign-in button. */
    public void signIn(String email, String password) {
        Activity login = current();
        ((TextView) login.findViewById(R.id.email)).setText(email);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.signInButton).performClick();
    }

    /** Launches the app and signs in the seeded installer through the login screen; returns the home screen. */
    public Activity launchSignedIn() {
        launch();
        runUntil(a -> a.getClass().getSimpleName().equals("LoginActivity"), 15000);
        signIn(USER, PASSWORD);
        return runUntil(a -> a.getClass().getSimpleName().equals("MainActivity"), 30000);
    }

    /** The texts the foreground screen shows, from its views and its Compose content. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        Activity a = current();
        if (a != null) collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
            CharSequence h = ((TextView) v).getHint();
            if ((t == null || t.length() == 0) && h != null) out.add("[" + h + "]");
        }
        if (v instanceof ViewRootForTest) collect(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private void collect(SemanticsNode node, List<String> out) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (Object t : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) out.add(t.toString());
        }
        for (SemanticsNode child : node.getChildren()) collect(child, out);
    }

    /** Draws the foreground screen into a PNG file. */
    public void screenshot(File file) throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Resumes the foreground Activity when the screen above it has finished, as Android does on return. */
    public Activity resumeCurrent() {
        Activity a = current();
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() != a) continue;
            androidx.lifecycle.Lifecycle.State state = ((androidx.lifecycle.LifecycleOwner) a).getLifecycle().getCurrentState();
            if (!state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) c.restart().resume();
            else if (!state.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) c.resume();
        }
        return a;
    }
}
