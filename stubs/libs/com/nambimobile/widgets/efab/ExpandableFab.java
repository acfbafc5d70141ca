// Stand-in for nambimobile's ExpandableFab (com.nambimobile.widgets.efab), not served by any registry: a FloatingActionButton that opens
// and closes its ExpandableFabLayout's options.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ExpandableFab extends FloatingActionButton {
    float firstOptionMarginPx;
    float successiveOptionMarginPx;

    public ExpandableFab(Context context) { this(context, null); }

    public ExpandableFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstOptionMarginPx = successiveOptionMarginPx = 16 * getResources().getDisplayMetrics().density;
        if (getDrawable() == null) setImageResource(android.R.drawable.ic_input_add);
        super.setOnClickListener(v -> {
            if (getParent() instanceof ExpandableFabLayout) ((ExpandableFabLayout) getParent()).toggle();
        });
    }

    public void setEfabColor(int color) { setBackgroundTintList(ColorStateList.valueOf(color)); }

    public void setFirstFabOptionMarginPx(float px) {
        firstOptionMarginPx = px;
        requestLayout();
    }

    public void setSuccessiveFabOptionMarginPx(float px) {
        successiveOptionMarginPx = px;
        requestLayout();
    }
}
