/*
 * Holds field-job rows in three groups kept in a fixed order: quick access, active and completed.
 * A parallel list holds the title string resources, so fieldJobsGroups.get(i) pairs with
 * getGroupTitleResIdForIndex(i). The lists passed in are stored as given.
 * getTotalFieldJobsInGroups sums their sizes.
 */
package com.zalmefen.apusnodeconfiguration.models;

import com.zalmefen.apusnodeconfiguration.R;

import java.util.ArrayList;

public class GroupedFieldJobs {

    public ArrayList<ArrayList<FieldJobViewItem>> fieldJobsGroups;
    private ArrayList<Integer> groupTitleResIds;

    public GroupedFieldJobs(ArrayList<FieldJobViewItem> quickAccessList, ArrayList<FieldJobViewItem> activeList, ArrayList<FieldJobViewItem> completedList) {
        this.fieldJobsGroups = new ArrayList<>();
        this.fieldJobsGroups.add(quickAccessList);
        this.fieldJobsGroups.add(activeList);
        this.fieldJobsGroups.add(completedList);
        initGroupTitleResIds();
    }

    public GroupedFieldJobs() {
        // Starts all three groups empty, so the total is 0 and every title index still resolves.
        this(new ArrayList<FieldJobViewItem>(), new ArrayList<FieldJobViewItem>(), new ArrayList<FieldJobViewItem>());
    }

    public int getGroupTitleResIdForIndex(int index) {
        // Valid indexes are 0 to 2; any other index throws.
        return groupTitleResIds.get(index);
    }

    private void initGroupTitleResIds() {
        // The order of these resources must match the order of the add calls in the constructor,
        // or a group gets the wrong title.
        this.groupTitleResIds = new ArrayList<Integer>() {{
            add(R.string.jobs_title_quick_access);
            add(R.string.jobs_title_active);
            add(R.string.jobs_title_completed);
        }};
    }

    public int getTotalFieldJobsInGroups() {
        int total = 0;
        // A null list passed to the main constructor makes this loop throw.
        for (ArrayList<FieldJobViewItem> fieldJobsSection : fieldJobsGroups)
            total += fieldJobsSection.size();

        return total;
    }
}
