/*
 * Receives the dialog's outcome; Serializable so it fits into a Bundle.
 */
package com.zalmefen.designsystem.widgets.dialogs

import java.io.Serializable

interface ReasonDialogListener : Serializable  {
    fun onCancel()
    fun onContinue(reason: String)
}
