/*
 * Draws one lazy-list entry: the entry at the index is a list whose strings become text cells and
 * whose integers become drawable images, followed by a divider. Each cell gets weight 1, so a row
 * of three cells splits the width into thirds.
 */
package com.zalmefen.designsystem.widgets.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.utils.fontCaption

class TextImageListDialogRowItem(private val items: List<Any>) :
    @Composable (LazyItemScope, Int) -> Unit {
    // Renders one row: strings as text, integers as drawable resources
    @Composable
    override fun invoke(thisItems: LazyItemScope, index: Int) {
        // The cast is unchecked: an entry that is not a list throws here, while row elements that
        // are neither String nor Int are skipped by the when below.
        @Suppress("UNCHECKED_CAST")
        val row: List<Any> = items[index] as List<Any>
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            row.forEach {
                when (it) {
                    is String -> {
                        Text(
                            text = it,
                            modifier = Modifier.weight(1f),
                            style = fontCaption,
                            textAlign = when (it) {
                                // Only a string equal to the row's first element keeps the default
                                // alignment, and the test compares values, so a later cell with
                                // the same text as the first is also left unaligned.
                                row.first() -> {
                                    null
                                }
                                else -> {
                                    TextAlign.Center
                                }
                            }
                        )
                    }
                    is Int -> {
                        // The integer is read as a drawable resource id.
                        Image(
                            painter = painterResource(id = it),
                            contentDescription = "",
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }
        }

        // The divider is emitted in the same item after the row, so it appears under every row,
        // the last one included.
        Divider(
            modifier = Modifier.padding(
                vertical = dimensionResource(
                    id = R.dimen.activity_vertical_margin
                )
            )
        )
    }
}
