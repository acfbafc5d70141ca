/*
 * Holds one selectable building row and turns it into a BuildingDTO with the same field values.
 */
package com.zalmefen.apusnodeconfiguration.models;

import com.zalmefen.model.BuildingHierarchy;
import com.zalmefen.model.BuildingLocation;
import com.zalmefen.stores.model.dto.BuildingDTO;

import java.util.ArrayList;

public class SelectBuildingRecyclerViewItem {
    public String buildingId;
    public String buildingName;
    public String buildingAddress;
    public ArrayList<BuildingHierarchy> hierarchies;
    public ArrayList<BuildingLocation> buildingLocations;

    public SelectBuildingRecyclerViewItem(String buildingId, String buildingName, String buildingAddress, ArrayList<BuildingHierarchy> hierarchies,  ArrayList<BuildingLocation> buildingLocations) {
        this.buildingId = buildingId;
        this.buildingName = buildingName;
        this.buildingAddress = buildingAddress;
        this.hierarchies = hierarchies;
        this.buildingLocations = buildingLocations;
    }

    /**
     * Assigns each field straight into a new BuildingDTO. The DTO therefore holds the same
     * hierarchy and location list objects as this item, so a change made through one is seen
     * through the other.
     */
    public BuildingDTO toBuildingDTO() {
        BuildingDTO buildingDTO = new BuildingDTO();
        buildingDTO.buildingId = this.buildingId;
        buildingDTO.buildingName = this.buildingName;
        buildingDTO.buildingAddress = this.buildingAddress;
        buildingDTO.hierarchies = this.hierarchies;
        buildingDTO.buildingLocations = this.buildingLocations;
        return buildingDTO;

    }
}
