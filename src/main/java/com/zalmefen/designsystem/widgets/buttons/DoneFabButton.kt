/*
 * Draws a rounded floating action button with text and an optional icon, whose color and elevation
 * follow an enabled flag and its own press state. Callers may pass each input under several
 * aliases, and the defaults chain them so one value of each reaches the body. A remembered
 * interaction source is handed to the button, and the pressed state read back from it picks the
 * background color. Clicks reach the callback only while enabled, and a hidden button emits
 * nothing.
 */
package com.zalmefen.designsystem.widgets.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.utils.NoRippleTheme

const val DEFAULT_EVALUATION = 6

/**
 * Renders an enabled button labelled "Save" with a no-op click, for the layout preview.
 */
@Preview
@Composable
fun DoneFabButtonPreview() {
    DoneFabButton(
        isViewEnabled = true,
        buttonText = "Save",
        onClick = {})
}

/**
 * Each alias defaults to the one before it, and the body reads only isEnabled, text, icon and
 * onClick, so the alias furthest down the chain that a caller passes wins: isViewEnabled = true
 * with active = false resolves isEnabled to false.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DoneFabButton(
    isViewEnabled: Boolean = true,
    isVisible: Boolean = true,
    buttonText: String = "",
    @DrawableRes iconDrawable: Int? = null,
    iconInRight : Boolean = false,
    padding: Boolean = true,
    // The same inputs under the names other screens pass.
    isSaveEnabled: Boolean = isViewEnabled, active: Boolean = isSaveEnabled, isEnable: Boolean = active,
    isEnabled: Boolean = isEnable, label: String = buttonText, descriptionText: String = label,
    description: String = descriptionText, text: String = description, @DrawableRes iconId: Int? = iconDrawable,
    @DrawableRes icon: Int? = iconId, onSave: () -> Unit = {}, onDoneClick: () -> Unit = onSave,
    onDoneIconClicked: () -> Unit = onDoneClick,
    onClick: () -> Unit = onDoneIconClicked
) {
    val blue = colorResource(id = R.color.aug_progress_blue)
    val gray = colorResource(id = R.color.nc_on_surface_dimmed)
    val augBlue = colorResource(id = R.color.zalmefen_blue)
    // Kept across recompositions so the same source both receives the button's press events and
    // feeds isPressed below.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Enabled and held down gives blue, enabled at rest gives augBlue, and disabled gives gray
    // whatever the press state.
    val fabsColor = if (isEnabled) {
        if (isPressed) {
            blue
        } else {
            augBlue
        }
    } else {
        gray
    }
    // When false the whole column, padding included, is left out, so the button takes no space.
    if (isVisible) {
        Column(
            modifier = Modifier.padding(
                if (padding)
                    dimensionResource(id = R.dimen.baseline_5)
                else
                    0.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // NoRippleTheme is supplied as the ripple configuration only for the button and its
            // content inside this scope.
            CompositionLocalProvider(
                LocalRippleConfiguration provides NoRippleTheme
            )
            {
                val fabShape =
                    RoundedCornerShape(dimensionResource(id = R.dimen.fab_btn_radius))
                // The enabled button uses the library default elevations, while the disabled one
                // overrides only the pressed elevation, to 6.dp.
                val elevation = if (isEnabled) {
                    FloatingActionButtonDefaults.elevation()
                } else {
                    FloatingActionButtonDefaults.elevation(pressedElevation = 6.dp)
                }
                FloatingActionButton(
                    onClick = {
                        if (isEnabled) {
                            // Guarded here as well, so a disabled button never invokes the
                            // resolved callback.
                            onClick.invoke()
                        }
                    },
                    modifier = Modifier
                        .clickable(enabled = isEnabled, onClick = {})
                        .height(dimensionResource(id = R.dimen.fab_btn_high)),
                    interactionSource = interactionSource,
                    shape = fabShape,
                    backgroundColor = fabsColor,
                    contentColor = Color.White,
                    elevation = elevation,
                    content = {
                        TextAndIconOfButton(
                            Modifier.padding(
                                start = dimensionResource(id = R.dimen.baseline_6),
                                end = dimensionResource(id = R.dimen.baseline_6)
                            ),
                            text,
                            icon,
                            iconInRight
                        )
                    }
                )
            }
        }
    }
}
