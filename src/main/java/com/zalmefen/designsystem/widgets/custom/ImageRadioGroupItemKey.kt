/*
 * Turns a per-item key function into a lookup by index, reading the item at that index from the
 * list.
 */
package com.zalmefen.designsystem.widgets.custom

import com.zalmefen.designsystem.models.ImageRadioModel

class ImageRadioGroupItemKey(
    private val key: (item: ImageRadioModel) -> Any,
    private val items: List<ImageRadioModel>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
