package com.zalmefen.apusnodeconfiguration;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.MainActivity;
import com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher routes by login state; signing in with email and password reaches the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherRoutesByLoginState() throws Exception {
        AppDriver app = AppDriver.onServer().launch();
        Activity screen = app.runUntil(a -> a instanceof LoginActivity || a instanceof MainActivity, 15000);
        assertEquals(LoginActivity.class, screen.getClass());

        app.signIn(AppDriver.USER, AppDriver.PASSWORD);
        Activity home = app.runUntil(MainActivity.class, 30000);
        assertEquals(MainActivity.class, home.getClass());

        // The session is stored: the launcher now skips the login screen.
        app.launch();
        screen = app.runUntil(a -> a != home && (a instanceof MainActivity || a instanceof LoginActivity), 15000);
        assertEquals(MainActivity.class, screen.getClass());
    }
}
