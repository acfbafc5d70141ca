/*
 * Wraps RoutesFunctions.updateStateWithUnregisteredNode as a function value that takes a node and
 * an installation store state, which may be null.
 */
package com.zalmefen.stores

import com.zalmefen.model.NodeModel
import com.zalmefen.stores.state.InstallationStoreState

internal class RoutesFactoryUnregisteredNodeStateUpdate(
    private val receiver: RoutesFunctions,
): (NodeModel, InstallationStoreState?) -> Unit  {
    override operator fun invoke(
        p1: NodeModel,
        p2: InstallationStoreState?
    ) = receiver.updateStateWithUnregisteredNode(p1, p2)
}
