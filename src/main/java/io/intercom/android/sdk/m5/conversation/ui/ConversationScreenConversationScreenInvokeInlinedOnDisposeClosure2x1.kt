package io.intercom.android.sdk.m5.conversation.ui

import androidx.compose.runtime.DisposableEffectResult
import com.google.accompanist.systemuicontroller.SystemUiController

/**
 * DisposableEffectResult that restores the previous status bar dark-content setting
 * when the ConversationScreen effect is disposed.
 */
class ConversationScreenConversationScreenInvokeInlinedOnDisposeClosure2x1(
    private val systemUiController: SystemUiController,
    private val previousStatusBarDarkContentEnabled: Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        systemUiController.setStatusBarDarkContentEnabled(previousStatusBarDarkContentEnabled)
    }
}
