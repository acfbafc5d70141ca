/*
 * Lays out a button label as one row holding white, single-line text and an optional drawable
 * icon. TextAndIconOfButton checks the icon id on both sides of the text, and iconInRight picks
 * which side draws it, so a non-null id yields exactly one icon.
 */
package com.zalmefen.designsystem.widgets.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import com.zalmefen.designsystem.utils.fontSubheadingM
import com.zalmefen.designSystemLibrary.R

// Button label with an optional icon placed before or after the text.
@Composable
fun TextAndIconOfButton(
    modifier: Modifier = Modifier, buttonText: String,
    iconDrawable: Int? = null, iconInRight: Boolean = false
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With iconInRight false this gives icon, spacer, text. A null id gives text alone, with
        // no stray gap.
        iconDrawable?.apply {
            if (!iconInRight) {
                ButtonIcon(this, buttonText)
                Spacer(Modifier.size(ButtonDefaults.IconSpacing))
            }
        }
        ButtonText(buttonText)
        // This mirrors the block above, so the spacer comes before the icon and stays between the
        // text and the icon.
        iconDrawable?.apply {
            if (iconInRight) {
                Spacer(Modifier.size(ButtonDefaults.IconSpacing))
                ButtonIcon(this, buttonText)
            }
        }
    }
}

@Composable
private fun ButtonText(buttonText: String) {
    // maxLines = 1 keeps long labels from adding rows to the button.
    Text(
        text = buttonText,
        color = Color.White,
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = fontSubheadingM
    )
}

@Composable
private fun ButtonIcon(iconDrawable: Int, contentDescription: String) {
    // The tint forces white over the drawable's own colours. The label text doubles as the icon's
    // content description.
    Icon(
        painter = painterResource(iconDrawable),
        contentDescription = contentDescription,
        modifier = Modifier.size(dimensionResource(R.dimen.main_action_btn_icon_size)),
        tint = Color.White
    )
}
