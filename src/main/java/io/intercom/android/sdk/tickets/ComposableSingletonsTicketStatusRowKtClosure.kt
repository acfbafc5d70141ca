/*
 * Renders TicketStatusRow for a Submitted status dated Just now, leaving the actor argument at its
 * default.
 */
package io.intercom.android.sdk.tickets

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTicketStatusRowKtClosure : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TicketStatusRow(
            status = "Submitted",
            date = "Just now",
        )
    }
}
