/*
 * Runs the MessageListLambda1 preview inside a Material Surface, so the same rows are drawn on the
 * Surface's default background and content colors.
 */
package io.intercom.android.sdk.m5.conversation.ui.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object MessageListLambda2 {
    @JvmField
    val lambda: @Composable () -> Unit = { Preview() }

    @Composable
    private fun Preview() {
        Surface {
            MessageListLambda1.lambda()
        }
    }
}
