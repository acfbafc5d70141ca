/*
 * Binds the node rows of one group in the status tree and nests a machine list under each expanded
 * node. Both the row and the count come from ManagedDevicesViewModel.getNodes with the group name
 * and hint given at construction, so the list it returns must not change between a count and a
 * bind unless the adapter is notified. Each nested StatusMachineAdapter gets the node's id plus
 * the same group values and handler.
 */
package com.zalmefen.apusnodeconfiguration.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseStatusAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager;
import com.zalmefen.apusnodeconfiguration.models.StatusNodeViewItem;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel;

public class StatusNodeAdapter extends BaseStatusAdapter {

  private final String groupHint;
  private String groupName;

  StatusNodeAdapter(BaseViewModel viewModel, String groupName, String groupHint) {
    super(viewModel, R.layout.node_status_item);
    this.groupName = groupName;
    this.groupHint = groupHint;
  }

  @Override
  public void onBindViewHolder(BindingViewHolder holder, int position) {
    StatusNodeViewItem item = ((ManagedDevicesViewModel)getViewModel()).getNodes(groupName, groupHint).get(position);
    // The handler is told about the row before its binding variables are set for this position.
    if (handler != null) {
      handler.onItemBound(this, position, item.getId(), holder);
    }
    // data binding variable ids of the item and of the view model
    holder.getViewDataBinding().setVariable(179, item);
    holder.getViewDataBinding().setVariable(288, getViewModel());

    View inflate = holder.getViewDataBinding().getRoot();
    RecyclerView statusMachineRecyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerViewStatusMachines);
    if (statusMachineRecyclerView != null && item.isExpanded()) {
      StatusMachineAdapter statusMachineAdapter = new StatusMachineAdapter(getViewModel(), groupName, groupHint, item.getId());
      statusMachineAdapter.registerAdapterHandler(handler);
      statusMachineRecyclerView.setLayoutManager(new NpaLinearLayoutManager(statusMachineRecyclerView.getContext()));
      statusMachineRecyclerView.setAdapter(statusMachineAdapter);
    }
    // Applies the bindings now rather than on the next frame, so the row is laid out with this
    // position's data.
    holder.getViewDataBinding().executePendingBindings();
  }

  @Override
  public int getItemCount() {
    return ((ManagedDevicesViewModel)getViewModel()).getNodes(groupName, groupHint).size();
  }
}
