/*
 * Registers the rows of a text-and-image list dialog with a lazy list: each entry is drawn by
 * TextImageListDialogRowItem by index, with a null key and a null content type for all entries.
 */
package com.zalmefen.designsystem.widgets.dialogs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Adds one lazy item for each entry of [headers].
 */
internal class TextImageListDialogRowsContent(private val headers: List<List<Any?>>) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val list = headers
        val contentType = TextImageListDialogNullContentType
        // A null key makes items keyed by position, so inserting a row shifts the identity of
        // every later row.
        scope.items(
            list.size,
            null,
            TextImageListDialogItemContentType(contentType, list),
            composableLambdaInstance(
                -632812321,
                true,
                TextImageListDialogRowItem(list)
            ) as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
