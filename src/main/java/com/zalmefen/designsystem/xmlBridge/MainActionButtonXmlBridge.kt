/*
 * Wraps the Compose MainActionButton as a view that XML layouts can hold. The init block reads the
 * text, icon and icon side from the ButtonAttrs attributes once, at construction; Content then
 * passes them, with isViewEnabled, isVisible and onClick, to the button.
 */
package com.zalmefen.designsystem.xmlBridge

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.core.content.withStyledAttributes
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.buttons.MainActionButton

/**
 * Bridges MainActionButton into XML layouts, with text, icon and icon side taken from ButtonAttrs.
 */
class MainActionButtonXmlBridge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseXmlBridge(context, attrs, defStyleAttr) {

    /**
     * Starts as a no-op and is set from code after inflation.
     */
    var onClick: () -> Unit = {}
    private var buttonText: String = ""
    private var iconDrawable: Int? = null
    private var iconInRight: Boolean = false

    init {
        context.withStyledAttributes(attrs, R.styleable.ButtonAttrs) {
            buttonText = getString(R.styleable.ButtonAttrs_buttonText) ?: ""
            // A missing attribute falls back to -1, which takeIf turns into null, so the button
            // gets no icon.
            iconDrawable = getResourceId(R.styleable.ButtonAttrs_iconDrawable, -1).takeIf { it != -1 }
            iconInRight = getBoolean(R.styleable.ButtonAttrs_iconInRight, false)
        }
    }

    @Composable
    override fun Content() {
        MainActionButton(
            isViewEnabled = isViewEnabled,
            isVisible = isVisible,
            buttonText = buttonText,
            iconDrawable = iconDrawable,
            iconInRight = iconInRight,
            onClick = onClick
        )
    }
}
