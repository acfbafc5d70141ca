/*
 * Fetches a machine by passing the state and the metadata model's _id to route.getMachineAPI and
 * returning that Response unchanged. The scope argument is not used, and any building lookup
 * happens inside the route call.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.Response
import com.zalmefen.model.MachineData
import com.zalmefen.model.MachineMetadataModel
import com.zalmefen.stores.state.InstallationStoreState

import kotlinx.coroutines.CoroutineScope

// Fetches the machine metadata for the given machine model
internal class ChangeJobMachineScopeRouteMachineMetaAndBuildingFetch(
    private val route: ChangeJobMachineScopeRoute,
    private val state: InstallationStoreState,
    private val machineModel: MachineMetadataModel,
) : suspend (CoroutineScope) -> Response<MachineData> {

    override suspend fun invoke(scope: CoroutineScope): Response<MachineData> {
        return route.getMachineAPI(state, machineModel._id)
    }
}
