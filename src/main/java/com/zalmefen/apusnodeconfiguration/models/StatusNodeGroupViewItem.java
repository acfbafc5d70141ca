/*
 * Groups status node items under a group name and keeps them sorted. Groups order themselves by
 * groupSortName. addNode wraps each node and re-sorts the list, so getSortedNodes returns the
 * nodes in order after every add.
 */
package com.zalmefen.apusnodeconfiguration.models;

import androidx.annotation.NonNull;

import com.zalmefen.apusnodeconfiguration.common.BaseViewItem;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.NodeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatusNodeGroupViewItem extends BaseViewItem implements Comparable<StatusNodeGroupViewItem> {

    private String groupName;
    private String groupNameHint;
    private String groupSortName;
    private ArrayList<StatusNodeViewItem> sortedNodes;

    public StatusNodeGroupViewItem(LoggerActions logger, String groupName, String groupNameHint, String groupSortName) {
        super(logger);
        this.groupName = groupName;
        this.groupNameHint = groupNameHint;
        this.groupSortName = groupSortName;
        this.sortedNodes = new ArrayList<>();
    }

    /**
     * Compares by groupSortName alone, using String's case-sensitive order; the display name and
     * the hint play no part.
     */
    @Override
    public int compareTo(@NonNull StatusNodeGroupViewItem another) {
        return this.groupSortName.compareTo(another.groupSortName);
    }

    /**
     * Re-sorts the whole list after every add, using StatusNodeViewItem's own ordering, and
     * returns the new wrapper to the caller.
     */
    public StatusNodeViewItem addNode(NodeModel node) {
        StatusNodeViewItem item = new StatusNodeViewItem(this.logger, node);
        sortedNodes.add(item);
        Collections.sort(sortedNodes);
        return item;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getGroupNameHint() {
        return this.groupNameHint;
    }

    /**
     * Scans the nodes one by one by id and returns null when none matches.
     */
    public StatusNodeViewItem getNodeViewItemById(String nodeId) {
        for(StatusNodeViewItem nodeViewItem : this.sortedNodes) {
            if(nodeViewItem.getId().equals(nodeId))
                return nodeViewItem;
        }
        return null;
    }

    /**
     * The group name also serves as the group's id.
     */
    @Override
    public String getId() { return groupName; }

    public List<StatusNodeViewItem> getSortedNodes() {
        return sortedNodes;
    }
}
