/*
 * Draws one selectable option as a Material radio button followed by its text label, vertically
 * centred in a row. The caller owns the selection state: it passes isSelected in and receives taps
 * through onClicked, since the composable keeps no state.
 */
package com.zalmefen.designsystem.widgets.radiobutton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.texts.Label

@Composable
fun RadioButtonOption(
    modifier: Modifier = Modifier,
    text: String,
    isSelected: Boolean = false,
    onClicked: () -> Unit = {}
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically, 
    ) {
        RadioButton(
            selected = isSelected,
            onClick = { onClicked() },
            modifier =  Modifier.semantics {
                            contentDescription = text
                        },
            colors = RadioButtonDefaults.colors(
                selectedColor = colorResource(id = R.color.zalmefen_blue),
                unselectedColor = colorResource(id = R.color.zalmefen_blue),
                disabledColor = colorResource(id = R.color.nc_on_surface_dimmed),
            )
        )
        // The label gets no click handler, so taps on the text reach onClicked only if the
        // caller's modifier handles them.
        Label(
            text = text,
            fontSize = R.dimen.font_small,
            color = R.color.nc_on_input,
        )
    }
}

@Preview
@Composable
fun CustomChipPreview() {
    RadioButtonOption(text = "Found much closer to bearing mounting surface and D&T is authorized", isSelected = true)
}
