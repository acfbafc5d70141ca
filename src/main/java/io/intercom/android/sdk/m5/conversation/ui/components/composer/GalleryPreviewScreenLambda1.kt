/*
 * Draws a filled send icon in white with a localized accessibility label.
 */
package io.intercom.android.sdk.m5.conversation.ui.components.composer

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import io.intercom.android.sdk.R

internal object GalleryPreviewScreenLambda1 {
  @Composable
  operator fun invoke() {
    // The white tint overrides the ambient content color, and the string-resource label lets
    // screen readers announce it in the user's language.
    Icon(
      imageVector = Icons.Default.Send,
      contentDescription = stringResource(R.string.intercom_composer_send),
      tint = Color.White
          )
  }
}
