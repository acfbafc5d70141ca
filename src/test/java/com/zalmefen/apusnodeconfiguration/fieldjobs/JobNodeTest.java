package com.zalmefen.apusnodeconfiguration.fieldjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingActivity;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobActivity;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeAddEditActivity;
import com.zalmefen.codescanner.zxing.CodeScannerActivity;
import com.zalmefen.codescanner.zxing.CodeScannerWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** J19: a node is added to an installation job by the code typed in the scanner's manual-entry dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class JobNodeTest {

    @Test
    public void addsANodeByItsTypedCode() throws Exception {
        String origin = AppDriver.startServer(false);
        AppDriver app = new AppDriver(origin);
        List<Activity> created = new ArrayList<>();
        app.app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { created.add(a); }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        app.launchSignedIn();
        Ui.run(app, a -> Ui.shows(app, "Riverside installation"), 15000);
        Ui.tap(app, "Riverside installation");
        Activity job = Ui.run(app, a -> a instanceof FieldJobActivity && Ui.shows(app, "Nodes"), 15000);

        job.findViewById(R.id.fabAddNodeLocation).performClick();
        Activity scanner = Ui.run(app, a -> a instanceof CodeScannerActivity, 10000);
        Ui.press(scanner.findViewById(R.id.buttonEnterSerial));
        Ui.run(app, a -> false, 500);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) ((FragmentActivity) scanner).getSupportFragmentManager()
                .findFragmentByTag("enterManuallyDialog")).getDialog();
        Ui.editText(dialog.getWindow().getDecorView()).setText("2b7f0c4e8d11");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.run(app, a -> scanner.isFinishing(), 3000);
        // The scanner's result goes back to the activity that asked for it.
        Activity wrapper = created.stream().filter(a -> a instanceof CodeScannerWrapperActivity).findFirst().get();
        shadowOf(wrapper).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        Activity add = Ui.run(app, a -> a instanceof NodeAddEditActivity && Ui.shows(app, "NODE-0001"), 15000);
        assertTrue(app.texts().toString(), app.texts().contains("NODE-0001"));
        add.findViewById(R.id.buildingNameTextInput).performClick();
        Ui.run(app, a -> a instanceof SelectBuildingActivity && Ui.shows(app, "Building A - Pump House"), 15000);
        Ui.tap(app, "Building A - Pump House");
        Ui.run(app, a -> false, 1000);
        add.findViewById(R.id.ActivateButton).performClick();

        Ui.run(app, a -> Ui.job(origin, "64a000000000000000000e01").toString().contains("8d11"), 15000);
        JsonObject job1 = Ui.job(origin, "64a000000000000000000e01");
        assertTrue(job1.toString(), job1.get("nodes").toString().contains("AHN1-7c1e5b9a-3f42-4d8e-9a61-2b7f0c4e8d11"));
        assertEquals(2, job1.getAsJsonArray("nodes").size());
    }
}
