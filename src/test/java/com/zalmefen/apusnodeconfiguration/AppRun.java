package com.zalmefen.apusnodeconfiguration;

import android.app.Activity;

import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command: the app from its launcher intent under Robolectric, against the replacement
 * backend (-Dapp.server, default http://127.0.0.1:8089). With -Dapp.signin=EMAIL:PASSWORD it signs in through
 * the login screen's own fields and button. Prints the foreground screen and its texts, writes a screenshot
 * (-Dapp.screenshot, default target/app.png). Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class AppRun {

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver(System.getProperty("app.server", "http://127.0.0.1:8089")).launch();
        Activity screen = app.runUntil(a -> a.getClass().getSimpleName().startsWith("Login")
                || a instanceof MainActivity, 15000);
        String signin = System.getProperty("app.signin", "");
        if (!signin.isEmpty()) {
            int colon = signin.indexOf(':');
            app.signIn(signin.substring(0, colon), signin.substring(colon + 1));
            screen = app.runUntil(MainActivity.class, 30000);
        }
        app.runUntil(a -> false, 3000);
        System.out.println("Foreground: " + screen.getClass().getName());
        for (String text : app.texts()) System.out.println("  " + text);
        File png = new File(System.getProperty("app.screenshot", "target/app.png"));
        app.screenshot(png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
