/*
 * Builds a preview list of ContentRow values, then renders it with MessageList. The list holds an
 * expectation notice, three admin parts with different cluster positions and corner shapes, a
 * failed grouped user message and a badge row. Rows are appended one after another to a mutable
 * list, so the order of the add calls fixes the order in which MessageList receives them. Retry
 * clicks are ignored.
 */
package io.intercom.android.sdk.m5.conversation.ui.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.conversation.states.ContentRow
import io.intercom.android.sdk.m5.conversation.states.SharpCornersShape
import io.intercom.android.sdk.models.Part
import io.intercom.android.sdk.views.compose.longParagraphBlock
import io.intercom.android.sdk.views.compose.paragraphBlock

@Suppress("ktlint:standard:function-naming")
internal object MessageListLambda1 {
    @JvmField
    val lambda: @Composable () -> Unit = { Preview() }

    @Composable
    private fun Preview() {
        val rows = mutableListOf<ContentRow>()
        rows.add(ContentRow.TemporaryExpectationRow("Our response times are slower than usual. We’re working hard to get to your message"))
        // The first admin part opens a cluster (isFirstPart true) and holds two blocks,
        // paragraphBlock then longParagraphBlock. No rowShape or isLastPartInCluster is passed, so
        // their defaults apply.
        rows.add(
            ContentRow.MessageRow(
                ContentRow.MessageRow.PartWrapper(
                    part = Part.Builder()
                        .withParticipantIsAdmin(true)
                        .withBlocks(listOf(paragraphBlock, longParagraphBlock))
                        .build(),
                    isGroup = false,
                    messageStatusRes = null,
                    isAdmin = true,
                    isFirstPart = true,
                    participantName = "SDKTestApp",
                    isMessageFailure = false,
                ),
            ),
        )
        // The second admin part continues the first (isFirstPart false) and is marked as the last
        // in its cluster, with SharpCornersShape flagging only the bottomEnd corner.
        rows.add(
            ContentRow.MessageRow(
                ContentRow.MessageRow.PartWrapper(
                    part = Part.Builder()
                        .withParticipantIsAdmin(true)
                        .withBlocks(listOf(paragraphBlock))
                        .build(),
                    isGroup = false,
                    messageStatusRes = null,
                    isAdmin = true,
                    isFirstPart = false,
                    participantName = "SDKTestApp",
                    isMessageFailure = false,
                    isLastPartInCluster = true,
                    rowShape = SharpCornersShape(bottomEnd = true),
                ),
            ),
        )
        // The third admin part starts a new cluster (isFirstPart true, isLastPartInCluster false)
        // and flags topStart, the corner opposite the one flagged on the previous row.
        rows.add(
            ContentRow.MessageRow(
                ContentRow.MessageRow.PartWrapper(
                    part = Part.Builder()
                        .withParticipantIsAdmin(true)
                        .withBlocks(listOf(paragraphBlock))
                        .build(),
                    isGroup = false,
                    messageStatusRes = null,
                    isAdmin = true,
                    isFirstPart = true,
                    participantName = "SDKTestApp",
                    isMessageFailure = false,
                    isLastPartInCluster = false,
                    rowShape = SharpCornersShape(topStart = true),
                ),
            ),
        )
        // This non-admin grouped part sets isMessageFailure true together with the sending status
        // string resource, so the failure case appears next to a status label.
        rows.add(
            ContentRow.MessageRow(
                ContentRow.MessageRow.PartWrapper(
                    part = Part.Builder()
                        .withParticipantIsAdmin(false)
                        .withBlocks(listOf(paragraphBlock))
                        .build(),
                    isGroup = true,
                    messageStatusRes = R.string.intercom_message_state_sending,
                    isAdmin = false,
                    isFirstPart = true,
                    participantName = "SDKTestApp",
                    isMessageFailure = true,
                ),
            ),
        )
        // The badge row takes a URL string and closes the list.
        rows.add(ContentRow.IntercomBadgeRow("https://www.vendor.example"))
        // onRetryMessageClicked is an empty lambda, so a retry on the failed row does nothing
        // here.
        MessageList(contentRows = rows, onRetryMessageClicked = {})
    }
}
