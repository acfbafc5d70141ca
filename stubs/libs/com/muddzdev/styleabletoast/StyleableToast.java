// Stand-in for muddzdev's StyleableToast (com.muddzdev.styleabletoast), not served by any registry: a Toast whose rounded label takes
// android:colorBackground and android:textColor from the given style.
package com.muddzdev.styleabletoast;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

public class StyleableToast {
    /**
     * The library's own style attributes, such as stColorBackground, stTextColor and stRadius, are
     * not read here, so a style that sets only those gets the fallback colours below.
     */
    private static final int[] ATTRS = {android.R.attr.colorBackground, android.R.attr.textColor}; // ascending ids
    private final Toast toast;

    private StyleableToast(Context context, String text, int duration, int style) {
        TypedArray a = context.obtainStyledAttributes(style, ATTRS);
        int background = a.getColor(0, 0xFF555555);
        int textColor = a.getColor(1, 0xFFFFFFFF);
        a.recycle();
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(background);
        shape.setCornerRadius(24 * density);
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(textColor);
        label.setBackground(shape);
        int pad = (int) (16 * density);
        label.setPadding(pad, pad / 2, pad, pad / 2);
        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(label);
    }

    public static StyleableToast makeText(Context context, String text, int duration, int style) {
        return new StyleableToast(context, text, duration, style);
    }

    public void show() { toast.show(); }

    public void cancel() { toast.cancel(); }
}
