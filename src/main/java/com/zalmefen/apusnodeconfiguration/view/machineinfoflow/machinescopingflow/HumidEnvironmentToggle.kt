/*
 * Forwards each switch value to humidEnvironment on the activity's view model; a null viewModel
 * makes it a no-op.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

class HumidEnvironmentToggle(
    private val activity: EnvironmentalDataActivity,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        this.activity.viewModel?.humidEnvironment = value
    }
}
