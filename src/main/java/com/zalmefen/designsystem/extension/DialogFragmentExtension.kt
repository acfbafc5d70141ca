/*
 * Sizes a dialog's window to a share of the screen width, with its height wrapping the content.
 */
package com.zalmefen.designsystem.extension

import android.content.res.Resources
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

fun DialogFragment.setWidthPercent(percentage: Int) {
    val percent = percentage.toFloat() / 100
    val dm = Resources.getSystem().displayMetrics
    // The width comes from system display metrics: 80 on a 1080 px screen gives 864 px. With no
    // dialog or window, nothing happens.
    val percentWidth = dm.widthPixels * percent
    dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}
