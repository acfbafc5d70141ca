/*
 * Holds one reusable composable lambda that renders ReplyOptionsList with four fixed reply
 * options. Each option uses a different message style constant: email, bug, chat and plain text.
 * The list is enabled, and the submit handler ignores the chosen option.
 */
package io.intercom.android.sdk.views.compose

import androidx.compose.runtime.Composable

object `ComposableSingletons$ReplyOptionsLayoutKt` {
    /**
     * Each option pairs a distinct id, running "1" to "4" in list order, with its display text.
     * The list is passed in exactly this order.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        ReplyOptionsList(
            replyOptions = listOf(
                io.intercom.android.sdk.m5.conversation.states.ReplyOption(
                    id = "1",
                    text = "Respond to Email",
                    messageStyle = io.intercom.android.sdk.m5.conversation.states.ReplyOption.MESSAGE_STYLE_EMAIL,
                ),
                io.intercom.android.sdk.m5.conversation.states.ReplyOption(
                    id = "2",
                    text = "Submit bug report",
                    messageStyle = io.intercom.android.sdk.m5.conversation.states.ReplyOption.MESSAGE_STYLE_BUG,
                ),
                io.intercom.android.sdk.m5.conversation.states.ReplyOption(
                    id = "3",
                    text = "Message our Support team",
                    messageStyle = io.intercom.android.sdk.m5.conversation.states.ReplyOption.MESSAGE_STYLE_CHAT,
                ),
                io.intercom.android.sdk.m5.conversation.states.ReplyOption(
                    id = "4",
                    text = "Hide option",
                    messageStyle = io.intercom.android.sdk.m5.conversation.states.ReplyOption.MESSAGE_STYLE_TEXT,
                ),
            ),
            isEnabled = true,
            onReplyOptionSubmit = { },
        )
    }
}
