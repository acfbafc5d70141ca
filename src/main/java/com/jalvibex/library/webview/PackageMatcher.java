/*
 * Finds WebViews in each started activity's window and reports them to the secure view manager. It
 * also instruments a WebView so its page can talk to a session syncer. The activity listener's
 * start callback walks the decor view recursively. On API 28 and below, that walk also swaps each
 * container's hierarchy listener for a guarded one, so children added later are registered and
 * removed subtrees get their listeners back. Instrumenting reads the current client (through FS on
 * API 26+, otherwise by reflecting into the provider), enables JavaScript, rebinds the JS
 * interface and installs a WebViewClientWrapper once. The static reflectionFailed flag is shared
 * by all instances and stops listener reflection after an unrecoverable error.
 */
package com.jalvibex.library.webview;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.events.BaseEventTracker;
import com.jalvibex.library.masking.SecureViewManager;
import com.jalvibex.library.masking.SessionSyncer;
import com.jalvibex.library.util.Logger2;
import com.jalvibex.library.util.ReflectionUtils;
import com.fullstory.FS;

import java.lang.reflect.Method;

/**
 * Detects WebView instances within the view hierarchy and instruments them by wrapping their
 * WebViewClient inside of a WebViewClientWrapper and adding a JavaScript interface.
 */
public class PackageMatcher {
    private static final String TAG = "i";
    /**
     * Set once hierarchy-listener reflection fails unrecoverably and never reset, so from then on
     * wrapHierarchy installs no guards and only scans the children already present.
     */
    private static boolean reflectionFailed;
    /**
     * Set when the most recent hierarchy-listener read could not determine the listener.
     */
    private static boolean hierarchyReadFailed;

    /**
     * Its only override forwards each activity start to onActivityStarted2, so scanning happens
     * only if the caller registers the tracker returned by getActivityListener.
     */
    private final BaseEventTracker activityListener = new BaseEventTracker() {
        @Override
        public void onActivityStarted(Activity activity) {
            onActivityStarted2(activity);
        }
    };

    /**
     * Traverses the hierarchy tree recursively starting at the given container, and registers WebView instances
     * and views from the supported packages in the SecureViewManager. A hierarchy change listener is installed
     * so that views added or removed later are handled too.
     */
    private static void wrapHierarchy(ViewGroup container) {
        // The current listener is read so the guard can keep it as its delegate; this read is null
        // above API 28 or after reflection failed.
        final ViewGroup.OnHierarchyChangeListener listener = getHierarchyListener(container);
        // The instanceof check stops a guard from wrapping another guard when the same container
        // is walked again, for example when an activity is started a second time.
        if (Build.VERSION.SDK_INT <= 28 && !reflectionFailed && !hierarchyReadFailed && !(listener instanceof GuardedHierarchyListener)) {
            container.setOnHierarchyChangeListener(new GuardedHierarchyListener(listener) {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    try {
                        // The delegate is notified first, so the app's own listener still sees
                        // every addition.
                        super.onChildViewAdded(parent, child);
                        SecureViewManager secureViewManager = JalvibexCore.getInstance().getSecureViewManager();
                        Package pkg = child.getClass().getPackage();
                        // WebView is itself a ViewGroup, so testing it first keeps its internal
                        // children from being walked. Views from a listed package are masked whole
                        // without descending, and only other containers are recursed into.
                        if (child instanceof WebView) {
                            secureViewManager.addWebView((WebView) child);
                        } else if (isWebViewPackage(pkg)) {
                            secureViewManager.addSecureView2(child, true);
                        } else if (child instanceof ViewGroup) {
                            // Recursing installs guards on the new subtree and registers the views
                            // already inside it.
                            wrapHierarchy((ViewGroup) child);
                        }
                    } catch (Exception | OutOfMemoryError e) {
                        Logger2.error(TAG, "Failed to handle ChildViewAdded event", e);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    try {
                        super.onChildViewRemoved(parent, child);
                        // A removed container gets its original listeners back, recursively, so
                        // the detached subtree no longer carries guards.
                        if (child instanceof ViewGroup) {
                            unwrapHierarchy((ViewGroup) child);
                        }
                    } catch (Exception | OutOfMemoryError e) {
                        Logger2.error(TAG, "Failed to handle ChildViewRemoved event", e);
                    }
                }
            });
        }

        // This loop handles children already present, because the guard above only sees future
        // additions.
        SecureViewManager secureViewManager = JalvibexCore.getInstance().getSecureViewManager();
        for (int i = 0; i < container.getChildCount(); i++) {
            final View view = container.getChildAt(i);
            // Null children are skipped.
            if (view != null) {
                Package pkg = view.getClass().getPackage();
                if (view instanceof WebView) {
                    secureViewManager.addWebView((WebView) view);
                } else if (isWebViewPackage(pkg)) {
                    secureViewManager.addSecureView2(view, true);
                } else if (view instanceof ViewGroup) {
                    wrapHierarchy((ViewGroup) view);
                }
            }
        }
    }

    /**
     * Remove the GuardedHierarchyListener from the container, if it was attached before.
     */
    private static void unwrapHierarchy(ViewGroup container) {
        // This read is null above API 28 or after reflection failure, and in that case only the
        // recursion below runs.
        final ViewGroup.OnHierarchyChangeListener listener = getHierarchyListener(container);
        if (listener instanceof GuardedHierarchyListener) {
            // Restores the listener the guard was constructed with.
            container.setOnHierarchyChangeListener(((GuardedHierarchyListener)listener).getDelegate());
        }

        // Every nested container is visited, because wrapHierarchy guarded each level separately.
        for (int i = 0; i < container.getChildCount(); i++) {
            final View view = container.getChildAt(i);
            if(view instanceof ViewGroup) {
                unwrapHierarchy((ViewGroup)view);
            }
        }
    }

    /**
     * Adds a JavascriptInterface to the WebView, so that the page can invoke its methods.
     */
    private void injectJsListener(WebView webView, SessionSyncer sessionSyncer) {
        // Removing first means the name always ends up bound to this syncer's interface, even when
        // the WebView was instrumented before.
        webView.removeJavascriptInterface("JalvibexJsListener");
        webView.addJavascriptInterface(sessionSyncer.getJsInterface(), "JalvibexJsListener");
    }

    /**
     * Enables JavaScript in the WebView, adds our JavaScript interface and wraps its WebViewClient,
     * so that user interactions inside the page can be reported.
     */
    public void instrumentWebView(WebView webView, SessionSyncer sessionSyncer) {
        // When the client could not be determined (ready is false), nothing is changed, since
        // wrapping an unknown value would replace the page's existing client.
        ClientState oldValue = readWebViewClient(webView);
        if (!oldValue.ready) {
            return;
        }

        // JavaScript must be enabled for the injected interface to be callable from the page.
        webView.getSettings().setJavaScriptEnabled(true);
        // Software layer rendering is applied only when the forceWebViewSoftwareRender option is
        // true.
        if (JalvibexCore.getInstance().getBooleanOption("forceWebViewSoftwareRender", Boolean.FALSE)) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Injects methods that can be called by a Javascript client.
        injectJsListener(webView, sessionSyncer);

        WebViewClientWrapper clientWrapper;
        // An existing wrapper is reused, so repeated calls only retarget its listeners instead of
        // nesting wrappers.
        if (oldValue.client instanceof WebViewClientWrapper) {
            clientWrapper = (WebViewClientWrapper) oldValue.client;
        } else {
            // The original client, which may be null, becomes the wrapper's delegate before the
            // wrapper is installed.
            WebViewClient newValue = clientWrapper = new WebViewClientWrapper(oldValue.client);
            setWebViewClient(webView, newValue);
            // A page that already finished loading (progress 100 with a URL) will not raise a
            // finish callback through the new wrapper, so checkInstance runs right away.
            if (webView.getProgress() == 100 && webView.getUrl() != null) {
                clientWrapper.checkInstance(webView, sessionSyncer);
            }
        }

        // Now we can just set the SessionSyncer instance as the listener and the target for sync actions
        clientWrapper.setScaleListener(sessionSyncer.getScaleListener());
        clientWrapper.setPageListener(sessionSyncer.getPageListener());
        clientWrapper.setSyncTarget(sessionSyncer);
    }

    /**
     * Returns whether the given WebView is instrumented or not.
     *
     * @param webView the WebView instance
     * @return true if the WebView is instrumented
     */
    public static boolean isInstrumented(WebView webView) {
        // Uses the same read path as instrumentWebView, so before API 26 a reflection failure
        // reads as not instrumented.
        final ClientState state = readWebViewClient(webView);
        return state.client instanceof WebViewClientWrapper;
    }

    /**
     * Sets the WebViewClient directly on the WebView provider via reflection.
     */
    private static boolean setClientReflectively(WebView webView, WebViewClient description) {
        try {
            // WebView's checkThread runs first, so a call from the wrong thread throws here and
            // the method returns false without touching the provider.
            WebViewReflection.checkThreadMethod().invoke(webView);
            Object webViewProviderValue = WebViewReflection.providerField().get(webView);
            // The setter is looked up on the provider's runtime class, but WebViewReflection
            // caches the first Method it finds and reuses it afterwards.
            Method method = WebViewReflection.setWebViewClientMethod(webViewProviderValue.getClass());
            method.invoke(webViewProviderValue, description);
            return true;
        } catch (Exception e) {
            // Reflection is failing, let's go the FullStory way.
        }
        // A false result tells setWebViewClient to try its next route.
        return false;
    }

    /**
     * Reads ViewGroup's private listener field by reflection because ViewGroup has no public
     * getter. Returns null above API 28, after a recorded failure, or when the field holds nothing
     * usable.
     */
    private static ViewGroup.OnHierarchyChangeListener getHierarchyListener(ViewGroup view) {
        if (Build.VERSION.SDK_INT > 28) {
            // Reflection on mOnHierarchyChangeListener is not used above API 28
            return null;
        }

        // Avoid repeating reflection that has already failed.
        if (!reflectionFailed) {
            hierarchyReadFailed = false;
            try {
                Object hierarchyListener = WebViewReflection.hierarchyListenerField().get(view);
                if (hierarchyListener instanceof ViewGroup.OnHierarchyChangeListener) {
                    return (ViewGroup.OnHierarchyChangeListener) hierarchyListener;
                } else if (hierarchyListener != null) {
                    // A value of any other type is logged, and no guard is installed.
                    Logger2.warning(TAG, "resultValue has type: " + hierarchyListener.getClass().getName());
                    hierarchyReadFailed = true;
                }
            } catch (Exception e) {
                Logger2.error(TAG, "getOnHierarchyChangeListener() method failed.", e);
                hierarchyReadFailed = true;
                // Only unrecoverable errors disable further attempts; other errors are retried on
                // the next container.
                if (ReflectionUtils.isUnrecoverable(e)) {
                    reflectionFailed = true;
                }
            }
        }
        return null;
    }

    /**
     * A plain WebView goes straight to FS.setWebViewClient. A subclass first tries the provider
     * setter by reflection: once through the SystemWebView check and once generically. It falls
     * back to FS only if every reflective attempt fails.
     */
    private static void setWebViewClient(WebView webView, WebViewClient newValue) {
        if (!WebView.class.equals(webView.getClass())) {
            try {
                // Apache Cordova uses a subclass of WebView.
                if (WebViewReflection.systemWebViewClass().isInstance(webView) && setClientReflectively(webView, newValue)) {
                    return;
                }
            } catch (Exception e) {
                // Ignore, it may be any other case.
            }

            // Other WebView subclasses: try reflection first, then fall back to the FullStory setter.
            if (setClientReflectively(webView, newValue)) {
                return;
            }
        }
        // Reached for exact WebView instances and whenever reflection did not succeed.
        FS.setWebViewClient(webView, newValue);
    }

    /**
     * Returns the current client together with a ready flag that says whether it may be wrapped.
     */
    private static ClientState readWebViewClient(WebView webView) {
        boolean ready = true;
        // From API 26, FS.getWebViewClient is used directly, and the result is always ready, even
        // when the client is null.
        if (Build.VERSION.SDK_INT >= 26) {
            WebViewClient client = FS.getWebViewClient(webView);
            return new ClientState(client, true);
        }

        try {
            Object webViewProviderValue = WebViewReflection.providerField().get(webView);
            String className = webViewProviderValue.getClass().getName();
            // Chromium providers keep the client in a contents client adapter, while the classic
            // provider keeps it in a callback proxy.
            if (WebViewReflection.isChromiumProvider(className)) {
                Object adapterValue;
                Object resultValue;
                try {
                    adapterValue = WebViewReflection.contentsClientAdapterField(webViewProviderValue.getClass()).get(webViewProviderValue);
                    resultValue = WebViewReflection.webViewClientField(adapterValue.getClass()).get(adapterValue);
                } catch (NoSuchFieldException e) {
                    Logger2.error(TAG, "Failed to get WebClient field from WebView provider.", e);
                    Method method = webViewProviderValue.getClass().getMethod("getWebViewClient");
                    resultValue = method.invoke(webViewProviderValue);
                }

                // A null client keeps ready true, so a WebView with no client can still be
                // wrapped; a value of an unexpected type clears ready.
                if (resultValue instanceof WebViewClient) {
                    return new ClientState((WebViewClient) resultValue, true);
                } else if (resultValue != null) {
                    Logger2.warning(TAG, "resultValue has type: " + resultValue.getClass().getName());
                    ready = false;
                }
            } else if (WebViewReflection.isClassicProvider(className)) {
                Object callbackProxyValue = WebViewReflection.callbackProxyField(webViewProviderValue.getClass()).get(webViewProviderValue);
                if (callbackProxyValue == null) {
                    Logger2.warning(TAG, "callbackProxyValue is null.");
                    ready = false;
                } else {
                    Object resultValue = WebViewReflection.webViewClientField(callbackProxyValue.getClass()).get(callbackProxyValue);
                    if (resultValue instanceof WebViewClient) {
                        return new ClientState((WebViewClient) resultValue, true);
                    } else if (resultValue != null) {
                        Logger2.warning(TAG, "resultValue has type: " + resultValue.getClass().getName());
                        ready = false;
                    }
                }
            } else {
                // An unknown provider type is logged, and the result is a null client with
                // ready false.
                Logger2.warning(TAG, "Unknown WebView provider type found: " + className);
                ready = false;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "getWebViewClient() method failed.", e);
            ready = false;
        }
        return new ClientState(null, ready);
    }

    public BaseEventTracker getActivityListener() {
        return activityListener;
    }

    public void onActivityStarted2(Activity activity) {
        // Runs on each activity start and scans the window's decor view, which is handled only
        // when it is a ViewGroup.
        final View view = activity.getWindow().getDecorView();
        if (view instanceof ViewGroup) {
            wrapHierarchy((ViewGroup) view);
        }
    }

    /**
     * Returns true for views from payment packages that must be treated as secure views.
     */
    public static boolean isWebViewPackage(Package pkg) {
        // getPackage can return null, and a null package counts as not listed.
        if (pkg == null) {
            return false;
        }
        // The match is by name prefix, so subpackages under either prefix are included too.
        if (pkg.getName().startsWith("com.stripe.android.view") ||  pkg.getName().startsWith("com.braintreepayments")) {
            return true;
        }
        return false;
    }

    /**
     * Result of readWebViewClient: client may be null, and ready false means the client could not
     * be determined and instrumentation must stop.
     */
    private static class ClientState {
        WebViewClient client;
        boolean ready;

        public ClientState(WebViewClient client, boolean ready) {
            this.client = client;
            this.ready = ready;
        }
    }
}
