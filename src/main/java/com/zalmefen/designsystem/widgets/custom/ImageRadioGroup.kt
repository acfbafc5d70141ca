/*
 * Draws a horizontal image picker: a bordered strip of image cells whose width comes from the
 * screen width, thin vertical dividers drawn between those cells, and a row of titles below that
 * uses the same cell width. The caller may pass in the selected index as a MutableState. Otherwise
 * a remembered state starting at -1 is used, which means nothing is selected. Only the image row
 * content gets the selection state and both callbacks, while the title row gets only the list and
 * cell size.
 */
package com.zalmefen.designsystem.widgets.custom

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.models.ImageRadioModel

/**
 * The padding value is read as dp and subtracted from the screen width before the cell size is
 * worked out.
 */
@Composable
fun ImageRadioGroup(
    list: List<ImageRadioModel>,
    selectedIndex: MutableState<Int> = remember { mutableStateOf(-1) },
    padding: Int = 64,
    onValueAndIndexSelected: (String, Int) -> Unit = { _, _ -> },
    onValueSelected: (String) -> Unit = {},
) {
    val context = LocalContext.current
    // Cell width is always a quarter of the remaining width, whatever the list size. For example,
    // a 360dp screen with the default padding of 64 gives (360 - 64) / 4 = 74dp.
    val radioBtnSize = (context.resources.configuration.screenWidthDp.dp - padding.dp)/4
    Column {
        // Surface lays out its content in a Box, so the divider Row is drawn over the image row
        // rather than after it.
        Surface(
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.counter_strip_radius)),
            border = BorderStroke(width = dimensionResource(id = R.dimen.custom_chip_stroke_width), color = colorResource(id = R.color.nc_on_surface_dimmed))
        ) {
            LazyRow(
                horizontalArrangement = Arrangement.SpaceAround,
                content = ImageRadioGroupImageRowContent(
                    list,
                    selectedIndex,
                    onValueSelected,
                    onValueAndIndexSelected,
                    radioBtnSize
                )
            )
            //Draw dividers
            Row(
                modifier = Modifier
                    .width(radioBtnSize * list.size),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top

            ) {
                (list.indices).forEach { index ->
                    if (index != list.size - 1) {
                        // Dividers go only between cells, so n items give n - 1 dividers. They are
                        // spread evenly across a row exactly n cells wide, which puts them near
                        // the cell borders.
                        Divider(
                            modifier = Modifier
                                .width(dimensionResource(id = R.dimen.common_border))
                                .height(height = dimensionResource(id = R.dimen.image_radio_button_height)),
                            color = colorResource(id = R.color.nc_on_surface_dimmed)
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.baseline_2)))
        // Titles use the same radioBtnSize so that they line up under their images. The key is
        // null, so items are identified by their position.
        LazyRow(horizontalArrangement = Arrangement.SpaceAround) {
            // Item content is wrapped in a composable lambda
            items(list.size,null,
                ImageRadioGroupItemContentType(ImageRadioGroupNullContentType, list),
                { index -> ImageRadioGroupTitleItem(list, radioBtnSize)(this, index) }
            )
        }
    }
}

/**
 * Previews three options, the first with a secondary icon. It uses the default selection state, so
 * no option starts selected.
 */
@Composable
@Preview(showBackground = true)
fun ImageRadioGroupPreview() {
    val rejected = LocalContext.current.getString(R.string.yes)
    val noTContinue = LocalContext.current.getString(R.string.yes)
    val contin = LocalContext.current.getString(R.string.yes)
    ImageRadioGroup(
        list = listOf(
            ImageRadioModel(imageTitle = rejected, imageSrc = R.drawable.ic_arrow_down,imageSecondarySrc = R.drawable.reject_icon),
            ImageRadioModel(imageTitle = noTContinue, imageSrc = R.drawable.ic_arrow_down),
            ImageRadioModel(imageTitle = contin, imageSrc = R.drawable.ic_arrow_down))
    )
}
