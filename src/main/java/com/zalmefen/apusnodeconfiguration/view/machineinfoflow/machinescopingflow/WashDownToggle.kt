/*
 * Writes each received Boolean to washDown on the activity's view model, when it exists.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

class WashDownToggle(
    private val activity: EnvironmentalDataActivity,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        this.activity.viewModel?.washDown = value
    }
}
