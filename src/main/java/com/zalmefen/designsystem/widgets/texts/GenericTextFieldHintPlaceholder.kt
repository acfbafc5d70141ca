/*
 * Placeholder for GenericTextField: draws the current hint at full width, in grey at the small
 * font size, aligned like the field's text. It reads hintState, so it redraws whenever the focus
 * handler clears or restores the hint.
 */
package com.zalmefen.designsystem.widgets.texts

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.zalmefen.designSystemLibrary.R

internal class GenericTextFieldHintPlaceholder(
    private val hintState: MutableState<String>,
    private val textAlign: TextAlign
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The dp value of the font_small dimension is reused as an sp size, so 12 dp gives 12 sp.
        Text(
            hintState.value,
            Modifier.fillMaxWidth(),
            fontSize = dimensionResource(id = R.dimen.font_small).value.sp,
            fontWeight = FontWeight.Normal,
            color = colorResource(id = R.color.zalmefen_disabled_grey),
            textAlign = textAlign
        )
    }
}
