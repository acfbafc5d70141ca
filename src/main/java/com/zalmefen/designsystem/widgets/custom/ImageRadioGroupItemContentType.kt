package com.zalmefen.designsystem.widgets.custom

/**
 * Maps an item index to the content type of the item at that position.
 */
class ImageRadioGroupItemContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
