/*
 * Callback for a scale change. WebViewClientWrapper calls onScale after its delegate has handled
 * onScaleChanged.
 */
package com.jalvibex.library.webview;

public interface ScaleListener {
    void onScale(float oldScale, float newScale);
}
