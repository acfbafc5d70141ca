package com.zalmefen.apusnodeconfiguration.nodes;

import static com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeEditability.BUILDING_UNEDITABLE;
import static com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeEditability.EDITABLE;
import static com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeEditability.UNEDITABLE;
import static com.zalmefen.model.NodeState.NODE_STATE_INVENTORY;
import static com.zalmefen.model.NodeState.NODE_STATE_REGISTERED;
import static org.junit.Assert.assertEquals;

import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeEditabilityHelperImplementation;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeRegistrationEditabilityHelper;
import com.zalmefen.model.dto.NodeFlow;

import org.junit.Test;

/** Node state checks: which parts of a node the add, edit and page flows let the user change. */
public class NodeRulesTest {

    @Test
    public void jobFlowsEditabilityFollowsStateBuildingAndMapping() {
        NodeEditabilityHelperImplementation h = new NodeEditabilityHelperImplementation();
        // Only an inventory node can be set up; its building is locked when the job names one.
        assertEquals(EDITABLE, h.getNodeEditability(NODE_STATE_INVENTORY, "facility", NodeFlow.ADD, false));
        assertEquals(BUILDING_UNEDITABLE, h.getNodeEditability(NODE_STATE_INVENTORY, "building", NodeFlow.ADD, false));
        assertEquals(UNEDITABLE, h.getNodeEditability(NODE_STATE_REGISTERED, "facility", NodeFlow.ADD, false));
        // Editing ignores the state; a mapped node keeps its building.
        assertEquals(EDITABLE, h.getNodeEditability(NODE_STATE_REGISTERED, "facility", NodeFlow.EDIT, false));
        assertEquals(BUILDING_UNEDITABLE, h.getNodeEditability(NODE_STATE_REGISTERED, "facility", NodeFlow.EDIT, true));
        assertEquals(UNEDITABLE, h.getNodeEditability(NODE_STATE_INVENTORY, null, NodeFlow.PAGE, false));
    }

    @Test
    public void installedTabRegistrationEditability() {
        NodeRegistrationEditabilityHelper h = new NodeRegistrationEditabilityHelper();
        assertEquals(EDITABLE, h.getNodeEditability(NODE_STATE_INVENTORY, null, false, false));
        assertEquals(UNEDITABLE, h.getNodeEditability(NODE_STATE_REGISTERED, null, false, false));
        assertEquals(BUILDING_UNEDITABLE, h.getNodeEditability(NODE_STATE_REGISTERED, null, true, true));
    }
}
