package com.zalmefen.apusnodeconfiguration.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.navigation.NavigationView;
import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.MainActivity;
import com.zalmefen.apusnodeconfiguration.view.launchflow.login.AppEnvironmentSettingsActivity;
import com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginActivity;
import com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginSSOActivity;
import com.zalmefen.dispatcher.clients.Clients;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Environment settings, forgot password, SSO sign-in: from the login screen. The app's singletons keep the first
 * method's context and session, so the settings come first and the sign-in last. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginScreenTest {
    static final String SSO_USER = "sso.tech@northwind.example";

    private Activity loginScreen(AppDriver app) {
        app.launch();
        return app.runUntil(LoginActivity.class, 15000);
    }

    @Test
    public void c_ssoSignInReachesHome() throws Exception {
        AppDriver app = AppDriver.onServer();
        Ui.tap(loginScreen(app), "Log in with SSO");
        LoginSSOActivity sso = (LoginSSOActivity) app.runUntil(LoginSSOActivity.class, 10000);
        WebView web = sso.findViewById(R.id.webview);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/app/sso-login"));

        // What the page does in a browser: its form sends the work email on, and the server redirects to sso-token.
        Matcher form = Pattern.compile("action=\"([^\"]+)\".*name=\"([^\"]+)\"").matcher(Ui.get(page));
        assertTrue(form.find());
        String start = page.replace("sso-login", form.group(1)) + "?" + form.group(2) + "=";

        // An email the identity provider does not know: the sign-in fails and the SSO page loads again.
        web.loadUrl("about:blank");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Ui.get(start + "nobody@northwind.example").substring(3));
        app.runUntil(a -> page.equals(shadowOf(web).getLastLoadedUrl()), 10000);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // An sso-token address on another host is only loaded as a page: it starts no sign-in.
        String elsewhere = "https://www.example.com/app/sso-token?email=" + SSO_USER + "&reqid=0";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, elsewhere);
        assertEquals(elsewhere, shadowOf(web).getLastLoadedUrl());

        String redirect = Ui.get(start + SSO_USER);
        assertTrue(redirect, redirect.startsWith("-> ") && redirect.contains("sso-token"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect.substring(3)));

        Activity home = app.runUntil(a -> a instanceof MainActivity && SSO_USER.equals(
                ((TextView) ((NavigationView) a.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.textviewEmail)).getText().toString()), 30000);
        assertTrue(home instanceof MainActivity);
    }

    @Test
    public void b_forgotPasswordOpensTheResetPage() throws Exception {
        AppDriver app = AppDriver.onServer();
        Activity login = loginScreen(app);
        String email = "r.tanaka+field@northwind.example";
        ((TextView) login.findViewById(R.id.email)).setText(email);
        Ui.tap(login, "Forgot password?");

        Intent browser = shadowOf(app.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String url = browser.getDataString();
        assertTrue(url, url.contains("/app/forgot-password?email="));
        // The server reads the query value back as the email typed, '+' included.
        assertTrue(Ui.get(url).contains("No account for " + email));
    }

    @Test
    public void a_environmentSettings() throws Exception {
        AppDriver app = AppDriver.onServer();
        Activity login = loginScreen(app);
        // The build is no ODE build (Tools.isEnvOptionsAvailable): the login screen offers no environment button.
        assertFalse(Ui.texts(login).contains("Environment"));

        ActivityController<AppEnvironmentSettingsActivity> screen = Robolectric.buildActivity(AppEnvironmentSettingsActivity.class).setup();
        PreferenceFragmentCompat prefs = (PreferenceFragmentCompat) screen.get().getSupportFragmentManager().findFragmentById(R.id.appEnvSettingsFragment);
        EditTextPreference namespace = prefs.findPreference("appEnvOdeNamespace");
        CheckBoxPreference prOde = prefs.findPreference("appEnvPrOde");
        CheckBoxPreference ssc = prefs.findPreference("appEnvSSC");
        String origin = namespace.getText();
        assertTrue(origin, origin.startsWith("http://127.0.0.1:"));
        assertTrue(ssc.isChecked());

        prOde.performClick();
        assertFalse(prOde.isChecked());
        namespace.setText("ode1");
        assertEquals("Using https://app.ode1.dev-ode.example", prOde.getSummary().toString());
        prOde.performClick();
        assertEquals("Using https://app.pr-ode1.pr-ode.example", prOde.getSummary().toString());

        // Leaving the screen points the API client at the chosen environment.
        namespace.setText("http://127.0.0.1:1");
        screen.pause();
        assertEquals("http://127.0.0.1:1/app", Clients.getInstance(app.app).getZalmefenApiClient().getConfig().getAppUrl());
        namespace.setText(origin);
        screen.resume().pause();
    }
}
