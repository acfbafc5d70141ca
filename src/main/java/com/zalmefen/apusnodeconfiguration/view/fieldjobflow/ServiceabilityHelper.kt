/*
 * Provides a default method that maps machine ids to a serviceability state, based on their
 * endpoints that are mapped to nodes.
 */
package com.zalmefen.apusnodeconfiguration.view.fieldjobflow

import com.zalmefen.model.EndpointModel

interface ServiceabilityHelper {
    fun getServiceablity(
        machinesIds: List<String>,
        endpoints: Array<EndpointModel>,
        activatedNodes: List<String>
    ): HashMap<String, Serviceability> {

        // A machine gets no entry when none of its endpoints is MAPPED_TO_NODE, or when its mapped
        // endpoints have neither a cloud-sent sample nor an activated node.
        val serviceabilityStatusHashMap: HashMap<String, Serviceability> = hashMapOf()
        for (machineID in machinesIds) {
            endpoints.forEach {
                if (it.state == EndpointModel.State.MAPPED_TO_NODE && it.machine?.id == machineID) {
                    // Once PENDING is set it sticks, because the first branch is blocked
                    // afterwards. A later endpoint that has no sent sample but sits on an
                    // activated node also turns SERVICEABLE into PENDING. For example, endpoint A
                    // with a sent sample followed by endpoint B with no sample on an activated
                    // node gives PENDING, and so does the order B then A.
                    when {
                        serviceabilityStatusHashMap[machineID] != Serviceability.PENDING
                                && it.lastSample != null && it.lastSample?.sentToCloud != null ->
                            serviceabilityStatusHashMap[machineID] = Serviceability.SERVICEABLE

                        activatedNodes.contains(it.nodeUuid) ->
                            serviceabilityStatusHashMap[machineID] = Serviceability.PENDING
                    }
                }
            }
        }
        return serviceabilityStatusHashMap
    }
}
