/*
 * Writes each edited duty-cycle text into the activity's view model; nothing happens while that
 * view model is null.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

internal class OperationalDataActivityDutyCycleChange(
        private val activity: OperationalDataActivity
) : (String) -> Unit {
    override fun invoke(dutyCycle: String) {
        activity.viewModel?.dutyCycle = dutyCycle
    }
}
