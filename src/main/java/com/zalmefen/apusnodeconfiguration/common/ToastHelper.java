/*
 * Shows long styled toasts in info, error and success styles. Each string resource overload
 * resolves its text and delegates to the String form. Before showing, the previous toast stored in
 * UIAppState is cancelled, so only the newest toast stays on screen.
 */
package com.zalmefen.apusnodeconfiguration.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.zalmefen.apusnodeconfiguration.R;
import com.muddzdev.styleabletoast.StyleableToast;

public final class ToastHelper {

    public static void info(@NonNull Context context, @StringRes int id){
        info(context, context.getString(id));
    }

    public static void info(@NonNull Context context, @NonNull String message){
        showToast(context, message, R.style.ZalmefenToastInfo);
    }

    public static void error(@NonNull Context context, @StringRes int id){
        error(context, context.getString(id));
    }

    public static void error(@NonNull Context context, @NonNull String message){
        showToast(context, message, R.style.ZalmefenToastError);
    }

    public static void success(@NonNull Context context, @StringRes int id){
        success(context, context.getString(id));
    }

    public static void success(@NonNull Context context, @NonNull String message){
        showToast(context, message, R.style.ZalmefenToastSuccess);
    }

    private static void showToast(@NonNull  Context context, @NonNull final String message, @StyleRes final int style) {

        // Must come before the new toast is stored, or the stored reference would point at the
        // toast about to be shown.
        cancelPreviousToast();

        @SuppressLint("ShowToast")
        StyleableToast toast = StyleableToast.makeText(context, message, Toast.LENGTH_LONG, style);

        // Stored so that the next call, or cancelPreviousToast, can cancel it.
        UIAppState.getInstance().setPreviousToast(toast);

        toast.show();
    }

    /**
     * Safe to call when no toast was ever shown; calling it again on an already cancelled toast
     * just cancels it again.
     */
    public static void cancelPreviousToast(){
        if (UIAppState.getInstance().getPreviousToast() != null){
            UIAppState.getInstance()
                .getPreviousToast()
                .cancel();
        }
    }

    /**
     * Returns the last toast shown even if it has already been cancelled or has timed out.
     */
    public static StyleableToast getCurrentToast(){
        return UIAppState.getInstance().getPreviousToast();
    }

}
