/*
 * Draws the content of the conversation screen's modal bottom sheet as a composable lambda that
 * receives a ColumnScope. It lays out a top-aligned column that starts with a 4dp spacer and then
 * shows the teammate presence sheet, but only when the captured UI state is the Content case. The
 * state is captured at construction, so each instance renders only that state.
 */
package io.intercom.android.sdk.m5.conversation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.m5.conversation.states.ConversationUiState
import unnamed.TeammateSheetContent

/**
 * Sheet content for the ModalBottomSheetLayout in ConversationScreenContent.
 */
class ConversationScreenConversationScreenContentClosure15(
    private val uiState: ConversationUiState,
) : @Composable (ColumnScope) -> Unit {
    /**
     * The ColumnScope argument is never used; the content goes into a new Column instead of the
     * caller's scope.
     */
    @Composable
    override fun invoke(
        columnScope: ColumnScope,
    ) {
        Column(
            content = {
                Spacer(
                    modifier = Modifier.height(
                        height = 4.dp,
                    ),
                )
                val uiState = uiState
                if (uiState is ConversationUiState.Content) {
                    // For any state other than Content, only the 4dp spacer is drawn, so the sheet
                    // has almost no height; otherwise the teammate sheet fills the space the
                    // parent allows.
                    TeammateSheetContent(
                        modifier = Modifier.fillMaxSize(),
                        teammateState = uiState.headerState.teamPresenceState,
                    )
                }
            },
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        )
    }
}
