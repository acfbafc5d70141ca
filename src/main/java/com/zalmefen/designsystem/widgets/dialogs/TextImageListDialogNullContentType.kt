/*
 * Content-type function that returns null for any item, so no content types are told apart.
 */
package com.zalmefen.designsystem.widgets.dialogs

object TextImageListDialogNullContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
