/*
 * Draws a lazy horizontal row of chips, spaced by the baseline dimension, where at most one chip
 * is marked selected. The selected index lives in remembered state, seeded from the first chip
 * whose text equals the given selection. A click stores that chip's index and reports its index
 * and text through the selection callback. Each input pair defaults to its earlier twin.
 */
package com.zalmefen.designsystem.widgets.chips

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import com.zalmefen.designSystemLibrary.R

@Composable
fun ChipGroup(
    chipList: List<ChipInfo> = emptyList(),
    selectedValue: String? = null,
    // The same inputs under the names other screens pass.
    items: List<ChipInfo> = chipList, selectedChip: String? = selectedValue,
    onChipSelected: (SelectedValue) -> Unit = {},
    onSelected: (SelectedValue) -> Unit = onChipSelected
) {
    // The state is rebuilt whenever items or selectedChip change, so a new external selection
    // replaces a local click.
    var selectedItem by remember(items, selectedChip) {
        mutableStateOf(
            items.indexOfFirst {
                // No match, or a null selection, gives -1, so no chip shows as selected.
                it.text == selectedChip
            },
        )
    }

    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(
                id =
                R.dimen.baseline,
            ),
        ),
    ) {
        itemsIndexed(items) { index, chip ->
            Chips(
                text = chip.text,
                isSelected = index == selectedItem,
                icon = chip.icon,
                onClicked = {
                    selectedItem = index
                    onSelected(SelectedValue(index = index, selectedValue = chip.text))
                },
            )
        }
    }
}

@Preview
@Composable
fun ChipGroupPreview() {
    // Positional arguments fill chipList and selectedValue, so chip index 1 starts selected; the
    // trailing lambda becomes onSelected.
    ChipGroup(
        listOf(
            ChipInfo(R.drawable.ic_check_white, "1111111"),
            ChipInfo(null, "222222"),
            ChipInfo(R.drawable.ic_check_white, "33333"),
        ), "222222"
    ) {}
}
