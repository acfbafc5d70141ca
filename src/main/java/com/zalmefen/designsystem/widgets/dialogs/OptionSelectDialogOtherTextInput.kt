/*
 * Provides content for an AnimatedVisibility block: a multiline field, padded at the top, bound to
 * the shared text state that the option-click and other-toggle actions also write.
 */
package com.zalmefen.designsystem.widgets.dialogs

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.texts.MultilineText

// Free text input shown while the "other" option is selected
internal class OptionSelectDialogOtherTextInput(
    private val text: MutableState<String>
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Box(modifier = Modifier.padding(top = dimensionResource(R.dimen.baseline_4))) {
            // Each edit writes straight into the shared state, so recomposition shows the latest
            // typed value; the animation scope is not used.
            MultilineText(
                text = text.value,
                height = R.dimen.multiline_height_2,
                onValueChange = { text.value = it }
            )
        }
    }
}
