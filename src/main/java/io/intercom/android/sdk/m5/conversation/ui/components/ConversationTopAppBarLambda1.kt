/*
 * Holds a composable preview lambda that draws ConversationTopAppBar in the
 * ConversationUiState.Loading state, with an empty lambda as its second argument.
 */
package io.intercom.android.sdk.m5.conversation.ui.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.m5.conversation.states.ConversationUiState

@Suppress("ktlint:standard:function-naming")
internal object ConversationTopAppBarLambda1 {
    @JvmField
    val lambda: @Composable () -> Unit = { Preview() }

    @Composable
    private fun Preview() {
        ConversationTopAppBar(ConversationUiState.Loading, { })
    }
}
