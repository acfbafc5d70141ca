/*
 * Adapts a key function that takes an index and an item into a key lookup by index alone, over the
 * given list of radio models.
 */
package com.zalmefen.designsystem.widgets.custom

import com.zalmefen.designsystem.models.ImageRadioModel

class ImageRadioGroupIndexedItemKey(
    private val key: (index: Int, item: ImageRadioModel) -> Any,
    private val items: List<ImageRadioModel>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
