/*
 * Holds the record for one node location: its job, name, note, router name, building link, status,
 * media items, accessibility flags, a location map and optional material and customer action
 * lists. toJson builds the outgoing object by hand from named keys, serializing the nested
 * structures with Gson and reparsing them. The building name and id come from containedIn with an
 * empty string fallback, and the location getters read wing, floor and room from the location map.
 * calcStatus derives a status from the media count and which accessibility keys are present,
 * without storing it.
 */
package com.zalmefen.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NodeLocationInfoModel extends BaseModel implements CustomerActionListProvider, MaterialListProvider {
    public ArrayList<MediaItem> mediaItems;
    public String jobId;
    public String name;
    public String note;
    public String routerName;
    /**
     * Compared in equals and hashCode but not written by toJson.
     */
    public long created_at;
    public ContainedInModel containedIn;
    /**
     * calcStatus returns a status without writing it here, so this keeps whatever value was
     * assigned.
     */
    public FieldJobItemStatus status;
    public NodeLocationMaterialListModel materialList;
    public CustomerActionListModel requiredCustomerActions;
    public HashMap<String,Boolean> accessibilityInfo;
    /**
     * Read by the location getters under the keys "wing" or "wn", "floor" and "room".
     */
    public HashMap<String,String> location;

    /**
     * Instance constants naming the JSON keys toJson writes; jobId, created_at and status have no
     * key and are left out of the JSON.
     */
    private final String NODE_SETUP_INFO_ID_KEY = "id";
    private final String BUILDING_ID_KEY = "buildingId";
    private final String NAME_KEY = "name";
    private final String LOCATION_KEY = "location";
    private final String NOTE_KEY = "note";
    private final String ROUTER_NAME_KEY = "routerName";
    private final String ACCESSIBILITY_KEY = "accessibilityInfo";
    private final String MEDIA_ITEMS_KEY = "mediaItems";
    private final String MATERIAL_LIST_KEY = "materialList";
    private final String CUSTOMERS_ACTION_LIST_KEY = "requiredCustomerActions";


    /**
     * Stores every argument by reference; unlike the no-arg constructor it does not replace null
     * maps or lists with empty ones.
     */
    public NodeLocationInfoModel(String nodeSetupInfoId, String jobId, String name, String note, String routerName,
                                 long created_at, ContainedInModel containedIn, FieldJobItemStatus status,
                                 NodeLocationMaterialListModel materialListModel, CustomerActionListModel requiredCustomerActionModel,
                                 HashMap<String,Boolean> accessibilityInfo, HashMap<String, String> location,
                                 ArrayList<MediaItem> mediaItems){
        super();
        this._id = nodeSetupInfoId;
        this.jobId = jobId;
        this.name = name;
        this.note = note;
        this.routerName = routerName;
        this.created_at = created_at;
        this.containedIn = containedIn;
        this.status = status;
        this.materialList = materialListModel;
        this.requiredCustomerActions = requiredCustomerActionModel;
        this.accessibilityInfo = accessibilityInfo;
        this.location = location;
        this.mediaItems = mediaItems;
    }
    /**
     * Starts with empty accessibility, location and media collections so toJson and the getters
     * have something to read; the two list models stay null.
     */
    public NodeLocationInfoModel(){
        super();
        this.accessibilityInfo = new HashMap<>();
        this.location = new HashMap<>();
        this.mediaItems = new ArrayList<>();
    }

    public enum ACCESSIBILITY_OPTIONS {
        POWER ("power"),
        NETWORK_SOCKET ("networkSocket"),
        WIFI ("wifi"),
        HZ_ENVIRONMENT ("hzEnvironment"),
        MOUNT_ROUTER ("mountRouter");

        String tag;
        ACCESSIBILITY_OPTIONS(String tag){
            this.tag = tag;
        }

        public String getTag(){
            return this.tag;
        }
    }

    @Override
    public String getId() {
        return this._id;
    }

    /**
     * Returns the id just stored.
     */
    public String setId(String id){
        this._id = id;
        return this._id;
    }

    /**
     * Return this object as a JsonObject
     * @return JSONObject object
     * @throws JSONException
     */
    @Override
    public JSONObject toJson() throws JSONException {
        // accessibilityInfo is serialized unconditionally, unlike the three optional parts below,
        // which are skipped when null.
        String accessibilityStr = new Gson().toJson(this.accessibilityInfo);
        String mediaListStr = null;
        if (this.mediaItems != null)
            mediaListStr = new Gson().toJson(this.mediaItems);
        String materialListStr = null;
        if (this.materialList != null)
            materialListStr = new Gson().toJson(this.materialList);
        String customerActionsListStr = null;
        if (this.requiredCustomerActions != null)
            customerActionsListStr = new Gson().toJson(this.requiredCustomerActions);
        // Fields are added one by one rather than by Gson on the whole object, which fixes the key
        // names and leaves out fields without a key.
        JSONObject jsonObject = new JSONObject();
        // org.json removes a key whose value is null, so a missing id, name, note or router name
        // leaves its key absent rather than null.
        jsonObject.put(NODE_SETUP_INFO_ID_KEY, this._id);
        // Empty string when there is no building link, so this key is always present.
        jsonObject.put(BUILDING_ID_KEY, this.getBuildingId());
        jsonObject.put(NAME_KEY, this.name);
        // The location map becomes a nested object, e.g. {"floor":"2","room":"B1"}.
        JSONObject locationObj = new JSONObject(this.location);
        jsonObject.put(LOCATION_KEY, locationObj);
        jsonObject.put(NOTE_KEY, this.note);
        jsonObject.put(ROUTER_NAME_KEY, this.routerName);
        jsonObject.put(ACCESSIBILITY_KEY, new JSONObject(accessibilityStr));
        // Media, material list and customer actions appear only when set; each Gson string is
        // reparsed so it nests as JSON rather than as an escaped string.
        if (mediaListStr != null)
            jsonObject.put(MEDIA_ITEMS_KEY, new JSONArray(mediaListStr));
        if (materialListStr != null)
            jsonObject.put(MATERIAL_LIST_KEY, new JSONObject(materialListStr));
        if (customerActionsListStr != null)
            jsonObject.put(CUSTOMERS_ACTION_LIST_KEY, new JSONObject(customerActionsListStr));
        return jsonObject;
    }

    /**
     * Creates the action list on first use so setActions always has a target.
     */
    public void saveCustomerActionList(String name){
        if (this.requiredCustomerActions == null) {
            this.requiredCustomerActions = new CustomerActionListModel();
        }

        this.requiredCustomerActions.setActions(name);
    };

    /**
     * Compares all thirteen data fields, including the inherited id; Objects.equals boxes
     * created_at before comparing it.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        NodeLocationInfoModel other = (NodeLocationInfoModel) obj;
        return Objects.equals(this._id, other._id) && Objects.equals(this.jobId, other.jobId) &&
                Objects.equals(this.name, other.name) && Objects.equals(this.note, other.note) &&
                Objects.equals(this.routerName, other.routerName) && Objects.equals(this.created_at, other.created_at) &&
                Objects.equals(this.containedIn, other.containedIn) && Objects.equals(this.status, other.status) &&
                Objects.equals(this.materialList, other.materialList) && Objects.equals(this.requiredCustomerActions, other.requiredCustomerActions) &&
                Objects.equals(this.accessibilityInfo, other.accessibilityInfo) && Objects.equals(this.location, other.location) &&
                Objects.equals(this.mediaItems, other.mediaItems);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_id, jobId, name, note, routerName, created_at, containedIn, status, materialList,
                requiredCustomerActions, accessibilityInfo, location, mediaItems);
    }

    /**
     * Empty string, never null, when containedIn or its name is missing.
     */
    public String getBuildingName(){
        String buildingName = "";
        if (this.containedIn != null && this.containedIn.name != null)
            buildingName = this.containedIn.name;
        return buildingName;
    }

    public String getBuildingId(){
        String buildingId = "";
        if (this.containedIn != null && this.containedIn._id != null)
            buildingId = this.containedIn._id;
        return buildingId;
    }

    /**
     * For example {"wing":"A","wn":"B"} gives A, {"wn":"B"} gives B, and a map with neither key,
     * or a null map, gives null.
     */
    public String getLocationWing(){
        String wing = null;
        // falls back to the short "wn" key when "wing" is absent
        String key = "wn";
        if (this.location != null) {
            if (this.location.containsKey("wing")) {
                key = "wing";
            }
            wing = this.location.get(key);
        }
        return wing;
    }
    public String getLocationFloor(){
        return this.location != null ? this.location.get("floor") : null;
    }
    public String getLocationRoom(){
        return this.location != null ? this.location.get("room") : null;
    }

    /**
     * Creates the material list on first use and overwrites its note and node count.
     */
    public void saveMaterialList(String note, int numOfNodes){
        if (this.materialList == null){
            this.materialList = new NodeLocationMaterialListModel();
        }

        this.materialList.note = note;
        this.materialList.numOfNodes = numOfNodes;
    };

    public int imageCount(){
        return this.mediaItems != null ? mediaItems.size() : 0;
    }

    /**
     * No images and no accessibility key gives pending; 2 images with all five keys gives
     * surveyed; 2 images with only power and wifi, or no images with all five keys, gives in
     * progress.
     */
    public FieldJobItemStatus calcStatus() {
        FieldJobItemStatus newStatus;

        // Key presence counts even when the stored flag is false, so an answer of no still moves
        // the status forward.
        if (this.imageCount() == 0 && !this.hasAccessibility())
            newStatus = FieldJobItemStatus.STATUS_PENDING_SITE_SURVEY;
        else if (this.imageCount() != 0 && this.hasAllAccessibility())
            newStatus = FieldJobItemStatus.STATUS_SURVEYED;
        else
            newStatus = FieldJobItemStatus.STATUS_SITE_SURVEY_IN_PROGRESS;

        return newStatus;
    }

    /**
     * True when any one of the five tags is present as a key, whatever its value.
     */
    public boolean hasAccessibility(){
        if (this.accessibilityInfo == null)
            return false;
        return this.accessibilityInfo.containsKey(ACCESSIBILITY_OPTIONS.POWER.getTag()) ||
                this.accessibilityInfo.containsKey(ACCESSIBILITY_OPTIONS.NETWORK_SOCKET.getTag()) ||
                this.accessibilityInfo.containsKey(ACCESSIBILITY_OPTIONS.WIFI.getTag()) ||
                this.accessibilityInfo.containsKey(ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT.getTag()) ||
                this.accessibilityInfo.containsKey(ACCESSIBILITY_OPTIONS.MOUNT_ROUTER.getTag());
    }

    /**
     * Requires all five tags; & runs every lookup but gives the same result as &&.
     */
    public boolean hasAllAccessibility(){
        if (this.accessibilityInfo == null)
            return false;
        return this.accessibilityInfo.containsKey(ACCESSIBILITY_OPTIONS.POWER.getTag()) &
                this.accessibilityInfo.containsKey(ACCESSIBILITY_OPTIONS.NETWORK_SOCKET.getTag()) &
                this.accessibilityInfo.containsKey(ACCESSIBILITY_OPTIONS.WIFI.getTag()) &
                this.accessibilityInfo.containsKey(ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT.getTag()) &
                this.accessibilityInfo.containsKey(ACCESSIBILITY_OPTIONS.MOUNT_ROUTER.getTag());
    }

    @Override
    public CustomerActionListModel getCustomerActionList() {
        return this.requiredCustomerActions;
    }
}
