/*
 * Renders ReplySuggestionRow with a generated list of sample suggestions, built eagerly by
 * buildList before the row is called.
 */
package io.intercom.android.sdk.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsReplySuggestionRowKtClosure : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ReplySuggestionRow(
            replyOptions = buildList {
                for (int in 0 until 10) {
                    // The range 0 until 10 yields ten entries with ids 0 through 9, so id 3 gets
                    // the text Option 3.
                    add(ReplySuggestion(id = int.toString(), text = "Option $int"))
                }
            },
        )
    }
}
