/*
 * Wraps APIClient.unregisterNode as a function value taking node data; the outcome comes back
 * through the given IAPIEventHandler, not as a return value.
 */
package com.zalmefen.stores

import com.zalmefen.auguryapiclient.APIClient
import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.model.NodeData

internal class RoutesFactoryUnregisterNodeCall(
    private val receiver: APIClient,
): (NodeData, IAPIEventHandler) -> Unit  {
    override operator fun invoke(
        p1: NodeData,
        p2: IAPIEventHandler
    ) = receiver.unregisterNode(p1, p2)
}
