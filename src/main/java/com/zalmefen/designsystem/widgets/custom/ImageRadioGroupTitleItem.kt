/*
 * Provides item content for a lazy list of radio models: the entry at the index is cast to
 * ImageRadioModel, and its title is drawn as caption text exactly as wide as a radio button.
 */
package com.zalmefen.designsystem.widgets.custom

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.zalmefen.designsystem.models.ImageRadioModel
import com.zalmefen.designsystem.utils.fontCaption
import com.zalmefen.designSystemLibrary.R

/**
 * Renders the centered title under a radio image; titles without a line break
 * get a trailing newline appended.
 */
class ImageRadioGroupTitleItem(
    private val items: List<Any?>,
    private val radioBtnSize: Dp,
) : @Composable
(LazyItemScope, Int) -> Unit {
    // The LazyItemScope is entered only to match the item-content signature; nothing in the body
    // uses it.
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) = with(scope) {
        // The list is typed Any?, so an entry that is not an ImageRadioModel throws here.
        val text = (items[index] as ImageRadioModel).imageTitle
        // A title with no line break, e.g. "Dog", becomes "Dog\n", so every title spans at least
        // two lines.
        Text(
            text = text.takeIf { it.contains("\n") } ?: "$text\n",
            modifier = Modifier.width(radioBtnSize),
            textAlign = TextAlign.Center,
            color = colorResource(id = R.color.nc_on_input),
            style = fontCaption,
        )
    }
}
