// Stand-in for nambimobile's ExpandableFabLayout (com.nambimobile.widgets.efab), not served by any registry: holds an ExpandableFab and
// its FabOptions, shows the options stacked above the fab while open.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpandableFabLayout extends FrameLayout {
    private boolean open;

    public ExpandableFabLayout(Context context) { this(context, null); }

    public ExpandableFabLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public boolean isOpen() { return open; }

    public void close() { setOpen(false); }

    void toggle() { setOpen(!open); }

    /**
     * Opening and closing are instant here: options just become visible or gone and the fab snaps
     * to 45 degrees, while the library animates both.
     */
    private void setOpen(boolean value) {
        open = value;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FabOption) child.setVisibility(open ? VISIBLE : GONE);
            else if (child instanceof ExpandableFab) child.setRotation(open ? 45f : 0f);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof FabOption) child.setVisibility(open ? VISIBLE : GONE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ExpandableFab fab = null;
        for (int i = 0; i < getChildCount() && fab == null; i++) {
            if (getChildAt(i) instanceof ExpandableFab) fab = (ExpandableFab) getChildAt(i);
        }
        if (fab == null) return;
        int centerX = (fab.getLeft() + fab.getRight()) / 2;
        int y = fab.getTop() - (int) fab.firstOptionMarginPx;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof FabOption) || child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            child.layout(centerX - w / 2, y - h, centerX - w / 2 + w, y);
            y -= h + (int) fab.successiveOptionMarginPx;
        }
    }
}
