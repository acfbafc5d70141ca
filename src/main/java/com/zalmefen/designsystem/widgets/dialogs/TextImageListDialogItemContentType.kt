/*
 * Maps a list index to a content type by applying the function to that item.
 */
package com.zalmefen.designsystem.widgets.dialogs

class TextImageListDialogItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}
