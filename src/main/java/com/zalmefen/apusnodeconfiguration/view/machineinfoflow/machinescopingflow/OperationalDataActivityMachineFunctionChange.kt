/*
 * Writes each edited machine-function text into the activity's view model; the write is skipped
 * while the view model is null.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

internal class OperationalDataActivityMachineFunctionChange(
    private val activity: OperationalDataActivity
) : (String) -> Unit {
    override fun invoke(machineFunction: String) {
        activity.viewModel?.machineFunction = machineFunction
    }
}
