/*
 * Public-field holder that carries a new endpoint together with its bearing index, description,
 * machine details and bearing in one object.
 */
package com.zalmefen.apusnodeconfiguration.models;

import com.zalmefen.model.Bearing;
import com.zalmefen.model.EndpointModel;

public class AddNewEndpointInfo {
    public EndpointModel newEndpoint;
    public int bearingIndex;
    public String endpointDesc;
    public String machineId;
    public String machineName;
    public String machineLocation;
    public Bearing bearing;

    /**
     * Takes bearingIndex first and newEndpoint second, unlike the field order, so positional
     * callers must follow this signature.
     */
    public AddNewEndpointInfo(int bearingIndex, EndpointModel newEndpoint, String endpointDesc, String machineId,
                              String machineName, String machineLocation, Bearing bearing) {
        this.newEndpoint = newEndpoint;
        this.bearingIndex = bearingIndex;
        this.endpointDesc = endpointDesc;
        this.machineId = machineId;
        this.machineName = machineName;
        this.machineLocation = machineLocation;
        this.bearing = bearing;
    }
}
