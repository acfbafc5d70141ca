// Stand-in for the Jalvibex bug-report SDK facade (com.jalvibex.library), not served by any registry: logs to android.util.Log.
package com.jalvibex.library;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public final class Jalvibex {
    private static final String TAG = "Jalvibex";

    private Jalvibex() {}

    public static void launch(Application application, String token, Map<String, Object> options) {
        Log.i(TAG, "launch " + options);
    }

    public static void setEmail(String userEmail) { Log.i(TAG, "setEmail " + userEmail); }

    public static void showReportDialog() { Log.i(TAG, "showReportDialog (no report service here)"); }

    public static void logException(Throwable throwable, ExceptionLoggingOptions options) {
        Log.e(TAG, "exception (skipFrames=" + options.Rules.getSkipFrames() + ")", throwable);
    }
}
