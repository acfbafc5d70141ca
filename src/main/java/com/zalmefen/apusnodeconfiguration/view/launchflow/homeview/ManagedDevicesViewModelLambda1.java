/*
 * Callback object that holds a ManagedDevicesViewModel, a node item and a Context. When a node is
 * chosen, it passes all three, together with the chosen node and its NodeFlow, to
 * onReplaceNodeSelected, so the view model gets both node items.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview;

import android.content.Context;

import com.zalmefen.apusnodeconfiguration.models.NodeViewItem;
import com.zalmefen.apusnodeconfiguration.models.StatusNodeViewItem;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.INodeSelectedHandler;
import com.zalmefen.model.dto.NodeFlow;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class ManagedDevicesViewModelLambda1 implements INodeSelectedHandler {
    private final ManagedDevicesViewModel viewModel;
    private final StatusNodeViewItem item;
    private final Context context;

    @Override
    public void onNodeSelected(NodeViewItem nodeItem, NodeFlow flow) {
        viewModel.onReplaceNodeSelected(item, context, nodeItem, flow);
    }
}
