/*
 * Shows an editable multi-line text field inside a bordered, rounded card, with a grey
 * placeholder. The field keeps its own copy of the text and passes every edit to a single change
 * callback. Whenever the field gains focus, a coroutine waits a short time and then asks its
 * scrollable parents to bring the field into view. Sizes and colors come from the library's
 * dimension and color resources.
 */
package com.zalmefen.designsystem.widgets.texts

import androidx.annotation.DimenRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.zalmefen.designSystemLibrary.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Time in milliseconds that the focus handler waits before requesting the scroll into view.
 */
const val SCROLL_TO_POSTION_DELAY = 200L

@Preview(showBackground = true)
@Composable
fun MultilineTextPreview() {
    // Renders the field empty, so only the hint text appears in the preview.
    MultilineText(
        initialText = "",
        hint = "input text",
        onValueChange = {}
    )
}

/**
 * The alias parameters default to one another. text defaults to initialText, and placeholder
 * defaults to hint. onValueChange falls back through onValueChanged, onTextChange and
 * onTextChanged to a no-op, so a caller can pass the callback under any one of these names.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MultilineText(
    modifier: Modifier = Modifier,
    initialText: String = "",
    maxLines: Int = Int.MAX_VALUE,
    hint: String = "",
    @DimenRes height: Int = R.dimen.multiline_height_1,
    keyboardOptions: KeyboardOptions = KeyboardOptions(),
    // The same inputs under the names other screens pass.
    text: String = initialText, placeholder: String = hint, onTextChanged: (String) -> Unit = {},
    onTextChange: (String) -> Unit = onTextChanged, onValueChanged: (String) -> Unit = onTextChange,
    onValueChange: (String) -> Unit = onValueChanged
) {
    // The state is remembered once, but the next line overwrites it with text on every
    // recomposition. So after each recomposition the field shows whatever text the caller passed.
    var value by remember { mutableStateOf(text) }
    value = text
    // Both are remembered so the focus handler reuses the same requester and scope across
    // recompositions.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.baseline)),
        border = BorderStroke(
            dimensionResource(id = R.dimen.common_border),
            colorResource(id = R.color.nc_light)
        ),
    ) {
        // Each edit is stored locally before it is forwarded, so the field shows the typed value
        // right away.
        TextField(
            value = value,
            onValueChange = {
                value = it
                onValueChange(value)
            },
            modifier = Modifier
                .height(height = dimensionResource(id = height))
                .fillMaxWidth(fraction = 1f)
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusEvent {
                    // onFocusEvent also fires when focus is lost, and this check limits the scroll
                    // to the gain of focus.
                    if (it.isFocused) {
                        scope.launch {
                            // The scroll request runs only after this 200 ms delay.
                            delay(SCROLL_TO_POSTION_DELAY)
                            bringIntoViewRequester.bringIntoView()
                        }
                    }
                },
            placeholder = {
                Text(
                    text = placeholder,
                    color = colorResource(R.color.zalmefen_disabled_grey),
                    fontSize = dimensionResource(id = R.dimen.font_small).value.sp,
                    fontWeight = FontWeight.Normal
                )
            },
            keyboardOptions = keyboardOptions,
            maxLines = maxLines,
            colors = TextFieldDefaults.textFieldColors(
                textColor = Color.Black,
                backgroundColor = Color.White,
                focusedIndicatorColor = Color.White,
            ),
        )
    }
}
