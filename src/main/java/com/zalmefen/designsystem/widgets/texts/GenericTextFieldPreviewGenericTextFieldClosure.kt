/*
 * Singleton function object that accepts a String and ignores it, returning Unit.
 */
package com.zalmefen.designsystem.widgets.texts

internal object GenericTextFieldPreviewGenericTextFieldClosure : (String) -> Unit {
    override fun invoke(s: String) = Unit
}
