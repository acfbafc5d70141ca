/*
 * Wraps a Material outlined text field that keeps its own text state and passes each accepted edit
 * to the caller. The field starts from initialValue, and an optional filter rejects any edit that
 * is not all digits. In password mode the text is masked and a trailing icon button switches it
 * between masked and visible. The keyboard's Done action hides the software keyboard. One colour
 * is used for the border in both focus states and for the label.
 */
package com.zalmefen.designsystem.widgets.texts

import android.text.TextUtils
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.zalmefen.designSystemLibrary.R

@Composable
fun GenericOutlinedTextField(
    modifier: Modifier = Modifier,
    isPasswordField: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text
    ),
    initialValue: String = "",
    hint: String = "",
    textFieldContentDescription: String = "",
    singleLine: Boolean = true,
    digitsOnly: Boolean = false,
    textAlign: TextAlign = TextAlign.Center,
    labelText: String? = null,
    borderAndLabelColor: Color = Color.Unspecified,
    onValueChange: (String) -> Unit
) {
    // The text is held with remember, so initialValue is read only on first composition and later
    // changes to it are ignored. Unlike passwordVisible, this state is not saveable, so it does
    // not survive activity recreation.
    var text by remember { mutableStateOf(initialValue) }
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    // This is the text input service, not a focus manager. It is used only to hide the keyboard on
    // Done, and it may be null, hence the safe call.
    val focusManager = LocalTextInputService.current

    OutlinedTextField(
        value = text,
        onValueChange = { newText ->
            if (digitsOnly && !TextUtils.isDigitsOnly(newText)) {
                // A rejected edit leaves text unchanged and does not call the caller's callback.
                // For example, typing "a" after "12" yields "12a", which is dropped. An empty
                // string passes, so the field can still be cleared.
                return@OutlinedTextField
            }

            text = newText
            onValueChange(text)
        },
        modifier = modifier.semantics {
            // The default is an empty description, so callers should pass one for accessibility.
            contentDescription = textFieldContentDescription
        },
        textStyle = LocalTextStyle.current.copy(textAlign = textAlign),
        label = labelText?.let {
            {
                // The label lambda is built only when labelText is non-null. Otherwise the label
                // slot is null and no label is drawn.
                Text(text = it, color = borderAndLabelColor)
            }
        },
        placeholder = {
            Text(
                text = hint,
                color = colorResource(id = R.color.zalmefen_disabled_grey),
                fontSize = dimensionResource(id = R.dimen.font_small).value.sp,
                fontWeight = FontWeight.Normal,
                textAlign = textAlign,
                modifier = Modifier.fillMaxWidth()
            )
        },
        visualTransformation = if (passwordVisible || !isPasswordField) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(
            onDone = {
                focusManager?.hideSoftwareKeyboard()
            }
        ),
        trailingIcon = {
            if (isPasswordField) {
                // The icon shows the current state, while the description names the action the
                // click will perform.
                val image = if (passwordVisible)
                    Icons.Filled.Visibility
                else Icons.Filled.VisibilityOff
                val description = if (passwordVisible) stringResource(id = R.string.hide_password)
                else stringResource(id = R.string.show_password)

                // Please provide localized description for accessibility services
                IconButton(onClick = { passwordVisible = !passwordVisible }) {
                    Icon(imageVector = image, description)
                }
            }
        },
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = Color.Black,
            backgroundColor = Color.White,
            focusedBorderColor = borderAndLabelColor,
            unfocusedBorderColor = borderAndLabelColor
        ),
        singleLine = singleLine,
    )
}

/**
 * The preview passes only labelText, so the field shown is a plain, unmasked text field with a
 * label and a no-op callback.
 */
@Preview(showBackground = true)
@Composable
fun GenericOutlinedTextField() {
    GenericOutlinedTextField(labelText = "Password") {

    }
}
