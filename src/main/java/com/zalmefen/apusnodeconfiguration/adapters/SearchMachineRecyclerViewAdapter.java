/*
 * Shows machine search results held by a BaseSearchMachineViewModel, reading the result list from
 * it on every count and bind.
 */
package com.zalmefen.apusnodeconfiguration.adapters;

import androidx.annotation.NonNull;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseBoundRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.models.SearchMachineRecyclerViewItem;

public class SearchMachineRecyclerViewAdapter extends BaseBoundRecyclerViewAdapter {

    public SearchMachineRecyclerViewAdapter(BaseViewModel vm) {
        super(vm, R.layout.fragment_machine);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        // The cast requires the view model given at construction to be a
        // BaseSearchMachineViewModel; any other BaseViewModel throws ClassCastException on the
        // first count or bind.
        SearchMachineRecyclerViewItem item = ((BaseSearchMachineViewModel)getViewModel()).getResultList().get(position);
        holder.getViewDataBinding().setVariable(148, item);
        // The view model is bound as well, so the row can reach it.
        holder.getViewDataBinding().setVariable(288, getViewModel());
        holder.getViewDataBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return ((BaseSearchMachineViewModel)getViewModel()).getResultList().size();
    }
}
