package com.zalmefen.stores.model.dto;

/**
 * Location choice made in the mapping screen, later merged into NodeLocationInfoDTO through
 * update().
 */
public class NodeLocationDTO {

    public String jobId; // Job ID of the correspondent node location (Since from historical flow this could be different jobID and default is the current selected job)
    public String nodeLocationId; // Chosen node location for mapping, can be an existing or a new node location
    public String name = "";
    public String wingKeySelectedItem = "";
    public String floorKeySelectedItem = "";
    public String roomKeySelectedItem = "";
    public BuildingDTO selectedBuildingDTO;

    /**
     * Copies references only; the building object is shared with the source DTO.
     */
    public NodeLocationDTO(NodeLocationInfoDTO nodeLocationInfoDTO) {
        this.jobId = nodeLocationInfoDTO.jobId;
        this.nodeLocationId = nodeLocationInfoDTO.nodeLocationId;
        this.name = nodeLocationInfoDTO.name;
        this.wingKeySelectedItem = nodeLocationInfoDTO.wingKeySelectedItem;
        this.floorKeySelectedItem = nodeLocationInfoDTO.floorKeySelectedItem;
        this.roomKeySelectedItem = nodeLocationInfoDTO.roomKeySelectedItem;
        this.selectedBuildingDTO = nodeLocationInfoDTO.selectedBuildingDTO;
    }

    /**
     * A null or empty id means the location has not been created yet.
     */
    public boolean isNewNodeLocation() {
        return (nodeLocationId == null || nodeLocationId.isEmpty());
    }

    @Override
    public String toString() {
        return "NodeLocationDTO{" +
                "jobId='" + jobId + '\'' +
                ", nodeLocationId='" + nodeLocationId + '\'' +
                ", name='" + name + '\'' +
                ", wingKeySelectedItem='" + wingKeySelectedItem + '\'' +
                ", floorKeySelectedItem='" + floorKeySelectedItem + '\'' +
                ", roomKeySelectedItem='" + roomKeySelectedItem + '\'' +
                ", selectedBuildingDTO=" + selectedBuildingDTO +
                '}';
    }
}
