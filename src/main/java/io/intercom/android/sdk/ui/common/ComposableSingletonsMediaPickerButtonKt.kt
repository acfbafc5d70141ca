/*
 * Keeps three composable lambdas that are created once and reused, each nesting the one before it:
 * a text label, a button that shows the label and does nothing when clicked, and a
 * MediaPickerButton around that button.
 */
package io.intercom.android.sdk.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object `ComposableSingletons$MediaPickerButtonKt` {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Open Picker",
        )
    }

    internal val `lambda-2`: @Composable () -> Unit = {
        Button(
            onClick = fun() { },
            content = `lambda-1`,
        )
    }

    internal val `lambda-3`: @Composable () -> Unit = {
        MediaPickerButton(
            maxSelection = 1,
            onResult = { },
            content = `lambda-2`,
        )
    }
}
