package com.zalmefen.apusnodeconfiguration.mapping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesMenuBottomSheet;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingActivity;
import com.zalmefen.codescanner.zxing.CodeScannerActivity;
import com.zalmefen.codescanner.zxing.CodeScannerWrapperActivity;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

/** Small helpers for the mapping tests: views by text, rows, sheets, bridge clicks, the way to a machine's mapping. */
final class Ui {
    /** The first shown TextView with exactly this text. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = text(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    static TextView text(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text);
    }

    /** The list row (a RecyclerView's child) holding this view. */
    static ViewGroup row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return (ViewGroup) v;
    }

    /** Runs the click handler a design-system bridge view (a Compose button) holds. */
    static void click(View bridge) throws Exception {
        ((Function0<?>) bridge.getClass().getMethod("getOnClick").invoke(bridge)).invoke();
    }

    /** Home, Installed tab: expands the node, opens the machine's item menu and taps edit: its mapping screen. */
    static MachineMappingActivity openMapping(AppDriver app, Activity home, String node, String machine) {
        ((ViewPager) home.findViewById(R.id.mainViewpager)).setCurrentItem(1);
        View list = home.findViewById(R.id.recyclerviewStatusNodeGroup);
        app.runUntil(a -> text(list, node) != null, 10000);
        View v = row(text(list, node)).getChildAt(0);
        if (!v.hasOnClickListeners()) v = ((ViewGroup) v).getChildAt(0);
        v.performClick();
        app.runUntil(a -> text(list, machine) != null, 5000);
        row(text(list, machine)).findViewById(R.id.statusItemMenu).performClick();
        app.runUntil(a -> sheet(a) != null, 5000);
        sheet(home).findViewById(R.id.sheet_menu_managed_devices_edit).performClick();
        return (MachineMappingActivity) app.runUntil(a -> a instanceof MachineMappingActivity && text(a, machine) != null, 10000);
    }

    /** Every Activity created from now on (the scanner's result goes back to the wrapper that asked for it). */
    static List<Activity> created(AppDriver app) {
        List<Activity> out = new ArrayList<>();
        app.app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { out.add(a); }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityStopped(Activity a) {}
            public void onActivityDestroyed(Activity a) {}
        });
        return out;
    }

    /** On the code scanner: types the code in its manual-entry dialog, saves, and hands the result back. */
    static void typeCode(AppDriver app, List<Activity> created, String code) throws Exception {
        Activity scanner = app.runUntil(CodeScannerActivity.class, 10000);
        click(scanner.findViewById(R.id.buttonEnterSerial));
        app.runUntil(a -> false, 300);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) ((FragmentActivity) scanner).getSupportFragmentManager()
                .findFragmentByTag("enterManuallyDialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_enter_manually)).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.runUntil(a -> scanner.isFinishing(), 3000);
        Activity wrapper = created.stream().filter(a -> a instanceof CodeScannerWrapperActivity && !a.isFinishing()).findFirst().get();
        shadowOf(wrapper).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    private static View sheet(Activity a) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (f instanceof ManagedDevicesMenuBottomSheet && ((DialogFragment) f).getDialog() != null) return ((DialogFragment) f).getDialog().getWindow().getDecorView();
        return null;
    }
}
