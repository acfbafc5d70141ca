/*
 * Draws a white card with rounded corners whose padded row holds an optional blue-tinted icon, a
 * small gap, then the text passed to Label, all centred vertically. The radius, padding and gap
 * come from dimension resources. When isVisible is false nothing is composed. The preview shows
 * the case with an icon.
 */
package com.zalmefen.designsystem.widgets.texts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.zalmefen.designSystemLibrary.R

@Composable
fun CardText(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes
    icon: Int? = null,
    isVisible: Boolean = true
) {
    // When this is false nothing is emitted, so the card takes no space in the parent layout
    // instead of showing as a blank card.
    if (isVisible) {
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.counter_strip_radius)),
            backgroundColor = Color.White
        ) {
            Row(
                modifier = Modifier.padding(dimensionResource(id = R.dimen.baseline_4)),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // With a null icon both the icon and the spacer are skipped, so the label sits
                // directly against the row padding.
                icon?.let {
                    Icon(
                        painter = painterResource(id = icon),
                        contentDescription = "",
                        tint = colorResource(id = R.color.zalmefen_blue),
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.baseline_2)))
                }

                Label(text = text)

            }
        }
    }
}

@Preview
@Composable
fun CardTextPreview() {
    CardText(text = "The planner's recommendation is EP 1", icon = R.drawable.ic_arrow_down)
}
