/*
 * Builds a preview list with an expectation notice, an unassigned team presence row and a badge
 * row, then renders it with MessageList and ignores retry clicks.
 */
package io.intercom.android.sdk.m5.conversation.ui.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.m5.conversation.states.ContentRow
import io.intercom.android.sdk.models.Avatar
import io.intercom.android.sdk.views.holder.TeamPresenceState

@Suppress("ktlint:standard:function-naming")
internal object MessageListLambda3 {
    @JvmField
    val lambda: @Composable () -> Unit = { Preview() }

    @Composable
    private fun Preview() {
        val rows = mutableListOf<ContentRow>()
        rows.add(ContentRow.TemporaryExpectationRow("Our response times are slower than usual. We’re working hard to get to your message"))
        // UnassignedPresenceState gets three avatars from Avatar.create that differ only in their
        // second argument, A, B and C, plus two greeting lines.
        rows.add(
            ContentRow.TeamPresenceRow(
                teamPresenceState = TeamPresenceState.UnassignedPresenceState(
                    avatars = listOf(Avatar.create("", "A"), Avatar.create("", "B"), Avatar.create("", "C")),
                    greetingFirstLine = "Typically replies in under 1m",
                    greetingSecondLine = "Send us a message and one of our teammates will be happy to help you",
                ),
            ),
        )
        rows.add(ContentRow.IntercomBadgeRow("https://www.vendor.example"))
        MessageList(contentRows = rows, onRetryMessageClicked = {})
    }
}
