/*
 * Lists the search results of a single category, reading them from the AppSearchViewModel on every
 * count and bind, so the nested list follows the view model's current results. Each instance is
 * made by the category adapter for one category row, and each row is bound to both the view model
 * and its result model.
 */
package com.zalmefen.apusnodeconfiguration.adapters;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseBoundRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.AppSearchViewModel;
import com.zalmefen.model.AppSearchResultType;
import com.zalmefen.model.AppSearchResultsModel;

import java.util.ArrayList;

public class AppSearchResultsRecyclerViewAdapter extends BaseBoundRecyclerViewAdapter {

    /**
     * Category whose results this adapter shows; it is fixed for the adapter's life, so a row that
     * changes category needs a new adapter.
     */
    private final AppSearchResultType category;

    AppSearchResultsRecyclerViewAdapter(BaseViewModel vm, AppSearchResultType category) {
        super(vm, R.layout.app_search_category_results_item);
        this.category = category;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ArrayList<AppSearchResultsModel> results = getViewModel().getResultsForCategory(category);
        // Skips binding if the result list is null or has shrunk below this position since it was
        // counted; the row then keeps what it last showed.
        if (Tools.size(results) > position) {
            ViewDataBinding viewDataBinding = holder.getViewDataBinding();
            setBindingVars(viewDataBinding, results.get(position));
            viewDataBinding.executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        return Tools.size(getViewModel().getResultsForCategory(category));
    }

    @Override
    public AppSearchViewModel getViewModel() {
        return (AppSearchViewModel) super.getViewModel();
    }

    /**
     * Binds the view model along with the result, so the item layout can reach both.
     */
    private void setBindingVars(ViewDataBinding viewDataBinding, AppSearchResultsModel results) {
        viewDataBinding.setVariable(288, getViewModel());
        viewDataBinding.setVariable(232, results);
    }
}
