package com.zalmefen.designsystem.widgets.dialogs

import java.io.Serializable

/**
 * Receives the result of the option select dialog.
 */
interface OptionSelectDialogListener : Serializable {
    fun onCancel()
    fun onContinue(reason: String)
}
