/*
 * Window state tied to a weakly held view, plus an index and a point. getView yields null once the
 * view is collected or when no reference was given.
 */
package com.jalvibex.library.masking;

import android.graphics.Point;
import android.view.View;

import java.lang.ref.WeakReference;

class ViewInfo extends WindowState
{
    Integer index;
    Point point;
    private final WeakReference<View> viewRef;

    ViewInfo( WeakReference<View> viewRef )
    {
        this.viewRef = viewRef;
    }

    View getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
