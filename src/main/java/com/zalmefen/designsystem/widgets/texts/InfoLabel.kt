/*
 * Lays out a single-row label with an optional clickable icon before the text, the text itself,
 * and an optional clickable icon after it. The parameters resolve through default chains to one
 * text, one trailing icon, one leading icon, one style and one click action, so callers may set
 * whichever name they use. The text goes to Label with weight 1f, so it fills the width left over
 * and pushes a trailing icon to the row's end.
 */
package com.zalmefen.designsystem.widgets.texts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.utils.fontHeading

@Composable
fun InfoLabel(
    modifier: Modifier = Modifier,
    text: String = "",
    @DrawableRes icon: Int? = null,
    textStyle: TextStyle = fontHeading,
    fontSize: Int = R.dimen.font_small,
    onInfoClick: () -> Unit = {},
    // The same inputs under the names other screens pass; iconStart and leftIcon put the icon before the text.
    title: String = text, @DrawableRes drawableResInt: Int? = icon, @DrawableRes image: Int? = drawableResInt,
    infoTipTitle: () -> Unit = onInfoClick, onImageClick: () -> Unit = infoTipTitle, action: () -> Unit = onImageClick,
    style: TextStyle = textStyle, @DrawableRes iconStart: Int? = null, @DrawableRes leftIcon: Int? = iconStart
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The leading icon shows only when leftIcon or iconStart is non-null, and it runs the same
        // action as the trailing icon, so setting both gives two icons with one behaviour.
        leftIcon?.let {
            InfoIcon(it, action)
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.baseline_2)))
        }
        Label(
            text = title,
            modifier = Modifier.weight(1f),
            textStyle = style,
            fontSize = fontSize
        )

        image?.let {
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.baseline_2)))
            InfoIcon(it, action)
        }
    }
}

@Composable
private fun InfoIcon(@DrawableRes icon: Int, onInfoClick: () -> Unit) {
    // The icon is tinted with the dimmed colour, and only the icon, not the whole row, reacts to
    // clicks.
    Icon(
        painter = painterResource(icon),
        "",
        modifier = Modifier.clickable { onInfoClick() },
        tint = colorResource(R.color.nc_on_surface_dimmed)
    )
}

@Preview(showBackground = true)
@Composable
fun InfoLabelPreview() {
    // Because icon feeds image, the preview puts the arrow after "Servo", not before it.
    InfoLabel(text = "Servo", icon = R.drawable.ic_arrow_down, onInfoClick = {})
}
