/*
 * Draws a full-width card with rounded corners holding an optional tinted icon, a text label and a
 * trailing text button, or draws nothing when hidden. The Box paints the background and corner
 * shape, and the Row inside it lays out icon, label and button in a line, centred vertically.
 * Button clicks go straight to the caller's callback. A preview shows the card with sample values.
 */
package com.zalmefen.designsystem.widgets.texts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.zalmefen.designsystem.widgets.buttons.SimpleTextButton
import com.zalmefen.designSystemLibrary.R

@Composable
fun ActionCardText(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes icon: Int? = null,
    buttonText: String,
    isVisible: Boolean = true,
    onButtonClicked: () -> Unit
) {
    // When isVisible is false nothing is emitted, so the card takes no space in the parent layout
    // instead of being drawn transparently.
    if (isVisible) {
        Box(
            Modifier
                .fillMaxWidth()
                .background(
                    colorResource(R.color.nc_surface_hover),
                    RoundedCornerShape(dimensionResource(R.dimen.baseline))
                ),
            contentAlignment = Alignment.TopStart

        ) {
            // The caller's modifier is applied to the Row only; the Label and button start from a
            // fresh Modifier.
            Row(
                modifier = modifier.padding(horizontal = dimensionResource(R.dimen.baseline_2)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a null icon, both the icon and its spacer are skipped, so the label starts
                // right at the row's horizontal padding.
                icon?.let {
                    Icon(
                        painter = painterResource(id = it), contentDescription = "",
                        tint = colorResource(R.color.nc_dusky)
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.baseline)))
                }

                // weight(1f) makes the Row measure the button first and give the label only the
                // width left over, which keeps the button pinned at the right end.
                Label(
                    text = text,
                    modifier = Modifier.weight(1f),
                    fontSize = R.dimen.font_xsmall,
                    color = R.color.nc_on_input
                )


                // The font size reuses the dimen's dp number as sp, so a 12dp dimen gives 12sp
                // text.
                SimpleTextButton(
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.baseline_2)),
                    text = buttonText,
                    style = TextStyle(
                        color = colorResource(R.color.zalmefen_blue),
                        fontSize = dimensionResource(R.dimen.font_small).value.sp
                    ),
                    onClick = { onButtonClicked() })
            }

        }
    }

}

@Preview
@Composable
fun ActionCardTextPreview() {
    // Relies on the defaults: visible, with a plain Modifier.
    ActionCardText(
        text = "Off planing",
        icon = R.drawable.ic_arrow_down,
        buttonText = "VIEW",
        onButtonClicked = {}
    )
}
