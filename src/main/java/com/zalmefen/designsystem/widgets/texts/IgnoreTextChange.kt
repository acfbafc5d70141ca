/*
 * A private no-op string callback that discards every value.
 */
package com.zalmefen.designsystem.widgets.texts

private object IgnoreTextChange : (String) -> Unit {
    override fun invoke(it: String) {}
}
