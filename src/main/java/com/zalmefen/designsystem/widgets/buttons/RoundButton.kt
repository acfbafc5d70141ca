/*
 * Draws a circular white floating action button with an optional icon tinted with a brand colour,
 * and a preview shows it with a sample drawable.
 */
package com.zalmefen.designsystem.widgets.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.zalmefen.designSystemLibrary.R

@Composable
fun RoundButton(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    isVisible: Boolean = true,
    onClick: () -> Unit = {}
) {
    // When isVisible is false nothing is emitted, so the button takes no layout space at all
    // instead of being drawn transparent.
    if(isVisible) {
        // Height and width both come from round_button_size, which keeps the box square so that
        // CircleShape gives a true circle.
        FloatingActionButton(
            onClick = onClick,
            modifier = modifier
                .height(dimensionResource(R.dimen.round_button_size))
                .width(dimensionResource(R.dimen.round_button_size)),
            shape = CircleShape,
            backgroundColor = Color.White
        ) {
            // A null icon still shows the white circle, just empty.
            icon?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    tint = colorResource(R.color.zalmefen_blue)
                )
            }
        }
    }
}

@Preview
@Composable
fun RoundButtonPreview() {
    // The preview leaves isVisible and modifier at their defaults.
    RoundButton(
        icon = R.drawable.ic_complete_btn_icon,
        onClick = {}
    )
}
