/*
 * Holds ready-made composable lambdas as singleton values, so every use shares one instance
 * instead of building a new lambda each time. Each value is created through
 * composableLambdaInstance with a fixed integer key and cast to Function2<Composer, Int, Unit>.
 * Every inline body follows the same order: it tests the changed flags against composer.skipping,
 * opens a trace section only while tracing is active, emits its content, and closes the trace;
 * otherwise it skips to the end of the group. HomeItemKt and ConversationItemKt group the values
 * by the component they render.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.R

// The nested objects carry the ComposableSingletons$<File>Kt class names.
object ComposableSingletons {
    object HomeItemKt {
        /**
         * The body only opens and closes a trace section and emits no UI of its own.
         */
        internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(639735621, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    // Each trace call has its own isTraceInProgress guard, so no tracing work
                    // happens when no trace is running. The label names this lambda and its source
                    // position.
                    traceEventStart(639735621, changed, -1, "io.intercom.android.sdk.m5.components.ComposableSingletons\$HomeItemKt.lambda-1.<anonymous> (HomeItem.kt:34)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // This branch is reached only when the masked flags equal 2 and the composer can
                // skip. skipToGroupEnd keeps what this group emitted before instead of running the
                // body.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>

        internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(-1955293658, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(-1955293658, changed, -1, "io.intercom.android.sdk.m5.components.ComposableSingletons\$HomeItemKt.lambda-2.<anonymous> (HomeItem.kt:107)")
                }
                // This renders a HomeItem with the send-message icon, the send-us-a-message string
                // resource and a fixed reply-time subtitle. The last two integers go straight to
                // HomeItem along with the composer.
                HomeItem(null, R.drawable.intercom_send_message_icon, null, null, R.string.intercom_send_us_a_message, null, "Usual reply time is a few minutes", null, null, composer, 1572864, 429)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>

        internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(565655585, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(565655585, changed, -1, "io.intercom.android.sdk.m5.components.ComposableSingletons\$HomeItemKt.lambda-3.<anonymous> (HomeItem.kt:119)")
                }
                // This uses a literal "Messages" title instead of a string resource, the messages
                // icon and the value 3 in the eighth slot.
                HomeItem(null, R.drawable.intercom_messages_icon, null, null, null, "Messages", null, 3, null, composer, 12779520, 349)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
    }

    /**
     * lambda_1 to lambda_5 each wrap a separate closure object under its own key, so their bodies
     * live in those objects rather than inline here.
     */
    object ConversationItemKt {
        internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1897029915, false, ComposableSingletonsConversationItemKtClosure) as Function2<Composer, Int, Unit>

        internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(-1421548304, false, ComposableSingletonsConversationItemKtClosure2) as Function2<Composer, Int, Unit>

        internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(-1581280049, false, ComposableSingletonsConversationItemKtClosure3) as Function2<Composer, Int, Unit>

        internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(-647111031, false, ComposableSingletonsConversationItemKtClosure4) as Function2<Composer, Int, Unit>

        internal val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(-1826559681, false, ComposableSingletonsConversationItemKtClosure5) as Function2<Composer, Int, Unit>

        internal val lambda_6: Function2<Composer, Int, Unit> = composableLambdaInstance(714793140, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(714793140, changed, -1, "io.intercom.android.sdk.m5.components.ComposableSingletons\$ConversationItemKt.lambda-6.<anonymous> (ConversationItem.kt:265)")
                }
                // fillMaxWidth comes before background, so the surface colour covers the full row
                // width.
                val modifier = Modifier.fillMaxWidth().background(MaterialTheme.colors.surface)
                // withRead(false) yields the conversation that is shown, so this sample renders in
                // its unread form.
                val conversation = sampleConversation().withRead(false)
                // The padding sets only start, top and bottom, each 16.dp, so the end edge gets
                // none. Closure6x1 fills the fourth slot, and 3136 and 0 pass through as the
                // trailing integers.
                ConversationItem(modifier, conversation, PaddingValues(start = 16.dp, top = 16.dp, bottom = 16.dp), ComposableSingletonsConversationItemKtClosure6x1, composer, 3136, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>

        internal val lambda_7: Function2<Composer, Int, Unit> = composableLambdaInstance(1585781953, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(1585781953, changed, -1, "io.intercom.android.sdk.m5.components.ComposableSingletons\$ConversationItemKt.lambda-7.<anonymous> (ConversationItem.kt:279)")
                }
                val modifier = Modifier.fillMaxWidth().background(MaterialTheme.colors.surface)
                // The layout, padding and read state match lambda_6. Only the sample data differs,
                // here taken from sampleConversationWithBot().
                val conversation = sampleConversationWithBot().withRead(false)
                ConversationItem(modifier, conversation, PaddingValues(start = 16.dp, top = 16.dp, bottom = 16.dp), ComposableSingletonsConversationItemKtClosure7x1, composer, 3136, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
    }
}
