/*
 * Shows a searchable list of nodes to pick from. The view model is bound to the layout and feeds a
 * RecyclerView adapter, a search starts on every resume, and text typed in the action-bar search
 * view is forwarded to the view model. When the view model reports fetched results, the adapter is
 * refreshed on the UI thread.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.adapters.BuildingsNodesRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityRegisteredNodesBinding;

public class RegisteredNodesActivity extends BaseActivity implements RegisteredNodesViewModel.IRegisteredNodesEvents {
    private SearchView mSearchView;
    private BuildingsNodesRecyclerViewAdapter mAdapter;

    @Override
    public RegisteredNodesViewModel getViewModel() {
        return (RegisteredNodesViewModel) super.getViewModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the view model cannot be set up, the activity finishes before any layout or adapter
        // exists, so mAdapter stays null.
        if (!initViewModel(this)){
            finishAfterTransition();
            return;
        }

        ActivityRegisteredNodesBinding binding = DataBindingUtil.setContentView(
                this,
                R.layout.activity_registered_nodes);
        binding.setViewModel(getViewModel());

        // The adapter reads from the same view model that is bound to the layout.
        mAdapter = new BuildingsNodesRecyclerViewAdapter(getViewModel());
        RecyclerView buildingsNodesRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewBuildingsNodes);
        buildingsNodesRecyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        buildingsNodesRecyclerView.setAdapter(mAdapter);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.select_node);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Searching again on each resume refreshes the list whenever the screen comes back to the
        // front.
        getViewModel().startSearch();
    }

    @Override
    public void onNodeSearchFetched() {
        // runOnUiThread runs the refresh at once on the UI thread, or posts it there from any
        // other thread. The null check covers the case where onCreate finished early.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only delegates, so up-navigation is left to the base activity.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) searchItem.getActionView();
        // generateViewId gives the search view an id that does not clash with other views.
        mSearchView.setId(View.generateViewId());
        mSearchView.setContentDescription(getString(R.string.search_field));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default behaviour; searching
                // is driven by text changes instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                getViewModel().onQueryTextChange(mSearchView, newText);
                return false;
            }
        });

        // Returning true makes the inflated menu visible.
        return true;
    }
}
