package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheNameplate

import com.zalmefen.designsystem.widgets.dialogs.CustomDialogListener

// All buttons of the no-internet dialog are no-ops.
class LookAtTheNameplateActivityShowNoInternetDialogClosure : CustomDialogListener {
    override fun onFirstButtonClick() {
    }

    override fun onSecondButtonClick() {
    }

    override fun onThirdButtonClick() {
    }
}
