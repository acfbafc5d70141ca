/*
 * Holds a building's id, name, formatted address and its wing, floor and room hierarchy. It is
 * filled field by field or from a BuildingModel. isValid accepts it only when it has a non-empty
 * id. isBuildingHierarchyKeyExists tells callers which level keys the building defines;
 * NodeLocationInfoDTO uses it to choose the wing key when it builds a location body.
 */
package com.zalmefen.stores.model.dto;

import com.zalmefen.model.BuildingHierarchy;
import com.zalmefen.model.BuildingLocation;
import com.zalmefen.model.BuildingModel;

import java.util.ArrayList;

public class BuildingDTO {

    public String buildingId;
    public String buildingName;
    public String buildingAddress;
    public ArrayList<BuildingLocation> buildingLocations; // Hierarchy structure containing list of wings, floors and room as keys and subkeys list
    public ArrayList<BuildingHierarchy> hierarchies; // list of Wing floor and room labels in the hierarchy (right order as received from the API)

    public BuildingDTO(){}

    public BuildingDTO(BuildingModel buildingModel) {
        this.buildingId = buildingModel._id;
        this.buildingName = buildingModel.name;
        // A null address object gives an empty string; when the address is present, its
        // formattedAddress is passed through as it is.
        this.buildingAddress = buildingModel.address != null ? buildingModel.address.formattedAddress : "";
        this.buildingLocations = buildingModel.buildingLocations;
        this.hierarchies= buildingModel.hierarchies;
    }

    public boolean isValid(){
        return (buildingId != null && !buildingId.isEmpty());
    }

    @Override
    public String toString() {
        return String.format("BuildingDTO{id=%s,name=%s,address=%s,hierarchies=%s,locations=%s}", buildingId, buildingName, buildingAddress,
                hierarchies != null ? hierarchies.toString() : "null",
                buildingLocations != null ? buildingLocations.toString() : "null");
    }

    /**
     * Scans the hierarchy keys in order and matches them exactly, case included; a null hierarchy
     * list counts as having no keys.
     */
    public boolean isBuildingHierarchyKeyExists(String levelKey) {
        if (hierarchies == null) return false;

        for (BuildingHierarchy buildingHierarchy : hierarchies ) {
            if (buildingHierarchy.key.equals(levelKey)) return true;
        }

        return false;
    }
}
