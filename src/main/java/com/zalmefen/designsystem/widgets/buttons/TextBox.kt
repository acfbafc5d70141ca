/*
 * Draws one half of a two-part toggle strip: a fixed-width, bordered surface with a single line of
 * text and an optional icon. Its background shows whether it is pressed or selected. Tapping only
 * calls onSelectionChanged, so the caller owns isSelected and must pass the new value back. Two
 * instances, one with isEnd set, join into a single rounded pill.
 */
package com.zalmefen.designsystem.widgets.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.zalmefen.designSystemLibrary.R
import java.util.Locale

@Composable
fun TextBox(
    modifier: Modifier = Modifier,
    text: String = "",
    chipContentDesc: String = "",
    isSelected: Boolean = false,
    icon: Int? = null,
    onSelectionChanged: () -> Unit = {},
    isEnd: Boolean = false,
) {

    val selectedColor = colorResource(id = R.color.chip_selected_background)
    val unselectedColor = colorResource(id = R.color.white_surface)
    val pressedColor = colorResource(id = R.color.chip_pressed_background)

    // Remembered so the same source survives recomposition; toggleable below emits its press
    // events into it, which the next line turns into state.
    val interactionSource = remember { MutableInteractionSource() }

    val isPressed by interactionSource.collectIsPressedAsState()

    // Pressed is checked before selected, so a chip being held shows pressedColor even when
    // isSelected is true.
    val backgroundColor = when {
        isPressed -> pressedColor
        isSelected -> selectedColor
        else -> unselectedColor
    }

    val verticalPadding = dimensionResource(R.dimen.baseline_3)

    val roundCornerRadius = dimensionResource(R.dimen.counter_strip_radius)

    Surface(
        modifier = modifier
            .width(dimensionResource(R.dimen.custom_chip_width))
            .semantics {
                // Joins the description and the lowercased text with an underscore, e.g. "mode"
                // and "Day" give "mode_day".
                contentDescription = "${chipContentDesc}_${text.lowercase(Locale.getDefault())}"
            }
            .toggleable(
                value = isSelected,
                interactionSource = interactionSource,
                indication = null,
                onValueChange = { onSelectionChanged.invoke() }
            ),
        shape = when {
            // Rounds only the end corners for the trailing chip and only the start corners
            // otherwise, leaving the inner edges square where the two chips meet.
            isEnd -> RoundedCornerShape(
                topEnd = roundCornerRadius,
                bottomEnd = roundCornerRadius
            )
            else -> RoundedCornerShape(
                topStart = roundCornerRadius,
                bottomStart = roundCornerRadius
            )
        },
        color = backgroundColor,
        border = BorderStroke(dimensionResource(R.dimen.custom_chip_stroke_width), color = colorResource(R.color.nc_on_surface_dimmed))

    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(top = verticalPadding, bottom = verticalPadding),
                color = colorResource(id = R.color.zalmefen_blue),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.body2
            )

            // The image is added only when an icon resource id is given, with start padding to
            // separate it from the text.
            icon?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = "icon switch",
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.baseline_4))
                        .padding(start = dimensionResource(R.dimen.baseline))
                )
            }
        }
    }
}
@Preview("Test")
@Composable
fun TextBoxPreview() {
    // Renders with all defaults: unselected, with no icon.
    TextBox()
}
