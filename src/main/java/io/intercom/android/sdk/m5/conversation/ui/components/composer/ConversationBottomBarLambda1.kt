/*
 * Renders the conversation bottom bar from fixed sample state, a text composer holding a sample
 * reply plus an avatar, so it can be shown without a live conversation.
 */
package io.intercom.android.sdk.m5.conversation.ui.components.composer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.components.avatar.AvatarWrapper
import io.intercom.android.sdk.m5.conversation.states.BottomBarUiState
import io.intercom.android.sdk.m5.conversation.states.ComposerState
import io.intercom.android.sdk.models.Avatar

// Preview content: bottom bar with a text composer and an avatar
internal object ConversationBottomBarLambda1 {
  @Composable
  operator fun invoke() {
    // Every callback is an empty lambda, so taps and edits in this rendering change nothing.
    ConversationBottomBar(
      Modifier,
      BottomBarUiState(
        ComposerState.TextInput("Wubba Lubba Dub Dub!", R.string.intercom_reply_to_conversation),
        AvatarWrapper(Avatar.create("", "PR"))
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
