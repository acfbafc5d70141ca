/*
 * Filters text field edits: an edit is stored and reported only if it passes the digit check when
 * digitsOnly is set and fits within maxLength.
 */
package com.zalmefen.designsystem.widgets.texts

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class GenericTextFieldValueChangeHandler(
    private val digitsOnly: Boolean,
    private val maxLength: Int,
    private val state: MutableState<TextFieldValue>,
    private val onValueChange: (String) -> Unit
) : (TextFieldValue) -> Unit {
    override fun invoke(textValue: TextFieldValue) {
        // A rejected edit leaves the state unchanged, so the field keeps its previous value; with
        // maxLength 3, a fourth character is dropped.
        if (!(digitsOnly && !TextUtils.isDigitsOnly(textValue.text))) {
            // A maxLength of -1 means no length limit
            if (maxLength == -1 || textValue.text.length <= maxLength) {
                state.value = textValue
                onValueChange(textValue.text)
            }
        }
    }
}
