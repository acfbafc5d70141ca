/*
 * Shows the buildings offered by a SelectBuildingViewModel, binding each row to its item and to
 * the view model.
 */
package com.zalmefen.apusnodeconfiguration.adapters;

import androidx.annotation.NonNull;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseBoundRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.models.SelectBuildingRecyclerViewItem;
import com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingViewModel;

public class SelectBuildingRecyclerViewAdapter extends BaseBoundRecyclerViewAdapter {

    public SelectBuildingRecyclerViewAdapter(BaseViewModel viewModel) {

        super(viewModel, R.layout.fragment_building);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {

        // The cast requires a SelectBuildingViewModel. Position must be below the size of
        // getResultList, which getItemCount reads from the same list.
        SelectBuildingRecyclerViewItem item = ((SelectBuildingViewModel)getViewModel()).getResultList().get(position);
        holder.getViewDataBinding().setVariable(20, item);
        holder.getViewDataBinding().setVariable(288, getViewModel());
        holder.getViewDataBinding().executePendingBindings();

    }

    @Override
    public int getItemCount() {
        return ((SelectBuildingViewModel)getViewModel()).getResultList().size();
    }
}
