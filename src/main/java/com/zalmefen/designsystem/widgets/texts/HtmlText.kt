/*
 * Shows HTML markup in a platform TextView hosted by AndroidView. It applies a parsed colour
 * string, a font size in sp and a 1.3 line-spacing multiplier.
 */
package com.zalmefen.designsystem.widgets.texts

import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

const val SPACING_TEXT_MULTIPLIER = 1.3f

@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: Float,
    color: String,
) {
    // Keyed on all three inputs, so the same lambda is reused until one of them changes.
    val update = remember(text, color, fontSize) {
        { textView: TextView ->
            textView.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT))
            // parseColor throws IllegalArgumentException for colour strings it does not recognise.
            textView.setTextColor(Color.parseColor(color))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
            textView.setLineSpacing(0f, SPACING_TEXT_MULTIPLIER)
        }
    }
    AndroidView(
        factory = { context -> TextView(context) },
        modifier = modifier,
        update = update
    )
}
