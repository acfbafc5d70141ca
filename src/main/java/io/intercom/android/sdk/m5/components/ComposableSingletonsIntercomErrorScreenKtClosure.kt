/*
 * Renders the error screen in its call-to-action form as a singleton composable lambda. The body
 * runs only when the changed flags or the composer show it cannot be skipped.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsIntercomErrorScreenKtClosure : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1523325281, changed, -1, "io.intercom.android.sdk.m5.components.ComposableSingletons\$IntercomErrorScreenKt.lambda-1.<anonymous> (IntercomErrorScreen.kt:65)")
            }
            // ErrorState.WithCTA takes Closure1x1 as its click handler. The null second argument
            // and the trailing 0 and 2 go straight to IntercomErrorScreen.
            IntercomErrorScreen(ErrorState.WithCTA(onCtaClick = ComposableSingletonsIntercomErrorScreenKtClosure1x1), null, composer, 0, 2)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
