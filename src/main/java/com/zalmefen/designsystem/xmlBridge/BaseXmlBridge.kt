/*
 * Supplies the shared compose-view base for the XML bridges, holding visibility and enabled flags
 * as Compose state so that a data-binding update recomposes the subclass's Content.
 */
package com.zalmefen.designsystem.xmlBridge

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.databinding.BindingAdapter

/**
 * A base class for Compose views used from XML, with data binding adapters
 * for visibility and enabled state.
 */
abstract class BaseXmlBridge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Defaults to true, so a bridge is shown until a layout binding or caller sets it otherwise.
     */
    var isVisible by mutableStateOf(true)

    protected var isViewEnabled by mutableStateOf(true)

    companion object {

        // Data binding calls this for app:isVisible on any view; the safe cast makes it do nothing
        // when the view is not a bridge.
        @JvmStatic
        @BindingAdapter("app:isVisible")
        fun setVisible(view: View, isVisible: Boolean) {
            (view as? BaseXmlBridge)?.let { it.isVisible = isVisible }
        }

        @JvmStatic
        @BindingAdapter("app:isViewEnabled")
        fun setViewEnabled(view: View, isViewEnabled: Boolean) {
            (view as? BaseXmlBridge)?.let { it.isViewEnabled = isViewEnabled }
        }
    }
}
