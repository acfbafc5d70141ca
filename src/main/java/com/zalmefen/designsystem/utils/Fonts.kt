/*
 * Holds shared Compose text styles that fix only size, weight and, in one case, decoration,
 * leaving every other property unset for the style they are merged with.
 */
package com.zalmefen.designsystem.utils

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

// Text styles of the design system; the M styles are the medium-weight ones.
val fontCaption = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
val fontBodyM = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
val fontSubheadingM = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
val fontHeading = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Normal)
val fontHeadingM = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium)
/**
 * Built by copying fontHeading when the file loads, so fontHeading has to stay declared above it.
 */
val fontHeadingStrikeThrough = fontHeading.copy(textDecoration = TextDecoration.LineThrough)
