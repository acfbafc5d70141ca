/*
 * Handles a chip tap by looking up the tapped value in the activity's motorMap and passing the
 * result to setMotorType.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import com.zalmefen.designsystem.widgets.chips.SelectedValue

internal class LookAtTheMachineActivityMotorTypeSelection(private val activity: LookAtTheMachineActivity) : (SelectedValue) -> Unit {
    override fun invoke(it: SelectedValue) {
        activity.viewModel?.setMotorType(activity.motorMap[it.selectedValue])
    }
}
