/*
 * Copies each switch change into the view model's corrosiveEnvironment; nothing happens when
 * viewModel is null.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

class CorrosiveEnvironmentToggle(
    private val activity: EnvironmentalDataActivity,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        this.activity.viewModel?.corrosiveEnvironment = value
    }
}
