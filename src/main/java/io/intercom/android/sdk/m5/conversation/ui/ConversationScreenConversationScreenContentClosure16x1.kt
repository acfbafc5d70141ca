/*
 * Acts as a plain no-argument callback that closes the modal bottom sheet.
 */
package io.intercom.android.sdk.m5.conversation.ui

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConversationScreenConversationScreenContentClosure16x1(private val coroutineScope: CoroutineScope, private val modalBottomSheetState: ModalBottomSheetState) : Function0<Unit> {
    override fun invoke() {
        coroutineScope.launch {
            // hide() is a suspend call, so it runs in a launched coroutine, and invoke returns
            // before the sheet has closed.
            modalBottomSheetState.hide()
        }
    }
}
