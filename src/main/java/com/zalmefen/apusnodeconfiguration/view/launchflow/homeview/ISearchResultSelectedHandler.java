/*
 * Callback that receives the search result a user picked; AppSearchViewModel.onItemClick invokes
 * it.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview;

import com.zalmefen.model.AppSearchResultsModel;

public interface ISearchResultSelectedHandler {
    void onSearchResultSelected(AppSearchResultsModel item);
}
