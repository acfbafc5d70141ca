/*
 * Sets thirdPartyOrInHouseCleaning on the activity's view model to each received Boolean, unless
 * viewModel is null.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

class ThirdPartyCleaningToggle(
    private val activity: EnvironmentalDataActivity,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        this.activity.viewModel?.thirdPartyOrInHouseCleaning = value
    }
}
