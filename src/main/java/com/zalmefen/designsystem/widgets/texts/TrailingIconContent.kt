/*
 * Holds an image vector and its description as a composable lambda. Invoking that lambda draws
 * them as a Material Icon.
 */
package com.zalmefen.designsystem.widgets.texts

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

private class TrailingIconContent(
    private val image: ImageVector,
    private val description: String
) : @Composable () ->  Unit {
    @Composable
    override fun invoke() {
        Icon(imageVector = image, contentDescription = description)
    }
}
