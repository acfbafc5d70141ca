/*
 * Holds the radio values and the selected index in snapshot state, so Content recomposes after
 * updateValues or updateSelectedIndex. Nothing is drawn unless isVisible is set.
 */
package com.zalmefen.designsystem.xmlBridge

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.zalmefen.designsystem.models.ImageRadioModel
import com.zalmefen.designsystem.widgets.custom.ImageRadioGroup

/**
 * Bridges ImageRadioGroup into views; values and selection are set from code.
 */
class ImageRadioGroupXmlBridge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseXmlBridge(context, attrs, defStyleAttr) {

    private val values = mutableStateListOf<ImageRadioModel>()
    private val selectedIndex = mutableStateOf(-1)
    var onValueAndIndexSelected: (String, Int) -> Unit = { _, _ -> }

    @Composable
    override fun Content() {
        if (isVisible) {
            // The callback is wrapped so that a listener assigned after composition is still the
            // one called, and the values are copied into a plain list on each composition.
            ImageRadioGroup(values.toList(), selectedIndex, onValueAndIndexSelected = { value, index -> onValueAndIndexSelected(value, index) })
        }
    }

    fun updateValues(list: List<ImageRadioModel>) {
        // Clearing and then adding replaces the whole list, so passing an empty list removes every
        // item.
        values.clear()
        values.addAll(list)
    }

    fun updateSelectedIndex(index: Int) {
        selectedIndex.value = index
    }
}
