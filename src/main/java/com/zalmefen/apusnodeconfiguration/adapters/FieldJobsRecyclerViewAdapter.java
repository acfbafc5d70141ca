/*
 * Shows the jobs of one group in the JobsListViewModel, asking the view model for both the count
 * and each job by group index and position, so it holds no list itself.
 */
package com.zalmefen.apusnodeconfiguration.adapters;

import androidx.annotation.NonNull;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseStatusAdapter;
import com.zalmefen.apusnodeconfiguration.models.FieldJobViewItem;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.JobsListViewModel;

public class FieldJobsRecyclerViewAdapter extends BaseStatusAdapter{
    /**
     * Index into the view model's groups, set when the group adapter creates this adapter; a group
     * row reused for another group gets a new adapter.
     */
    private int groupIndex;
    FieldJobsRecyclerViewAdapter(JobsListViewModel viewModel, int groupIndex) {
        super(viewModel, R.layout.job_list_item);
        this.groupIndex = groupIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        FieldJobViewItem job = getViewModel().getJobListViewItemAtPositionInGroup(groupIndex, position);
        holder.getViewDataBinding().setVariable(133, job);
        // Also binds the view model, so the job row can reach it.
        holder.getViewDataBinding().setVariable(288, getViewModel());
        holder.getViewDataBinding().executePendingBindings();
     }

    @Override
    public int getItemCount() {
        return getViewModel().getFieldJobItemsInGroup(groupIndex);
    }

    @Override
    public JobsListViewModel getViewModel (){
        return (JobsListViewModel)super.getViewModel();
    }
}
