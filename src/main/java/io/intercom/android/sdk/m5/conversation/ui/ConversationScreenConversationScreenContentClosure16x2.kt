/*
 * Renders the conversation top app bar from the captured UI state and back callback. A tap on the
 * teammate profile opens the modal bottom sheet that the sibling closures fill and close.
 */
package io.intercom.android.sdk.m5.conversation.ui

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import io.intercom.android.sdk.m5.conversation.states.ConversationUiState
import io.intercom.android.sdk.m5.conversation.ui.components.ConversationTopAppBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Top bar content for ConversationScreenContent.
 */
class ConversationScreenConversationScreenContentClosure16x2(
    private val uiState: ConversationUiState,
    private val onBackClick: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val softwareKeyboardController: SoftwareKeyboardController?,
    private val modalBottomSheetState: ModalBottomSheetState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ConversationTopAppBar(
            uiState = uiState,
            onBackClick = onBackClick,
            onTeammateProfileClick = {
                coroutineScope.launch {
                    // This runs in the same coroutine as show(), so the keyboard is always
                    // dismissed before the sheet opens; with a null controller, only the sheet is
                    // shown.
                    softwareKeyboardController?.hide()
                    // show() suspends while the sheet opens, which is why it is launched in the
                    // coroutine scope rather than called directly.
                    modalBottomSheetState.show()
                }
            },
        )
    }
}
