/*
 * Shows IntercomPrimaryButton with the literal label "Button" and no icon, as a singleton
 * composable lambda.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

/**
 * Because this is an object, one instance serves every use. For example, invoke with changed = 2
 * while composer.skipping is true goes straight to skipToGroupEnd.
 */
internal object ComposableSingletonsIntercomPrimaryButtonKtClosure : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1680900723, changed, -1, "io.intercom.android.sdk.m5.components.ComposableSingletons\$IntercomPrimaryButtonKt.lambda-1.<anonymous> (IntercomPrimaryButton.kt:64)")
            }
            // The click handler is the separate Closure1x1 object, and 3078 and 6 pass through
            // with the composer.
            IntercomPrimaryButton("Button", null, null, ComposableSingletonsIntercomPrimaryButtonKtClosure1x1, composer, 3078, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
