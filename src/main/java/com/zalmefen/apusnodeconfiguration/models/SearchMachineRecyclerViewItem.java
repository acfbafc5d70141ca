/*
 * Holds the display fields of one machine search result.
 */
package com.zalmefen.apusnodeconfiguration.models;

public class SearchMachineRecyclerViewItem {

    public String machineId;
    public String machineName;
    public String companyName;
    public String location;
    public String buildingName;

    /**
     * The parameters are not in field order: buildingName comes before location, and machineId
     * comes last.
     */
    public SearchMachineRecyclerViewItem(String machineName, String companyName, String buildingName, String location, String machineId) {
        this.machineName = machineName;
        this.companyName = companyName;
        this.buildingName = buildingName;
        this.location = location;
        this.machineId = machineId;
    }
}
