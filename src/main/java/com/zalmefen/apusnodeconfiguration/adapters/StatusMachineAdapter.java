/*
 * Binds the machine rows of one node in one group of the status tree, and gives each expanded
 * machine row its own nested list of endpoints. Rows and their count are read again from
 * ManagedDevicesViewModel on every call, filtered by the group name, hint and node id fixed at
 * construction, so the view model passed in must be a ManagedDevicesViewModel. The inherited
 * handler is passed down to the nested endpoint adapter, so one listener gets bind events from
 * every level.
 */
package com.zalmefen.apusnodeconfiguration.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseStatusAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager;
import com.zalmefen.apusnodeconfiguration.models.StatusMachineViewItem;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel;

public class StatusMachineAdapter extends BaseStatusAdapter {

  private String groupName;
  private String groupHint;
  private String nodeId;

  /**
   * Package-private; StatusNodeAdapter creates one for each expanded node row, passing that node's
   * id.
   */
  StatusMachineAdapter(BaseViewModel viewModel, String groupName, String groupHint, String nodeId) {
    super(viewModel, R.layout.machine_status_item);
    this.groupName = groupName;
    this.groupHint = groupHint;
    this.nodeId = nodeId;
  }

  @Override
  public void onBindViewHolder(BindingViewHolder holder, int position) {
    StatusMachineViewItem item = ((ManagedDevicesViewModel)getViewModel()).getMachines(groupName, groupHint, nodeId).get(position);
    if (handler != null) {
      handler.onItemBound(this, position, item.getId(), holder);
    }
    // data binding variable ids of the item and of the view model
    holder.getViewDataBinding().setVariable(148, item);
    holder.getViewDataBinding().setVariable(288, getViewModel());

    View inflate = holder.getViewDataBinding().getRoot();
    RecyclerView statusEndpointRecyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerViewStatusEndpoints);
    // Collapsed machines get no endpoint list; the null check covers a row layout that lacks the
    // nested view.
    if (statusEndpointRecyclerView != null && item.isExpanded()) {
      StatusEndpointAdapter statusEndpointAdapter = new StatusEndpointAdapter(getViewModel(), groupName, groupHint, nodeId, item.getId());
      statusEndpointAdapter.registerAdapterHandler(handler);
      statusEndpointRecyclerView.setLayoutManager(new NpaLinearLayoutManager(statusEndpointRecyclerView.getContext()));
      statusEndpointRecyclerView.setAdapter(statusEndpointAdapter);
    }
    holder.getViewDataBinding().executePendingBindings();
  }

  @Override
  public int getItemCount() {
    return ((ManagedDevicesViewModel)getViewModel()).getMachines(groupName, groupHint, nodeId).size();
  }
}
