/*
 * Wraps a dismiss callback and simply calls it on every invocation.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

internal class LookAtTheMachineActivityInfoDialogDismissAction(
    private val onDismissRequest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
    }
}
