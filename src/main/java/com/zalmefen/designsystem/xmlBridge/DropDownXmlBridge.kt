/*
 * Hosts the DropDown composable and reads no XML attributes, so the hint stays empty. Callers
 * supply the options through updateValues and the preset text through updateInitialValue. Both are
 * held in Compose state that Content reads.
 */
package com.zalmefen.designsystem.xmlBridge

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.zalmefen.designsystem.widgets.dropdown.DropDown

@Suppress("unused")
internal class DropDownXmlBridge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseXmlBridge(context, attrs, defStyleAttr) {

    private var hint: String = ""
    private var values = mutableStateListOf<String>()
    /**
     * This same MutableState object is handed to DropDown as mutableText, so updateInitialValue
     * and the dropdown share one value.
     */
    private var initialValue: MutableState<String> = mutableStateOf("")
    var onValueSelected: (String) -> Unit = { }

    @Composable
    override fun Content() {
        DropDown(
            hint = hint,
            values = values.toList(),
            onValueSelected = onValueSelected,
            mutableText = initialValue,
        )
    }

    fun updateValues(list: List<String>) {
        // Clearing first means each call replaces the options rather than adding to them; an empty
        // list leaves no options.
        values.clear()
        values.addAll(list)
    }

    fun updateInitialValue(value: String) {
        this.initialValue.value = value
    }

}
