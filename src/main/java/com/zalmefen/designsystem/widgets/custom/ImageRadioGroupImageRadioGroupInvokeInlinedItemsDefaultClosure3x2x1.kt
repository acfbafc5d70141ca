package com.zalmefen.designsystem.widgets.custom

object ImageRadioGroupImageRadioGroupInvokeInlinedItemsDefaultClosure3x2x1 : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        return null
    }
}
