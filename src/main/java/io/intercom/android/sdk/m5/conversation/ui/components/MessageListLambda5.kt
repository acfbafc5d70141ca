/*
 * Builds a preview that mixes a user message, a part styled "fin_answer" and a bot-authored admin
 * part, ends with a badge row, and renders the list with MessageList. Each Part comes from
 * Part.Builder, and the bot part also has its participant set on the built object. Corner flags
 * and cluster positions on the wrappers show how neighbouring rows are joined.
 */
package io.intercom.android.sdk.m5.conversation.ui.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.m5.conversation.states.ContentRow
import io.intercom.android.sdk.m5.conversation.states.SharpCornersShape
import io.intercom.android.sdk.models.Part
import io.intercom.android.sdk.models.Participant
import io.intercom.android.sdk.views.compose.paragraphBlock

@Suppress("ktlint:standard:function-naming")
internal object MessageListLambda5 {
    @JvmField
    val lambda: @Composable () -> Unit = { Preview() }

    @Composable
    private fun Preview() {
        val rows = mutableListOf<ContentRow>()
        // The user part opens the list and leaves rowShape and isLastPartInCluster at their
        // defaults.
        rows.add(
            ContentRow.MessageRow(
                ContentRow.MessageRow.PartWrapper(
                    part = Part.Builder()
                        .withParticipantIsAdmin(false)
                        .withBlocks(listOf(paragraphBlock))
                        .build(),
                    isGroup = false,
                    messageStatusRes = null,
                    isAdmin = false,
                    isFirstPart = true,
                    participantName = "SDKTestApp",
                    isMessageFailure = false,
                ),
            ),
        )

        // This part is styled "fin_answer" and holds articleBlock. Unlike the other parts, it
        // never calls withParticipantIsAdmin on the builder, while its wrapper still passes
        // isAdmin true.
        val finPart = Part.Builder()
            .withStyle("fin_answer")
            .withBlocks(listOf(articleBlock))
            .build()
        // This row continues from the previous one (isFirstPart false), ends its cluster and flags
        // the bottomEnd corner through SharpCornersShape.
        rows.add(
            ContentRow.MessageRow(
                ContentRow.MessageRow.PartWrapper(
                    part = finPart,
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

        val botPart = Part.Builder()
            .withParticipantIsAdmin(true)
            .withBlocks(listOf(paragraphBlock))
            .build().apply {
                // participant is assigned inside apply after build(), so the finished part holds a
                // Participant built with isBot true.
                participant = Participant.Builder().withIsBot(true).build()
            }
        // This grouped bot row starts a new cluster with topStart flagged. isLastPartInCluster is
        // not passed, so its default applies.
        rows.add(
            ContentRow.MessageRow(
                ContentRow.MessageRow.PartWrapper(
                    part = botPart,
                    isGroup = true,
                    messageStatusRes = null,
                    isAdmin = true,
                    isFirstPart = true,
                    participantName = "SDKTestApp",
                    isMessageFailure = false,
                    rowShape = SharpCornersShape(topStart = true),
                ),
            ),
        )

        rows.add(ContentRow.IntercomBadgeRow("https://www.vendor.example"))
        // Retry clicks go to an empty lambda, and the badge row added just before is the last row.
        MessageList(contentRows = rows, onRetryMessageClicked = {})
    }
}
