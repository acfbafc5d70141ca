/*
 * Shows IntercomPrimaryButton with the label "Button" plus the send-message drawable, as a
 * singleton composable lambda that follows the usual skip and trace order.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.intercom.android.sdk.R
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsIntercomPrimaryButtonKtClosure2 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-332189032, changed, -1, "io.intercom.android.sdk.m5.components.ComposableSingletons\$IntercomPrimaryButtonKt.lambda-2.<anonymous> (IntercomPrimaryButton.kt:72)")
            }
            // This differs from the plain button closure by supplying
            // R.drawable.intercom_send_message_icon in the third slot and passing 2 instead of 6
            // as the last integer.
            IntercomPrimaryButton("Button", null, R.drawable.intercom_send_message_icon, ComposableSingletonsIntercomPrimaryButtonKtClosure2x1, composer, 3078, 2)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
