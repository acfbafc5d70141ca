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
    chipList: List<ChipInfo>,
    selectedValue: String? = null,
    onSelected: (SelectedValue) -> Unit
) {
    var selectedItem by remember {
        mutableStateOf(
            chipList.indexOfFirst {
                it.text == selectedValue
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
        itemsIndexed(chipList) { index, chip ->
            Chips(
                text = chip.text,
                selected = index == selectedItem,
                iconResId = chip.icon,
                onSelected = {
                    selectedItem = index
                    onSelected(SelectedValue(index = index, title = chip.text))
                },
            )
        }
    }
}

@Preview
@Composable
fun ChipGroupPreview() {
    ChipGroup(
        listOf(
            ChipInfo(R.drawable.ic_check_white, "1111111"),
            ChipInfo(null, "222222"),
            ChipInfo(R.drawable.ic_check_white, "33333"),
        ), "222222"
    ) {}
}
