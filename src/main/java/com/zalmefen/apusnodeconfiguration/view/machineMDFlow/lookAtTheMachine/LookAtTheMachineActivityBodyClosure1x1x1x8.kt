package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import com.zalmefen.designsystem.widgets.chips.SelectedValue

internal class LookAtTheMachineActivityBodyClosure1x1x1x8(private val activity: LookAtTheMachineActivity) : (SelectedValue) -> Unit {
    override fun invoke(it: SelectedValue) {
        activity.viewModel?.setFoundationType(activity.foundationMap[it.selectedValue])
    }
}
