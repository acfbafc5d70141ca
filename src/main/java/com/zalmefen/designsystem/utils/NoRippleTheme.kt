package com.zalmefen.designsystem.utils

import androidx.compose.material.RippleConfiguration

/**
 * Provided as LocalRippleConfiguration: null leaves pressed, focused, hovered and dragged items
 * showing no ripple.
 */
val NoRippleTheme: RippleConfiguration? = null
