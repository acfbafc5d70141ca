/*
 * Shared no-op Boolean callback; the selected value is ignored.
 */
package com.zalmefen.designsystem.widgets.custom

internal object SwitchStripSwitchWithTextStripPreviewClosure : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {}
}
