package com.zalmefen.apusnodeconfiguration.mapping;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.endpointmappingflow.EndpointMappingActivity;
import com.zalmefen.codescanner.zxing.CodeScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J30: a linked bearing opens its endpoint with the stud types of its part number; a free bearing opens the code scanner. */
@RunWith(RobolectricTestRunner.class)
public class EndpointMappingTest {

    @Test
    public void opensLinkedEndpointAndScannerForFreeBearing() throws Exception {
        AppDriver app = AppDriver.onServer();
        Activity home = app.launchSignedIn();
        Activity mapping = Ui.openMapping(app, home, "NODE-0004", "Supply Fan F-201");
        tap(mapping, "S/N EP-100007");
        // AC00009, glued: its stud types come from the backend's stud_types.
        app.runUntil(a -> a instanceof EndpointMappingActivity && app.texts().toString().contains("Fin thick"), 10000);
        assertTrue(app.texts().toString(), app.texts().toString().contains("Flat short") && app.texts().toString().contains("Fin thick"));

        app.current().onBackPressed();
        app.runUntil(a -> a == mapping, 5000);
        tap(mapping, "1. Fan Driven end");
        assertTrue(app.runUntil(CodeScannerActivity.class, 10000) instanceof CodeScannerActivity);
    }

    private static void tap(Activity a, String text) {
        View v = Ui.row(Ui.text(a, text));
        while (!v.hasOnClickListeners()) v = ((ViewGroup) v).getChildAt(0);
        v.performClick();
    }
}
