package com.zalmefen.designsystem.widgets.dialogs

object TextImageListDialogTextImageListDialogInvokeInlinedItemsDefaultClosure5x1x1 : (Any?) -> Any? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
