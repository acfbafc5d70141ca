package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

internal class OperationalDataActivityBodyClosure1x1x1x1x1(
    private val activity: OperationalDataActivity,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        activity.getViewModel()?.lowRPM = value
    }
}
