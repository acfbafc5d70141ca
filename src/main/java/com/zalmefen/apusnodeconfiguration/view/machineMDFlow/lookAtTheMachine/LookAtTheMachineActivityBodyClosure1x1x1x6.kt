package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import com.zalmefen.designsystem.widgets.chips.SelectedValue

internal class LookAtTheMachineActivityBodyClosure1x1x1x6(private val activity: LookAtTheMachineActivity) : (SelectedValue) -> Unit {
    override fun invoke(it: SelectedValue) {
        activity.viewModel?.setOrientation(activity.orientationMap[it.selectedValue])
    }
}
