/*
 * Stores the non-rotating-components switch state in the activity's view model. When that view
 * model is null, the call changes nothing.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

internal class OperationalDataActivityNonRotatingComponentsChange(
    private val activity: OperationalDataActivity
) : (Boolean) -> Unit {
    override fun invoke(hasNonRotatingComponents: Boolean) {
        activity.viewModel?.hasNonRotatingComponents = hasNonRotatingComponents
    }
}
