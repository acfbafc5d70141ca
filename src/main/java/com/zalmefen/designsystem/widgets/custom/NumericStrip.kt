/*
 * NumericStrip draws a white, full-width row with a weighted label on the left and a fixed-width,
 * single-line numeric field on the right, optionally followed by a divider. The caller owns the
 * text: the field is rebuilt from value on each recomposition, and every edit is only reported
 * through onValueChanged, so the shown text changes only when the caller passes the new string
 * back. The alias parameters default to one another in chains, so the name furthest down a chain
 * that a caller sets is the one used.
 */
package com.zalmefen.designsystem.widgets.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.texts.GenericTextField
import com.zalmefen.designsystem.widgets.texts.InfoLabel
import com.zalmefen.designsystem.widgets.texts.Label

/**
 * Labelled numeric input row: label takes the leftover width, the field has a fixed width. Renders
 * nothing when isVisible is false. maxLength and selectAllText pass straight through to
 * GenericTextField. isBelowLineMarkRequired draws a line under the strip.
 */
@Composable
fun NumericStrip(
    isVisible: Boolean = true,
    stripText: String = "",
    initialValue: String = "",
    withPadding: Boolean = true,
    isWithInfoLabel: Boolean = false,
    hint: String = "-",
    textFieldContentDescription: String = "",
    onInfoClick: () -> Unit = {},
    onValueChange: (String) -> Unit = {},
    shrinkInputWidth: Boolean = false,
    maxLength:Int = -1,
    selectAllText:Boolean = false,
    isBelowLineMarkRequired: Boolean = false,
    // The same inputs under the names other screens pass; isEnabled stands for withPadding.
    title: String = stripText, label: String = title, unit: String = initialValue, input: String = unit,
    value: String = input, placeholder: String = hint, onDataChanged: (String) -> Unit = onValueChange,
    onInputChanged: (String) -> Unit = onDataChanged, onValueChanged: (String) -> Unit = onInputChanged,
    maxNumDigits: Int = maxLength, isEnabled: Boolean = withPadding
) {
    // When false, nothing is emitted (no row, field or divider), so no callbacks can fire.
    if (isVisible) {
        // The background is applied before the padding, so the padded margin is white as well.
        val stripModifier = Modifier
            .run {
                background(Color.White)
            }

        val stripStartPadding =
            if (isEnabled) dimensionResource(id = R.dimen.baseline_4)
            else 0.dp
        val stripTopPadding =
            if (isEnabled) dimensionResource(id = R.dimen.baseline_3)
            else 0.dp
        // shrinkInputWidth is checked first, so it gives baseline_4 end padding even when
        // isEnabled is false and all other sides are 0.dp.
        val stripEndPadding =
            if (shrinkInputWidth) {
                dimensionResource(id = R.dimen.baseline_4)
            } else if (isEnabled) {
                dimensionResource(id = R.dimen.baseline_2)
            } else {
                0.dp
            }
        val stripBottomPadding =
            if (isEnabled) dimensionResource(id = R.dimen.baseline_3)
            else 0.dp

        Row(
            modifier = stripModifier
                .padding(
                    start = stripStartPadding,
                    top = stripTopPadding,
                    end = stripEndPadding,
                    bottom = stripBottomPadding
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both branches give the label weight 1f, so it gets whatever width the fixed-size
            // field leaves in the row.
            if (isWithInfoLabel)
                InfoLabel(
                    modifier = Modifier.weight(1f),
                    text = label,
                    icon = R.drawable.ic_info,
                    onInfoClick = { onInfoClick.invoke() },
                )
            else Label(
                modifier = Modifier.weight(1f),
                text = label
            )
            // The narrow width goes with the larger end padding chosen above; both come from the
            // same shrinkInputWidth flag.
            val valueWidth =
                if (shrinkInputWidth) {
                    dimensionResource(R.dimen.spacing_numeric_field)
                } else {
                    dimensionResource(R.dimen.numeric_strip_value_width)
                }
            // The test tag is the label text, so two strips with the same label in one tree get
            // the same tag. A label set through label overrides stripText and title; for example,
            // stripText "A" with label "B" tags and shows "B".
            GenericTextField(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.baseline_12))
                    .width(valueWidth)
                    .testTag(label),
                textFieldValue = TextFieldValue(value),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true,
                hint = placeholder,
                contentDescription = textFieldContentDescription,
                onTextChange = { onValueChanged.invoke(it) },
                selectAllText = selectAllText,
                maxLength = maxNumDigits
                )
        }
        // The divider sits outside the padded Row, so it is not inset by the strip padding.
        if (isBelowLineMarkRequired) Divider(color = colorResource(R.color.nc_on_surface_dimmed))
    }
}

@Composable
@Preview
fun NumericStripPreview() {
    // Only stripText is set, so through the alias chain the label and test tag both become "Strip
    // text demo", and the field is empty and shows the "-" hint.
    NumericStrip(stripText = "Strip text demo", onValueChange = {})
}
