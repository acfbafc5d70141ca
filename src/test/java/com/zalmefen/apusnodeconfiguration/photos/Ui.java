package com.zalmefen.apusnodeconfiguration.photos;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.zalmefen.apusnodeconfiguration.AppDriver;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

/** Small helpers for the photo tests: views by text, the site survey's way in, work by tag, Room off the main thread. */
final class Ui {
    static final String SURVEY = "64a000000000000000000e02", CHILLER = "64a000000000000000000104";

    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = text(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the shown view with this text, or its nearest clickable parent. */
    static void tap(Activity a, String text) {
        View v = text(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Signs in and opens the seeded site survey from the jobs list: the survey is started for offline work. */
    static Activity openSurvey(AppDriver app) {
        Activity home = app.launchSignedIn();
        app.runUntil(a -> text(a.getWindow().getDecorView(), "Building B survey") != null, 15000);
        tap(home, "Building B survey");
        return app.runUntil(a -> a.getClass().getSimpleName().equals("FieldJobActivity") && text(a.getWindow().getDecorView(), "Machines") != null, 20000);
    }

    /** Presses a design-system bridge button through its click handler (data binding sets it after the bridge composes). */
    static void press(View bridge) {
        try {
            ((kotlin.jvm.functions.Function0<?>) bridge.getClass().getMethod("getOnClick").invoke(bridge)).invoke();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static List<WorkInfo> work(AppDriver app, String tag) {
        try {
            return WorkManager.getInstance(app.app).getWorkInfosByTag(tag).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device is online: WorkManager's test driver meets the network constraint of the work with this tag. */
    static void online(AppDriver app, String tag) {
        for (WorkInfo w : work(app, tag)) WorkManagerTestInitHelper.getTestDriver(app.app).setAllConstraintsMet(w.getId());
    }

    /** The backend goes out of reach (its listener stops): requests to it are refused. */
    static void serverDown() throws ReflectiveOperationException {
        java.lang.reflect.Field f = AppDriver.class.getDeclaredField("server");
        f.setAccessible(true);
        ((com.zalmefen.stubserver.Main) f.get(null)).stop();
    }

    static <T> T room(Supplier<T> query) {
        return CompletableFuture.supplyAsync(query).join();
    }
}
