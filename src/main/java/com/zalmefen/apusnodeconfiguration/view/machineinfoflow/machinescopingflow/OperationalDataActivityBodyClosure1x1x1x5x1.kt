package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

internal class OperationalDataActivityBodyClosure1x1x1x5x1(
    private val activity: OperationalDataActivity
) : (Boolean) -> Unit {
    override fun invoke(hasNonRotatingComponents: Boolean) {
        activity.viewModel?.hasNonRotatingComponents = hasNonRotatingComponents
    }
}
