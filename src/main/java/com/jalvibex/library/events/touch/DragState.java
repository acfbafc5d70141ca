/*
 * Per-overlay drag bookkeeping: an active flag, pointer count, start coordinates, a weakly held
 * target and a weak set of views. reset() clears the per-drag fields; clear() also empties the
 * view set.
 */
package com.jalvibex.library.events.touch;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

final class DragState {
    private final WeakHashMap<View, Boolean> views = new WeakHashMap<>();

    public boolean active;
    public int pointerCount;
    public float startX;
    public float startY;

    private WeakReference<View> target;

    public void clear() {
        reset();
        views.clear();
        target = null;
    }


    public void reset() {
        target = null;
        pointerCount = 0;
        active = false;

    }
}
