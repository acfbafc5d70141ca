/*
 * Writes each edited planned-shutdown frequency into the view model's frequencyOfPlanned field,
 * doing nothing while the view model is null.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

internal class OperationalDataActivityPlannedShutdownFrequencyChange(
        private val activity: OperationalDataActivity
) : (String) -> Unit {
    override fun invoke(frequencyOfPlanned: String) {
        activity.viewModel?.frequencyOfPlanned = frequencyOfPlanned
    }
}
