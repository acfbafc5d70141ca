/*
 * Holds one endpoint or node record, with nested status, machine, info, sensor and deployment
 * data, and works out sensor and installation orientations from it. The nine-argument constructor
 * builds a node record with eight sensor entries, and createSensorInfo gives each one a plane key
 * taken from the orientation, the installation plane or the third axis left over by those two.
 * getOrientations returns the dimension list of the component whose id matches
 * machine.componentId. getSelectedOrientations and getSelectedInstallationPlane use the stored
 * plane keys as indexes into that list, so both return null until machine.components is filled,
 * for example by setEndpointComponentsData. merge copies info, sensor planes and deployment data
 * from another model that has the same serialNum.
 */
package com.zalmefen.model;

import androidx.annotation.Nullable;

import com.zalmefen.model.enums.EPInventoryType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class EndpointModel extends BaseModel {
    public String serialNum; // for endpoint - svid, for node: node name
    public String macAddress; // for endpoint - mac address, for node: node mac address
    public Long updated_at;
    public int endpointNum; // endpoint number, the default is zero
    @Nullable
    public EndpointLastSample lastSample;
    @Nullable
    public EndpointStatus status;
    public EndpointLiveStatus liveStatus;
    public State state; // for endpoint only, node set to null
    public String nodeUuid; // for node only, endpoint set to null
    public @Nullable EndpointMachineData machine;
    public @Nullable EndpointInfo info;
    public @Nullable List<EndpointSensorInfo> sensorInfo; // for node only, endpoint set to null
    public @Nullable DeploymentData deploymentData;

    /**
     * Part numbers matched by isTriAxialMagneticSensorSupported; when the node part number is one
     * of these, sensors 4–6 get the planes of sensors 1–3 instead of 0.
     */
    private final List<String> canaryEPPartNumber = Arrays.asList(
            PartCatalog.Endpoint.AC00004.getPartNumber(),
            PartCatalog.Endpoint.AC00004_PROTO3.getPartNumber(),
            PartCatalog.Endpoint.AC00004_PROTO4.getPartNumber(),
            PartCatalog.Endpoint.AA00004_NHZ.getPartNumber()
    );

    /**
     * Only this constructor creates status, liveStatus and lastSample; the other two constructors
     * leave them null. Both status and liveStatus are instances of inner classes, so each one
     * keeps a reference to this model.
     */
    public EndpointModel() {
        status = new EndpointStatus();
        liveStatus = new EndpointLiveStatus();
        lastSample = new EndpointLastSample();
    }

    /**
     * Builds a node record: serialNum holds the node name and _id holds the machine id. sensorInfo
     * gets entries for sensors 1–8 in order, so index 0 is sensor 1. Example: orientation 0 and
     * installation plane 2 give a third axis of 1. The planes for sensors 1, 2, 3, 7 and 8 are
     * then 0, 1, 2, 1 and 0. Sensors 4, 5 and 6 get 0, 1 and 2 on a tri-axial part and 0
     * otherwise.
     */
    public EndpointModel(int selectedInstallationPlane, String nodeName, String nodeUuid, int orientation,
                         EndpointMachineData machine, String machineId, String nodePartNumber, @Nullable DeploymentData deploymentData, EPInventoryType type) {
        this.serialNum = nodeName;
        this.nodeUuid = nodeUuid;
        this.machine = machine;
        this.info = new EndpointModel.EndpointInfo(selectedInstallationPlane, nodePartNumber, type);
        _id = machineId;
        this.sensorInfo = new ArrayList<EndpointSensorInfo>();
        this.deploymentData = deploymentData;

        // The range matches createSensorInfo, which returns null outside 1–8, so every entry added
        // here is non-null.
        for (int i = 1; i <= 8; i++) {
            this.sensorInfo.add(createSensorInfo(isTriAxialMagneticSensorSupported(nodePartNumber), i, orientation, selectedInstallationPlane));
        }
    }

    /**
     * Builds a minimal record: the machine has an empty name, a null component id, the type
     * "compType" and bearing number -1. info and sensorInfo stay null, so getPartNumber returns
     * null and merge skips the sensor copy for this model.
     */
    public EndpointModel(String id, String machineId) {
        _id = id;
        machine = new EndpointMachineData(machineId, "", null, "compType", -1);
        deploymentData = new DeploymentData();
    }

    @Nullable
    public String getNodeUuid() {
        // An empty uuid is reported the same way as a missing one.
        return nodeUuid == null || nodeUuid.isEmpty() ? null : nodeUuid;
    }

    @Nullable
    public String getPartNumber() {
        if (info == null) {
            return null;
        }
        return info.partNumber;
    }

    public boolean isHazardCertified(){
        if (info == null) {
            return false;
        }
        // Returns false when info is missing; otherwise the answer comes from PartCatalog for the
        // stored part number.
        return PartCatalog.isEPHazardCertified(info.partNumber);
    }

    private boolean isTriAxialMagneticSensorSupported(String partNumber) {
        return canaryEPPartNumber.contains(partNumber);
    }

    /**
     * Returns the stored list itself and not a copy, so changes made by the caller change the
     * model. Returns null when there are no components or when none has an _id equal to
     * machine.componentId.
     */
    @Nullable
    public ArrayList<Dimension> getOrientations() {
        if (machine == null || machine.components == null || machine.components.size() == 0) {
            return null;
        }
        for (EndpointComponentsData component : machine.components) {
            if (component._id.equals(machine.componentId)) {
                return component.dimensions;
            }
        }
        return null;
    }

    /**
     * Needs at least three sensor entries and takes the first three as sensors 1–3. Each plane key
     * is used as an index into the orientation list. Example: with planes 0, 1, 2 and orientations
     * [X, Y, Z], the result is [X, Y, Z]. A key at or past the list size makes get throw
     * IndexOutOfBoundsException.
     */
    @Nullable
    public ArrayList<Dimension> getSelectedOrientations() {
        if (sensorInfo == null || sensorInfo.size() < 3) {
            return null;
        }
        List<Dimension> orientations = getOrientations();
        if (orientations == null) {
            return null;
        }
        ArrayList<Dimension> selectedOrientations = new ArrayList<>();
        selectedOrientations.add(orientations.get(sensorInfo.get(0).plane));
        selectedOrientations.add(orientations.get(sensorInfo.get(1).plane));
        selectedOrientations.add(orientations.get(sensorInfo.get(2).plane));

        return selectedOrientations;
    }

    @Nullable
    public Dimension getSelectedInstallationPlane() {
        if (info == null) {
            return null;
        }
        List<Dimension> orientations = getOrientations();
        if (orientations == null) {
            return null;
        }
        // installationPlane is used as a list index in the same way the sensor plane keys are.
        return orientations.get(info.installationPlane);
    }

    /**
     * Returns null for sensor numbers outside 1–8. Within that range, sensors 1–3 take the
     * orientation, the third axis and the installation plane; sensor 7 is fixed to 1; sensor 8
     * falls to the default of 0.
     */
    @Nullable
    private EndpointSensorInfo createSensorInfo(boolean isTriAxialMagneticSensorSupported, int sensorNum, int orientation, int installationPlan) {
        if (sensorNum < 1 || sensorNum > 8) {
            return null;
        }

        // The axis keys 0, 1 and 2 add up to 3, so this gives the remaining axis only when the two
        // inputs are different keys in that range. Example: orientation 1 and plane 0 give 2.
        int yOrientation = getYOrientation(orientation, installationPlan);

        int plane;
        switch (sensorNum) {
            case 1:
                plane = orientation;
                break;
            case 2:
                plane = yOrientation;
                break;
            case 3:
                plane = installationPlan;
                break;
            case 7:
                plane = 1;
                break;
            case 4:
            case 5:
            case 6:
                // sensors 4-6 mirror sensors 1-3 only when the tri-axial magnetic sensor is present
                if (isTriAxialMagneticSensorSupported) {
                    plane = sensorNum == 4 ? orientation : (sensorNum == 5 ? yOrientation : installationPlan);
                } else {
                    plane = 0;
                }
                break;
            default:
                plane = 0;
        }

        return new EndpointSensorInfo(sensorNum, plane);
    }

    /**
     * serialNum and endpointNum are compared, but _id, state and nodeUuid are not. hashCode hashes
     * the same fields, so equal models always hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EndpointModel that = (EndpointModel) o;
        return Objects.equals(serialNum, that.serialNum) &&
                Objects.equals(macAddress, that.macAddress) &&
                Objects.equals(updated_at, that.updated_at) &&
                Objects.equals(endpointNum, that.endpointNum) &&
                Objects.equals(lastSample, that.lastSample) &&
                Objects.equals(status, that.status) &&
                Objects.equals(machine, that.machine) &&
                Objects.equals(liveStatus, that.liveStatus) &&
                Objects.equals(info, that.info) &&
                Objects.equals(sensorInfo, that.sensorInfo) &&
                Objects.equals(deploymentData, that.deploymentData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serialNum, macAddress, updated_at, endpointNum, lastSample, status, machine, liveStatus, info, sensorInfo, deploymentData);
    }

    /**
     * Returns false and changes nothing when the serial numbers differ. A new info takes all three
     * fields from o, while an existing info keeps its own type. The sensor copy runs over this
     * model's list length and reads o.sensorInfo at the same indexes, so o needs a non-null list
     * at least as long. deploymentData is replaced even when o's value is null.
     */
    public boolean merge(EndpointModel o) {
        if (!Objects.equals(serialNum, o.serialNum)) {
            return false;
        }
        if (o.info != null) {
            if (info == null) {
                info = new EndpointInfo();
                info.installationPlane = o.info.installationPlane;
                info.partNumber = o.info.partNumber;
                info.type = o.info.type;
            }else{
                info.installationPlane = o.info.installationPlane;
                info.partNumber = o.info.partNumber;
            }
        }
        if (sensorInfo != null) {
            for (int i = 0; i < sensorInfo.size(); i++) {
                sensorInfo.get(i).sensorNum = o.sensorInfo.get(i).sensorNum;
                sensorInfo.get(i).plane = o.sensorInfo.get(i).plane;
            }
        }
        // The reference is shared, not copied, so both models then point at the same deployment
        // object.
        this.deploymentData = o.deploymentData;
        return true;
    }

    /**
     * This is a non-static inner class, so an instance can only be created through an enclosing
     * EndpointModel, as the default constructor does.
     */
    public class EndpointStatus implements Serializable {
        @Nullable
        public Integer batteryLevel; // for endpoint - battery level, for node: aggregate batteryLevel
        public Long lastCommunicated; // for endpoint - lastCommunication, for node: aggregate lastCommunication
        public Long lastSendingSample; // for endpoint - lastSendingSample, for node: aggregate lastCommunication
        public Integer bleRSSI; // for endpoint - bleRSSI, for node: aggregate bleRSSI

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            EndpointStatus that = (EndpointStatus) o;
            return Objects.equals(batteryLevel, that.batteryLevel) &&
                    Objects.equals(lastCommunicated, that.lastCommunicated) &&
                    Objects.equals(lastSendingSample, that.lastSendingSample) &&
                    Objects.equals(bleRSSI, that.bleRSSI);
        }

        @Override
        public int hashCode() {
            return Objects.hash(batteryLevel, lastCommunicated, lastSendingSample, bleRSSI);
        }
    }

    /**
     * Holds one Status per metric, matching the raw values in EndpointStatus.
     */
    public class EndpointLiveStatus implements Serializable{
        public Status batteryLevel; // for endpoint - battery level, for node: aggregate batteryLevel
        public Status lastCommunicated; // for endpoint - lastCommunication, for node: aggregate lastCommunication
        public Status lastSendingSample; // for endpoint - lastSendingSample, for node: aggregate lastCommunication
        public Status bleRSSI; // for endpoint - bleRSSI, for node: aggregate bleRSSI

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            EndpointLiveStatus that = (EndpointLiveStatus) o;
            return Objects.equals(batteryLevel, that.batteryLevel) &&
                    Objects.equals(lastCommunicated, that.lastCommunicated) &&
                    Objects.equals(lastSendingSample, that.lastSendingSample) &&
                    Objects.equals(bleRSSI, that.bleRSSI);
        }

        @Override
        public int hashCode() {
            return Objects.hash(batteryLevel, lastCommunicated, lastSendingSample, bleRSSI);
        }

        /**
         * All four fields end up holding the same Status reference.
         */
        public void setAllTo(Status newStatus) {
            this.batteryLevel = newStatus;
            this.lastCommunicated = newStatus;
            this.lastSendingSample = newStatus;
            this.bleRSSI = newStatus;
        }
    }

    public static class EndpointLastSample implements Serializable {
        public Long sentToCloud;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            EndpointLastSample that = (EndpointLastSample) o;
            return Objects.equals(sentToCloud, that.sentToCloud);
        }

        @Override
        public int hashCode() {
            return Objects.hash(sentToCloud);
        }
    }

    /**
     * equals and hashCode ignore bearingNum, so two machines that differ only in bearing number
     * are equal.
     */
    public static class EndpointMachineData implements Serializable {
        public String id; // for endpoint - machine id, for node: machine id
        public String name; // for endpoint - machine name, for node: machine name
        public String componentId; // for endpoint - component id, for node: component id
        public String componentType; // for endpoint - component type, for node: component type
        public @Nullable EndpointBearingData bearing;
        public Integer bearingNum;
        public List<EndpointComponentsData> components; // for node only, endpoint set to null

        /**
         * bearing stays null with this constructor; the six-argument one also sets it.
         */
        public EndpointMachineData(String id, String name, String componentId, String componentType, int bearingNum) {
            this.id = id;
            this.name = name;
            this.componentId = componentId;
            this.componentType = componentType;
            this.bearingNum = bearingNum;
        }

        public EndpointMachineData(String id, String name, String componentId, String componentType, int bearingNum, String bearingExtendedDesc) {
            this(id, name, componentId, componentType, bearingNum);
            bearing = new EndpointBearingData(bearingExtendedDesc);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            EndpointMachineData that = (EndpointMachineData) o;
            return Objects.equals(id, that.id) &&
                    Objects.equals(name, that.name) &&
                    Objects.equals(componentId, that.componentId) &&
                    Objects.equals(componentType, that.componentType) &&
                    Objects.equals(bearing, that.bearing) &&
                    Objects.equals(components, that.components);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, name, componentId, componentType, bearing, components);
        }
    }

    public static class EndpointInfo implements Serializable {
        @Nullable
        public Integer installationPlane; // for endpoint - the key of the selected installation plain, for node: the key of the selected installation plain
        public String partNumber; // for endpoint - node part number, for node: node part number
        public EPInventoryType type;

        public EndpointInfo() {
        }

        public EndpointInfo(int installationPlane, String partNumber, EPInventoryType type) {
            this.installationPlane = installationPlane;
            this.partNumber = partNumber;
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            EndpointInfo that = (EndpointInfo) o;
            return Objects.equals(installationPlane, that.installationPlane) &&
                    Objects.equals(partNumber, that.partNumber) &&
                    Objects.equals(type, that.type);
        }

        @Override
        public int hashCode() {
            return Objects.hash(installationPlane, partNumber, type);
        }
    }

    public static class EndpointSensorInfo implements Serializable {
        public Integer sensorNum; // the key of the selected position of the sensor
        public Integer plane; // the key of the selected plane of the sensor in - hub or endpoint

        public EndpointSensorInfo(int sensorNum, int plane) {
            this.sensorNum = sensorNum;
            this.plane = plane;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            EndpointSensorInfo that = (EndpointSensorInfo) o;
            return Objects.equals(sensorNum, that.sensorNum) &&
                    Objects.equals(plane, that.plane);
        }

        @Override
        public int hashCode() {
            return Objects.hash(sensorNum, plane);
        }
    }

    /**
     * This is a non-static inner class, so it is tied to the EndpointModel that creates it in
     * setEndpointComponentsData.
     */
    public class EndpointComponentsData implements Serializable {
        public String _id;
        public ArrayList<Dimension> dimensions;

        public EndpointComponentsData(ComponentMetadataModel componentMetaData) {
            this._id = componentMetaData._id;
            // The copied list holds new Dimension objects built from key and name only, so later
            // changes to the metadata's dimension objects do not reach this list.
            this.dimensions = copyDimensions(componentMetaData.dimensions);
        }

        private ArrayList<Dimension> copyDimensions(@Nullable ArrayList<Dimension> dimensions) {
            if (dimensions == null) {
                return null;
            }
            ArrayList<Dimension> newDimensions = new ArrayList<>(dimensions.size());
            for (Dimension dimension : dimensions) {
                newDimensions.add(new Dimension(dimension.key,dimension.name));
            }
            return newDimensions;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            EndpointComponentsData that = (EndpointComponentsData) o;
            return Objects.equals(_id, that._id) &&
                    Objects.equals(dimensions, that.dimensions);
        }

        @Override
        public int hashCode() {
            return Objects.hash(_id, dimensions);
        }
    }

    public static class EndpointBearingData implements Serializable {
        public String extendedDesc;

        public EndpointBearingData(String extendedDesc) {
            this.extendedDesc = extendedDesc;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            EndpointBearingData that = (EndpointBearingData) o;
            return Objects.equals(extendedDesc, that.extendedDesc);
        }

        @Override
        public int hashCode() {
            return Objects.hash(extendedDesc);
        }
    }

    public static class EndpointComponentData implements Serializable {
        public String type;

        public EndpointComponentData(String type) {
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            EndpointComponentData that = (EndpointComponentData) o;
            return Objects.equals(type, that.type);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type);
        }
    }

    /**
     * Does nothing when the metadata or its component list is null. Otherwise it replaces
     * machine.components wholesale, and machine must already be set; the default constructor
     * leaves it null.
     */
    public void setEndpointComponentsData(MachineMetadataModel machineMetadata) {
        if (machineMetadata == null || machineMetadata.components == null) {
            return;
        }
        ArrayList<EndpointComponentsData> components = new ArrayList<>();
        for (ComponentMetadataModel component : machineMetadata.components) {
            components.add(new EndpointComponentsData(component));
        }
        machine.components = components;
    }

    public enum State {
        /**
         * Gson reads and writes these constants under the lowercase names given here.
         */
        @SerializedName("mapped_to_machine")
        MAPPED_TO_MACHINE,
        @SerializedName("mapped_to_node")
        MAPPED_TO_NODE,
    }

    // the remaining axis key out of 0, 1, 2
    private int getYOrientation(int selectedOrientation, int selectedInstallationPlan) {
        return 3 - selectedOrientation - selectedInstallationPlan;
    }
}
