/*
 * Builds a sample message row from two reusable lambdas: metadata showing a name, a time and a
 * partly transparent grey, and a MessageRow from another participant that hosts that metadata as
 * its content.
 */
package io.intercom.android.sdk.views.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import io.intercom.android.sdk.models.Avatar

object `ComposableSingletons$MessageRowKt` {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        MessageRowMetadata(
            displayName = "Jamie",
            createdAt = "8:07 AM",
            color = Color(0x85919191),
        )
    }

    internal val `lambda-2`: @Composable () -> Unit = {
        val avatar = Avatar.Builder().build()
        MessageRow(
            isCurrentUser = false,
            avatar = avatar,
            subject = "",
            displayName = "Jamie",
            createdAt = "8:07 AM",
            bubbleColor = Color(0x85919191),
            content = `lambda-1`,
            timestampAndStatusContent = null,
        )
    }
}
