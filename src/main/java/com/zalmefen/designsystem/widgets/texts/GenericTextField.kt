/*
 * Wraps a Material TextField that keeps its own remembered value and hint state, and hands the
 * work to helper classes. GenericTextFieldValueChangeHandler filters and stores edits,
 * GenericTextFieldFocusChangeHandler clears or restores the hint and selects text on focus,
 * GenericTextFieldHintPlaceholder draws the hint, and GenericTextFieldDoneAction hides the
 * keyboard.
 */
package com.zalmefen.designsystem.widgets.texts

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign

/**
 * Single text field on white. The field owns its value: the one passed in is read on first
 * composition only. maxLength -1 means no limit; selectAllText selects the whole text on focus.
 */
@Composable
fun GenericTextField(
    modifier: Modifier = Modifier,
    textFieldValue: TextFieldValue = TextFieldValue(),
    keyboardOptions: KeyboardOptions = KeyboardOptions(),
    singleLine: Boolean = true,
    hint: String = "",
    contentDescription: String = "",
    textAlign: TextAlign = TextAlign.Center,
    maxLength: Int = -1,
    selectAllText: Boolean = false,
    // The same inputs under the names other screens pass.
    text: TextFieldValue = textFieldValue, value: TextFieldValue = text, placeholder: String = hint,
    onTextChanged: (String) -> Unit = {}, onValueChange: (String) -> Unit = onTextChanged,
    onTextChange: (String) -> Unit = onValueChange
) {
    // Only value is read: it defaults to text, which defaults to textFieldValue, so a value passed
    // under any one of the three names arrives here.
    val state = remember { mutableStateOf(value) }
    // The hint starts from placeholder, which defaults to hint, and the focus handler later clears
    // or restores it.
    val hintState = remember { mutableStateOf(placeholder) }
    // This scope runs the focus handler's delayed selection as a coroutine that is cancelled when
    // this composable leaves composition.
    val scope = rememberCoroutineScope()
    // Digit filtering is switched off here, so maxLength is the only limit on edits. Edits are
    // reported to onTextChange, which falls back to onValueChange and then to onTextChanged; if
    // several of these are passed, only the one nearest onTextChange is called.
    TextField(
        value = state.value,
        onValueChange = GenericTextFieldValueChangeHandler(false, maxLength, state, onTextChange),
        modifier = modifier
            .semantics { this.contentDescription = contentDescription }
            .onFocusChanged(GenericTextFieldFocusChangeHandler(selectAllText, scope, hintState, placeholder, state)),
        textStyle = LocalTextStyle.current.copy(textAlign = textAlign),
        placeholder = { GenericTextFieldHintPlaceholder(hintState, textAlign)() },
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onDone = GenericTextFieldDoneAction(LocalTextInputService.current)),
        singleLine = singleLine,
        colors = TextFieldDefaults.textFieldColors(textColor = Color.Black, backgroundColor = Color.White)
    )
}
