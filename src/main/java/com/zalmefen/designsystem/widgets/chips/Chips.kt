/*
 * Draws a rounded, toggleable chip whose fill follows both the caller's selection flag and the
 * live press state. The caller owns selection: Chips only reports taps through onClicked and
 * redraws when isSelected changes. One remembered interaction source carries press events from the
 * toggleable modifier back into the colour choice. The optional icon and the label sit in one row
 * inside a bordered Surface.
 */
package com.zalmefen.designsystem.widgets.chips

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.annotation.DrawableRes
import com.zalmefen.designSystemLibrary.R
import java.util.Locale

/**
 * Selectable chip with an optional leading icon and a single-line text label.
 */
@Composable
@Suppress("LongParameterList")
fun Chips(
    modifier: Modifier = Modifier,
    text: String = "",
    @DrawableRes icon: Int? = null,
    chipContentDesc: String = "",
    iconContentDesc: String = "",
    isSelected: Boolean = false,
    onClicked: () -> Unit = {}
) {
    // Both selectedColor and selectedBorder read surface_highlight, so pressed and selected chips
    // share one background.
    val unselectedColor = colorResource(id = R.color.white_surface)
    val selectedColor = colorResource(id = R.color.surface_highlight)
    val selectedBorder = colorResource(id = R.color.surface_highlight)
    // Remembered so the same source survives recomposition; toggleable emits presses into it and
    // collectIsPressedAsState reads them back.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The outline uses nc_light in every state; only the fill changes.
    val border: BorderStroke =
        BorderStroke(dimensionResource(id = R.dimen.chip_border), colorResource(id = R.color.nc_light))
    // Press is checked before selection: an unselected chip turns highlight while held and returns
    // to white_surface on release.
    val backgroundColor = when {
        isPressed -> selectedColor
        isSelected -> selectedBorder
        else -> unselectedColor
    }
    val textPadding = dimensionResource(id = R.dimen.baseline_3)
    // The new value from toggleable is ignored and onClicked fires on each tap; with indication
    // null there is no ripple, so the fill change is the only press feedback.
    Surface(
        modifier = modifier
            .semantics {
                // Joins the caller's prefix and the label lowercased in the device locale, e.g.
                // "filter" and "Electrical" give "filter_electrical".
                contentDescription = chipContentDesc + "_" + text.lowercase(Locale.getDefault())
            }
            .toggleable(
                value = isSelected,
                interactionSource = interactionSource,
                indication = null,
                onValueChange = { onClicked() }
            ),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.chip_radius)),
        color = backgroundColor,
        border = border
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.baseline_4)
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon and its spacer appear only for a non-null drawable id, so a text-only chip
            // has no leading gap.
            icon?.let {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = iconContentDesc + "_" + text.lowercase(Locale.getDefault()),
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.baseline_6))
                        .height(dimensionResource(id = R.dimen.baseline_6))
                )
                Spacer(
                    modifier = Modifier.width(dimensionResource(id = R.dimen.baseline_2))
                )
            }
            // Limited to one line; the number in the font_small dimension is reused directly as
            // sp.
            Text(
                text = text,
                modifier = Modifier.padding(top = textPadding, bottom = textPadding),
                color = colorResource(id = R.color.black),
                fontSize = dimensionResource(id = R.dimen.font_small).value.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        }
    }
}

/**
 * Sample: a selected chip with the info icon and an "Electrical" label.
 */
@Composable
fun CustomChipPreview() {
    Chips(
        text = "Electrical",
        icon = R.drawable.ic_info_outline,
        isSelected = true
    )
}
