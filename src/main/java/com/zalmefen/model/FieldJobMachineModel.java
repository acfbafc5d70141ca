/*
 * Machine record within a field job, built either from explicit values or from a MachineData
 * aggregate. It can be compared by value and turned into an org.json object. toJson serializes
 * with Gson, then moves each accessibility entry to a top-level key and renames _id to machineId.
 * The key constants are transient, so Gson leaves them out of that output.
 */
package com.zalmefen.model;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FieldJobMachineModel extends BaseModel{
	public String name; // machine name - unique in the building
	public FieldJobItemStatus status;
	public String nodeSetupInfoName; //node setup name for machine;
	/**
	 * Gson reads the value from either "note" or "context" and writes it as "note".
	 */
	@SerializedName(alternate = "context", value = "note")
	@Nullable public String note;
	public MachineMaterialListModel materialList;
	public CustomerActionListModel requiredCustomerActions;
	public @Nullable ContainedInModel containedIn;
	public int epsCount;
	public int imageCount;
	public long updated_at;
	public String type;
	public @Nullable QualityCheckModel qualityCheck;
	public @Nullable MachineDeploymentModel machineDeployment;
	@SerializedName("structure_approved_by_installer")
	public boolean structureApprovedByInstaller;
	public List<ComponentMetadataModel> components;
	public MachineConfigurationModel machineConfiguration;
	public HashMap<String, Object> specs;
	public HashMap<String, Boolean> machineAccessibilityInfo;

	/**
	 * transient keeps these constants out of the Gson output that toJson builds.
	 */
	private final transient String ASSET_ID_KEY = "an";
	private final transient String ACCESSIBILITY_KEY = "machineAccessibilityInfo";
	private final transient String MACHINE_ID_KEY = "machineId";
	private final transient String ID_KEY = "_id";


	public FieldJobMachineModel(String _id, long updated_at, FieldJobItemStatus status, int epsCount, int imageCount, String nodeSetupInfoName, @Nullable String note, String name, ContainedInModel containedIn, String type, MachineMaterialListModel materialList, CustomerActionListModel requiredCustomerActions, HashMap<String, Object> specs, HashMap<String, Boolean> accessibilityInfo, QualityCheckModel qualityCheck) {
		this._id = _id;
		this.updated_at = updated_at;
		this.status = status;
		this.epsCount = epsCount;
		this.imageCount = imageCount;
		this.nodeSetupInfoName = nodeSetupInfoName;
		this.note = note;
		this.name = name;
		this.containedIn = containedIn;
		this.type = type;
		this.materialList = materialList;
		this.requiredCustomerActions = requiredCustomerActions;
		this.specs = specs;
		this.machineAccessibilityInfo = accessibilityInfo;
		this.qualityCheck = qualityCheck;

	}

	/**
	 * Fields from the metadata and info parts are set only when those parts exist; otherwise they
	 * keep their default null or 0. imageCount counts media items and epsCount counts the
	 * endpoints of the current mapping, each 0 when the list is missing. specs and the other
	 * objects are shared by reference, not copied.
	 */
	public FieldJobMachineModel(MachineData machineData) {
		this._id = machineData.machineId;
		if (machineData.machineMetaData != null) {
			name = machineData.machineMetaData.name;
			containedIn = machineData.machineMetaData.containedIn;
			type = machineData.machineMetaData.type;
			specs = machineData.machineMetaData.specs;
			imageCount = machineData.machineMetaData.mediaItems != null ? machineData.machineMetaData.mediaItems.size() : 0;
		}
		if (machineData.machineInfoModel != null) {
			nodeSetupInfoName = machineData.machineInfoModel.nodeSetupInfoName;
			note = machineData.machineInfoModel.note;
			materialList = machineData.machineInfoModel.materialList;
			requiredCustomerActions = machineData.machineInfoModel.requiredCustomerActions;
			machineAccessibilityInfo = machineData.machineInfoModel.accessibilityInfo;
			qualityCheck = machineData.machineInfoModel.qualityCheck;
		}
		epsCount = machineData.currentMachineMapping != null && machineData.currentMachineMapping.endpoints != null
				? machineData.currentMachineMapping.endpoints.size() : 0;
		status = machineData.status;
		machineDeployment = machineData.machineDeployment;
	}

	/**
	 * _id, updated_at, specs, accessibility info, components and configuration are not compared.
	 * hashCode uses a subset of these fields, so equal objects still hash alike.
	 */
	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		FieldJobMachineModel that = (FieldJobMachineModel) o;
		return Objects.equals(name, that.name) &&
				Objects.equals(status, that.status) &&
				Objects.equals(nodeSetupInfoName, that.nodeSetupInfoName) &&
				Objects.equals(note, that.note) &&
				Objects.equals(materialList, that.materialList) &&
				Objects.equals(requiredCustomerActions, that.requiredCustomerActions) &&
				Objects.equals(epsCount, that.epsCount) &&
				Objects.equals(imageCount, that.imageCount) &&
				Objects.equals(containedIn, that.containedIn) &&
				Objects.equals(type, that.type) &&
				Objects.equals(qualityCheck, that.qualityCheck) &&
				Objects.equals(machineDeployment, that.machineDeployment) &&
				Objects.equals(structureApprovedByInstaller, that.structureApprovedByInstaller);
	}

	/**
	 * Example: with accessibility {"a": true} and _id "m1", the result has "a": true and
	 * "machineId": "m1" but no "machineAccessibilityInfo" or "_id". Because put replaces earlier
	 * values, an accessibility key that matches a field name overwrites that field, an entry named
	 * "machineId" is then overwritten by _id, and an entry named "_id" is removed.
	 */
	public JSONObject toJson() throws JSONException {
		String jsonString = new Gson().toJson(this);
		JSONObject jsonObject = new JSONObject(jsonString);
		if(machineAccessibilityInfo != null) {
			for (String key : machineAccessibilityInfo.keySet()) {
				jsonObject.put(key, machineAccessibilityInfo.get(key));
			}
		}
		// Removed only after its entries have been copied to the top level.
		jsonObject.remove(ACCESSIBILITY_KEY);
		jsonObject.put(MACHINE_ID_KEY, _id);
		jsonObject.remove(ID_KEY);
		return jsonObject;
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, status, nodeSetupInfoName, note, materialList, requiredCustomerActions, containedIn, epsCount, imageCount, type, qualityCheck, machineDeployment);
	}


	@Nullable
	public String getBuildingName(){
		if(containedIn == null){
			return null;
		}
		return containedIn.name;
	}

	@Nullable
	public String getBuildingId(){
		if(containedIn == null){
			return null;
		}
		return containedIn._id;
	}

	/**
	 * Expects a String under the asset id key; a value of another type makes the cast throw
	 * ClassCastException.
	 */
	@Nullable
	public String getAssetId() {
        if (specs != null && specs.containsKey(ASSET_ID_KEY)) {
            return (String) specs.get(ASSET_ID_KEY);
        }
        return null;
    }
}
