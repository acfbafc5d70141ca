/*
 * Button callbacks that CustomDialog calls after dismissing itself; they are Serializable so the
 * listener can be stored in the dialog's arguments Bundle.
 */
package com.zalmefen.designsystem.widgets.dialogs

import java.io.Serializable

interface CustomDialogListener : Serializable {
    fun onFirstButtonClick()
    fun onSecondButtonClick()
    fun onThirdButtonClick()
}
