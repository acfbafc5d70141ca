/*
 * Lists the endpoint statuses of one group, keyed by name, hint, node id and machine id. The
 * ManagedDevicesViewModel is asked for the matching endpoints on every count and bind. Binding
 * first reports the endpoint id to the base class handler when one is set, then binds the
 * endpoint, the view model and a last-row flag.
 */
package com.zalmefen.apusnodeconfiguration.adapters;

import androidx.annotation.NonNull;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseStatusAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.models.StatusEndpointViewItem;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel;

/**
 * This class holds a list of EndPoint statuses.
 */
public class StatusEndpointAdapter extends BaseStatusAdapter {

    /**
     * Key passed unchanged to getEndpoints; it is fixed for the adapter's life.
     */
    private String groupName, groupHint, nodeId, machineId;

    StatusEndpointAdapter(BaseViewModel viewModel, String groupName, String groupHint, String nodeId, String machineId) {
        super(viewModel, R.layout.ep_status_item);
        this.groupName = groupName;
        this.groupHint = groupHint;
        this.nodeId = nodeId;
        this.machineId = machineId;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {

        StatusEndpointViewItem endpoint = ((ManagedDevicesViewModel)getViewModel()).getEndpoints(groupName, groupHint, nodeId, machineId).get(position);
        if (handler != null) {
            // The handler gets the adapter, position, endpoint id and holder before any binding
            // variables are set.
            handler.onItemBound(this, position, endpoint.getId(), holder);
        }
        holder.getViewDataBinding().setVariable(62, endpoint);
        holder.getViewDataBinding().setVariable(288, getViewModel());
        //flags whether this is the last item in the list
        holder.getViewDataBinding().setVariable(127,position == getItemCount() - 1);
        holder.getViewDataBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return ((ManagedDevicesViewModel)getViewModel()).getEndpoints(groupName, groupHint, nodeId, machineId).size();
    }
}
