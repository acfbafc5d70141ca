// Stand-in for the Heap analytics SDK (io.heap.core), not served by any registry: calls are logged to android.util.Log.
package io.heap.core;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class Heap {
    private static final String TAG = "Heap";

    private Heap() {}

    public static void startRecording(Context context, String environmentId) { Log.i(TAG, "startRecording " + environmentId); }

    public static void identify(String id) { Log.i(TAG, "identify " + id); }

    public static void addUserProperties(Map<String, String> properties) { Log.i(TAG, "addUserProperties " + properties); }
}
