/*
 * Wraps APIClient.updateMachineMD as a function value that posts machine metadata; the outcome
 * comes back through the given IAPIEventHandler, not as a return value.
 */
package com.zalmefen.stores

import com.zalmefen.auguryapiclient.APIClient
import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.model.MachineMetaDataPostModel

internal class RoutesFactoryUpdateMachineMdCall(
    private val receiver: APIClient,
): (MachineMetaDataPostModel, IAPIEventHandler) -> Unit  {
    override operator fun invoke(
        p1: MachineMetaDataPostModel,
        p2: IAPIEventHandler
    ) = receiver.updateMachineMD(p1, p2)
}
