/*
 * Fills a Compose lazy row with one clickable image cell per ImageRadioModel, so the row works as
 * a single-choice group. The chosen position lives in the selectedIndex state the caller passes
 * in: a click writes it and then reports the choice through both callbacks, and every cell reads
 * it to pick its background. An optional secondary image is pinned to a cell's top-end corner.
 */
package com.zalmefen.designsystem.widgets.custom

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.models.ImageRadioModel

/**
 * radioBtnSize sets only the width of the main image; its height comes from a dimension resource.
 */
internal class ImageRadioGroupImageRowContent(
    private val list: List<ImageRadioModel>,
    private val selectedIndex: MutableState<Int>,
    private val onValueSelected: (String) -> Unit,
    private val onValueAndIndexSelected: (String, Int) -> Unit,
    private val radioBtnSize: Dp
) : (LazyListScope) -> Unit {

    /**
     * Adds one selectable image cell per model; the selected cell is highlighted.
     */
    override fun invoke(lazyRow: LazyListScope) {
        // With no key, cells are identified by position, the same way the selection in
        // selectedIndex is.
        lazyRow.items(
            count = list.size,
            key = null,
            itemContent = { index ->
                val model = list[index]

                ConstraintLayout(modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The state is written before the callbacks run, and a click on the cell
                        // that is already selected still fires both of them.
                        selectedIndex.value = index
                        onValueSelected(model.imageTitle)
                        onValueAndIndexSelected(model.imageTitle, index)
                    }
                    .background(
                        color = colorResource(
                            if (selectedIndex.value == index)
                                R.color.surface_highlight
                            else
                                R.color.white_surface
                        )
                    )
                ) {
                    // Both references are created for every cell, though the second is constrained
                    // only when there is a secondary image.
                    val (image, imageSecondary) = createRefs()

                    Image(
                        modifier = Modifier
                            .width(radioBtnSize)
                            .height(dimensionResource(R.dimen.image_radio_button_height))
                            .padding(dimensionResource(R.dimen.baseline_4))
                            .constrainAs(image) {
                                // Centres the main image both horizontally and vertically in the
                                // cell.
                                centerTo(parent)
                            },
                        painter = painterResource(id = model.imageSrc),
                        contentDescription = model.imageTitle
                    )

                    // Models without a secondary image show only the main one.
                    model.imageSecondarySrc?.let {
                        Image(
                            modifier = Modifier
                                .width(dimensionResource(R.dimen.image_secondary))
                                .height(dimensionResource(R.dimen.image_secondary))
                                .constrainAs(imageSecondary) {
                                    // Places the secondary image 4.dp in from the cell's top and
                                    // end edges.
                                    top.linkTo(parent.top, margin = 4.dp)
                                    end.linkTo(parent.end, margin = 4.dp)
                                },
                            painter = painterResource(id = it),
                            contentDescription = "${model.imageTitle} secondary"
                        )
                    }
                }
            }
        )
    }
}
