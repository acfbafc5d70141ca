/*
 * Stores the low-RPM switch state in the activity's view model, skipping the write when
 * getViewModel returns null.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

internal class OperationalDataActivityLowRpmChange(
    private val activity: OperationalDataActivity,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        activity.getViewModel()?.lowRPM = value
    }
}
