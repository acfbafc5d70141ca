/*
 * Top level of the status tree: binds one row per node group from
 * ManagedDevicesViewModel.getNodeGroupItems and gives every row a nested node list. Unlike node
 * and machine rows, a group row needs no expanded flag. Its nested StatusNodeAdapter is keyed by
 * the group's name and hint, and each bind builds a fresh adapter and layout manager.
 */
package com.zalmefen.apusnodeconfiguration.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseStatusAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager;
import com.zalmefen.apusnodeconfiguration.models.StatusNodeGroupViewItem;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel;

public class StatusNodeGroupAdapter extends BaseStatusAdapter {

  /**
   * The only public constructor of the three status adapters; the nested ones are built by their
   * parent rows.
   */
  public StatusNodeGroupAdapter(BaseViewModel viewModel) {
    super(viewModel, R.layout.node_group_status_item);
  }

  @Override
  public void onBindViewHolder(BindingViewHolder holder, int position) {
    StatusNodeGroupViewItem item = ((ManagedDevicesViewModel)getViewModel()).getNodeGroupItems().get(position);
    if (handler != null) {
      handler.onItemBound(this, position, item.getId(), holder);
    }
    // data binding variable id of the group item
    holder.getViewDataBinding().setVariable(176, item);

    View inflate = holder.getViewDataBinding().getRoot();
    RecyclerView statusNodeRecyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerViewStatusNodes);
    if (statusNodeRecyclerView != null) {
      StatusNodeAdapter statusNodeAdapter = new StatusNodeAdapter(getViewModel(), item.getGroupName(), item.getGroupNameHint());
      // Sharing the handler lets one listener receive bind events from groups, nodes, machines and
      // endpoints.
      statusNodeAdapter.registerAdapterHandler(handler);
      statusNodeRecyclerView.setLayoutManager(new NpaLinearLayoutManager(statusNodeRecyclerView.getContext()));
      statusNodeRecyclerView.setAdapter(statusNodeAdapter);
    }

    holder.getViewDataBinding().executePendingBindings();
  }

  @Override
  public int getItemCount() {
    return ((ManagedDevicesViewModel)getViewModel()).getNodeGroupItems().size();
  }
}
