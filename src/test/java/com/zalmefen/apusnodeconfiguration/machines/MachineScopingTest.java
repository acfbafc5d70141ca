package com.zalmefen.apusnodeconfiguration.machines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.db.DbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** Operational and environmental scoping answers are saved and counted on the machine info screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MachineScopingTest {

    @Test
    public void scopingAnswersAreCounted() throws Exception {
        AppDriver app = AppDriver.onServer();
        Activity info = Ui.openSurveyMachine(app, "Air Compressor C-301");

        Ui.tap(info, "Operational (0/9)");
        Activity operational = app.runUntil(a -> a.getClass().getSimpleName().equals("OperationalDataActivity"), 5000);
        assertTrue(Ui.tap(operational, "Yes", 0)); // low RPM
        assertTrue(Ui.tap(operational, "No", 1)); // not intermittent
        app.runUntil(a -> false, 500);
        assertTrue(Ui.tap(operational, "Done"));
        Ui.returnTo(app, info, "Operational (2/9)");
        assertSame(info, app.current());
        assertTrue(app.texts().toString(), app.texts().contains("Operational (2/9)"));

        Ui.tap(info, "Environment (0/12)");
        Activity environment = app.runUntil(a -> a.getClass().getSimpleName().equals("EnvironmentalDataActivity"), 5000);
        assertTrue(Ui.tap(environment, "Yes", 0)); // each card's first row: hazardous environment,
        assertTrue(Ui.tap(environment, "Yes", 2)); // ambient temperature,
        assertTrue(Ui.tap(environment, "Yes", 4)); // washdown
        app.runUntil(a -> false, 500);
        assertTrue(Ui.tap(environment, "Save"));
        Ui.returnTo(app, info, "Environment (3/12)");
        assertSame(info, app.current());
        assertTrue(app.texts().toString(), app.texts().contains("Environment (3/12)"));
        // The survey keeps the answers in the device's Room copy of the machine (read off the main thread, as Room requires).
        assertEquals(Map.of("hzEnvironment", true, "ambientTemp", true, "washdown", true), CompletableFuture.supplyAsync(() ->
                DbManager.INSTANCE.getIDbActions().getMachineData("64a000000000000000000103").machineMetaData.environmentalSpecs).join());
    }
}
