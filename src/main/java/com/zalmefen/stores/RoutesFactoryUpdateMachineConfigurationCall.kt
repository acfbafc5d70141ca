/*
 * Wraps NetworkActions.updateMachineConfiguration as a suspend function value that takes a machine
 * configuration and returns the updated configuration, or null.
 */
package com.zalmefen.stores

import com.zalmefen.model.ControlMachineConfigurationModel
import com.zalmefen.network.NetworkActions

internal class RoutesFactoryUpdateMachineConfigurationCall(
    private val receiver: NetworkActions,
): suspend (ControlMachineConfigurationModel) -> ControlMachineConfigurationModel?  {
    override suspend operator fun invoke(
        p1: ControlMachineConfigurationModel
    ) = receiver.updateMachineConfiguration(p1)
}
