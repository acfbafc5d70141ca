/*
 * Forwards each Boolean from a switch into the activity's view model ambientTemp field.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

class AmbientTempToggle(private val activity: EnvironmentalDataActivity) : (Boolean) -> Unit{
    override fun invoke(value: Boolean) {
        this.activity.viewModel?.ambientTemp = value
    }
}
