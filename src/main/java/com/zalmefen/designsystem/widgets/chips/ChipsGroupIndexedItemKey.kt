package com.zalmefen.designsystem.widgets.chips

/** Builds the lazy-list key of an item from its index and the item itself. */
class ChipsGroupIndexedItemKey(
    private val key: (Int, Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
