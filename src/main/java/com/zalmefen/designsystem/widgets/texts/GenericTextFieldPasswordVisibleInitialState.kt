/*
 * Initial-state factory that returns a new visibility state, set to false, on each call.
 */
package com.zalmefen.designsystem.widgets.texts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object GenericTextFieldPasswordVisibleInitialState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
