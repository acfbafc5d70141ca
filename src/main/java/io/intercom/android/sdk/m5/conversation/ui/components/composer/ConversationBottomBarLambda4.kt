/*
 * Draws the empty GIF-picker bottom bar sample inside a Material Surface, which supplies the
 * themed background and content colors.
 */
package io.intercom.android.sdk.m5.conversation.ui.components.composer

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ConversationBottomBarLambda4 {
  @Composable
  operator fun invoke() {
    Surface(Modifier) {
      ConversationBottomBarLambda3()
    }
  }
}
