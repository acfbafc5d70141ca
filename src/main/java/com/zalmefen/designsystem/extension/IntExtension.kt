/*
 * Converts dp to pixels using system density, truncating the result.
 */
package com.zalmefen.designsystem.extension

import android.content.res.Resources

val Int.toPixels
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
