/*
 * Dialog listener whose three button callbacks do nothing, used for the no-internet dialog that
 * only informs the user.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import com.zalmefen.designsystem.widgets.dialogs.CustomDialogListener

class LookAtTheMachineActivityShowNoInternetDialogClosure internal constructor() : CustomDialogListener {
    override fun onFirstButtonClick() = Unit

    override fun onSecondButtonClick() = Unit

    override fun onThirdButtonClick() = Unit

}
