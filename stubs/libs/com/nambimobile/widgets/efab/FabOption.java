// Stand-in for nambimobile's FabOption (com.nambimobile.widgets.efab), not served by any registry: a small FloatingActionButton shown by
// an open ExpandableFabLayout; a click runs its listener and closes the menu.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabOption extends FloatingActionButton {
    public FabOption(Context context) { this(context, null); }

    public FabOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSize(SIZE_MINI);
    }

    public void setFabOptionColor(int color) { setBackgroundTintList(ColorStateList.valueOf(color)); }

    public void setFabOptionIcon(Drawable icon) { setImageDrawable(icon); }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (getParent() instanceof ExpandableFabLayout) ((ExpandableFabLayout) getParent()).close();
        return handled;
    }
}
