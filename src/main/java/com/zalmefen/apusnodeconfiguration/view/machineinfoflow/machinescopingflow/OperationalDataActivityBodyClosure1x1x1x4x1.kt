package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

internal class OperationalDataActivityBodyClosure1x1x1x4x1(
    private val activity: OperationalDataActivity
) : (Boolean) -> Unit {
    override fun invoke(notSteady: Boolean) {
        activity.viewModel?.notSteady = notSteady
    }
}
