/*
 * Handles a chip tap by looking up the tapped value in gearBoxConfigurationMap and passing the
 * result to the view model's setGearBoxDriven.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import com.zalmefen.designsystem.widgets.chips.SelectedValue

internal class LookAtTheMachineActivityGearboxSelection(private val activity: LookAtTheMachineActivity) : (SelectedValue) -> Unit {
    override fun invoke(it: SelectedValue) {
        activity.viewModel?.setGearBoxDriven(activity.gearBoxConfigurationMap[it.selectedValue])
    }
}
