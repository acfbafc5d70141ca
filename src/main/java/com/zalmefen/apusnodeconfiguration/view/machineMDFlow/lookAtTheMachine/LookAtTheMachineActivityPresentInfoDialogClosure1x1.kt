package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

internal class LookAtTheMachineActivityPresentInfoDialogClosure1x1(
    private val onDismissRequest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
    }
}
