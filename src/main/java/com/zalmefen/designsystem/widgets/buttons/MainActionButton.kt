/*
 * Draws a Material button inside a full-width column, or nothing at all when hidden. A remembered
 * interaction source reports press events back as state, and each press recomposes the button with
 * a different background colour. The button's width is a fraction read from a float resource,
 * chosen by the full-size flag. Ripple settings come from NoRippleTheme through a composition
 * local, and the text and optional icon are laid out by TextAndIconOfButton.
 */
package com.zalmefen.designsystem.widgets.buttons

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.content.res.ResourcesCompat
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.utils.NoRippleTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MainActionButton(
    isFullSize: Boolean = false,
    topBottomPadding: Int = 0,
    isViewEnabled: Boolean = true,
    isVisible: Boolean = true,
    buttonText: String,
    iconDrawable: Int? = null,
    iconInRight: Boolean = false,
    onClick: () -> Unit = {},
) {
    val pressedColor = colorResource(R.color.aug_progress_blue)
    val disabledColor = colorResource(R.color.nc_on_surface_dimmed)
    val defaultColor = colorResource(R.color.zalmefen_blue)

    // remember keeps one source across recompositions, so the button and collectIsPressedAsState
    // watch the same interactions and the pressed colour can appear.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Only pressed and default are chosen here; the disabled look comes from
    // disabledBackgroundColor below, so a disabled button ignores this value.
    val buttonColor = if (isPressed) pressedColor else defaultColor

    // When false the column is never emitted, so the button takes no space, unlike a disabled
    // button, which stays in the layout.
    if (isVisible) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier =
            if (topBottomPadding == 0) {
                // topBottomPadding is a dimension resource id, with 0 meaning none was given; then
                // baseline_4 pads all four sides.
                Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.baseline_4))
            } else {
                // A non-zero id pads only the top and bottom by that resource's size, so there is
                // no horizontal padding.
                Modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(topBottomPadding),
                        bottom = dimensionResource(topBottomPadding)
                    )
            }

        ) {
            // The provider wraps only this Button, so the ripple change does not reach other
            // composables.
            CompositionLocalProvider(LocalRippleConfiguration provides NoRippleTheme) {
                val context = LocalContext.current

                // fillMaxWidth takes the float from the chosen resource as a fraction of the
                // column width; a stored 0.8 would make the button 80% wide.
                Button(
                    onClick = onClick,
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.main_action_btn_high))
                        .fillMaxWidth(
                            ResourcesCompat.getFloat(
                                context.resources,
                                if (isFullSize) {
                                    R.dimen.main_action_full_width
                                } else {
                                    R.dimen.main_action_width_percent
                                }
                            )
                        ),
                    enabled = isViewEnabled,
                    interactionSource = interactionSource,
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = dimensionResource(R.dimen.main_action_btn_elevation),
                        disabledElevation = dimensionResource(R.dimen.main_action_btn_elevation)
                    ),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.main_action_btn_radius)),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = buttonColor,
                        disabledBackgroundColor = disabledColor
                    )
                ) {
                    // The text, icon and icon side are passed through unchanged.
                    TextAndIconOfButton(buttonText = buttonText, iconDrawable = iconDrawable, iconInRight = iconInRight)
                }
            }
        }
    }
}

/**
 * The preview relies on the defaults: partial width, baseline_4 padding, enabled, with the icon on
 * the left.
 */
@Preview
@Composable
fun MainViewPreview() {
    MainActionButton(
        buttonText = "Test button text",
        iconDrawable = R.drawable.ic_complete_btn_icon,
        onClick = {}
    )
}
