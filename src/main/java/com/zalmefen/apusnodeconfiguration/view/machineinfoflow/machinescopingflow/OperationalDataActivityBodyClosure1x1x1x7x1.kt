package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

internal class OperationalDataActivityBodyClosure1x1x1x7x1(
        private val activity: OperationalDataActivity
) : (String) -> Unit {
    override fun invoke(dutyCycle: String) {
        activity.viewModel?.dutyCycle = dutyCycle
    }
}
