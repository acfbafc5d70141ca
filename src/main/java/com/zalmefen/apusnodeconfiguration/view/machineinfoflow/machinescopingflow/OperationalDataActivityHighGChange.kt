/*
 * Stores the high-G switch state in the activity's view model, skipping the write when
 * getViewModel returns null.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

internal class OperationalDataActivityHighGChange(
    private val activity: OperationalDataActivity,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        activity.getViewModel()?.highG = value
    }
}
