/*
 * Hosts the ActionCardText composable inside an XML-inflatable view. The init block copies the
 * layout's title, button text and icon attributes into fields, and Content passes those fields
 * plus the inherited isVisible to the composable. Only text and isVisible are snapshot state, so
 * assigning them recomposes the card; textButton, icon and onClick are read only when Content
 * runs.
 */
package com.zalmefen.designsystem.xmlBridge

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.texts.ActionCardText

class ActionCardTextXmlBridge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseXmlBridge(context, attrs, defStyleAttr) {

    var text by mutableStateOf("")
    var textButton: String = ""
    var onClick: () -> Unit = {}
    var icon: Int? = null

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ActionCardTextAttrs,
            0,
            0
        )
        text = typedArray.getString(R.styleable.ActionCardTextAttrs_actionCardTextTitle).orEmpty()
        textButton = typedArray.getString(R.styleable.ActionCardTextAttrs_actionCardTextButtonText).orEmpty()
        // -1 is the default returned when the attribute is missing, so an absent icon ends up as
        // null rather than a resource id.
        val iconResId = typedArray.getResourceId(R.styleable.ActionCardTextAttrs_actionCardTextIcon, -1)
        icon = if (iconResId != -1) iconResId else null
        typedArray.recycle()
    }

    @Composable
    override fun Content() {
        ActionCardText(
            text = text,
            icon = icon,
            buttonText = textButton,
            isVisible = isVisible,
            onButtonClicked = onClick
        )
    }
}
