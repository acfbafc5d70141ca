/*
 * Wraps a composable preview of FinAnswerCardRow for a non-admin part that carries articleBlock
 * and an AiAnswerInfo, drawn with its avatar shown.
 */
package io.intercom.android.sdk.m5.conversation.ui.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.models.AiAnswerInfo
import io.intercom.android.sdk.models.Part

@Suppress("ktlint:standard:function-naming")
internal object FinAnswerCardRowLambda1 {
    @JvmField
    val lambda: @Composable () -> Unit = { Preview() }

    @Composable
    private fun Preview() {
        // AiAnswerInfo takes the disclaimer text first and a URL string second; without remember,
        // the Part is rebuilt on every recomposition of Preview.
        val part = Part.Builder()
            .withParticipantIsAdmin(false)
            .withBlocks(listOf(articleBlock))
            .withAiAnswerInfo(AiAnswerInfo("This answer was auto generated using AI. There’s a chance it may not be fully correct.", "https://www.vendor.example"))
            .build()
        FinAnswerCardRow(
            part = part,
            showAvatar = true,
        )
    }
}
