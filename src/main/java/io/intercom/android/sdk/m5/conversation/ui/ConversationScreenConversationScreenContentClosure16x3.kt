/*
 * Renders the conversation bottom bar (the composer) only when the UI state is the Content case,
 * and draws nothing for any other state. The nested bottom bar state and all seven callbacks pass
 * through unchanged, along with a fixed 56dp minimum height.
 */
package io.intercom.android.sdk.m5.conversation.ui

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.m5.conversation.states.BottomBarUiState
import io.intercom.android.sdk.m5.conversation.states.ConversationUiState
import io.intercom.android.sdk.m5.conversation.ui.components.composer.ComposerInputType
import io.intercom.android.sdk.m5.conversation.ui.components.composer.ConversationBottomBar

/**
 * Bottom bar content for ConversationScreenContent.
 */
class ConversationScreenConversationScreenContentClosure16x3(
    private val uiState: ConversationUiState,
    private val onSendMessage: (String) -> Unit,
    private val onInputChange: (ComposerInputType) -> Unit,
    private val onGifClick: (Block) -> Unit,
    private val onMediaSelected: (List<Uri>) -> Unit,
    private val onGifSearchQueryChange: (String) -> Unit,
    private val onNewConversationClicked: () -> Unit,
    private val onTyping: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The local copy is the value that the is-check below narrows to Content.
        val uiState = uiState
        // When the state is not Content, the bar is left out entirely, so no composer appears on
        // screen.
        if (uiState is ConversationUiState.Content) {
            // The name is shadowed a second time, so from here on uiState means the bar's own
            // state, not the conversation state.
            val uiState: BottomBarUiState = uiState.bottomBarUiState
            // Here 56dp is only a lower bound; the bar can grow taller, for example for GIF search
            // or multi-line input.
            ConversationBottomBar(
                bottomBarUiState = uiState,
                onSendMessage = onSendMessage,
                onInputChange = onInputChange,
                onGifClick = onGifClick,
                onMediaSelected = onMediaSelected,
                onGifSearchQueryChange = onGifSearchQueryChange,
                onNewConversationClicked = onNewConversationClicked,
                onTyping = onTyping,
                bottomBarMinHeight = 56.dp,
            )
        }
    }
}
