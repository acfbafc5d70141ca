/*
 * Wraps the Banner composable for XML layouts, taking its title and button text from layout
 * attributes at construction. These are plain fields, so later assignments reach the banner only
 * on a recomposition triggered elsewhere, whereas onClick may be swapped at any time.
 */
package com.zalmefen.designsystem.xmlBridge

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.banner.Banner

class BannerXmlBridge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseXmlBridge(context, attrs, defStyleAttr) {

    var buttonText: String = ""
    var title: String = ""
    var onClick: () -> Unit = {}

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.BannerAttrs,
            0,
            0
        )
        // getString yields null for an absent attribute, and orEmpty turns that into an empty
        // string.
        buttonText = typedArray.getString(R.styleable.BannerAttrs_bannerButtonText).orEmpty()
        title = typedArray.getString(R.styleable.BannerAttrs_bannerTitleText).orEmpty()
        typedArray.recycle()
    }

    @Composable
    override fun Content() {
        Banner(
            text = title,
            buttonText = buttonText,
            // Reads the current handler at click time
            onClicked = { onClick() }
        )
    }
}
