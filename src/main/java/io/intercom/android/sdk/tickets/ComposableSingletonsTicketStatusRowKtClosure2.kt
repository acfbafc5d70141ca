/*
 * Renders TicketStatusRow for an In progress status dated Just now, and also supplies an actor
 * name for the row.
 */
package io.intercom.android.sdk.tickets

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTicketStatusRowKtClosure2 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TicketStatusRow(
            status = "In progress",
            date = "Just now",
            actor = "Sam",
        )
    }
}
