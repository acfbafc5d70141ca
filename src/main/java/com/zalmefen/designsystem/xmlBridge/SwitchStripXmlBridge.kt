/*
 * Exposes the Compose SwitchStrip as an XML view. The init block reads the texts and icons from
 * the layout attributes, and the option labels fall back to the yes and no string resources.
 * Content() passes these, with the icons and switch state held as snapshot state, to SwitchStrip
 * and forwards each selection to the listener. A data-binding adapter lets layouts set switchOn,
 * and because it is backed by mutableStateOf, a change makes SwitchStrip recompose.
 */
package com.zalmefen.designsystem.xmlBridge

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.databinding.BindingAdapter
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.custom.SwitchStrip

class SwitchStripXmlBridge @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : BaseXmlBridge(context, attrs, defStyle) {

    private var stripText: String = ""

    var chipContentDesc: String = ""

    private var positiveText: String = ""

    private var negativeText: String = ""

    var positiveIcon: Int? by mutableStateOf(null)

    var negativeIcon: Int? by mutableStateOf(null)

    /**
     * Null is passed through unchanged, so SwitchStrip gets neither on nor off, and SwitchStrip
     * alone decides what it then shows.
     */
    var switchOn: Boolean? by mutableStateOf(null)

    /**
     * The listener is read when a selection happens, not during composition, so it can be set or
     * replaced after the view is shown; while it is null, selections are dropped.
     */
    var onSelectionChanged: OnSelectionChanged? = null

    interface OnSelectionChanged {
        fun onChange(switchOn: Boolean)
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwitchStripAttrs, 0, 0)

        stripText = a.getString(R.styleable.SwitchStripAttrs_stripText) ?: ""
        chipContentDesc = a.getString(R.styleable.SwitchStripAttrs_chipContentDesc) ?: ""
        positiveText = a.getString(R.styleable.SwitchStripAttrs_stripPositiveText)
            ?: context.getString(R.string.yes)
        negativeText = a.getString(R.styleable.SwitchStripAttrs_stripNegativeText)
            ?: context.getString(R.string.no)
        // -1 means no icon attribute was set
        negativeIcon = a.getResourceId(R.styleable.SwitchStripAttrs_stripNegativeIcon, -1)
            .takeIf { it != -1 }
        positiveIcon = a.getResourceId(R.styleable.SwitchStripAttrs_stripPositiveIcon, -1)
            .takeIf { it != -1 }

        a.recycle()
    }

    @Composable
    override fun Content() {
        SwitchStrip(
            isVisible = isVisible,
            stripText = stripText,
            chipContentDesc = chipContentDesc,
            positiveText = positiveText,
            positiveIcon = positiveIcon,
            negativeText = negativeText,
            negativeIcon = negativeIcon,
            switchOn = switchOn,
            onSelectionChanged = { switchOn ->
                onSelectionChanged?.onChange(switchOn)
            }
        )
    }

    companion object {
        /**
         * The safe cast means that binding app:switchOn on any other view type does nothing.
         */
        @JvmStatic
        @BindingAdapter("app:switchOn")
        fun setSwitchOn(view: View, switchOn: Boolean?) {
            (view as? SwitchStripXmlBridge)?.switchOn = switchOn
        }
    }
}
