/*
 * Shows the jobs list screen. It inflates a bound layout and attaches a JobsListViewModel; when
 * none can be attached it returns the bare layout. Otherwise it wires a RecyclerView to an adapter
 * built over the view model and enables pull-to-refresh only while the list sits at its top. It
 * also keeps the app-update banner for later use. View model callbacks refresh the whole list or
 * toggle the banner through runOnUiThread, and onResume and onPause forward the lifecycle, with
 * the context, to the view model.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.adapters.FieldJobsGroupRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseFragment;
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager;
import com.zalmefen.apusnodeconfiguration.databinding.FragmentJobsListBinding;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.JobsListViewModel;
import com.zalmefen.designsystem.xmlBridge.BannerXmlBridge;

public class JobsListFragment extends BaseFragment implements JobsListViewModel.IJobsListViewModelEvents {
    private FieldJobsGroupRecyclerViewAdapter fieldJobsGroupRecyclerViewAdapter;

    private RecyclerView recyclerView;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentJobsListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_jobs_list, container, false);

        View view = binding.getRoot();

        // Keeps this container's layout-change animations from also animating its parent views.
        binding.fragmentFieldJobs.getLayoutTransition().setAnimateParentHierarchy(false);

        // On this early return, no adapter, scroll listener or banner is set up. That is why the
        // later callbacks check for a null view model or adapter.
        if (!initViewModel(this)) {
            handleEmptyViewModel();
            return view;
        }

        setHasOptionsMenu(true);

        binding.setViewModel(this.getViewModel());

        // The RecyclerView must be assigned before bindDataAdapter runs, since that method returns
        // early while it is null.
        this.recyclerView = binding.getRoot().findViewById(R.id.recyclerviewJobsList);
        NpaLinearLayoutManager mLayoutManager = new NpaLinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(mLayoutManager);

        bindDataAdapter();

        SwipeRefreshLayout swipeRefreshLayout = binding.getRoot().findViewById(R.id.swiperefreshJobsList);

        // Pull-to-refresh is allowed only when the first attached row's top edge is at or below
        // the list's top. For example, a top of 0 enables it and a top of -12 after scrolling
        // disables it. With no rows, it is disabled.
        recyclerView.setOnScrollChangeListener((view1, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            View firstChild = recyclerView.getChildAt(0);
            if (firstChild == null){
                swipeRefreshLayout.setEnabled(false);
                return;
            }
            swipeRefreshLayout.setEnabled(firstChild.getTop() >= 0);
        });

        // Stored for onAppUpdate, which may run long after the view is created.
        bannerAppUpdate = binding.bannerAppUpdate;

        binding.executePendingBindings();

        return view;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void bindDataAdapter() {

        if (this.recyclerView == null || this.getViewModel() == null)
            return;

        fieldJobsGroupRecyclerViewAdapter = new FieldJobsGroupRecyclerViewAdapter(this.getViewModel());
        this.recyclerView.setAdapter(fieldJobsGroupRecyclerViewAdapter);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void onDatasetUpdated() {
        if (this.fieldJobsGroupRecyclerViewAdapter == null)
            return;
        updateSections();
    }

    /**
     * Redraws every row with notifyDataSetChanged instead of item-level updates, scheduled through
     * runOnUiThread.
     */
    private void updateSections() {

        if (this.getViewModel() == null)
            return;

        runOnUiThread(() -> {
            fieldJobsGroupRecyclerViewAdapter.notifyDataSetChanged();
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.getViewModel() != null) {
            this.getViewModel().onResume(this.getContext());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.getViewModel() != null) {
            this.getViewModel().onPause(this.getContext());
        }
    }

    @Override
    public JobsListViewModel getViewModel() {
        return (JobsListViewModel) super.getViewModel();
    }

    @Override
    public void onSwipeRefresh() {
    }

    @Override
    public void onDataUpdated() {
        runOnUiThread(this::onDatasetUpdated);
    }

    private BannerXmlBridge bannerAppUpdate;

    @Override
    public void onAppUpdate(boolean appShouldUpdate) {
        runOnUiThread(() -> {
            bannerAppUpdate.setVisibility(appShouldUpdate ? View.VISIBLE : View.GONE);
        });
    }
}
