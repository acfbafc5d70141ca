/*
 * Selection listener that does nothing with the reported value.
 */
package com.zalmefen.designsystem.widgets.custom

internal object SwitchStripNoOpSelectionListener : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {}
}
