/*
 * Callbacks for a header's change-image and progress-selected actions.
 */
package com.zalmefen.apusnodeconfiguration.common

import android.content.Context

interface HeaderHandler {
    fun onChangeImage(context: Context)

    fun onProgressSelected(context: Context)
}
