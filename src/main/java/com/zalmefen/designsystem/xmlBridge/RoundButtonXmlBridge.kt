/*
 * Lets an XML layout host the Compose RoundButton: init reads the optional icon resource from the
 * styled attributes, and Content() passes that icon, the inherited isVisible flag and onClick to
 * RoundButton.
 */
package com.zalmefen.designsystem.xmlBridge

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.buttons.RoundButton

class RoundButtonXmlBridge @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : BaseXmlBridge(context, attrs, defStyle) {

    /**
     * RoundButton gets the value read during composition, and Compose does not observe this plain
     * property, so assigning it later does not by itself reach the button.
     */
    var onClick: () -> Unit = {}

    var iconDrawable: Int? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundButtonAttrs, 0, 0)
        // -1 means no icon attribute was set
        iconDrawable = a.getResourceId(R.styleable.RoundButtonAttrs_roundButtonIcon, -1)
            .takeIf { it != -1 }
        a.recycle()
    }

    @Composable
    override fun Content() {
        RoundButton(
            icon = iconDrawable,
            isVisible = isVisible,
            onClick = onClick
        )
    }
}
