/*
 * Groups one building's nodes, node locations or machines for a list. It wraps each model in its
 * view item and keeps the expand, title and zero-state flags for display. The content type picks
 * the zero-state icon and also leads the sort key, so sorting puts node buildings first and
 * machine buildings last, then orders them by name. All three lists start empty in the
 * constructor; callers fill them through the add methods and may sort each list by its items' own
 * ordering.
 */
package com.zalmefen.apusnodeconfiguration.models;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.Serviceability;
import com.zalmefen.model.FieldJobMachineModel;
import com.zalmefen.model.FieldJobType;
import com.zalmefen.model.NodeLocationInfoModel;
import com.zalmefen.model.NodeModel;
import com.zalmefen.stores.model.dto.NodeLocationInfoDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** The list of the Nodes/Node Locations/Machines in the given building. */
public class FieldJobBuildingViewItem implements Comparable<FieldJobBuildingViewItem>{

    /** Building parameters. */
    public BuildingContentType contentType;
    /**
     * Starts collapsed and is changed by toggleExpandCollapse or setExpanded.
     */
    public boolean expanded = false;
    public String name;
    public String _id;
    public String title;
    public boolean showZeroState = false;
    public boolean showTitle = false;
    public List<FieldJobMachineViewItem> machines;
    public List<FieldJobNodeLocationViewItem> nodeLocations;
    public List<NodeViewItem> nodes;

    /**
     * Each order must stay a single digit, because getComparableOrderedName joins it to the name
     * as text; an order of 10 would sort before 2.
     */
    public enum BuildingContentType {
        /** 0 so nodes will be sorted first  */
        NODES(0),
        /** 1 so node locations will be sorted second*/
        NODE_LOCATIONS(1),
        /** 2 so machines will be sorted last */
        MACHINES(2);

        int order;
        BuildingContentType(int order) {
            this.order = order;
        }

        /**
         * return an index that will allow sorting list of building view items by their content,
         * so that nodes will be first and machines last
         */
        public int getOrder() {
            return order;
        }
    }

    public FieldJobBuildingViewItem(@NonNull BuildingContentType buildingContentType, @NonNull String buildingName,
                                    @NonNull String building_id) {
        // Delegates to the four-argument constructor with an empty title.
        this(buildingContentType,buildingName, building_id, "");
    }

    public FieldJobBuildingViewItem(@NonNull BuildingContentType buildingContentType, @NonNull String buildingName,
                                    @NonNull String building_id, String title) {
        this.contentType = buildingContentType;
        this.name = buildingName;
        this._id = building_id;
        this.title = title;
        // The lists are created here so the add methods never meet null; they are public, though,
        // and can still be replaced.
        machines = new ArrayList<>();
        nodeLocations = new ArrayList<>();
        nodes = new ArrayList<>();
    }

    // region Initialization methods
    public void addMachine(Context context, FieldJobType fieldJobType, FieldJobMachineModel fieldJobMachineModel, boolean isMachineMapped, Serviceability serviceability){
        FieldJobMachineViewItem machineViewItem = new FieldJobMachineViewItem(context, fieldJobType, fieldJobMachineModel, isMachineMapped, serviceability);
        machines.add(machineViewItem);
    }

    public void addNodeLocation(NodeLocationInfoModel nodeLocation) {
        // The model is first converted to a NodeLocationInfoDTO, which the view item then wraps.
        FieldJobNodeLocationViewItem nodeLocationInfoDTO = new FieldJobNodeLocationViewItem(new NodeLocationInfoDTO(nodeLocation));
        nodeLocations.add(nodeLocationInfoDTO);
    }

    public void addNode(Context context, NodeModel node, boolean hasJobCopy) {
        NodeViewItem nodeViewItem = new NodeViewItem(context, node, true, hasJobCopy);
        nodes.add(nodeViewItem);
    }
    //endregion Initialization methods

    public void sortMachines(){
        // Uses FieldJobMachineViewItem's ordering, which is by lowercased name.
        Collections.sort(machines);
    }

    public void sortNodeLocations(){
        Collections.sort(nodeLocations);
    }

    public void sortNodes(){
        Collections.sort(nodes);
    }

    public void toggleExpandCollapse() {
        expanded = !expanded;
    }

    //region Overridden
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FieldJobBuildingViewItem that = (FieldJobBuildingViewItem) o;
        // Equality needs the id, content type and name to match. hashCode uses only the name,
        // which stays consistent because equal items always share a name.
        return Objects.equals(_id, that._id) &&
                Objects.equals(contentType, that.contentType) &&
                Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }
    // endregion Overridden

    //region Override Comparable
    @Override
    public int compareTo(@NonNull FieldJobBuildingViewItem building) {
        // Compares the text keys, so within one type the names are compared case-sensitively:
        // "0Alpha" comes before "0beta", but "0beta" comes after "0Zed".
        return this.getComparableOrderedName().compareTo(building.getComparableOrderedName());
    }
    //endregion Override Comparable

    //region Getters / Setters

    public int getZeroStateIcon() {
        // Every enum value is covered, so a non-null contentType always gets an icon; a null
        // contentType makes the switch throw.
        int iconId = 0;
        switch (contentType) {
            case NODES:
                iconId = R.drawable.ic_node_icon_gray;
                break;
            case NODE_LOCATIONS:
                iconId = R.drawable.ic_node_location_icon_grey;
                break;
            case MACHINES:
                iconId = R.drawable.ic_machines_survey_icon_grey;
                break;
        }
        return iconId;
    }
    
    /** Sort the buildings in ascending order of the content type - starting with Nodes first, followed by
     * Node Locations and lastly machines.
     * Then order the names alphabetically
     */
    public String getComparableOrderedName() {
        // Prefixes the order digit to the name. A NODES building "East" gives "0East" and a
        // MACHINES building "Annex" gives "2Annex", so East sorts first despite its name.
        return this.contentType.getOrder() + this.name;
    }

    public boolean hasMachines() {
        // Checks for null because the lists are public and may be reassigned.
        return machines != null && machines.size() > 0;
    }

    public boolean hasNodeLocations() {
        return nodeLocations != null && nodeLocations.size() > 0;
    }

    public boolean hasNodes() {
        return nodes != null && nodes.size() > 0;
    }

    public boolean isContentTypeMachines() {
        // Calls equals on contentType, so it throws if contentType has been set to null.
        return getContentType().equals(BuildingContentType.MACHINES);
    }

    public boolean isContentTypeNodes() {
        return getContentType().equals(BuildingContentType.NODES);
    }

    public BuildingContentType getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isShowZeroState() {
        return showZeroState;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowZeroState(boolean showZeroState) {
        this.showZeroState = showZeroState;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    //endregion Getter / Setters

}
