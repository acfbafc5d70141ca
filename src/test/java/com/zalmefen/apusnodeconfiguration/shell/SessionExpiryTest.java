package com.zalmefen.apusnodeconfiguration.shell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.MainActivity;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.SessionExpiredActivity;
import com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginActivity;
import com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginSSOActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A refresh the server refuses opens the session-expired dialog; re-entering the password, SSO and sign out. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    private static SessionExpiredActivity expire(AppDriver app, MainActivity home) throws Exception {
        AppDriver.startServer(false); // the server is set back to its seeds: it forgets every token it gave
        home.getViewModel().onRetryClicked(); // what the home banner's retry does: both lists fetch again
        SessionExpiredActivity dialog = (SessionExpiredActivity) app.runUntil(SessionExpiredActivity.class, 20000);
        assertTrue(Ui.texts(dialog).toString(), Ui.texts(dialog).contains("Session expired"));
        return dialog;
    }

    @Test
    public void expiredSessionOffersPasswordSsoAndSignOut() throws Exception {
        AppDriver app = AppDriver.onServer();
        MainActivity home = (MainActivity) app.launchSignedIn();

        SessionExpiredActivity dialog = expire(app, home);
        dialog.getViewModel().signIn(AppDriver.PASSWORD); // what LOG IN does with the typed password
        assertTrue(app.runUntil(a -> dialog.isFinishing(), 20000) instanceof MainActivity);

        SessionExpiredActivity again = expire(app, home);
        Ui.tap(again, "Log in with SSO");
        Activity sso = app.runUntil(LoginSSOActivity.class, 10000);
        assertFalse(sso.getIntent().getBooleanExtra("navigateFromLogin", true));
        sso.onBackPressed();
        assertTrue(app.runUntil(a -> sso.isFinishing(), 5000) instanceof SessionExpiredActivity);

        Ui.tap(again, "SIGN OUT");
        assertTrue(app.runUntil(LoginActivity.class, 20000) instanceof LoginActivity);
    }
}
