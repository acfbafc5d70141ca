/*
 * Wraps NetworkActions.fetchMachineConfiguration as a suspend function value that maps a string to
 * a nullable machine configuration.
 */
package com.zalmefen.stores

import com.zalmefen.model.MachineConfigurationModel
import com.zalmefen.network.NetworkActions

internal class RoutesFactoryFetchMachineConfigurationCall(
    private val receiver: NetworkActions,
): suspend (String) -> MachineConfigurationModel?  {
    override suspend operator fun invoke(p1: String) =
        receiver.fetchMachineConfiguration(p1)
}
