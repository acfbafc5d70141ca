/*
 * Shared no-op callback that ignores every call.
 */
package com.zalmefen.designsystem.widgets.custom

internal object SwitchStripSwitchStripClosure : () -> Unit {
    override fun invoke() {}
}
