/*
 * Shows field jobs as a list of groups, each group row carrying a title with its job count and a
 * nested list of that group's jobs. Groups come from the JobsListViewModel's GroupedFieldJobs and
 * are indexed by position. The position is handed as a group index to a new
 * FieldJobsRecyclerViewAdapter, which reads that group's jobs back from the same view model.
 */
package com.zalmefen.apusnodeconfiguration.adapters;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseStatusAdapter;
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager;
import com.zalmefen.apusnodeconfiguration.models.FieldJobViewItem;
import com.zalmefen.apusnodeconfiguration.models.GroupedFieldJobs;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.JobsListViewModel;

import java.util.ArrayList;

public class FieldJobsGroupRecyclerViewAdapter extends BaseStatusAdapter {

    public FieldJobsGroupRecyclerViewAdapter(JobsListViewModel viewModel ) {
        super(viewModel, R.layout.job_group_item);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        // The row count comes from getFieldJobGroupSize, while binding reads fieldJobsGroups, so
        // the two must agree for position to stay in range.
        GroupedFieldJobs allJobs = getViewModel().getFieldJobsGroup();

        ArrayList<FieldJobViewItem> fieldJobsForGrouping = allJobs.fieldJobsGroups.get(position);
        int jobTitleResId = allJobs.getGroupTitleResIdForIndex(position);
        // Example: a group whose title string is "Open" and which holds 3 jobs gets the title
        // "Open (3)".
        String title = String.format("%s (%s)", holder.getViewDataBinding().getRoot().getContext().getString(jobTitleResId), fieldJobsForGrouping.size());
        holder.getViewDataBinding().setVariable(273, title);

        LinearLayout itemsLayout = holder.itemView.findViewById(R.id.groupItemsLayout);

        //Hide empty title + list , and show visible field jobs group list
        if (fieldJobsForGrouping.size() == 0) {
            // Zero-size layout params collapse the items area, so an empty group takes no space.
            // The else branch must restore full width and wrapped height because a recycled row
            // may have been collapsed before.
            itemsLayout.setLayoutParams (new LinearLayout.LayoutParams(0,0));
        }else {
            itemsLayout.setLayoutParams (new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            RecyclerView jobList = holder.itemView.findViewById(R.id.recyclerViewFieldJobGroup);
            // A new nested adapter on each bind ties the inner list to this row's group index.
            FieldJobsRecyclerViewAdapter adapter = new FieldJobsRecyclerViewAdapter(getViewModel(), position);
            jobList.setLayoutManager(new NpaLinearLayoutManager(jobList.getContext()));
            jobList.setAdapter(adapter);
        }

        holder.getViewDataBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return getViewModel().getFieldJobGroupSize();
    }

    @Override
    public JobsListViewModel getViewModel() {
        return (JobsListViewModel)super.getViewModel();
    }
}
