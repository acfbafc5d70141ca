/*
 * Lets XML layouts host the ExpandableText composable. The init block reads the body text, the
 * title, whether it starts open and whether it includes a divider from ExpandableTextAttrs.
 * Content passes all four to ExpandableText. Title and text are Compose state that code can change
 * after inflation, while the two flags are private and fixed once inflation is done.
 */
package com.zalmefen.designsystem.xmlBridge

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.withStyledAttributes
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.expandable.ExpandableText

@Suppress("unused")
internal class ExpandableTextXmlBridge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseXmlBridge(context, attrs, defStyleAttr) {

    private val titleState: MutableState<String> = mutableStateOf("")

    /**
     * Stores nothing itself; reads and writes go through titleState, so Content sees a changed
     * title.
     */
    var title: String
        get() {
            return titleState.value
        }
        set(value) {
            titleState.value = value
        }

    private val textState: MutableState<String> = mutableStateOf("")

    var text: String
        get() {
            return textState.value
        }
        set(value) {
            textState.value = value
        }

    private var includeDivider = true
    private var startOpen = true

    init {
        context.withStyledAttributes(attrs, R.styleable.ExpandableTextAttrs) {
            // A missing attribute becomes an empty string rather than null, so title and text are
            // never null.
            text = this.getString(
                R.styleable.ExpandableTextAttrs_expandableTextText) ?: ""
            title = this.getString(
                R.styleable.ExpandableTextAttrs_expandableTextTitle) ?: ""

            // An absent attribute falls back to true, the same as the field initialisers, so both
            // flags stay true unless XML sets false.
            startOpen = getBoolean(R.styleable.ExpandableTextAttrs_expandableTextStartOpen, true)
            includeDivider = getBoolean(R.styleable.ExpandableTextAttrs_expandableTextIncludeDivider, true)
        }
    }

    @Composable
    override fun Content() {
        ExpandableText(
            text = text,
            title = title,
            startOpen = startOpen,
            includeDivider = includeDivider,
        )
    }

}
