/*
 * Forwards hierarchy-change callbacks to an optional delegate while blocking re-entry. If the
 * delegate adds a child during onChildViewAdded, or removes one during onChildViewRemoved, the
 * nested callback is dropped instead of recursing. The two flags are separate, so a removal inside
 * an add callback still reaches the delegate. getDelegate exposes the wrapped listener.
 */
package com.jalvibex.library.webview;

import android.view.View;
import android.view.ViewGroup;

class GuardedHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    private ViewGroup.OnHierarchyChangeListener delegate;
    private boolean inAddCallback;
    private boolean inRemoveCallback;

    GuardedHierarchyListener(ViewGroup.OnHierarchyChangeListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onChildViewAdded(final View parent, final View child) {
        if (inAddCallback) {
            return;
        }
        inAddCallback = true;
        if (delegate != null) {
            delegate.onChildViewAdded(parent, child);
        }
        inAddCallback = false;
    }

    @Override
    public void onChildViewRemoved(final View parent, final View child) {
        if (inRemoveCallback) {
            return;
        }
        inRemoveCallback = true;
        if (delegate != null) {
            delegate.onChildViewRemoved(parent, child);
        }
        inRemoveCallback = false;
    }

    ViewGroup.OnHierarchyChangeListener getDelegate() {
        return delegate;
    }
}
