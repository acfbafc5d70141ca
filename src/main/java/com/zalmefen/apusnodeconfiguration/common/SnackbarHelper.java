/*
 * Shows an error-styled snackbar that stays until the user taps its underlined dismiss action. Its
 * text is limited to two lines.
 */
package com.zalmefen.apusnodeconfiguration.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.apusnodeconfiguration.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public final class SnackbarHelper {

    /**
     * The context must be an Activity, or the cast throws ClassCastException; the bar is anchored
     * to the activity's content view.
     */
    public static void infinite(Context context, Spanned message) {
        Snackbar snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), message, BaseTransientBottomBar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(context.getColor(R.color.white_surface));
        snackbar.setBackgroundTint(context.getColor(R.color.toast_error));

        View sbView = snackbar.getView();
        TextView actionText = sbView.findViewById(R.id.snackbar_action);
        // setFlags replaces all paint flags with underline alone.
        actionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setMaxLines(2);

        snackbar.setAction(context.getText(R.string.dismiss), view -> snackbar.dismiss()).show();
    }
}
