/*
 * Callback contract for a page's start, stop and reset events.
 */
package com.jalvibex.library.webview;

public interface PageEventListener {
    void onStart();
    void onStop();
    void onReset();
}
