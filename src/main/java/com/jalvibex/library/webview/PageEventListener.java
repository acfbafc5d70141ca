/*
 * Callback contract for a page's load start, load finish and load error events.
 */
package com.jalvibex.library.webview;

public interface PageEventListener {
    void onLoadStarted();
    void onLoadFinished();
    void onLoadError();
}
