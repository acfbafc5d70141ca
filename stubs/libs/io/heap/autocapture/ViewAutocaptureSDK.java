// Stand-in for Heap's view autocapture (io.heap.autocapture), not served by any registry: registration is only logged.
package io.heap.autocapture;

import android.util.Log;

public final class ViewAutocaptureSDK {
    private ViewAutocaptureSDK() {}

    public static void register() { Log.i("Heap", "ViewAutocaptureSDK registered"); }
}
