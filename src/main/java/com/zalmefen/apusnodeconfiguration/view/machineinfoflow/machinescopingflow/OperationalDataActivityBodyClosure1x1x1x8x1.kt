package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

internal class OperationalDataActivityBodyClosure1x1x1x8x1(
        private val activity: OperationalDataActivity
) : (String) -> Unit {
    override fun invoke(frequencyOfPlanned: String) {
        activity.viewModel?.frequencyOfPlanned = frequencyOfPlanned
    }
}
