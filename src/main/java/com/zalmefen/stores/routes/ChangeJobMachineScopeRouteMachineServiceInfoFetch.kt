/*
 * Fetches a machine's service info by passing the metadata model's _id to
 * route.getMachineServiceInfoAPI and returning that Response unchanged; the scope argument is not
 * used.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.Response
import com.zalmefen.model.MachineData
import com.zalmefen.model.MachineMetadataModel

import kotlinx.coroutines.CoroutineScope

// Fetches the machine service info for the given machine model
internal class ChangeJobMachineScopeRouteMachineServiceInfoFetch(
    private val route: ChangeJobMachineScopeRoute,
    private val machineModel: MachineMetadataModel,
) : suspend (CoroutineScope) -> Response<MachineData> {

    override suspend fun invoke(scope: CoroutineScope): Response<MachineData> {
        return route.getMachineServiceInfoAPI(machineModel._id)
    }
}
