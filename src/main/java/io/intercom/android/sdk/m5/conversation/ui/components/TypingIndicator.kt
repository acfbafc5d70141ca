/*
 * Shows that a participant is typing: one row pairs the participant's avatar with either
 * typewriter text or a platform View hosted through Compose interop. The caller supplies a
 * TypingIndicatorData whose avatar wrapper's isBot flag picks the branch, and whose text is read
 * only by the bot branch. A preview renders team, admin and bot samples so the branches can be
 * compared.
 */
package io.intercom.android.sdk.m5.conversation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import io.intercom.android.sdk.m5.IntercomTheme
import io.intercom.android.sdk.m5.components.avatar.AvatarIcon
import io.intercom.android.sdk.ui.IntercomPreviews
import io.intercom.android.sdk.ui.common.TypeWriterText

/**
 * avatarSize changes only the avatar; the 16.dp gap to the indicator stays fixed, so a 36.dp
 * avatar places the indicator 52.dp after the row's start.
 */
@Composable
internal fun TypingIndicator(
    modifier: Modifier = Modifier,
    typingIndicatorData: TypingIndicatorData,
    avatarSize: Dp = 36.dp
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        AvatarIcon(
            avatarWrapper = typingIndicatorData.avatarWrapper,
            modifier = Modifier.size(avatarSize)
        )

        // Bots show the typing text; humans show the animated indicator view
        if (typingIndicatorData.avatarWrapper.isBot) {
            BotTypingIndicator(typingIndicatorData.typingText)
        } else {
            // The factory runs once when this view enters composition, and no update block is
            // given, so later changes to typingIndicatorData never reach the created view.
            AndroidView(
                factory = { context -> TypingIndicatorView(context) },
                modifier = Modifier.padding(8.dp)
            )
        }
    }
}

@Composable
private fun BotTypingIndicator(
    typingText: String
) {
    // The caller builds the full sentence, such as a name followed by " is typing...", and it is
    // passed here unchanged.
    TypeWriterText(
        text = typingText,
        speed = 50
    )
}

@IntercomPreviews
@Composable
fun TypingIndicatorPreview() {
    IntercomTheme {
        Column(
            modifier = Modifier
        ) {
            // Each sample's text is displayed only if its avatar wrapper reports isBot; otherwise
            // the view branch ignores it.
            TypingIndicator(
                typingIndicatorData = TypingIndicatorData(
                    avatarWrapper = TestCardData.participantTeam().avatarWrapper,
                    typingText = TestCardData.participantTeam().name + " is typing..."
                )
            )

            TypingIndicator(
                typingIndicatorData = TypingIndicatorData(
                    avatarWrapper = TestCardData.participantAdmin().avatarWrapper,
                    typingText = TestCardData.participantAdmin().name + " is typing..."
                )
            )

            TypingIndicator(
                typingIndicatorData = TypingIndicatorData(
                    avatarWrapper = TestCardData.participantBot().avatarWrapper,
                    typingText = TestCardData.participantBot().name + " is typing..."
                )
            )
        }
    }
}
