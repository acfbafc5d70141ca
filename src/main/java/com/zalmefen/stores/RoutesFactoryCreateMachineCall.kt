/*
 * Wraps NetworkActions.createMachine as a suspend function value that takes a machine
 * configuration and returns the created configuration, or null.
 */
package com.zalmefen.stores

import com.zalmefen.model.ControlMachineConfigurationModel
import com.zalmefen.network.NetworkActions

internal class RoutesFactoryCreateMachineCall(
    private val receiver: NetworkActions,
): suspend (ControlMachineConfigurationModel) -> ControlMachineConfigurationModel?  {
    override suspend operator fun invoke(
        p1: ControlMachineConfigurationModel
    ) = receiver.createMachine(p1)
}
