/*
 * Looks up hidden framework members by reflection on View, RippleDrawable, ViewOverlay and classes
 * supplied at call time, makes each one accessible, and caches it in a static field. Each getter
 * resolves its member on the first call and returns the same handle on every later call. A missing
 * member raises NoSuchFieldException or NoSuchMethodException to the caller and leaves the cache
 * empty, so the next call tries again. getClipDrawableField is the exception: it tries once, logs
 * any failure, and then always returns the cached result, which may be null.
 */
package com.jalvibex.library.capture;

import android.graphics.Canvas;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewOverlay;

import com.jalvibex.library.util.Logger2;
import com.jalvibex.library.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class ReflectionAccessor {
    private static final String TAG = "j";

    private static Method viewRootImplMethod;
    private static Field dependencySortedChildrenField;
    private static Field privateFlagsField;
    private static Field surfaceField;
    private static Method dispatchDrawMethod;
    private static Method drawBackgroundMethod;
    private static Field rippleBackgroundField;
    private static Field rippleField;
    private static Field rippleActiveField;
    private static Field rippleBackgroundActiveField;
    private static Field exitingRipplesCountField;
    /**
     * Set after the first clip lookup attempt, whether it succeeded or failed, so
     * getClipDrawableField never retries.
     */
    private static boolean clipChecked;
    private static Field clipDrawableField;

    public static Method getViewRootImpl() throws NoSuchMethodException {
        if (viewRootImplMethod == null) {
            viewRootImplMethod = ReflectionUtils.getMethod(View.class, "getViewRootImpl");
            viewRootImplMethod.setAccessible(true);
        }

        return viewRootImplMethod;
    }

    /**
     * The field is taken from the first view's class or its nearest superclass declaring it and cached, so later calls reuse it
     * whatever view is passed.
     */
    public static Field getDependencySortedChildren(View coordinatorLayout) throws NoSuchFieldException {
        // Walks from the runtime class up through its superclasses using getDeclaredField, so the
        // field is found even when the view passed in is a subclass; the loop stops at the first
        // match or after Object.
        if (dependencySortedChildrenField == null){
            Class<?> cls = coordinatorLayout.getClass();
            Field field = null;
            for (Class<?> c = cls; c != null && field == null; c = c.getSuperclass()) {
                try {
                    field = c.getDeclaredField("mDependencySortedChildren");
                } catch (NoSuchFieldException ignored) {
                }
            }
            // The lookup fails only when no class in the chain declares the field, and the cache
            // then stays null so a later call searches again.
            if (field == null) {
                throw new NoSuchFieldException("mDependencySortedChildren");
            }
            dependencySortedChildrenField = field;
            dependencySortedChildrenField.setAccessible(true);
        }

        return dependencySortedChildrenField;
    }

    static Field getPrivateFlags() throws NoSuchFieldException {
        if (privateFlagsField == null) {
            privateFlagsField = ReflectionUtils.getField(View.class, "mPrivateFlags");
            privateFlagsField.setAccessible(true);
        }

        return privateFlagsField;
    }

    static Method getDrawBackground() throws NoSuchMethodException {
        if (drawBackgroundMethod == null) {
            drawBackgroundMethod = ReflectionUtils.getMethod(View.class, "drawBackground", Canvas.class);
            drawBackgroundMethod.setAccessible(true);
        }
        return drawBackgroundMethod;
    }

    static Method getDispatchDraw() throws NoSuchMethodException {
        if (dispatchDrawMethod == null) {
            dispatchDrawMethod = ReflectionUtils.getMethod(View.class, "dispatchDraw", Canvas.class);
            dispatchDrawMethod.setAccessible(true);
        }
        return dispatchDrawMethod;
    }

    /**
     * The four RippleDrawable getters share one pattern: each resolves a private member of
     * RippleDrawable and throws NoSuchFieldException if the platform lacks it.
     */
    static Field getRippleBackground() throws NoSuchFieldException {
        if (rippleBackgroundField == null) {
            rippleBackgroundField = ReflectionUtils.getField(RippleDrawable.class, "mBackground");
            rippleBackgroundField.setAccessible(true);
        }
        return rippleBackgroundField;
    }

    static Field getRipple() throws NoSuchFieldException {
        if (rippleField == null) {
            rippleField = ReflectionUtils.getField(RippleDrawable.class, "mRipple");
            rippleField.setAccessible(true);
        }
        return rippleField;
    }

    static Field getRippleActive() throws NoSuchFieldException {
        if (rippleActiveField == null) {
            rippleActiveField = ReflectionUtils.getField(RippleDrawable.class, "mRippleActive");
            rippleActiveField.setAccessible(true);
        }
        return rippleActiveField;
    }

    static Field getRippleBackgroundActive() throws NoSuchFieldException {
        if (rippleBackgroundActiveField == null) {
            rippleBackgroundActiveField = ReflectionUtils.getField(RippleDrawable.class, "mBackgroundActive");
            rippleBackgroundActiveField.setAccessible(true);
        }
        return rippleBackgroundActiveField;
    }

    static Field getExitingRipplesCount() throws NoSuchFieldException {
        if (exitingRipplesCountField == null) {
            exitingRipplesCountField = ReflectionUtils.getField(RippleDrawable.class, "mExitingRipplesCount");
            exitingRipplesCountField.setAccessible(true);
        }
        return exitingRipplesCountField;
    }

    /**
     * Both ViewOverlay methods are resolved against ViewOverlay itself, so the handles apply to
     * any overlay instance.
     */
    static Method getOverlayView() throws NoSuchMethodException {
        if (overlayViewMethod == null) {
            overlayViewMethod = ReflectionUtils.getMethod(ViewOverlay.class, "getOverlayView");
            overlayViewMethod.setAccessible(true);
        }
        return overlayViewMethod;
    }
    private static Method overlayViewMethod;
    private static Method overlayIsEmptyMethod;
    static Method getOverlayIsEmpty() throws NoSuchMethodException {
        if (overlayIsEmptyMethod == null) {
            overlayIsEmptyMethod = ReflectionUtils.getMethod(ViewOverlay.class, "isEmpty");
            overlayIsEmptyMethod.setAccessible(true);
        }
        return overlayIsEmptyMethod;
    }

    /**
     * The field is resolved against the class passed on the first successful call; a later call
     * with a different class still gets that first field.
     */
    public static Field getClipDrawable(Class<?> cls) throws NoSuchFieldException {
        if (clipDrawableField == null) {
            clipDrawableField = ReflectionUtils.getPackageField(cls.getPackage(), cls, "mDrawable");
            clipDrawableField.setAccessible(true);
        }

        return clipDrawableField;
    }

    /**
     * Returns null rather than throwing when mDrawable cannot be found.
     */
    public static Field getClipDrawableField(Class<?> cls) {
        if (!clipChecked) {// Looked up only once; after a failed lookup the field stays null
            try {
                getClipDrawable(cls);
            } catch (final NoSuchFieldException e) {
                Logger2.logException(TAG, "Failed to initialize sClipDrawableWrappedDrawableField", e);
            }
            clipChecked = true;
        }
        return clipDrawableField;
    }

    /**
     * As with the clip field, the mSurface handle is bound to the runtime class of the first
     * object passed and is returned for every later object.
     */
    public static Field getSurface(Object obj) throws NoSuchFieldException {
        if (surfaceField == null) {
            Class<?> cls = obj.getClass();
            surfaceField = ReflectionUtils.getField(cls,"mSurface");
            surfaceField.setAccessible(true);
        }

        return surfaceField;
    }
}
