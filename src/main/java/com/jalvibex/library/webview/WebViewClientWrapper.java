/*
 * Wraps another WebViewClient: each callback goes to the delegate, or to the base WebViewClient
 * when the delegate is null, unless a URL is first handed to another app. Page start, finish and
 * error callbacks share one requestId, so NetworkEventRecorder can tie a load's Before, Complete
 * and error records together, and they also notify the optional PageEventListener. When a page
 * becomes visible and again when it finishes, checkInstance either injects a lazily built script
 * or asks the existing copy to sync. It then tells a weakly held SessionSyncer.
 */
package com.jalvibex.library.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.provider.Browser;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.R;
import com.jalvibex.library.masking.SessionSyncer;
import com.jalvibex.library.network.NetworkEventRecorder;
import com.jalvibex.library.network.data.NetworkEventType;
import com.jalvibex.library.util.Logger2;
import com.fullstory.FS;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.UUID;

import org.apache.commonscopy.io.IOUtils;

class WebViewClientWrapper extends WebViewClient {
    private static final String logTag = "a";
    /**
     * May be null; every callback then falls back to the base WebViewClient implementation.
     */
    private WebViewClient delegate;
    /**
     * Held weakly so the wrapper does not keep the syncer alive. volatile makes a reference set on
     * one thread visible to the thread running the callbacks.
     */
    private volatile WeakReference<SessionSyncer> syncTarget;
    /**
     * Identifies the current page load. It is created in onPageStarted, reused or created by
     * onReceivedError, and cleared after onPageFinished or a main-frame error, so each id gets at
     * most one Complete record.
     */
    private String requestId;
    /**
     * Cached script text from the first successful build. It stays null after a read failure, so a
     * later call retries.
     */
    private String injectScript;
    private ScaleListener scaleListener;
    private PageEventListener pageListener;

    WebViewClientWrapper(final WebViewClient delegate) {
        this.delegate = delegate;
    }

    public void setSyncTarget(final SessionSyncer syncTarget) {
        this.syncTarget = new WeakReference<>(syncTarget);
    }

    @Override
    public void onPageCommitVisible(final WebView view, final String url) {
        // Runs the inject-or-sync check as soon as the new page's content is drawn; onPageFinished
        // runs the same check again.
        syncInstance(view);
        if (delegate == null) {
            super.onPageCommitVisible(view, url);
        } else {
            delegate.onPageCommitVisible(view, url);
        }

    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        // A fresh id for each page start. The Before record here and the later Complete or error
        // records share it.
        newRequestId();
        NetworkEventRecorder.getInstance().recordPageEvent(NetworkEventType.Before, url, requestId);
        if (delegate == null) {
            super.onPageStarted(view, url, favicon);
        } else {
            delegate.onPageStarted(view, url, favicon);
        }
        if (this.pageListener != null) {
            this.pageListener.onLoadStarted();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // When another app is launched, returning true stops the WebView from loading the URL, and
        // the delegate is not consulted.
        if (openExternalUrl(view, url)) {
            return true;
        }
        if (delegate == null) {
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            return delegate.shouldOverrideUrlLoading(view, url);
        }
    }

    private void newRequestId() {
        requestId = UUID.randomUUID().toString();
    }

    @Override
    public void doUpdateVisitedHistory(final WebView view, final String url, final boolean isReload) {
        if (delegate == null) {
            super.doUpdateVisitedHistory(view, url, isReload);
        } else {
            delegate.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onFormResubmission(final WebView view, final Message dontResend, final Message resend) {
        if (delegate == null) {
            super.onFormResubmission(view, dontResend, resend);
        } else {
            delegate.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(final WebView view, final String url) {
        if (delegate == null) {
            super.onLoadResource(view, url);
        } else {
            delegate.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        // Null means no load is open, for example after a main-frame error already cleared the id,
        // so no Complete record is written then.
        if (requestId != null) {
            NetworkEventRecorder.getInstance().recordPageEvent(NetworkEventType.Complete, url, requestId);
            requestId = null;
        }
        if (delegate == null) {
            super.onPageFinished(view, url);
        } else {
            delegate.onPageFinished(view, url);
        }
        if (this.pageListener != null) {
            this.pageListener.onLoadFinished();
        }
        // Runs after the delegate and the page listener have seen the finished page.
        syncInstance(view);
    }

    @Override
    public void onReceivedClientCertRequest(final WebView view, final ClientCertRequest request) {
        if (delegate == null) {
            super.onReceivedClientCertRequest(view, request);
        } else {
            delegate.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host, final String realm) {
        if (delegate == null) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
        if (delegate == null) {
            super.onReceivedHttpError(view, request, errorResponse);
        } else {
            delegate.onReceivedHttpError(view, request, errorResponse);
        }
        // Error responses reach the page listener through the same onLoadError used for failed
        // loads in onReceivedError.
        if (this.pageListener != null) {
            this.pageListener.onLoadError();
        }
    }

    @Override
    public void onReceivedLoginRequest(final WebView view, final String realm, final String account, final String args) {
        if (delegate == null) {
            super.onReceivedLoginRequest(view, realm, account, args);
        } else {
            delegate.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        if (delegate == null) {
            super.onReceivedSslError(view, handler, error);
        } else {
            delegate.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onScaleChanged(final WebView view, final float oldScale, final float newScale) {
        if (delegate == null) {
            super.onScaleChanged(view, oldScale, newScale);
        } else {
            delegate.onScaleChanged(view, oldScale, newScale);
        }
        if (scaleListener != null) {
            scaleListener.onScale(oldScale, newScale);
        }
    }

    @Override
    public void onTooManyRedirects(final WebView view, final Message cancelMsg, final Message continueMsg) {
        if (delegate == null) {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        } else {
            delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    @Override
    public void onUnhandledKeyEvent(final WebView view, final KeyEvent event) {
        if (delegate == null) {
            super.onUnhandledKeyEvent(view, event);
        } else {
            delegate.onUnhandledKeyEvent(view, event);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        if (delegate == null) {
            return super.shouldInterceptRequest(view, url);
        } else {
            return delegate.shouldInterceptRequest(view, url);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(final WebView view, final KeyEvent event) {
        if (delegate == null) {
            return super.shouldOverrideKeyEvent(view, event);
        } else {
            return delegate.shouldOverrideKeyEvent(view, event);
        }
    }

    void syncInstance(final WebView view) {
        checkInstance(view, null);
    }

    /**
     * evaluateJavascript delivers the script result JSON-encoded, so a missing window property
     * arrives as the string "false". syncTarget may be null, and syncSession then falls back to
     * the stored weak reference.
     */
    void checkInstance(final WebView view, final SessionSyncer syncTarget) {
        view.evaluateJavascript("(function(){return '__jalvibex_instance' in window;})()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String result) {
                // Any other result, including "true" or "null", takes the sync branch. If the
                // inject script can't be built, nothing runs and syncSession is skipped.
                if ("false".equalsIgnoreCase(result)) {
                    final String script = loadInjectScript();
                    if (script == null) {
                        return;
                    }
                    view.evaluateJavascript(script, null);
                    syncSession(syncTarget);
                } else {
                    view.evaluateJavascript("(function() { window.__jalvibex_instance.sync(); })()", null);
                }
            }
        });
    }

    void syncSession(SessionSyncer syncTarget) {
        // An explicit argument wins. Otherwise the weakly held target is used; if it was never set
        // or has been collected, nothing is notified.
        if (syncTarget == null && this.syncTarget != null) {
            syncTarget = this.syncTarget.get();
        }
        if (syncTarget != null) {
            syncTarget.onScriptInjected();
        }
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        if (delegate == null) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        if (delegate == null) {
            return super.shouldInterceptRequest(view, request);
        } else {
            return delegate.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        if (openExternalUrl(view, request.getUrl().toString())) {
            return true;
        }

        if (delegate == null) {
            return super.shouldOverrideUrlLoading(view, request);
        } else {
            return delegate.shouldOverrideUrlLoading(view, request);
        }
    }

    // Only when the wrapped client is a plain WebViewClient, the URL is handed to an external app.
    private boolean openExternalUrl(WebView view, String url) {
        // Only a delegate whose class is exactly WebViewClient qualifies. For subclasses and a
        // null delegate, the URL always stays with the WebView.
        if (delegate == null || delegate.getClass() != WebViewClient.class || url == null) {
            return false;
        }

        Intent intent;
        try {
            // URI_INTENT_SCHEME also accepts intent: URIs, which carry their own action, data and
            // extras. A string that can't be parsed is logged and left to the WebView.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            FS.log_w(logTag, "Bad URI " + url + ": " + e.getMessage());
            return false;
        }

        // Adding BROWSABLE and clearing component and selector means only activities that accept
        // browsable links can receive the intent, not a specific component named inside an intent:
        // URI.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        // Tags the launch with this app's package name through the Browser application-id extra.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, view.getContext().getPackageName());

        // Any launch failure returns false, so the normal delegate path loads the URL in the
        // WebView.
        try {
            view.getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ex) {
            FS.log_w(logTag, "No application can handle " + url);
        } catch (Exception ex) {
            Logger2.error(logTag, "Failed to start activity.", ex);
        }

        return false;
    }

    @Override
    public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
        // Errors can arrive without a prior onPageStarted, so an id is made on demand to give the
        // error record one.
        if (requestId == null) {
            newRequestId();
        }
        NetworkEventRecorder.getInstance().recordRequestError(request, error, requestId);
        // A main-frame error ends the load; clearing the id makes a following onPageFinished skip
        // its Complete record. Subresource errors keep the id, so several error records can share
        // one load.
        if (request.isForMainFrame()) {
            requestId = null;
        }
        if (delegate == null) {
            super.onReceivedError(view, request, error);
        } else {
            delegate.onReceivedError(view, request, error);
        }
        if (this.pageListener != null) {
            this.pageListener.onLoadError();
        }
    }

    /**
     * Builds the options prefix followed by the raw resource. With network capture on and a limit
     * of 1024, the text starts with an options object {captureNetwork: true, maxNetworkBodySize:
     * 1024};, and with capture off the object is empty. The options are read only at the first
     * successful build, because the result is cached.
     */
    private String loadInjectScript() {
        if (injectScript == null) {
            try {
                StringBuilder builder = new StringBuilder();
                appendOptions(builder);
                appendRawResource(R.raw.jalvibex_inject_script, builder);
                injectScript = builder.toString();
            } catch (IOException e) {
                Logger2.error(logTag, "Failed to load jalvibex_inject_hidden_view", e);
            }
        }
        return injectScript;
    }

    /**
     * Reads the whole raw resource in the platform default charset and closes the stream even when
     * reading fails. The IOException is passed up to loadInjectScript.
     */
    private void appendRawResource(int resId, StringBuilder builder) throws IOException {
        InputStream stream = JalvibexCore.getInstance().getContext().getResources()
            .openRawResource(resId);
        try {
            builder.append(IOUtils.toString(stream, Charset.defaultCharset()));
        } finally {
            stream.close();
        }
    }

    private void appendOptions(StringBuilder builder) {
        builder.append("window.__jalvibex_options={");
        if (JalvibexCore.getInstance().getOptions().isNetworkCaptureEnabled()) {
            builder.append("captureNetwork: true, maxNetworkBodySize: " +
               String.valueOf(JalvibexCore.getInstance().getMaxNetworkBodySize()));
        }

        builder.append("};");
    }

    /**
     * One listener at a time: a new call replaces the old one, and null turns the notification
     * off.
     */
    void setScaleListener(final ScaleListener listener) {
        this.scaleListener = listener;
    }

    void setPageListener(final PageEventListener listener) {
        this.pageListener = listener;
    }
}
