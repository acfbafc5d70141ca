package com.zalmefen.designsystem.utils

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Zero alphas for every interaction state leave pressed, focused, hovered and dragged items
 * showing no ripple.
 */
object NoRippleTheme : RippleTheme {

	@Composable
	override fun defaultColor() = Color.Unspecified

	@Composable
	override fun rippleAlpha() = RippleAlpha(0f, 0f, 0f, 0f)
}
