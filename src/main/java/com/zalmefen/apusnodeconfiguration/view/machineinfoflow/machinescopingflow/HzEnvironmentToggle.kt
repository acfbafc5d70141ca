/*
 * Writes the hazardous-environment switch value to hzEnvironment on the activity's view model,
 * when present.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

class HzEnvironmentToggle(
    private val activity: EnvironmentalDataActivity,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        this.activity.viewModel?.hzEnvironment = value
    }
}
