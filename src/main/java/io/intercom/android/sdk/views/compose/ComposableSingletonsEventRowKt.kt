/*
 * Holds two reusable composable lambdas: an EventRow showing a participant-added event with an
 * initials-only avatar, and a Surface whose whole content is that row.
 */
package io.intercom.android.sdk.views.compose

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import io.intercom.android.sdk.m5.components.avatar.AvatarWrapper
import io.intercom.android.sdk.models.Avatar

object `ComposableSingletons$EventRowKt` {
    internal val `lambda-1`: @Composable () -> Unit = {
        EventRow(
            eventText = "Participant added to conversation",
            avatarWrapper = AvatarWrapper(Avatar.Builder().withInitials("AA").build()),
        )
    }

    internal val `lambda-2`: @Composable () -> Unit = {
        Surface(
            content = `lambda-1`,
        )
    }
}
