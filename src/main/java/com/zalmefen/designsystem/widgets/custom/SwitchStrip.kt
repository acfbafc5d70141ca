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

@Composable
fun SwitchStrip(
    isVisible: Boolean = true,
    stripText: String,
    chipContentDesc: String,
    positiveText: String = stringResource(id = R.string.yes),
    @DrawableRes positiveIcon: Int? = null,
    negativeText: String = stringResource(id = R.string.no),
    @DrawableRes negativeIcon: Int? = null,
    switchOn: Boolean? = null,
    withPadding: Boolean = true,
    isWithInfoLabel : Boolean = false,
    onInfoClick : () -> Unit = {},
    onSelectionChanged: (Boolean) -> Unit = {},
) {
    val selectedState = remember { mutableStateOf(switchOn) }

    selectedState.value = switchOn

    if (isVisible) {
        Row(
            modifier = Modifier
                .background(Color.White)
                .padding(
                    start = if (withPadding) dimensionResource(id = R.dimen.baseline_4) else 0.dp,
                    top = if (withPadding) dimensionResource(id = R.dimen.baseline_3) else 0.dp,
                    end = if (withPadding) dimensionResource(id = R.dimen.baseline_2) else 0.dp,
                    bottom = if (withPadding) dimensionResource(id = R.dimen.baseline_3) else 0.dp
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (isWithInfoLabel) {
                InfoLabel(
                    modifier = Modifier.weight(1f),
                    text = stripText,
                    iconStart = R.drawable.ic_info,
                    onInfoClick = { onInfoClick() }
                )
                Spacer(modifier = Modifier.width(width = dimensionResource(id = R.dimen.baseline_8)))
            } else {
                Label(modifier = Modifier.weight(1f), text = stripText)
            }
            ConstraintLayout {
                val (firstChip, secondChip) = createRefs()
                val strokeWidth = dimensionResource(R.dimen.custom_chip_stroke_width)
                val selection = selectedState.value ?: false
                TextBox(
                    modifier = Modifier.constrainAs(firstChip) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    },
                    text = positiveText,
                    contentDesc = chipContentDesc,
                    borderless = selection,
                    leadingIcon = positiveIcon,
                    onClick =
                    {
                        selectedState.value = true
                        onSelectionChanged(true)
                    }
                )
                val selection1 = selectedState.value?.not() ?: false
                TextBox(
                    modifier = Modifier.constrainAs(secondChip) {
                        start.linkTo(firstChip.end, strokeWidth)
                        top.linkTo(firstChip.top)
                    },
                    text = negativeText,
                    contentDesc = chipContentDesc,
                    borderless = selection1,
                    leadingIcon = negativeIcon,
                    onClick =
                    {
                        selectedState.value = false
                        onSelectionChanged(false)
                    },
                    isWithLine = true
                )
            }
        }
    }
}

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
