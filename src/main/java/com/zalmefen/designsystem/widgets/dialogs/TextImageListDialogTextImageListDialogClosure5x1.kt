package com.zalmefen.designsystem.widgets.dialogs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Adds one lazy item for each entry of [headers].
 */
internal class TextImageListDialogTextImageListDialogClosure5x1(private val headers: List<List<Any?>>) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val list = headers
        val contentType = TextImageListDialogTextImageListDialogInvokeInlinedItemsDefaultClosure5x1x1
        scope.items(
            list.size,
            null,
            TextImageListDialogTextImageListDialogInvokeInlinedItemsDefaultClosure5x1x3(contentType, list),
            composableLambdaInstance(
                -632812321,
                true,
                TextImageListDialogTextImageListDialogInvokeInlinedItemsDefaultClosure5x1x4(list)
            ) as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
