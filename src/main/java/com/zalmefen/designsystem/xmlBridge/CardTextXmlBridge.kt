/*
 * Exposes the CardText composable to XML layouts. The init block reads a title and an optional
 * icon from layout attributes, and Content renders them with the inherited visibility flag. text
 * is snapshot state and recomposes on assignment, while icon is read only when Content runs.
 */
package com.zalmefen.designsystem.xmlBridge

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.texts.CardText

class CardTextXmlBridge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseXmlBridge(context, attrs, defStyleAttr) {

    var text by mutableStateOf("")
    var icon: Int? = null

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CardTextAttrs,
            0,
            0
        )
        text = typedArray.getString(R.styleable.CardTextAttrs_cardTextTitle).orEmpty()
        val iconResId = typedArray.getResourceId(R.styleable.CardTextAttrs_cardTextIcon, -1)
        icon = if (iconResId != -1) iconResId else null
        // The TypedArray goes back to the pool once both values are copied out, so it must not be
        // read after this call.
        typedArray.recycle()
    }

    @Composable
    override fun Content() {
        CardText(
            text = text,
            icon = icon,
            isVisible = isVisible
        )
    }
}
