/*
 * Carries the editable state of a node location: its building and its wing, floor and room
 * selection, notes, router name, accessibility flags, media, material list and required customer
 * actions. An instance is built empty, copied from another instance, or filled from a
 * NodeLocationInfoModel, and update then overlays the location chosen in a NodeLocationDTO.
 * createNodeLocationBody turns this state into a JSON request body and takes the location part
 * from getBuildingLocationJson. equals and hashCode look only at accessibility, notes and router
 * name, so instances that differ in any other field still compare equal.
 */
package com.zalmefen.stores.model.dto;

import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.model.CustomerActionListModel;
import com.zalmefen.model.FieldJobItemStatus;
import com.zalmefen.model.MediaItem;
import com.zalmefen.model.NodeLocationInfoModel;
import com.zalmefen.model.NodeLocationMaterialListModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NodeLocationInfoDTO {

    public String jobId; // Could be different than the user's selected job when displaying historical node location mapping
    public String jobHierarchyId; // Hierarchy ID of the currently selected job holding this node
    public String nodeLocationId; // Existing nodeLocation within the current job
    public String name = "";
    public String wingKeySelectedItem = "";
    public String floorKeySelectedItem = "";
    public String roomKeySelectedItem = "";
    public BuildingDTO selectedBuildingDTO;
    public String notes = "";
    public String routerName;
    public long created_at;
    public FieldJobItemStatus status;
    public ArrayList<MediaItem> mediaItems;
    public HashMap<String, Boolean> accessibilityInfo;
    public NodeLocationMaterialListModel materialList;
    public CustomerActionListModel requiredCustomerActions;

    /**
     * Field names written into the JSON object that createNodeLocationBody builds.
     */
    private final String BUILDING_ID_KEY = "buildingId";
    private final String NAME_KEY = "name";
    private final String LOCATION_KEY = "location";
    private final String NOTE_KEY = "note";
    private final String ROUTER_NAME_KEY = "routerName";
    private final String ACCESSIBILITY_KEY = "accessibilityInfo";
    private final String MATERIAL_LIST_KEY = "materialList";
    private final String CUSTOMERS_ACTION_LIST_KEY = "requiredCustomerActions";

    /**
     * Starts every text field as an empty string; ids, building, media and lists stay null.
     */
    public NodeLocationInfoDTO(){
        this.name = "";
        this.wingKeySelectedItem = "";
        this.floorKeySelectedItem = "";
        this.roomKeySelectedItem = "";
        this.notes = "";
    }

    /**
     * Builds a new media list, so adding or removing items on the copy leaves the source list
     * unchanged. The building, material list and customer actions stay shared references.
     * Accessibility keys that match no ACCESSIBILITY_OPTIONS tag are dropped, and a null source
     * map gives an empty map.
     */
    public NodeLocationInfoDTO(NodeLocationInfoDTO other) {
        this.name = "";
        this.wingKeySelectedItem = "";
        this.floorKeySelectedItem = "";
        this.roomKeySelectedItem = "";
        this.notes = "";

        this.jobId = other.jobId;
        this.jobHierarchyId = other.jobHierarchyId;
        this.nodeLocationId = other.nodeLocationId;
        this.name = other.name;
        this.wingKeySelectedItem = other.wingKeySelectedItem;
        this.floorKeySelectedItem = other.floorKeySelectedItem;
        this.roomKeySelectedItem = other.roomKeySelectedItem;
        this.notes = other.notes;
        this.routerName = other.routerName;
        this.created_at = other.created_at;
        this.status = other.status;
        this.selectedBuildingDTO = other.selectedBuildingDTO;
        this.mediaItems = other.mediaItems == null ? new ArrayList<>() : new ArrayList<>(other.mediaItems);

        // Only accessibility tags present as keys in the source are copied, with their values.
        // This gives both sides the same key set, so equals compares values and not key presence.
        this.accessibilityInfo = new HashMap<>();
        for (NodeLocationInfoModel.ACCESSIBILITY_OPTIONS aEnum : NodeLocationInfoModel.ACCESSIBILITY_OPTIONS.values()) {
            Boolean info = other.accessibilityInfo != null ? other.accessibilityInfo.get(aEnum.getTag()) : null;
            if (other.accessibilityInfo != null && other.accessibilityInfo.containsKey(aEnum.getTag()))
                this.accessibilityInfo.put(aEnum.getTag(), info);
        }

        this.materialList = other.materialList;
        this.requiredCustomerActions = other.requiredCustomerActions;
    }

    /**
     * Leaves jobHierarchyId null and created_at at zero, because the model supplies neither.
     */
    public NodeLocationInfoDTO(NodeLocationInfoModel nodeLocationModel) {
        this.name = "";
        this.wingKeySelectedItem = "";
        this.floorKeySelectedItem = "";
        this.roomKeySelectedItem = "";
        this.notes = "";

        this.nodeLocationId = nodeLocationModel._id;
        this.jobId = nodeLocationModel.jobId;
        this.name = nodeLocationModel.name;
        this.notes = nodeLocationModel.note;
        this.status = nodeLocationModel.status;
        this.routerName = nodeLocationModel.routerName;
        this.requiredCustomerActions = nodeLocationModel.requiredCustomerActions;
        this.materialList = nodeLocationModel.materialList;
        // A non-null accessibility map or media list from the model is the same object afterwards,
        // so edits here also change the model.
        this.accessibilityInfo = nodeLocationModel.accessibilityInfo != null ? nodeLocationModel.accessibilityInfo : new HashMap<>();
        this.mediaItems = nodeLocationModel.mediaItems != null ? nodeLocationModel.mediaItems : new ArrayList<>();
        // The building gets only its id and name, with no hierarchies. getBuildingLocationJson
        // therefore yields an empty object until update supplies a building that has hierarchies.
        if (nodeLocationModel.containedIn != null) {
            this.selectedBuildingDTO = new BuildingDTO();
            this.selectedBuildingDTO.buildingId = nodeLocationModel.containedIn._id;
            this.selectedBuildingDTO.buildingName = nodeLocationModel.containedIn.name;
        }
        // Without a model location, the three selections keep their empty-string defaults.
        if (nodeLocationModel.location != null){
            this.wingKeySelectedItem = nodeLocationModel.getLocationWing();
            this.floorKeySelectedItem = nodeLocationModel.getLocationFloor();
            this.roomKeySelectedItem = nodeLocationModel.getLocationRoom();
        }
    }

    /**
     * A null or empty id marks a node location the server does not have yet.
     */
    public boolean isNewNodeLocation() {
        return (nodeLocationId == null || nodeLocationId.isEmpty());
    }

    @Override
    public String toString() {
        return "NodeLocationInfoDTO{" +
                "jobId='" + jobId + '\'' +
                ", jobHierarchyId='" + jobHierarchyId + '\'' +
                ", nodeLocationId='" + nodeLocationId + '\'' +
                ", name='" + name + '\'' +
                ", wingKeySelectedItem='" + wingKeySelectedItem + '\'' +
                ", floorKeySelectedItem='" + floorKeySelectedItem + '\'' +
                ", roomKeySelectedItem='" + roomKeySelectedItem + '\'' +
                ", notes='" + notes + '\'' +
                ", routerName='" + routerName + '\'' +
                ", created_at=" + created_at +
                ", status=" + status +
                ", selectedBuildingDTO=" + selectedBuildingDTO +
                ", mediaItems=" + mediaItems +
                ", accessibilityInfo=" + accessibilityInfo +
                ", materialList=" + materialList +
                ", requiredCustomerActions=" + requiredCustomerActions +
                '}';
    }

    /**
     * Accessibility maps are compared entry by entry, while notes and router name go through
     * Tools.equalsIncEmpty. A change to the name, the building or the location selection alone
     * does not make two instances unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NodeLocationInfoDTO that = (NodeLocationInfoDTO) o;
        return Objects.equals(accessibilityInfo, that.accessibilityInfo) && Tools.equalsIncEmpty(notes, that.notes) && Tools.equalsIncEmpty(routerName, that.routerName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(accessibilityInfo, notes, routerName);
    }

    /**
     * Replaces only the name, the building and the wing, floor and room selection; notes,
     * accessibility and the lists stay as they are. Returns this instance so calls can be chained.
     */
    public NodeLocationInfoDTO update(NodeLocationDTO nodeLocationDTO) {
        this.name = nodeLocationDTO.name;
        this.selectedBuildingDTO = nodeLocationDTO.selectedBuildingDTO;
        this.wingKeySelectedItem = nodeLocationDTO.wingKeySelectedItem;
        this.floorKeySelectedItem = nodeLocationDTO.floorKeySelectedItem;
        this.roomKeySelectedItem = nodeLocationDTO.roomKeySelectedItem;

        return this;
    }

    /**
     * Material list and customer actions are added only when they are non-null; every other key is
     * always written. selectedBuildingDTO must be set before this call, because its buildingId is
     * read directly.
     */
    public JSONObject createNodeLocationBody() throws JSONException {
        // Gson serializes each object to a string, and the string is then parsed into an org.json
        // JSONObject so it can be nested in the body.
        String accessibilityInfoJsonString = new Gson().toJson(accessibilityInfo);
        String materialListJsonString = null;
        String customerActionListJsonString = null;
        if (materialList != null) {
            materialListJsonString = new Gson().toJson(materialList);
        }
        if (requiredCustomerActions != null) {
            customerActionListJsonString = new Gson().toJson(requiredCustomerActions);
        }

        JSONObject bodyJsonObject = new JSONObject();
        bodyJsonObject.put(BUILDING_ID_KEY, selectedBuildingDTO.buildingId);
        bodyJsonObject.put(NAME_KEY, name);
        bodyJsonObject.put(LOCATION_KEY, getBuildingLocationJson());
        bodyJsonObject.put(NOTE_KEY, notes);
        bodyJsonObject.put(ROUTER_NAME_KEY, routerName);
        bodyJsonObject.put(ACCESSIBILITY_KEY, new JSONObject(accessibilityInfoJsonString));
        if (materialListJsonString != null)
            bodyJsonObject.put(MATERIAL_LIST_KEY, new JSONObject(materialListJsonString));
        if (customerActionListJsonString != null)
            bodyJsonObject.put(CUSTOMERS_ACTION_LIST_KEY, new JSONObject(customerActionListJsonString));

        return bodyJsonObject;
    }

    /**
     * Writes only the selections that are non-null and non-empty, and writes nothing when there is
     * no building or the building has no hierarchies. Example: hierarchy keys wn, floor and room,
     * with wing A, floor empty and room 101, give {"wn":"A","room":"101"}.
     */
    public JSONObject getBuildingLocationJson() throws JSONException {
        JSONObject locationJsonObject = new JSONObject();
        if (selectedBuildingDTO != null && selectedBuildingDTO.hierarchies != null) {
            String wingKey = "wing";
            if (!selectedBuildingDTO.isBuildingHierarchyKeyExists(wingKey)) wingKey = "wn"; // Fall back to the short wing key
            if (wingKeySelectedItem != null && !wingKeySelectedItem.isEmpty())
                locationJsonObject.put(wingKey, wingKeySelectedItem);
            if (floorKeySelectedItem != null && !floorKeySelectedItem.isEmpty())
                locationJsonObject.put("floor", floorKeySelectedItem);
            if (roomKeySelectedItem != null && !roomKeySelectedItem.isEmpty())
                locationJsonObject.put("room", roomKeySelectedItem);
        }
        return locationJsonObject;
    }

    /**
     * Returns the same pairs as getBuildingLocationJson in a HashMap. If conversion throws, the
     * error is swallowed and an empty map is returned.
     */
    public HashMap<String, String> getBuildingLocationMap() {
        HashMap<String, String> locationMap = new HashMap<>();
        try {
            locationMap = new Gson().fromJson(getBuildingLocationJson().toString(), HashMap.class);
        } catch (Exception ignored) {}

        return locationMap;
    }

    /**
     * Counts how many of the two material fields are filled in, giving a value from 0 to 2.
     * Example: numOfNodes 3 with an empty note gives 1.
     */
    public int getMaterialListItemsCount() {
        if (materialList == null) return 0;
        int counter = 0;
        if (materialList.numOfNodes > 0) counter++;
        if (materialList.note != null && !materialList.note.isEmpty()) counter++;

        return counter;
    }

    /**
     * A missing list object or a missing actions list both count as zero.
     */
    public int getCustomerActionsListItemsCount() {
        if (requiredCustomerActions == null || requiredCustomerActions.actions == null) return 0;
        return requiredCustomerActions.actions.size();
    }
}
