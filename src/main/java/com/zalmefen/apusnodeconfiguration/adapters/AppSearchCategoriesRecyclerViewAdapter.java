/*
 * Shows one row per search-result category from the AppSearchViewModel, and each row holds its own
 * nested list of that category's results. The category list is read from the view model on every
 * count and bind, so the adapter keeps no copy of it. After a row's category name and result count
 * are bound, a new AppSearchResultsRecyclerViewAdapter for that category is attached to the row's
 * inner RecyclerView.
 */
package com.zalmefen.apusnodeconfiguration.adapters;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseBoundRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager;
import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.AppSearchViewModel;
import com.zalmefen.model.AppSearchResultType;

import java.util.ArrayList;

public class AppSearchCategoriesRecyclerViewAdapter extends BaseBoundRecyclerViewAdapter {

    public AppSearchCategoriesRecyclerViewAdapter(BaseViewModel vm) {
        super(vm, R.layout.app_search_category_item);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        // If the category list is null at bind time, the row is left unbound.
        ArrayList<AppSearchResultType> types = getViewModel().getSearchResultsCategories();
        if (types != null) {
            AppSearchResultType type = types.get(position);
            // Gets the number of results in this category; it is bound next to the category name.
            int size = Tools.size(getViewModel().getResultsForCategory(type));

            ViewDataBinding viewDataBinding = holder.getViewDataBinding();
            viewDataBinding.setVariable(37, type.toString());
            viewDataBinding.setVariable(50, size);

            // A new inner adapter and layout manager are set on each bind, so a recycled row never
            // keeps the previous category's results. A layout without this view skips this step.
            RecyclerView resultsRv = holder.getViewDataBinding().getRoot().findViewById(R.id.recyclerViewCategoryResults);
            if (resultsRv != null) {
                AppSearchResultsRecyclerViewAdapter adapter = new AppSearchResultsRecyclerViewAdapter(getViewModel(), type);
                resultsRv.setLayoutManager(new NpaLinearLayoutManager(resultsRv.getContext()));
                resultsRv.setAdapter(adapter);
            }
            // Flushes the bindings at once so the row has its new values before RecyclerView
            // measures it.
            viewDataBinding.executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        return Tools.size(getViewModel().getSearchResultsCategories());
    }

    @Override
    public AppSearchViewModel getViewModel (){
        // The cast assumes the constructor got an AppSearchViewModel; any other BaseViewModel
        // throws ClassCastException here.
        return (AppSearchViewModel)super.getViewModel();
    }
}
