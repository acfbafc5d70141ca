/*
 * Maps a list index to a key by applying the function to that item.
 */
package com.zalmefen.designsystem.widgets.dialogs

class TextImageListDialogItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
