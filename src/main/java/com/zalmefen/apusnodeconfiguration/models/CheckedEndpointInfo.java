/*
 * Public-field holder that pairs a selected StatusEndpointViewItem with the machine, component,
 * bearing and inventory type it belongs to.
 */
package com.zalmefen.apusnodeconfiguration.models;

import com.zalmefen.model.Bearing;
import com.zalmefen.model.enums.EPInventoryType;

public class CheckedEndpointInfo {
    public StatusEndpointViewItem selectedEndpointViewItem;
    public String machineId;
    public String machineName;
    public String componentId;
    public Bearing bearing;
    public EPInventoryType epType;

    /**
     * Stores the six arguments exactly as given, with no null checks.
     */
    public CheckedEndpointInfo(StatusEndpointViewItem selectedEndpointViewItem, String machineId,
                               String machineName, String componentId, Bearing bearing, EPInventoryType epType) {
        this.selectedEndpointViewItem = selectedEndpointViewItem;
        this.machineId = machineId;
        this.machineName = machineName;
        this.componentId = componentId;
        this.bearing = bearing;
        this.epType = epType;
    }

}
