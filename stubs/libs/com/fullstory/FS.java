// Stand-in for the FullStory SDK (com.fullstory), not served by any registry: logs to android.util.Log and does the plain Android work of its instrumentation calls.
package com.fullstory;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.util.Map;

public final class FS {
    private static final String TAG = "FS";

    private FS() {}

    public static void init(Application app, Context base) { Log.i(TAG, "init"); }

    public static void log_e(String tag, String msg) { Log.e(tag, msg); }

    public static void log_i(String tag, String msg) { Log.i(tag, msg); }

    public static void log_v(String tag, String msg) { Log.v(tag, msg); }

    /**
     * This only writes a log line, unlike the FullStory SDK, which ties this user id and these
     * variables to its recorded session.
     */
    public static void identify(String uid, Map<String, ?> userVars) { Log.i(TAG, "identify " + uid + " " + userVars); }

    public static void addClass(View view, String className) { Log.v(TAG, "addClass " + className + " " + view); }

    public static void trackWebView(WebView webView) { Log.v(TAG, "trackWebView " + webView.getUrl()); }

    public static void setWebViewClient(WebView webView, WebViewClient client) { webView.setWebViewClient(client); }

    public static Drawable Resources_getDrawable(Context context, int id) { return context.getDrawable(id); }

    public static void Resources_setImageResource(ImageView view, int id) { view.setImageResource(id); }

    public static boolean bitmap_isRecycled(Bitmap bitmap) { return bitmap.isRecycled(); }
}
