package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

internal class OperationalDataActivityBodyClosure1x1x1x9x1(
        private val activity: OperationalDataActivity
) : (String) -> Unit {
    override fun invoke(shutdownNotes: String) {
        activity.viewModel?.shutdownNotes = shutdownNotes
    }
}
