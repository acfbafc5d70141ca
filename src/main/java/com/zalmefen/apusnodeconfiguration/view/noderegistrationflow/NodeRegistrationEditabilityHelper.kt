/*
 * Decides how far a node may be edited in the older add-node flow, from its state, the type
 * containing it and whether it is mapped. The NodeFlow overload hands off to
 * NodeEditabilityHelperImplementation, while the boolean overload decides here.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow

import com.zalmefen.model.NodeState

@Deprecated("Only use this class for the old add Node flow in the Installed Tab (NodeRegistrationViewModel) For other uses use NodeEditabilityHelperImplementation")
class NodeRegistrationEditabilityHelper : NodeEditabilityHelper {
    /**
     * Builds a new NodeEditabilityHelperImplementation on every call.
     */
    override fun getNodeEditability(nodeState: NodeState, containedInType: String?, nodeFlow: com.zalmefen.model.dto.NodeFlow, isMapped: Boolean) =
        NodeEditabilityHelperImplementation().getNodeEditability(nodeState, containedInType, nodeFlow, isMapped)
    /**
     * In edit mode, a node inside a building or a mapped node is BUILDING_UNEDITABLE. Outside edit
     * mode, only inventory nodes are editable, so isEdit=false with a non-inventory state gives
     * UNEDITABLE.
     */
    override fun getNodeEditability(nodeState: NodeState, containedInType: String?, isEdit: Boolean, isMapped: Boolean): NodeEditability {
        return if (isEdit) {
            when {
                containedInType == "building" -> NodeEditability.BUILDING_UNEDITABLE
                isMapped -> NodeEditability.BUILDING_UNEDITABLE
                else -> NodeEditability.EDITABLE
            }
        } else if (nodeState === NodeState.NODE_STATE_INVENTORY) {
            when {
                containedInType == "building" -> NodeEditability.BUILDING_UNEDITABLE
                else -> NodeEditability.EDITABLE
            }
        } else {
            NodeEditability.UNEDITABLE
        }
    }
}
