/*
 * Renders a block of text inside the Expandable container, under the given title. The text sits in
 * a full-width box with the design system's surface background, padding, text color and small font
 * size. The visibility, start-open and divider flags are passed through to Expandable unchanged.
 */
package com.zalmefen.designsystem.widgets.expandable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.zalmefen.designSystemLibrary.R

@Composable
fun ExpandableText(
    modifier: Modifier = Modifier,
    isVisible: Boolean = true,
    startOpen: Boolean = true,
    title: String,
    text: String,
    includeDivider: Boolean = true,
) {
    // When this is false nothing is composed, so the surrounding layout gets no empty slot.
    if (isVisible) {
        Expandable(
            modifier = modifier,
            title = title,
            startOpen = startOpen,
            includeDivider = includeDivider,
            content = {
                Box(
                    modifier = Modifier
                        .background(colorResource(R.color.white_surface))
                        .fillMaxWidth()
                ) {
                    // The font size reads the dimension resource's raw number and reuses it as sp,
                    // so a dimen of 12dp gives 12.sp.
                    Text(
                        text = text,
                        modifier = Modifier
                            .padding(dimensionResource(R.dimen.baseline_4))
                            .fillMaxWidth(),
                        color = colorResource(R.color.nc_on_input),

                        fontSize = dimensionResource(id = R.dimen.font_small).value.sp
                    )
                }
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ExpandableTextPreview() {
    // With only the required arguments, the defaults apply: visible, starting open, with a
    // divider.
    ExpandableText(
        title = "Survey notes",
        text = "2 EPs are for the gearbox! Platform limitation does not allow for gearboxEPs."
    )
}
