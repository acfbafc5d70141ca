/*
 * Shows a list of registered nodes handed in at construction. Each row is bound to its
 * NodeViewItem, to the view model, and to a ProgressViewItem built from that node.
 */
package com.zalmefen.apusnodeconfiguration.adapters;

import androidx.annotation.NonNull;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseBoundRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.models.NodeViewItem;
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem;

import java.util.List;

public class RegisteredNodesRecyclerViewAdapter extends BaseBoundRecyclerViewAdapter {

    /**
     * Kept by reference; the row count follows its size, so the adapter must be notified after the
     * caller changes it.
     */
    private final List<NodeViewItem> nodeViewItems;

    public RegisteredNodesRecyclerViewAdapter(BaseViewModel viewModel, List<NodeViewItem> nodeViewItems) {
        super(viewModel, R.layout.node_item);
        this.nodeViewItems = nodeViewItems;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        NodeViewItem nodeViewItem = nodeViewItems.get(position);
        holder.getViewDataBinding().setVariable(287,nodeViewItem);
        holder.getViewDataBinding().setVariable(288,getViewModel());
        // A new ProgressViewItem is built from the current node item on every bind.
        holder.getViewDataBinding().setVariable(216,new ProgressViewItem(nodeViewItem));
        holder.getViewDataBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return nodeViewItems.size();
    }
}
