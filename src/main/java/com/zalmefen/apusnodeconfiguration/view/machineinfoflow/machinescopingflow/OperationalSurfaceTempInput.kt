/*
 * Function object that parses text and stores it as the view model's operational surface
 * temperature.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

class OperationalSurfaceTempInput(
    private val activity: EnvironmentalDataActivity,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Non-numeric text stores null; a null view model makes this a no-op.
        this.activity.viewModel?.operationalSurfaceTemp = it.toDoubleOrNull()
    }
}
