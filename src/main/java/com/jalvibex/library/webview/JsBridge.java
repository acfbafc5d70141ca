/*
 * Exposes a single onDataEntry method, taking one string, that page JavaScript can call.
 */
package com.jalvibex.library.webview;

import android.webkit.JavascriptInterface;

public class JsBridge {
    @JavascriptInterface
    public void onDataEntry(final String data) {
    }
}
