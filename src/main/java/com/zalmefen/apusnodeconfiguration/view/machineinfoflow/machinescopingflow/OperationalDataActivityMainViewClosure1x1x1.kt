package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

internal class OperationalDataActivityMainViewClosure1x1x1(private val activity: OperationalDataActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.onSaveButtonClick()
    }
}
