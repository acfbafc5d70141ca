/*
 * Binds a list of deleted-endpoint items to sheet rows. The list is handed in at construction
 * instead of being read from the view model. Changes to the caller's list show only after the
 * adapter is notified.
 */
package com.zalmefen.apusnodeconfiguration.adapters;

import androidx.annotation.NonNull;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseBoundRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.models.DeletedEndpointItem;

import java.util.ArrayList;

public class DeleteEndpointsAdapter extends BaseBoundRecyclerViewAdapter {

    /**
     * Same list reference the caller passed, not a copy; position indexes straight into it.
     */
    ArrayList<DeletedEndpointItem> deletedEndpointItemArrayList;
    public DeleteEndpointsAdapter(BaseViewModel viewModel, ArrayList<DeletedEndpointItem> deletedEndpointItemArrayList){
        super(viewModel, R.layout.sheet_delete_endpoint_item);
        this.deletedEndpointItemArrayList = deletedEndpointItemArrayList;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        DeletedEndpointItem deletedEndpointItem = deletedEndpointItemArrayList.get(position);
        // Each row also gets the view model, so the row layout can reach it.
        holder.getViewDataBinding().setVariable(55, deletedEndpointItem);
        holder.getViewDataBinding().setVariable(288, getViewModel());
        holder.getViewDataBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return this.deletedEndpointItemArrayList.size();
    }
}
