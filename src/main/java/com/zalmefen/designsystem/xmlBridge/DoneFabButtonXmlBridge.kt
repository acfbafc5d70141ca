/*
 * Lets XML layouts host the DoneFabButton composable. The init block reads the label, an optional
 * icon resource and the icon side from ButtonAttrs, once, at inflation. Content passes these, the
 * click callback and the isViewEnabled and isVisible flags to DoneFabButton. Only the label is
 * Compose state; the icon fields are private and fixed after inflation.
 */
package com.zalmefen.designsystem.xmlBridge

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.withStyledAttributes
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.buttons.DoneFabButton

@Suppress("unused")
internal class DoneFabButtonXmlBridge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseXmlBridge(context, attrs, defStyleAttr) {

    private val buttonTextState: MutableState<String> = mutableStateOf("")
    var buttonText: String
        get() = buttonTextState.value
        set(value) {
            buttonTextState.value = value
        }
    /**
     * Defaults to a no-op, so the button can be composed before any handler is assigned.
     */
    var onClick: () -> Unit = {}
    private var iconDrawable: Int? = null
    private var iconInRight: Boolean = false

    init {
        context.withStyledAttributes(attrs, R.styleable.ButtonAttrs) {
            val icon = getResourceId(R.styleable.ButtonAttrs_iconDrawable, -1)
            val text = getString(R.styleable.ButtonAttrs_buttonText) ?: ""
            buttonText = text
            // A missing iconDrawable attribute leaves the -1 default, which is stored as null; any
            // real resource id passes through unchanged.
            iconDrawable = icon.let { if (it != -1) icon else null }
            iconInRight = getBoolean(R.styleable.ButtonAttrs_iconInRight, false)
        }
    }

    @Composable
    override fun Content() {
        DoneFabButton(
            isViewEnabled = isViewEnabled,
            isVisible = isVisible,
            buttonText = buttonText,
            onClick = onClick,
            iconDrawable = iconDrawable,
            iconInRight = iconInRight,
        )
    }
}
