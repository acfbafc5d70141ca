/*
 * Renders a text label as an annotated string in the given colour, optionally followed by a red "
 * *" marker for required fields. It then draws that string with a size taken from a dimension
 * resource and a weight picked from the style. The three required-field flags chain by default, so
 * setting isMandatory, isRequired or requiredFieldIndicator has the same effect, and an explicit
 * requiredFieldIndicator overrides the other two.
 */
package com.zalmefen.designsystem.widgets.texts

import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.utils.fontHeading
import com.zalmefen.designsystem.utils.fontHeadingStrikeThrough

@Composable
fun Label(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textStyle: TextStyle = fontHeading,
    fontSize: Int = R.dimen.font_small,
    color: Int = R.color.nc_on_background,
    isMandatory: Boolean = false,
    isRequired: Boolean = isMandatory,
    requiredFieldIndicator: Boolean = isRequired,
    style: TextStyle = textStyle,
    isBold: Boolean = false,
    isCard: Boolean = false
) {
    val labelText = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = colorResource(color)
            )
        ) {
            append(text)
        }
        // The asterisk gets its own span, so it stays red whatever colour the main text uses.
        if (requiredFieldIndicator) {
            withStyle(
                SpanStyle(
                    color = colorResource(R.color.zalmefen_red2)
                )
            ) {
                append(" *")
            }
        }
    }
    // The dimension's dp number is reused as sp, so a 14dp resource becomes 14sp and follows the
    // user's font scale.
    val fontSizeVal = dimensionResource(fontSize).value.sp
    // isBold wins; heading styles keep normal weight; any other style is rendered medium
    val weight = if (isBold) FontWeight.Bold else if (style == fontHeading || style == fontHeadingStrikeThrough)
        FontWeight.Normal
    else
        FontWeight.Medium
    Text(
        text = labelText,
        // A label on a card takes the card's surface colour behind it.
        modifier = if (isCard) modifier.background(colorResource(R.color.white_surface)) else modifier,
        color = colorResource(color),
        fontSize = fontSizeVal,
        fontWeight = weight,
        maxLines = maxLines,
        style = style
    )
}

@Preview(showBackground = true)
@Composable
fun LabelPreview() {
    // isMandatory flows into requiredFieldIndicator, so this shows "Motor Speed *" with a red
    // asterisk.
    Label(text = "Motor Speed", isMandatory = true)
}
