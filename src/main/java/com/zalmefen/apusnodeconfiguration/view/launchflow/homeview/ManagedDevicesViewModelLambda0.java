/*
 * Callback object that holds a ManagedDevicesViewModel, a machine item and a Context. When a node
 * is chosen, it passes all three, together with that node and its NodeFlow, to onMoveNodeSelected.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview;

import android.content.Context;

import com.zalmefen.apusnodeconfiguration.models.NodeViewItem;
import com.zalmefen.apusnodeconfiguration.models.StatusMachineViewItem;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.INodeSelectedHandler;
import com.zalmefen.model.dto.NodeFlow;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class ManagedDevicesViewModelLambda0 implements INodeSelectedHandler {
    private final ManagedDevicesViewModel viewModel;
    private final StatusMachineViewItem item;
    private final Context context;

    @Override
    public void onNodeSelected(NodeViewItem nodeItem, NodeFlow flow) {
        viewModel.onMoveNodeSelected(item, context, nodeItem, flow);
    }
}
