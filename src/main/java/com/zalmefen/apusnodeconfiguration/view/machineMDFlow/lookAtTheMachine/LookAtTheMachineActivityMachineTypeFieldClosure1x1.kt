package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import kotlin.jvm.internal.Lambda

internal class LookAtTheMachineActivityMachineTypeFieldClosure1x1(
    private val onInfoClick: () -> Unit,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onInfoClick()
    }
}
