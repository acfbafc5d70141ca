/*
 * Decides how far a node may be edited, from its state, container type, flow and whether it is
 * mapped. The deprecated isEdit overload returns null unless an implementer overrides it.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow

import com.zalmefen.model.NodeState
import com.zalmefen.model.dto.NodeFlow

interface NodeEditabilityHelper {
    fun getNodeEditability(nodeState: NodeState,
                           containedInType: String?,
                           nodeFlow: NodeFlow,
                           isMapped: Boolean = false): NodeEditability
    @Deprecated("Only use this function when checking the editablity in NodeRegistrationViewModel")
    fun getNodeEditability(nodeState: NodeState,
                           containedInType: String?,
                           isEdit: Boolean,
                           isMapped: Boolean = false): NodeEditability? {
        return null
    }
}
