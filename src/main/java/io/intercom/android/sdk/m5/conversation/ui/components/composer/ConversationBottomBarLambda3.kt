/*
 * Renders the bottom bar with its composer in GIF input mode and an empty GIF list, for previewing
 * that state.
 */
package io.intercom.android.sdk.m5.conversation.ui.components.composer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.intercom.android.sdk.m5.conversation.states.BottomBarUiState
import io.intercom.android.sdk.m5.conversation.states.ComposerState

// Preview content: bottom bar with an empty GIF picker
internal object ConversationBottomBarLambda3 {
  @Composable
  operator fun invoke() {
    // The six callbacks are empty lambdas, so nothing reacts to input.
    ConversationBottomBar(
      Modifier,
      BottomBarUiState(
        ComposerState.GifInput(emptyList())
      ),
      {},
      {},
      {},
      {},
      {},
      {},
          )
  }
}
