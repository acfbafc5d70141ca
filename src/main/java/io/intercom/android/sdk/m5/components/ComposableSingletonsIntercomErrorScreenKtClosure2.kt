/*
 * Renders the error screen without a call to action, as a singleton composable lambda. It follows
 * the same skip-then-trace order as the other closures.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsIntercomErrorScreenKtClosure2 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(918596779, changed, -1, "io.intercom.android.sdk.m5.components.ComposableSingletons\$IntercomErrorScreenKt.lambda-2.<anonymous> (IntercomErrorScreen.kt:73)")
            }
            // A new ErrorState.WithoutCTA() is built on every run of the body, and the body runs
            // only when the skip test does not hold.
            IntercomErrorScreen(ErrorState.WithoutCTA(), null, composer, 0, 2)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
