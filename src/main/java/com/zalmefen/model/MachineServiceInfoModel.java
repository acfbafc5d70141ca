/*
 * Holds the service details for one machine: its ids, setup name, note, accessibility flags,
 * quality check, a material list and a list of required customer actions. The two save methods
 * create their list models on first use, and the count methods turn those lists into item totals,
 * returning 0 when a list is absent. toJson serializes the whole object with Gson and then lifts
 * each accessibility flag to the top level of the result. equals and hashCode use the same six
 * fields, leaving out note and the inherited id.
 */
package com.zalmefen.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MachineServiceInfoModel extends BaseModel implements CustomerActionListProvider, MaterialListProvider{

//    Material list
    public MachineMaterialListModel materialList;
//    Customers action list
    public CustomerActionListModel requiredCustomerActions;
    /**
     * Static, so Gson skips it when serializing; it names the nested object that toJson removes
     * after flattening.
     */
    private static final String ACCESSIBILITY_KEY = "accessibilityInfo";
    public String nodeSetupInfoName;
    public String machineId;
    public String note;
    /**
     * Maps accessibility tags from ACCESSIBILITY_OPTIONS to flags; the has* checks look only at
     * which keys are present, not at their values.
     */
    public HashMap<String,Boolean> accessibilityInfo;
    public QualityCheckModel qualityCheck;

    /**
     * The same id is stored both as the inherited _id that getId returns and as machineId; the map
     * and models are kept by reference.
     */
    public MachineServiceInfoModel(String id, String nodeSetupInfoName, String note, MachineMaterialListModel materialListModel, CustomerActionListModel requiredCustomerActionModel, HashMap<String,Boolean> accessibilityInfo, QualityCheckModel qualityCheck){
        super();
        this._id = id;
        this.machineId = id;
        this.nodeSetupInfoName = nodeSetupInfoName;
        this.note = note;
        this.materialList = materialListModel;
        this.requiredCustomerActions = requiredCustomerActionModel;
        this.accessibilityInfo = accessibilityInfo;
        this.qualityCheck = qualityCheck;
    }
    /**
     * Starts with an empty accessibility map so the lookups and toJson have a map to read; the two
     * list models stay null until a save method creates them.
     */
    public MachineServiceInfoModel(){
        super();
        this.accessibilityInfo = new HashMap<>();
    }

    /**
     * @return the id of this item
     */
    @Override
    public String getId() {
        return this._id;
    }

    /**
     * Return this object as a JsonObject, with the accessibility entries flattened into the top level
     *
     * @return JSONObject object
     * @throws JSONException
     */
    @Override
    public JSONObject toJson() throws JSONException {
        // Gson writes the instance fields, including accessibilityInfo as a nested object, and the
        // string is reparsed so its entries can be edited.
        String jsonStr = new Gson().toJson(this);
        JSONObject jsonObject = new JSONObject(jsonStr);

        // Each flag becomes a top-level key, e.g. {"loto":true} yields "loto": true beside
        // machineId; a tag equal to a field name would replace that field's value.
        for (String key : this.accessibilityInfo.keySet()){
            jsonObject.put(key, this.accessibilityInfo.get(key));
        }
        // Drops the nested copy so each flag appears only once, at the top level.
        jsonObject.remove(ACCESSIBILITY_KEY);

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

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MachineServiceInfoModel other = (MachineServiceInfoModel) obj;
        return Objects.equals(this.machineId, other.machineId) && Objects.equals(this.nodeSetupInfoName, other.nodeSetupInfoName)
                && Objects.equals(this.materialList, other.materialList) && Objects.equals(this.requiredCustomerActions, other.requiredCustomerActions)
                && Objects.equals(this.accessibilityInfo, other.accessibilityInfo) && Objects.equals(this.qualityCheck, other.qualityCheck);
    }

    @Override
    public int hashCode() {
        return Objects.hash(machineId, nodeSetupInfoName, materialList, requiredCustomerActions, accessibilityInfo, qualityCheck);
    }

    /**
     * Copies only the machine id, setup name, accessibility, quality check and note; the material
     * and action lists keep their current values, and the accessibility map is shared with the
     * source rather than copied.
     */
    public void update(MachineServiceInfoModel machineInfo){
        this.machineId = machineInfo.machineId;
        this.nodeSetupInfoName = machineInfo.nodeSetupInfoName;
        this.accessibilityInfo = machineInfo.accessibilityInfo;
        this.qualityCheck = machineInfo.qualityCheck;
        this.note = machineInfo.note;
    }

    /**
     * Each constant carries the string key used in accessibilityInfo and in the flattened JSON.
     */
    public enum ACCESSIBILITY_OPTIONS {
        LOTO ("loto"),
        WORKING_AT_HEIGHTS ("workingAtHeights"),
        HZ_ENVIRONMENT ("hzEnvironment"),
        HIGH_G ("highG"),
        MOUNTING_RISK ("mountingRisk"),
        INTERMITTENT ("intermittent"),
        CO_ENVIRONMENT ("coEnvironment"),
        ATEX ("atexEnvironment");

        String tag;
        ACCESSIBILITY_OPTIONS(String tag){
            this.tag = tag;
        }

        public String getTag(){
            return this.tag;
        }
    }

    public boolean isHazardousEnvironment(){
        return getAccessibilityValueForKey(ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT.getTag());
    }

    public boolean isHighG(){
        return getAccessibilityValueForKey(ACCESSIBILITY_OPTIONS.HIGH_G.getTag());
    }

    /**
     * Returns false when the map is null, the key is absent, or its value is null or false; only a
     * stored TRUE gives true.
     */
    boolean getAccessibilityValueForKey(String key){
        boolean isTrue = false;
        if (this.accessibilityInfo != null && this.accessibilityInfo.containsKey(key)){
            isTrue = this.accessibilityInfo.get(key) == Boolean.TRUE;
        }

        return isTrue;
    }

    /**
     * The mount map is copied, so later changes to the caller's map don't reach the material list;
     * name is stored as the list's note and eps as its end point count.
     */
    public void saveMaterialList(HashMap<String,Integer> inMountTypesMap, String name, int eps){
        if (this.materialList == null){
            this.materialList = new MachineMaterialListModel();
        }

        this.materialList.mountsType = new HashMap<>(inMountTypesMap);
        this.materialList.note = name;
        this.materialList.numOfEndPoints = eps;
    };

    /**
     * Counts one item for end points above 0, one for a non-empty note and one per mount type with
     * a positive count, e.g. 3 end points, note "x" and mounts {a:2, b:0, c:null} give 3.
     */
    public int getMaterialListItemsCount(){
        if (this.materialList == null)
            return 0;
        int itemsCount = 0;
        if (this.materialList.numOfEndPoints > 0) itemsCount++;
        if (this.materialList.note != null && !this.materialList.note.isEmpty()) itemsCount++;
        if (this.materialList.mountsType != null) {
            for (String mt : this.materialList.mountsType.keySet()) {
                Integer mtValue = this.materialList.mountsType.get(mt);
                if (mtValue != null && mtValue > 0) itemsCount++;
            }
        }
        return itemsCount;
    }

    /**
     * Zero when either the list model or its actions collection is missing.
     */
    public int getCustomerActionsListItemsCount(){
        if (this.requiredCustomerActions == null || requiredCustomerActions.actions == null)
            return 0;

        return this.requiredCustomerActions.actions.size();
    }

    /**
     * True when any of these four tags is present, whatever its value; highG, intermittent,
     * coEnvironment and atexEnvironment do not count here.
     */
    public boolean hasAccessibility(){
        if (this.accessibilityInfo == null)
            return false;
        return this.accessibilityInfo.containsKey(ACCESSIBILITY_OPTIONS.LOTO.getTag()) ||
                this.accessibilityInfo.containsKey(ACCESSIBILITY_OPTIONS.WORKING_AT_HEIGHTS.getTag()) ||
                this.accessibilityInfo.containsKey(ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT.getTag()) ||
                this.accessibilityInfo.containsKey(MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.MOUNTING_RISK.getTag());
    }

    /**
     * Requires the loto, workingAtHeights and hzEnvironment keys; the non-short-circuit & runs all
     * three lookups but gives the same result as &&.
     */
    public boolean hasAllAccessibility(){
        if (this.accessibilityInfo == null)
            return false;
        return this.accessibilityInfo.containsKey(ACCESSIBILITY_OPTIONS.LOTO.getTag()) &
                this.accessibilityInfo.containsKey(ACCESSIBILITY_OPTIONS.WORKING_AT_HEIGHTS.getTag()) &
                this.accessibilityInfo.containsKey(ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT.getTag());
    }

    @Override
    public CustomerActionListModel getCustomerActionList() {
        return this.requiredCustomerActions;
    }
}
