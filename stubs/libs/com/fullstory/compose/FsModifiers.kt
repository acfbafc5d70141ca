// Stand-in for FullStory's Compose modifiers (com.fullstory.compose), not served by any registry: no session capture, so unmasking leaves the modifier as it is.
package com.fullstory.compose

import androidx.compose.ui.Modifier

fun Modifier.fsUnmask(): Modifier = this
