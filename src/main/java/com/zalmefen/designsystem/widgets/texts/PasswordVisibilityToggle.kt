/*
 * Each call flips the shared boolean state, so composables that read it recompose.
 */
package com.zalmefen.designsystem.widgets.texts

import androidx.compose.runtime.MutableState

private class PasswordVisibilityToggle(
    private val passwordVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        passwordVisible.value = !passwordVisible.value
    }
}
