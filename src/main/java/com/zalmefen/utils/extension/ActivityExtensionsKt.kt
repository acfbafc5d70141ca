/*
 * Returns the activity display's width and height in pixels as a ScreenSize.
 */
@file:JvmName("ActivityExtensionsKt")

package com.zalmefen.utils.extension

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics

fun Activity.getScreenSize(): ScreenSize {
    val metrics = DisplayMetrics()

    if (Build.VERSION.SDK_INT >= 30) {
        // On API 30 and up a null display leaves both sizes at zero.
        display?.getMetrics(metrics)
    } else {
        windowManager.defaultDisplay.getMetrics(metrics)
    }

    return ScreenSize(metrics.widthPixels, metrics.heightPixels)
}
