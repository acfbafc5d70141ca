/*
 * Stores the dropdown's selected string as explosiveCategory on the activity's view model, if one
 * exists.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

class ExplosiveCategorySelect(
    private val activity: EnvironmentalDataActivity,
) : (String) -> Unit {
    override fun invoke(it: String) {
        this.activity.viewModel?.explosiveCategory = it
    }
}
