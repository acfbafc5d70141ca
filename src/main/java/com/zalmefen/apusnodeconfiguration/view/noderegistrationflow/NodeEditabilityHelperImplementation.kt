/*
 * Maps a node's flow, state, container type and mapping to a NodeEditability value through nested
 * conditions, one branch per NodeFlow.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow

import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeEditability.BUILDING_UNEDITABLE
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeEditability.EDITABLE
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeEditability.UNEDITABLE
import com.zalmefen.model.NodeState
import com.zalmefen.model.NodeState.NODE_STATE_INVENTORY
import com.zalmefen.model.dto.NodeFlow

class NodeEditabilityHelperImplementation: NodeEditabilityHelper {
    /** Returns editability of the node based on multiple states.
     *
     * States that are taken into consideration:
     * * Node's contained-in
     * * Node state
     * * Node's flow (add, edit, and read only).
     */
    override fun getNodeEditability(nodeState: NodeState,
                                    containedInType: String?,
                                    nodeFlow: NodeFlow,
                                    isMapped: Boolean): NodeEditability = when(nodeFlow) {
        NodeFlow.EDIT -> {
            // In EDIT, a node inside a building or already mapped gets BUILDING_UNEDITABLE, and
            // the node state is not checked; for example, containedInType null with isMapped false
            // gives EDITABLE.
            if(containedInType == "building") {
                BUILDING_UNEDITABLE
            } else {
                if(isMapped) {
                    BUILDING_UNEDITABLE
                } else{
                    EDITABLE
                }
            }
        }
        NodeFlow.ADD -> {
            // In ADD, only inventory nodes can be edited at all, and isMapped is ignored; an
            // inventory node whose containedInType is "building" gives BUILDING_UNEDITABLE.
            if(nodeState == NODE_STATE_INVENTORY) {
                if(containedInType == "building") {
                    BUILDING_UNEDITABLE
                } else {
                    EDITABLE
                }
            } else {
                UNEDITABLE
            }
        }
        // Because this when has no else branch, a new NodeFlow value will not compile until it
        // gets a branch here.
        NodeFlow.PAGE -> {
            UNEDITABLE
        }
    }

}
