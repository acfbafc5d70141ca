package com.zalmefen.designsystem.widgets.custom

import com.zalmefen.designsystem.models.ImageRadioModel

class ImageRadioGroupImageRadioGroupInvokeInlinedItemsDefaultClosure3x2x2(
    private val key: (item: ImageRadioModel) -> Any,
    private val items: List<ImageRadioModel>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
