/*
 * Implements CustomDialogListener with three button callbacks whose bodies are empty, so a press
 * runs no code here; the internal constructor limits creation to this module.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.additionalMachineDetails

import com.zalmefen.designsystem.widgets.dialogs.CustomDialogListener

/**
 * Class that represents action(s) of the DialogNoInternetConnection buttons.
 */
class AdditionalMachineDetailsActivityShowNoInternetDialogClosure internal constructor() : CustomDialogListener {
    override fun onFirstButtonClick() {

    }

    override fun onSecondButtonClick() {

    }

    override fun onThirdButtonClick() {

    }
}
