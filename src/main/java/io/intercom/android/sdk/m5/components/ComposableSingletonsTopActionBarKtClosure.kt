/*
 * Renders TopActionBar with a fixed title, a single avatar and one flag set to true, packaged as a
 * singleton composable lambda that skips its body when the changed flags and the composer allow.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.intercom.android.sdk.m5.components.avatar.AvatarWrapper
import io.intercom.android.sdk.models.Avatar
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsTopActionBarKtClosure : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1862715359, changed, -1, "io.intercom.android.sdk.m5.components.ComposableSingletons\$TopActionBarKt.lambda-1.<anonymous> (TopActionBar.kt:189)")
            }
            // The avatar list holds one AvatarWrapper built from Avatar.create with two string
            // arguments. Closure1x1 fills the sixth slot, and 0L fills the three Long slots. The
            // last three integers pass through with the composer.
            TopActionBar(null, "Hannah", null, null, listOf(AvatarWrapper(Avatar.create("", "HC"))), ComposableSingletonsTopActionBarKtClosure1x1, null, true, 0L, 0L, 0L, null, false, null, composer, 12812336, 0, 16205)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
