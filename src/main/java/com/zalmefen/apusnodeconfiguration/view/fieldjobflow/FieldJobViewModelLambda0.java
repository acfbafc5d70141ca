/*
 * Adapts the node-selection callback to FieldJobViewModel. It captures the view model and the item
 * being replaced, then passes both, with the chosen node and its flow, to
 * replaceNodeSelectTargetNode.
 */
package com.zalmefen.apusnodeconfiguration.view.fieldjobflow;

import com.zalmefen.apusnodeconfiguration.models.NodeViewItem;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.INodeSelectedHandler;
import com.zalmefen.model.dto.NodeFlow;

public final class FieldJobViewModelLambda0 implements INodeSelectedHandler {
    public final FieldJobViewModel model;
    public final NodeViewItem targetItem;
    public FieldJobViewModelLambda0(FieldJobViewModel model, NodeViewItem targetItem) {
        this.model = model;
        this.targetItem = targetItem;
    }

    @Override
    public final void onNodeSelected(NodeViewItem selectedNode, NodeFlow flow) {
        model.replaceNodeSelectTargetNode(targetItem, selectedNode, flow);
    }

}
