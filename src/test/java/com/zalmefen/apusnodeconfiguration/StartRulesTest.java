/*
 * Checks two rules the start rests on, calling Tools directly under Robolectric: how the stored
 * environment preferences pick the backend origin, and which sign-in emails count as the blocked
 * root user.
 */
package com.zalmefen.apusnodeconfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;

import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.auguryapiclient.APIClient;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.network.common.APIOAuthTokens;
import com.zalmefen.dispatcher.storage.Storage;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The rules the start rests on: the environment's backend origin and the root-user block. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    @Test
    public void environmentPreferencePicksTheBackendOrigin() throws Exception {
        AppDriver app = AppDriver.onServer();
        // AppDriver stored the local backend origin as the namespace, and that origin comes back
        // at the start of the result.
        assertTrue(Tools.getApiDomainSuffix(app.app).startsWith("http://127.0.0.1:"));
        PreferenceManager.getDefaultSharedPreferences(app.app).edit().putString("appEnvOdeNamespace", "feat1")
                .putBoolean("appEnvPrOde", true).commit();
        // With the PR flag on, the namespace is put into the PR host: "feat1" becomes the pr-feat1
        // host.
        assertEquals("https://pr-feat1.pr-ode.example", Tools.getApiDomainSuffix(app.app));
        PreferenceManager.getDefaultSharedPreferences(app.app).edit().putBoolean("appEnvPrOde", false).commit();
        // With the flag off, the same namespace picks the dev host instead.
        assertEquals("https://feat1.dev-ode.example", Tools.getApiDomainSuffix(app.app));
        PreferenceManager.getDefaultSharedPreferences(app.app).edit().putString("appEnvOdeNamespace", "").commit();
        // An empty namespace, with the flag off, falls back to the default origin.
        assertEquals("https://zalmefen.example", Tools.getApiDomainSuffix(app.app));
    }

    @Test
    public void rootUserIsBlockedOthersAreNot() {
        // The match ignores letter case and surrounding spaces and covers more than one of the
        // app's own domains. A root address on another domain, another local part on the app's
        // domain, and null are all not the root user.
        assertTrue(Tools.isZalmefenRootUser(" Root@Zalmefen.com "));
        assertTrue(Tools.isZalmefenRootUser("root@eu.zalmefen.io"));
        assertFalse(Tools.isZalmefenRootUser("root@northwind.example"));
        assertFalse(Tools.isZalmefenRootUser("installer@zalmefen.com"));
        assertFalse(Tools.isZalmefenRootUser(null));
    }
}
