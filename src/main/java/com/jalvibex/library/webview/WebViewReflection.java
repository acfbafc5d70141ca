/*
 * Looks up private WebView, provider and ViewGroup members by name and caches each Field, Method
 * or Class in a static after the first successful lookup. Each getter makes its member accessible
 * once. If the name is missing it throws the reflection exception and leaves the cache empty, so a
 * later call retries. After the first hit a cache ignores the type argument, so it assumes later
 * calls pass a compatible class. The two provider predicates compare exact class names to tell the
 * Chromium providers from the classic one.
 */
package com.jalvibex.library.webview;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvibex.library.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class WebViewReflection {
    private static Field contentsClientAdapterField;
    private static Field callbackProxyField;
    private static Field providerField;
    private static Field hierarchyListenerField;
    private static Method checkThreadMethod;
    private static Field webViewClientField;
    private static Class systemWebViewClass;
    private static Method setWebViewClientMethod;

    static boolean isChromiumProvider(String clazz) {
        // Exact name match, so a subclass or any other provider class returns false.
        return "com.android.webview.chromium.WebViewChromium".equals(clazz) ||
                "com.android.webview.chromium.WebViewChromiumForO".equals(clazz);
    }

    static boolean isClassicProvider(String clazz) {
        return "android.webkit.WebViewClassic".equals(clazz);
    }

    /**
     * Once cached, the Method is returned for any providerType passed later.
     */
    static Method setWebViewClientMethod(Class providerType) throws NoSuchMethodException {
        if (setWebViewClientMethod == null) {
            Class arg = WebViewClient.class;
            setWebViewClientMethod = providerType.getMethod("setWebViewClient", arg);
        }
        return setWebViewClientMethod;
    }

    static Field callbackProxyField(Class providerType) throws NoSuchFieldException {
        if (callbackProxyField == null) {
            callbackProxyField = ReflectionUtils.findField(providerType, "mCallbackProxy");
            callbackProxyField.setAccessible(true);
        }
        return callbackProxyField;
    }

    static Field contentsClientAdapterField(Class providerType) throws NoSuchFieldException {
        if (contentsClientAdapterField == null) {
            // The lookup is scoped by the provider's package as well as its class.
            contentsClientAdapterField = ReflectionUtils.findFieldInPackage(providerType.getPackage(), providerType, "mContentsClientAdapter");
            contentsClientAdapterField.setAccessible(true);
        }
        return contentsClientAdapterField;
    }

    static Field providerField() throws NoSuchFieldException {
        if (providerField == null) {
            providerField = ReflectionUtils.findField(WebView.class, "mProvider");
            providerField.setAccessible(true);
        }
        return providerField;
    }

    static Method checkThreadMethod() throws NoSuchMethodException {
        if (checkThreadMethod == null) {
            String checkThread = "checkThread";
            // The empty parameter array selects the no-argument overload.
            checkThreadMethod = ReflectionUtils.findMethod(WebView.class, checkThread, new Class[0]);
            checkThreadMethod.setAccessible(true);
        }
        return checkThreadMethod;
    }

    static Field hierarchyListenerField() throws NoSuchFieldException {
        if (hierarchyListenerField == null) {
            hierarchyListenerField = ReflectionUtils.findField(ViewGroup.class, "mOnHierarchyChangeListener");
            hierarchyListenerField.setAccessible(true);
        }
        return hierarchyListenerField;
    }

    static Class systemWebViewClass() throws ClassNotFoundException {
        if (systemWebViewClass == null) {
            // Throws ClassNotFoundException when the class is not on the classpath; nothing is
            // cached then, so every call repeats the lookup.
            systemWebViewClass = Class.forName("org.apache.cordova.engine.SystemWebView");
        }
        return systemWebViewClass;
    }

    /**
     * One cache serves both the Chromium adapter class and the classic callback proxy class, and
     * whichever is looked up first fixes the Field.
     */
    static Field webViewClientField(Class providerType) throws NoSuchFieldException {
        if (webViewClientField == null) {
            webViewClientField = ReflectionUtils.findFieldInPackage(providerType.getPackage(), providerType, "mWebViewClient");
            webViewClientField.setAccessible(true);
        }
        return webViewClientField;
    }
}
