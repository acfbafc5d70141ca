/*
 * Holds the input for moving machines from a source node, given by name and uuid, to a destination
 * node. The id and name lists start empty for callers to fill, and containedIn starts as null.
 */
package com.zalmefen.auguryapiclient.models;

import java.util.ArrayList;

public class MoveNodeMachinesData {
    public String   nodeNameSource;
    public String   nodeUuidSource;
    public String   nodeUuidDestination;
    public String   containedIn;
    public ArrayList<String> machineIds;
    public ArrayList<String> machineNames;

    public MoveNodeMachinesData(String nodeNameSource, String nodeUuidSource, String nodeUuidDestination) {
        this.nodeNameSource = nodeNameSource;
        this.nodeUuidSource = nodeUuidSource;
        this.nodeUuidDestination = nodeUuidDestination;
        machineIds = new ArrayList<>();
        machineNames = new ArrayList<>();
    }
}
