/*
 * Shows GenericOutlinedTextField as a multiline, start-aligned field when isVisible is set; text
 * is held in snapshot state, so assigning it recomposes the content.
 */
package com.zalmefen.designsystem.xmlBridge

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.style.TextAlign
import com.zalmefen.designsystem.widgets.texts.GenericOutlinedTextField

/**
 * Bridges GenericOutlinedTextField into views. Setting text from code restarts the field with it;
 * typing only reports through onValueChanged.
 */
class OutlinedTextFieldXmlBridge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseXmlBridge(context, attrs, defStyleAttr) {

    var text by mutableStateOf("")
    var onValueChanged: (String) -> Unit = {}

    @Composable
    override fun Content() {
        if (isVisible) {
            // The key ties the field's identity to the current text: setting "a" and then "b"
            // builds a new field for "b", while setting the same value again keeps the field.
            key(text) {
                // The callback is wrapped so that a listener assigned later is still the one
                // called.
                GenericOutlinedTextField(initialValue = text, singleLine = false, textAlign = TextAlign.Start, onValueChange = { onValueChanged(it) })
            }
        }
    }
}
