/*
 * Signs in through the login screen, then calls the API client's refreshToken directly with tokens
 * of two lifetimes and checks that only the short-lived ones are exchanged at the backend.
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

/** The start's token rule: the access token is refreshed only when it is about to expire (own JVM: app singletons). */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @Test
    public void tokenIsRefreshedOnlyWhenAboutToExpire() throws Exception {
        AppDriver app = AppDriver.onServer();
        app.launchSignedIn();
        APIClient client = Clients.getInstance(app.app).getZalmefenApiClient();
        AtomicReference<JSONObject> answer = new AtomicReference<>();

        // These tokens have a minute left and made-up values; an answer with no keys is taken as
        // "no refresh needed".
        client.setOAuthTokens(new APIOAuthTokens("a", "r", System.currentTimeMillis() + 60000));
        client.refreshToken(false, (response, error) -> answer.set(response));
        // runUntil keeps the main looper running while it waits, so a callback posted there can
        // arrive; the wait lasts at most five seconds.
        app.runUntil(a -> answer.get() != null, 5000);
        assertEquals(0, answer.get().length());

        // The sign-in tokens are read back from Storage's stored JSON, so the second refresh sends
        // a refresh token the backend issued.
        APIOAuthTokens signedIn = new Gson().fromJson(Storage.getInstance(app.app).getOauthTokens(), APIOAuthTokens.class);
        answer.set(null);
        // Five seconds of life counts as about to expire, so this time the client must ask the
        // backend.
        client.setOAuthTokens(new APIOAuthTokens(signedIn.getAccessToken(), signedIn.getRefreshToken(),
                System.currentTimeMillis() + 5000));
        client.refreshToken(false, (response, error) -> answer.set(response));
        app.runUntil(a -> answer.get() != null, 10000);
        assertTrue(answer.get().has("access_token"));
        // A new access token shows a real exchange took place, not the stored token handed back.
        assertNotEquals(signedIn.getAccessToken(), answer.get().getString("access_token"));
    }
}
