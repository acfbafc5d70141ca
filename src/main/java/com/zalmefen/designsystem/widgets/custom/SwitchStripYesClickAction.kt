/*
 * Click handler that stores true in the shared positive state, then reports true to the selection
 * listener.
 */
package com.zalmefen.designsystem.widgets.custom

import androidx.compose.runtime.MutableState

internal class SwitchStripYesClickAction(
    private val positiveMutable: MutableState<Boolean>,
    private val onSelectionChanged: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        positiveMutable.value = true
        onSelectionChanged.invoke(true)
    }
}
