/*
 * Handles a chip tap by looking up the tapped value in the activity's fanDesignMap and passing the
 * result to the view model's setDrivenDesign.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import com.zalmefen.designsystem.widgets.chips.SelectedValue

internal class LookAtTheMachineActivityFanDesignSelection(private val activity: LookAtTheMachineActivity): (SelectedValue) -> Unit  {
    override fun invoke(it: SelectedValue) {
        activity.viewModel?.setDrivenDesign(activity.fanDesignMap[it.selectedValue])
    }
}
