/*
 * Hosts the messenger screen: onCreate opens the messenger through the injected api, then sets
 * Compose content under IntercomTheme with this activity passed to the content closure.
 * confirmStateChange serves as the sheet's state-change check.
 */
package io.intercom.android.sdk.m5

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import io.intercom.android.sdk.Injector
import io.intercom.android.sdk.activities.IntercomBaseComponentActivity

internal class IntercomRootActivity : IntercomBaseComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Draw edge to edge; the content applies the system bar insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val api = Injector.get().api
        api.openMessenger()
        setContent {
            IntercomTheme(content = IntercomRootActivityOnCreateClosure1x1(this@IntercomRootActivity))
        }
    }

    internal fun confirmStateChange(newState: IntercomStickyBottomSheetValue): Boolean {
        if (newState == IntercomStickyBottomSheetValue.Hidden) {
            finish()
        }
        // Every change is accepted; a move to Hidden also finishes the activity, so dismissing the
        // sheet closes the screen.
        return true
    }
}
