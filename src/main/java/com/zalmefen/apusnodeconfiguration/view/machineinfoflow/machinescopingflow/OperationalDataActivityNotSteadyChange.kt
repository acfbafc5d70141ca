/*
 * Stores the not-steady switch state in the activity's view model, skipping the write while it is
 * null.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

internal class OperationalDataActivityNotSteadyChange(
    private val activity: OperationalDataActivity
) : (Boolean) -> Unit {
    override fun invoke(notSteady: Boolean) {
        activity.viewModel?.notSteady = notSteady
    }
}
