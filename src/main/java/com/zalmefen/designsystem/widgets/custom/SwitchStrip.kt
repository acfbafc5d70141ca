/*
 * Draws a full-width row with a label on the left and two joined chips on the right that act as a
 * two-way choice, either side, or neither while the value is null. The many trailing parameters
 * each default to an earlier one, so a caller can use any alias. The chosen value lives in
 * remembered state that is reset from `checked` on every composition. A chip tap writes that state
 * and then reports the new value through onCheckedChange.
 */
package com.zalmefen.designsystem.widgets.custom

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.buttons.TextBox
import com.zalmefen.designsystem.widgets.texts.InfoLabel
import com.zalmefen.designsystem.widgets.texts.Label

/**
 * Each alias defaults to the one before it, and a supplied value flows down the chain. For
 * example, passing only stripText = "A" makes title, primaryLabel and label all "A". Passing
 * onSwitchClick replaces onSelectionChanged as the value that reaches onCheckedChange.
 */
@Composable
fun SwitchStrip(
    isVisible: Boolean = true,
    stripText: String = "",
    chipContentDesc: String = "",
    positiveText: String = stringResource(id = R.string.yes),
    @DrawableRes positiveIcon: Int? = null,
    negativeText: String = stringResource(id = R.string.no),
    @DrawableRes negativeIcon: Int? = null,
    switchOn: Boolean? = null,
    withPadding: Boolean = true,
    isWithInfoLabel : Boolean = false,
    onInfoClick : () -> Unit = {},
    onSelectionChanged: (Boolean) -> Unit = {},
    // The same inputs under the names other screens pass; active and isEnabled stand for withPadding.
    title: String = stripText, primaryLabel: String = title, label: String = primaryLabel,
    text: String = chipContentDesc, infoText: String = text, secondaryLabel: String = infoText,
    contentDescription: String = secondaryLabel, beginText: String = positiveText, endText: String = negativeText,
    switchOff: Boolean? = switchOn, isChecked: Boolean? = switchOff, initialValue: Boolean? = isChecked,
    checked: Boolean? = initialValue, showInfoIcon: Boolean = isWithInfoLabel, onInfoIconClick: () -> Unit = onInfoClick,
    active: Boolean = withPadding, isEnabled: Boolean = active, onSwitchChanged: (Boolean) -> Unit = onSelectionChanged,
    onSwitchClick: (Boolean) -> Unit = onSwitchChanged, onStateChanged: (Boolean) -> Unit = onSwitchClick,
    onCheckedChange: (Boolean) -> Unit = onStateChanged,
) {
    // Holds a nullable Boolean. true selects the first chip, false selects the second, and null
    // selects neither.
    val selectedState = remember { mutableStateOf(checked) }

    // Runs on every composition, so a chip tap only lasts until the next recomposition unless the
    // caller passes the new value back in as checked.
    selectedState.value = checked

    // When hidden, nothing is emitted, but the state above is still remembered and synced.
    if (isVisible) {
        // The start, top, end and bottom padding come from baseline dimensions only when isEnabled
        // is true. isEnabled defaults through active to withPadding. When it is false, all four
        // sides are 0.dp.
        Row(
            modifier = Modifier
                .background(Color.White)
                .padding(
                    start = if (isEnabled) dimensionResource(id = R.dimen.baseline_4) else 0.dp,
                    top = if (isEnabled) dimensionResource(id = R.dimen.baseline_3) else 0.dp,
                    end = if (isEnabled) dimensionResource(id = R.dimen.baseline_2) else 0.dp,
                    bottom = if (isEnabled) dimensionResource(id = R.dimen.baseline_3) else 0.dp
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both label variants take weight 1f, so they fill the space that the chips leave
            // free.
            if (showInfoIcon) {
                InfoLabel(
                    modifier = Modifier.weight(1f),
                    text = label,
                    iconStart = R.drawable.ic_info,
                    onInfoClick = { onInfoIconClick() }
                )
                // Only the info variant adds this gap before the chips.
                Spacer(modifier = Modifier.width(width = dimensionResource(id = R.dimen.baseline_8)))
            } else {
                Label(modifier = Modifier.weight(1f), text = label)
            }
            ConstraintLayout {
                val (firstChip, secondChip) = createRefs()
                val strokeWidth = dimensionResource(R.dimen.custom_chip_stroke_width)
                // A null value falls back to false here, so the first chip shows as unselected.
                val selection = selectedState.value ?: false
                TextBox(
                    modifier = Modifier.constrainAs(firstChip) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    },
                    text = beginText,
                    chipContentDesc = contentDescription,
                    isSelected = selection,
                    icon = positiveIcon,
                    onSelectionChanged =
                    {
                        selectedState.value = true
                        onCheckedChange(true)
                    }
                )
                // Mirrors the first chip: true gives false, false gives true, and null gives
                // false. With a null value, neither chip is highlighted.
                val selection1 = selectedState.value?.not() ?: false
                TextBox(
                    modifier = Modifier.constrainAs(secondChip) {
                        // The negative margin pulls the second chip left by one stroke width, so
                        // the two chip borders overlap.
                        start.linkTo(firstChip.end, -strokeWidth)
                        top.linkTo(firstChip.top)
                    },
                    text = endText,
                    chipContentDesc = contentDescription,
                    isSelected = selection1,
                    icon = negativeIcon,
                    onSelectionChanged =
                    {
                        selectedState.value = false
                        onCheckedChange(false)
                    },
                    isEnd = true
                )
            }
        }
    }
}

/**
 * Previews the strip with default labels, no initial value and only a positive icon.
 */
@Preview(showBackground = true)
@Composable
fun SwitchWithTextStripPreview() {
    SwitchStrip(
        stripText = "Strip text demo",
        chipContentDesc = "chipContentDesc demo",
        positiveIcon = R.drawable.approved_icon,
        onSelectionChanged = {},
    )
}
