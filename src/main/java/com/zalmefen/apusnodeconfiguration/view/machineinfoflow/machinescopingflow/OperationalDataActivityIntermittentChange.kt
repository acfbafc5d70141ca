/*
 * Stores the intermittent switch state in the activity's view model, and does nothing when
 * getViewModel returns null.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

internal class OperationalDataActivityIntermittentChange(
    private val activity: OperationalDataActivity,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        activity.getViewModel()?.intermittent = value
    }
}
