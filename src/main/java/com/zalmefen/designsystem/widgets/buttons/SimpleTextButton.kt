/*
 * Two composable overloads wrap a Material TextButton around one Text label and forward the click
 * and enabled state. The first builds the label from a color, a font size and medium weight, while
 * the second takes a whole TextStyle.
 */
package com.zalmefen.designsystem.widgets.buttons

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/**
 * color, fontSize and isEnabled default to textColor, textSize and enabled, so either name works;
 * if both are passed, the later one wins because only it reaches the button.
 */
@Composable
fun SimpleTextButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    textColor: Color = Color.Unspecified,
    textSize: TextUnit = TextUnit.Unspecified,
    color: Color = textColor,
    fontSize: TextUnit = textSize,
    isEnabled: Boolean = enabled,
    onClick: () -> Unit
) {
    TextButton(
        onClick = { onClick() },
        modifier = modifier,
        enabled = isEnabled
    ) {
        Text(
            text = text,
            color = color,
            fontSize = fontSize,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * This overload is picked only by passing style, which the other one does not take, so the call
 * never resolves to both overloads.
 */
@Composable
fun SimpleTextButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    textColor: Color = Color.Unspecified,
    style: TextStyle,
    onClick: () -> Unit
) {
    TextButton(
        onClick = { onClick() },
        modifier = modifier,
        enabled = enabled
    ) {
        // With the default Unspecified textColor, Text takes the label's color from style.
        Text(
            text = text,
            color = textColor,
            style = style
        )
    }
}
