package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

internal class OperationalDataActivityBodyClosure1x1x1x6x1(
    private val activity: OperationalDataActivity
) : (String) -> Unit {
    override fun invoke(machineFunction: String) {
        activity.viewModel?.machineFunction = machineFunction
    }
}
