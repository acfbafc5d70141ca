/*
 * Label slot content that draws fixed text in a fixed color, both given at construction, with no
 * style of its own.
 */
package com.zalmefen.designsystem.widgets.texts

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class GenericTextFieldLabel(
    private val labelText: String,
    private val labelColor: Color
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            labelText,
            color = labelColor
        )
    }
}
