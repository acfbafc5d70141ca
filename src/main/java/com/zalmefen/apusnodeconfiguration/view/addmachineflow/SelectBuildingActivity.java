/*
 * Screen that lists buildings so the user can choose where a machine is located, bound to
 * SelectBuildingViewModel through data binding. onCreate sets up the layout, the adapter and a
 * scroll listener that asks the view model for the next page once the last row is visible.
 * onResume starts the search. The view model reports back through the two ISelectBuildingEvents
 * callbacks, which switch to the UI thread to refresh the list or show an error toast.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflow;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.adapters.SelectBuildingRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager;
import com.zalmefen.apusnodeconfiguration.common.ToastHelper;
import com.zalmefen.apusnodeconfiguration.databinding.ActivitySelectBuildingBinding;

public class SelectBuildingActivity extends BaseActivity implements SelectBuildingViewModel.ISelectBuildingEvents {
    // UI Members
    private SelectBuildingRecyclerViewAdapter mAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Leaves before inflating the layout, so no later code runs without a view model.
    if(!initViewModel(this)){
      finishAfterTransition();
      return;
    }

    // Binding View Model
    ActivitySelectBuildingBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_select_building);
    binding.setViewModel((SelectBuildingViewModel) getViewModel());

    // Building adapter
    mAdapter = new SelectBuildingRecyclerViewAdapter(getViewModel());

    // Recycler View Setup
    RecyclerView recyclerView =  findViewById(R.id.recyclerviewBuildings);
    recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
    recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
      @Override
      public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example: with 20 items, reaching position 19 loads the next page. An empty list returns
        // NO_POSITION (-1), which equals 0 - 1, so the early return stops an empty list from
        // triggering a load.
        int lastVisibleItem = ((NpaLinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

        if(lastVisibleItem == RecyclerView.NO_POSITION){
          return;
        }

        if (lastVisibleItem == mAdapter.getItemCount() - 1 && getViewModel() != null) {
          ((SelectBuildingViewModel)getViewModel()).loadNextResults();
        }
      }
    });

    recyclerView.setAdapter(mAdapter);

    if(getSupportActionBar() != null){
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    setTitle(R.string.where_is_the_machine_located);
  }

  @Override
  protected void onResume() {
    // The search restarts on every resume, not only after first creation.
    super.onResume();
    ((SelectBuildingViewModel)getViewModel()).startSearch();
  }

  @Override
    public void onHierarchySearchFetched() {
        // Adapter notifications must run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mAdapter is still null if onCreate returned early.
                if(mAdapter != null) {
                    // Update list
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onHierarchySearchFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the list is left unchanged and only a toast is shown.
                ToastHelper.error(SelectBuildingActivity.this, R.string.something_went_wrong_error_msg);
            }
        });
    }

  //region Menu Events
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The Up arrow enabled in onCreate is handled by the base class.
    return super.onOptionsItemSelected(item);
  }
  //endregion
}
