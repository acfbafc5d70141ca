package com.zalmefen.designsystem.utils

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RippleConfiguration

/**
 * Provided as LocalRippleConfiguration: null leaves pressed, focused, hovered and dragged items
 * showing no ripple.
 */
@OptIn(ExperimentalMaterialApi::class)
val NoRippleTheme: RippleConfiguration? = null
