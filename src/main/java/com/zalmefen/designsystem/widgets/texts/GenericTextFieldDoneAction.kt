/*
 * Done-key handler that hides the software keyboard through the text input service, and does
 * nothing when no service is available.
 */
package com.zalmefen.designsystem.widgets.texts

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.text.input.TextInputService

internal class GenericTextFieldDoneAction(
    private val textInputService: TextInputService?
) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        textInputService?.hideSoftwareKeyboard()
    }
}
