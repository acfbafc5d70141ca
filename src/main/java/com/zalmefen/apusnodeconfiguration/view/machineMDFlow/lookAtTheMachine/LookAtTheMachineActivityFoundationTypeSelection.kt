/*
 * Handles a chip tap by looking up the tapped value in the activity's foundationMap and passing
 * the result to the view model's setFoundationType.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import com.zalmefen.designsystem.widgets.chips.SelectedValue

internal class LookAtTheMachineActivityFoundationTypeSelection(private val activity: LookAtTheMachineActivity) : (SelectedValue) -> Unit {
    override fun invoke(it: SelectedValue) {
        activity.viewModel?.setFoundationType(activity.foundationMap[it.selectedValue])
    }
}
