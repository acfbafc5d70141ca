/*
 * Holds one node as a mutable record of public fields: its hierarchy ancestors, the machines
 * mapped to it and each machine's endpoints, plus nested status types. Lookup methods walk the
 * ancestors list to find the building, facility or branch above the node. Edit methods search
 * machines in list order, then each machine's endpoints, match by _id and change the lists in
 * place. None of them touch endpointsCount or machinesCount, so those counts are kept apart from
 * the lists. equals and hashCode cover most fields, while shallowEquals and shallowUpdate work on
 * a smaller shared set keyed by uuid.
 */
package com.zalmefen.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public class NodeModel extends BaseModel {

    /**
     * Case-sensitive prefix that isHazardCertified looks for at the start of a node uuid.
     */
    private static final String MOXA_PREFIX = "MOXA";

    public String uuid;
    public String name;
    public String description;
    public NodeState state;
    /**
     * Creation and update times; equals and hashCode include both, but shallowEquals and
     * shallowUpdate leave them out.
     */
    public Long created_at;
    public Long updated_at;
    public NodeStatus status;
    /**
     * Created with this node as its enclosing instance because NodeLiveStatus is an inner class;
     * liveStatus and lastSample both start non-null.
     */
    public NodeLiveStatus liveStatus = new NodeLiveStatus();
    public NodeLastSample lastSample = new NodeLastSample();
    /**
     * Starts empty, yet every machine and endpoint method still treats a null list as having no
     * machines, and upsertMachine recreates it.
     */
    public List<MachineMappingModel> machines = new ArrayList<>();
    /**
     * Null until set; getContainingBuilding and getNodeBuildingParent then return null.
     */
    public List<AncestorModel> ancestors;
    /**
     * Stored counts, separate from the machines list: none of the machine or endpoint methods here
     * update them.
     */
    public int endpointsCount;
    public int machinesCount;
    public boolean isInstalled;
    public boolean installedOffline;
    /**
     * Set to true by upsertMachine; removing machines or endpoints leaves it unchanged.
     */
    public boolean isMapped;
    /**
     * May be null; getMediaItems substitutes an empty list.
     */
    public List<MediaItem> mediaItems;
    public String publicKey;
    public String certificateThumbprint;

    public void setAncestors(List<AncestorModel> ancestors) {
        this.ancestors = ancestors;
    }

    /**
     * Returns the first ancestor in list order whose type is "building", or null when there is
     * none or the list is null.
     */
    public AncestorModel getContainingBuilding() {
        if (ancestors == null) {
            return null;
        }
        for (AncestorModel ancestorModel : ancestors) {
            if (ancestorModel.type.equals("building")) {
                return ancestorModel;
            }
        }
        return null;
    }

    /**
     * A facility ancestor wins over a branch, and among several of one type the last in the list
     * wins. Example: [branch B, facility F] gives F, while [branch B1, branch B2] gives B2.
     * Returns null when neither type is present.
     */
    public AncestorModel getNodeBuildingParent() {
        if (ancestors == null) {
            return null;
        }
        AncestorModel facility = null;
        AncestorModel branch = null;
        for (AncestorModel ancestorModel : ancestors) {
            if (ancestorModel.type.equals("facility")) {
                facility = ancestorModel;
            } else if (ancestorModel.type.equals("branch")) {
                branch = ancestorModel;
            }
        }
        return facility == null ? branch : facility;
    }

    /**
     * Searches machines in order and each machine's endpoints in order, removes only the first
     * endpoint whose _id matches, and returns true; machines with a null endpoint list are
     * skipped. Example: a machine whose only endpoint is e1 loses e1, its list becomes empty, and
     * the machine itself is dropped from machines.
     */
    public Boolean removeEndpointById(String uuid) {
        if (machines == null) {
            return false;
        }
        ListIterator<MachineMappingModel> machineMappingModels = machines.listIterator();
        while (machineMappingModels.hasNext()) {
            MachineMappingModel machine = machineMappingModels.next();
            if (machine.endpoints == null) {
                continue;
            }
            ListIterator<EndpointModel> listIterator = machine.endpoints.listIterator();
            while (listIterator.hasNext()) {
                EndpointModel endpoint = listIterator.next();
                if (endpoint._id.equals(uuid)) {
                    listIterator.remove();

                    // a machine left without endpoints is removed as well
                    if (machine.endpoints.size() == 0) {
                        // Goes through the outer iterator, which last returned this machine, so
                        // the machines list can shrink while both loops are open; returning right
                        // after means neither iterator is used again.
                        machineMappingModels.remove();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Puts newModel in the place of the first endpoint with a matching _id and returns true.
     * Example: endpoints [a, b, c] with b matched: remove deletes b, add inserts at the cursor,
     * giving [a, newModel, c]. Returns false when no endpoint matches.
     */
    public boolean replaceEndpointById(String uuid, EndpointModel newModel) {
        if (machines == null) {
            return false;
        }
        for (MachineMappingModel machine : machines) {
            if (machine.endpoints == null) {
                continue;
            }
            ListIterator<EndpointModel> listIterator = machine.endpoints.listIterator();
            while (listIterator.hasNext()) {
                EndpointModel endpoint = listIterator.next();
                if (endpoint._id.equals(uuid)) {
                    listIterator.remove();
                    listIterator.add(newModel);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike replaceEndpointById, this keeps the existing endpoint object and calls its merge with
     * newModel, so references held elsewhere to that endpoint see the change; only the first match
     * is touched.
     */
    public boolean editEndpointById(String uuid, EndpointModel newModel) {
        if (machines == null) {
            return false;
        }
        for (MachineMappingModel machine : machines) {
            if (machine.endpoints == null) {
                continue;
            }
            for (EndpointModel endpoint : machine.endpoints) {
                if (endpoint._id.equals(uuid)) {
                    endpoint.merge(newModel);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Linear search in list order; returns the first machine with a matching _id, or null.
     */
    public MachineMappingModel getMachineById(String uuid) {
        if (machines == null) {
            return null;
        }
        for (MachineMappingModel machine : machines) {
            if (machine._id.equals(uuid)) {
                return machine;
            }
        }
        return null;
    }

    /**
     * Removes only the first machine with a matching _id and leaves the counts and isMapped as
     * they were.
     */
    public boolean removeMachineById(String uuid) {
        if (machines == null) {
            return false;
        }
        ListIterator<MachineMappingModel> machineModelIterator = machines.listIterator();
        while (machineModelIterator.hasNext()) {
            MachineMappingModel machine = machineModelIterator.next();
            if (machine._id.equals(uuid)) {
                machineModelIterator.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Add machine to the machine list if it not exists or replace it if it's exists.
     *
     * @param machine - The machine to add or change.
     */
    public void upsertMachine(MachineMappingModel machine) {
        if (this.machines == null) {
            this.machines = new ArrayList<>();
        }

        // The loop does not stop at a match, so if several machines share the id, the last one's
        // index is kept and only that entry is replaced.
        int index = -1;
        for (int i = 0; i < this.machines.size(); i++) {
            if (machines.get(i)._id.equals(machine._id)) {
                index = i;
            }
        }

        //found index - change its value
        if (index > -1) {
            this.machines.set(index, machine);
        } else {
            // A machine with a new id goes to the front of the list, not the end. Example: [m1,
            // m2] plus a new m3 gives [m3, m1, m2].
            this.machines.add(0, machine);
        }
        // Set on both the replace and the insert path.
        this.isMapped = true;
    }

    /**
     * Applies the static check to this node's own uuid.
     */
    public boolean isHazardCertified() {
        return isHazardCertified(uuid);
    }

    /**
     * A null uuid gives false, and the prefix match is case-sensitive, so a lower-case prefix does
     * not count.
     */
    public static boolean isHazardCertified(String nodeUuid) {
        //Check if MOXA certified
        return nodeUuid != null && nodeUuid.startsWith(MOXA_PREFIX);
    }

    /**
     * Compares uuid, name, description, state, ancestors, the two counts, the three flags,
     * mediaItems and status. Timestamps, liveStatus, lastSample, machines, publicKey and
     * certificateThumbprint are ignored, and lists are compared element by element through their
     * equals.
     */
    public boolean shallowEquals(NodeModel other) {
        //less accurate than equals, compares fewer fields.
        if (other == null) {
            return false;
        }
        return Objects.equals(other.uuid, uuid)
                && Objects.equals(other.name, name)
                && Objects.equals(other.description, description)
                && Objects.equals(other.state, state)
                && Objects.equals(other.ancestors, ancestors)
                && Objects.equals(other.endpointsCount, endpointsCount)
                && Objects.equals(other.machinesCount, machinesCount)
                && Objects.equals(other.isInstalled, isInstalled)
                && Objects.equals(other.installedOffline, installedOffline)
                && Objects.equals(other.isMapped, isMapped)
                && Objects.equals(other.mediaItems, mediaItems)
                && Objects.equals(other.status, status);
    }

    /**
     * Copies the same fields shallowEquals compares, apart from uuid, but only when both uuids are
     * equal (both null counts as equal); otherwise it returns false and changes nothing. The lists
     * are assigned, not copied, so afterwards both nodes share ancestors and mediaItems, and
     * this.shallowEquals(from) holds. from must be non-null.
     */
    public boolean shallowUpdate(NodeModel from) {
        if (!Objects.equals(this.uuid, from.uuid)) {
            return false;
        }
        this.name = from.name;
        this.description = from.description;
        this.state = from.state;
        this.ancestors = from.ancestors;
        this.endpointsCount = from.endpointsCount;
        this.machinesCount = from.machinesCount;
        this.isInstalled = from.isInstalled;
        this.installedOffline = from.installedOffline;
        this.isMapped = from.isMapped;
        this.mediaItems = from.mediaItems;
        this.status = from.status;
        return true;
    }

    /**
     * Compares sixteen fields; lastSample, publicKey and certificateThumbprint are left out, and
     * the getClass check means a subclass instance never equals a plain NodeModel.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NodeModel nodeModel = (NodeModel) o;
        return !(!Objects.equals(name, nodeModel.name) || !Objects.equals(uuid, nodeModel.uuid) ||
                !Objects.equals(description, nodeModel.description) || !Objects.equals(state, nodeModel.state) ||
                !Objects.equals(created_at, nodeModel.created_at) || !Objects.equals(updated_at, nodeModel.updated_at) ||
                !Objects.equals(status, nodeModel.status) || !Objects.equals(liveStatus, nodeModel.liveStatus) ||
                !Objects.equals(machines, nodeModel.machines) || !Objects.equals(ancestors, nodeModel.ancestors) ||
                !Objects.equals(endpointsCount, nodeModel.endpointsCount) ||
                !Objects.equals(machinesCount, nodeModel.machinesCount) ||
                !Objects.equals(isInstalled, nodeModel.isInstalled) ||
                !Objects.equals(installedOffline, nodeModel.installedOffline) ||
                !Objects.equals(isMapped, nodeModel.isMapped) ||
                !Objects.equals(mediaItems, nodeModel.mediaItems));
    }

    /**
     * Hashes the same sixteen fields that equals compares, so equal nodes hash alike; editing
     * machines or endpoints changes the hash of a node already stored in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(name, uuid, description, state, created_at, updated_at, status, liveStatus, machines, ancestors,
                endpointsCount, machinesCount, isInstalled, installedOffline, isMapped, mediaItems);
    }

    /**
     * A set list is returned itself, so changes to it change the node; when the field is null, a
     * fresh empty list is returned each time and not stored, so adding to it has no effect on the
     * node.
     */
    public List<MediaItem> getMediaItems() {
        return mediaItems == null ? new ArrayList<>() : mediaItems;
    }

    /**
     * Static nested snapshot of the node's connectivity and firmware report; equals and hashCode
     * both cover all twelve fields.
     */
    public static class NodeStatus implements Serializable {
        public Long lastStatusTimestamp;
        public Long lastCommunicated;
        public Double wifiSignal;
        public String fwVersion;
        public String gwName;
        public boolean cellularConnected;
        public boolean wiredConnected;
        public String cellularIccid;
        public String cellularOperator;
        public String cellularSignalQuality;
        public String apSsid;
        public String wiredMac;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            NodeStatus that = (NodeStatus) o;
            return !(!Objects.equals(wifiSignal, that.wifiSignal) ||
                    !Objects.equals(lastStatusTimestamp, that.lastStatusTimestamp) ||
                    !Objects.equals(lastCommunicated, that.lastCommunicated) ||
                    !Objects.equals(cellularConnected, that.cellularConnected) ||
                    !Objects.equals(wiredConnected, that.wiredConnected) ||
                    !Objects.equals(fwVersion, that.fwVersion) ||
                    !Objects.equals(cellularIccid, that.cellularIccid) ||
                    !Objects.equals(apSsid, that.apSsid) ||
                    !Objects.equals(cellularOperator, that.cellularOperator) ||
                    !Objects.equals(gwName, that.gwName) ||
                    !Objects.equals(cellularSignalQuality, that.cellularSignalQuality) ||
                    !Objects.equals(wiredMac, that.wiredMac));
        }

        @Override
        public int hashCode() {
            return Objects.hash(wifiSignal,
                    lastStatusTimestamp,
                    lastCommunicated,
                    wiredConnected,
                    cellularConnected,
                    fwVersion,
                    cellularIccid,
                    apSsid,
                    cellularOperator,
                    gwName,
                    cellularSignalQuality,
                    wiredMac);
        }
    }

    /**
     * Inner class holding a Status per live metric, so each instance is tied to an enclosing
     * NodeModel; any field may be null until set.
     */
    public class NodeLiveStatus implements Serializable {
        public Status lastStatusTimestamp;
        public Status lastCommunicated;
        public Status wifiSignal;
        public Status aggregatedLiveStatus;
        public Status lastSampleSentToCloud;

        public NodeLiveStatus() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            NodeLiveStatus that = (NodeLiveStatus) o;
            return !(!Objects.equals(lastStatusTimestamp, that.lastStatusTimestamp) ||
                    !Objects.equals(lastCommunicated, that.lastCommunicated) ||
                    !Objects.equals(wifiSignal, that.wifiSignal) ||
                    !Objects.equals(aggregatedLiveStatus, that.aggregatedLiveStatus) ||
                    !Objects.equals(lastSampleSentToCloud, that.lastSampleSentToCloud));
        }

        @Override
        public int hashCode() {
            return Objects.hash(lastStatusTimestamp, lastCommunicated, wifiSignal, aggregatedLiveStatus, lastSampleSentToCloud);
        }

        /**
         * Writes one value into all five fields. Example: setAllTo(STATUS_NON_AVAILABLE) makes
         * every field serialize as "N/A", and passing null clears them all.
         */
        public void setAllTo(Status state) {
            lastStatusTimestamp = state;
            lastCommunicated = state;
            wifiSignal = state;
            aggregatedLiveStatus = state;
            lastSampleSentToCloud = state;
        }
    }

    /**
     * Holds the time the last sample went to the cloud; NodeModel.equals and hashCode do not
     * include lastSample.
     */
    public static class NodeLastSample implements Serializable {
        public Long sentToCloud;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            NodeLastSample that = (NodeLastSample) o;
            return Objects.equals(sentToCloud, that.sentToCloud);
        }

        @Override
        public int hashCode() {
            return Objects.hash(sentToCloud);
        }
    }
}
