// Stand-in for the Intercom support-chat SDK (io.intercom.android.sdk), not served in a form that fits this app's Compose/Kotlin: logs to android.util.Log and keeps the registered user.
package io.intercom.android.sdk;

import android.app.Application;
import android.util.Log;

import io.intercom.android.sdk.identity.Registration;

public final class Intercom {
    private static final String TAG = "Intercom";
    private static final Intercom client = new Intercom();
    private Registration user;

    private Intercom() {}

    public static void initialize(Application application, String apiKey, String appId) { Log.i(TAG, "initialize " + appId); }

    public static Intercom client() { return client; }

    public void registerIdentifiedUser(Registration registration) {
        user = registration;
        Log.i(TAG, "registerIdentifiedUser " + registration.getUserId() + " " + registration.getEmail());
    }

    public void logout() {
        user = null;
        Log.i(TAG, "logout");
    }

    public void displayMessenger() { Log.i(TAG, "displayMessenger for " + (user == null ? "anonymous" : user.getUserId()) + " (no support chat here)"); }
}
