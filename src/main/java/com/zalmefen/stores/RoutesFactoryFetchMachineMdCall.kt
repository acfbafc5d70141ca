/*
 * Wraps APIClient.fetchMachineMD as a function value; its result comes back through the given
 * IAPIEventHandler, not as a return value.
 */
package com.zalmefen.stores

import com.zalmefen.auguryapiclient.APIClient
import com.zalmefen.auguryapiclient.IAPIEventHandler

internal class RoutesFactoryFetchMachineMdCall(
    private val receiver: APIClient,
): (String, IAPIEventHandler) -> Unit  {
    override operator fun invoke(
        p1: String,
        p2: IAPIEventHandler
    ) = receiver.fetchMachineMD(p1, p2)
}
