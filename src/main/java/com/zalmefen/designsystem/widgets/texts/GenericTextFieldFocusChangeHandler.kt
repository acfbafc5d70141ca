/*
 * Focus listener for GenericTextField: when focus is gained with selectAllText set, it clears the
 * hint and selects the whole text after a short delay. Every other focus change, losing focus
 * included, restores the hint.
 */
package com.zalmefen.designsystem.widgets.texts

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class GenericTextFieldFocusChangeHandler(
    private val selectAllText: Boolean,
    private val scope: CoroutineScope,
    private val hintState: MutableState<String>,
    private val hint: String,
    private val state: MutableState<TextFieldValue>
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused && selectAllText) {
            scope.launch {
                // Short delay so the selection is applied after the focus change settles
                delay(10)
                hintState.value = ""
                val text = state.value.text
                // The selection spans 0 to the text length, so "abcd" gets TextRange(0, 4), and
                // the text itself is kept.
                state.value = state.value.copy(selection = TextRange(0, text.length))
            }
        } else {
            hintState.value = hint
        }
    }
}
