/*
 * Three flash modes, each pairing a button icon with the camera view's Flash value and naming its
 * successor, so repeated nextState calls cycle ON, OFF, AUTO and back to ON.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow

import androidx.annotation.DrawableRes
import com.zalmefen.apusnodeconfiguration.R
import com.otaliastudios.cameraview.controls.Flash

internal enum class FlashStates(@DrawableRes val drawable: Int,
                                val cameraViewState: Flash) {
    ON(drawable = R.drawable.flash_on_btn,
            cameraViewState = Flash.ON) {
        override fun nextState(): FlashStates {
            return OFF
        }
    },

    OFF(drawable = R.drawable.flash_off_btn,
            cameraViewState = Flash.OFF) {
        override fun nextState(): FlashStates {
            return AUTO
        }
    },

    AUTO(drawable = R.drawable.flash_auto_btn,
            cameraViewState = Flash.AUTO) {
        override fun nextState(): FlashStates {
            return ON
        }
    };

    /**
     * Every constant overrides this, so a new constant needs its own successor, and some existing
     * successor must be changed before the cycle reaches it.
     */
    abstract fun nextState(): FlashStates
}
