/*
 * Wraps a composable preview of FinAnswerCardRow for a part with paragraphBlock and two Source
 * entries, drawn without an avatar.
 */
package io.intercom.android.sdk.m5.conversation.ui.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.models.Part
import io.intercom.android.sdk.models.Source

@Suppress("ktlint:standard:function-naming")
internal object FinAnswerCardRowLambda2 {
    @JvmField
    val lambda: @Composable () -> Unit = { Preview() }

    @Composable
    private fun Preview() {
        // Both Source entries share "other" as their second argument and differ only in the third,
        // so the list of sources is the only thing that varies.
        val part = Part.Builder()
            .withParticipantIsAdmin(false)
            .withBlocks(listOf(paragraphBlock))
            .withSources(listOf(Source("", "other", "Changing the date of your stay using our mobile app", ""), Source("", "other", "Cancel your booking", "")))
            .build()
        FinAnswerCardRow(
            part = part,
            showAvatar = false,
        )
    }
}
