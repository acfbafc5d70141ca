/*
 * Forwards each call to onInfoClick, using Kotlin's Lambda base declared with arity 0.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import kotlin.jvm.internal.Lambda

internal class LookAtTheMachineActivityMachineTypeInfoClickAction(
    private val onInfoClick: () -> Unit,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onInfoClick()
    }
}
