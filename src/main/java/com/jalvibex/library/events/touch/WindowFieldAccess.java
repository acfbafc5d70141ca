/*
 * Looks up and caches, in static fields, reflective handles to framework fields:
 * WindowManagerImpl's mGlobal, mViews and mRoots on the object held there, and PopupWindow's
 * mTouchInterceptor. Each getter resolves its field on first call, makes it accessible and
 * afterwards returns the cached Field. The views and roots fields are therefore taken from the
 * class of the first object passed. getViewList reads the views field and returns a List whether
 * it holds a list or a View array, or null for anything else.
 */
package com.jalvibex.library.events.touch;

import android.view.View;
import android.widget.PopupWindow;

import com.jalvibex.library.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WindowFieldAccess {
    private static Field globalsField = null;
    private static Field viewsField = null;
    private static Field touchInterceptorField = null;
    private static Field rootsField = null;

    public static Field getViewsField(final Object windowManagerImpl) throws NoSuchFieldException {
        if (viewsField == null) {
            // Later calls skip this lookup and ignore the argument's class.
            viewsField = ReflectionUtils.getField(windowManagerImpl.getClass(), "mViews");
            viewsField.setAccessible(true);
        }
        return viewsField;
    }

    public static Field getRootsField(final Object windowManagerImpl) throws NoSuchFieldException {
        if (rootsField == null) {
            rootsField = ReflectionUtils.getField(windowManagerImpl.getClass(), "mRoots");
            rootsField.setAccessible(true);
        }
        return rootsField;
    }

    public static Field getGlobalsField() throws ClassNotFoundException, NoSuchFieldException {
        if (globalsField == null) {
            // Class.forName throws ClassNotFoundException when the class is absent, and the caller
            // catches it.
            globalsField = ReflectionUtils.getField(Class.forName("android.view.WindowManagerImpl"), "mGlobal");
            globalsField.setAccessible(true);
        }
        return globalsField;
    }

    public static Field getTouchInterceptorField() throws NoSuchFieldException {
        if (touchInterceptorField == null) {
            touchInterceptorField = ReflectionUtils.getField(PopupWindow.class, "mTouchInterceptor");
            touchInterceptorField.setAccessible(true);
        }
        return touchInterceptorField;
    }

    public static List<?> getViewList(final Object managerInstance)
            throws NoSuchFieldException, IllegalAccessException {
        final Field viewList = getViewsField(managerInstance);
        final Object viewObj = viewList.get(managerInstance);
        // A List is returned as the same live object, while an array is copied, so later framework
        // changes to it are not seen.
        if (viewObj instanceof List<?>) {
            return (List<?>) viewObj;
        } else if (viewObj instanceof View[]) {
            // wrapping the array in an ArrayList
            return new ArrayList<>(Arrays.asList((View[]) viewObj));
        } else {
            return null;
        }
    }
}
