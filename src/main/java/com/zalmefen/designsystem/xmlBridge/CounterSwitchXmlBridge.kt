/*
 * Lets XML layouts host the CounterStrip composable. The init block reads the text, the content
 * description, the starting count and an optional maximum from CounterStripAttrs. Content then
 * passes these values and isVisible to CounterStrip. The count and the maximum sit in Compose
 * state, so code can change them after inflation.
 */
package com.zalmefen.designsystem.xmlBridge

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.withStyledAttributes
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.custom.CounterStrip

@Suppress("unused")
internal class CounterSwitchXmlBridge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseXmlBridge(context, attrs, defStyleAttr) {

    var onClickListener: OnClickListener? = null

    var stripText: String = ""
    var stripContentDesc: String = ""
    /**
     * Holds the count as Compose int state, and counter only reads and writes through it, so
     * Content sees a changed value.
     */
    private val counterState = mutableIntStateOf(0)
    var counter: Int
        get() = counterState.intValue
        set(value) {
            counterState.intValue = value
        }
    private val maxValueState: MutableState<Int?> = mutableStateOf(null)
    var maxValue: Int?
        get() = maxValueState.value
        set(value) {
            maxValueState.value = value
        }

    init {
        context.withStyledAttributes(attrs, R.styleable.CounterStripAttrs) {
            stripText = this.getString(R.styleable.CounterStripAttrs_stripText) ?: ""
            stripContentDesc = this.getString(R.styleable.CounterStripAttrs_stripContentDesc) ?: ""
            counter = this.getInt(R.styleable.CounterStripAttrs_counter, 0)

            // -1 means no maximum was set
            maxValue = getInt(R.styleable.CounterStripAttrs_maxValue, -1).let {
                // For example, maxValue="5" gives 5, while an absent attribute keeps the -1
                // default and so gives null; an explicit -1 in XML looks the same as no maximum.
                if (it != -1) it else null
            }
        }
    }

    @Composable
    override fun Content() {
        CounterStrip(
            isVisible,
            stripText,
            stripContentDesc,
            counter,
            maxValue,
            onClick = { onClickListener?.onClick() },
        )
    }

    interface OnClickListener {
        fun onClick()
    }

}
