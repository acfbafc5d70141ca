/*
 * Hosts the machine search screen. It binds the search view model to the layout, wires the search
 * box and result list to it, and reacts to the view-model callbacks for search results and
 * rejected selections. The view model comes from the base activity's initViewModel; if that fails,
 * the activity closes before any layout is set. Scrolling to the last row asks the view model for
 * the next page. System search intents, such as voice search, are written into the search box.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachinetonodeflow;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.adapters.SearchMachineRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel;
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager;
import com.zalmefen.apusnodeconfiguration.common.SelectedMachineValidator;
import com.zalmefen.apusnodeconfiguration.common.ToastHelper;
import com.zalmefen.apusnodeconfiguration.databinding.ActivitySearchMachineBinding;
import com.zalmefen.logging.LoggerManager;

public class BaseSearchMachineActivity extends BaseActivity implements AddToNodeSearchMachineViewModel.IAddToNodeSearchMachineEvents {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a view model nothing below can be bound, so the activity closes and returns
        // early.
        if (!initViewModel(this)) {
            finishAfterTransition();
            return;
        }
        BaseSearchMachineViewModel viewModel = (BaseSearchMachineViewModel) getViewModel();
        ActivitySearchMachineBinding activitySearchMachineBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_machine);
        activitySearchMachineBinding.setViewModel(viewModel);


        this.mSearchView = findViewById(R.id.searchView);
        this.mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the create-machine option while the search box has focus and shows it
                // again when focus leaves.
                viewModel.setCreateMachineVisible(!hasFocus);
            }
        });

        mAdapter = new SearchMachineRecyclerViewAdapter(viewModel);
        final RecyclerView recyclerView = findViewById(R.id.recyclerviewMachines);
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                NpaLinearLayoutManager layoutManager = (NpaLinearLayoutManager) recyclerView.getLayoutManager();
                final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // NO_POSITION means no row is laid out, for example when the list is empty, so
                // nothing is loaded.
                if (lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                    // With 20 rows, seeing position 19 requests the next page. The request repeats
                    // on every scroll event while the last row stays visible.
                    if (lastVisibleItemPosition == mAdapter.getItemCount() - 1) {
                        if (viewModel != null) {
                            viewModel.loadNextResults();
                        }
                    }
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        if (null != searchManager) {
            // Links the search box to this activity's searchable configuration, so system searches
            // come back as intents that onNewIntent handles.
            mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        // A search also starts in onResume, which runs after onCreate.
        viewModel.startSearch();
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.setTitle(getString(R.string.select_a_machine));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent replaces the current one, so the endpoint extra is copied over before
        // setIntent. Without this copy, later reads of getIntent would lose it.
        if (getIntent().getStringExtra("endpoint") != null) {
            intent.putExtra("endpoint", getIntent().getStringExtra("endpoint"));
        }
        setIntent(intent);
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            // The query is written into the search box without being submitted, because the second
            // argument is false.
            if (getViewModel() != null && mSearchView != null && query != null) {
                LoggerManager.logger.log("voice search: " + query);
                mSearchView.setQuery(query, false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseSearchMachineViewModel viewModel = (BaseSearchMachineViewModel) getViewModel();
        viewModel.startSearch();
    }

    @Override
    public void onMachineSearchResult(final boolean success, final int message) {
        // The adapter update and the toast are posted to the UI thread, so this callback can be
        // invoked from another thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastHelper.error(BaseSearchMachineActivity.this, message);
                }
            }
        });
    }

    @Override
    public void onAddMachine(SelectedMachineValidator.MachineValidationResult validationResult) {
        // Only two results produce a message; any other value, VALID included, is ignored.
        switch (validationResult) {
            case ALREADY_BELONGS_TO_JOB:
                ToastHelper.error(this, R.string.search_machine_add_machine_already_in_job);
                break;
            case EMPTY_MACHINE_ID:
                ToastHelper.error(this, R.string.EVENT_ERROR_GENERAL);
                break;
        }
    }

    private SearchView mSearchView;
    private SearchMachineRecyclerViewAdapter mAdapter;

}
