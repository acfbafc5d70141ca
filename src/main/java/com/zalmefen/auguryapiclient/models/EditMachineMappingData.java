/*
 * Collects the differences between a machine's original and current endpoint mappings into four
 * groups: link, unlink, edit and replace. The constructor first sets up the empty groups. It then
 * walks every bearing slot of every component in the original deployment and compares the endpoint
 * each mapping holds for that slot. hasMappingData later reports whether there is anything to
 * send.
 */
package com.zalmefen.auguryapiclient.models;

import com.zalmefen.model.ComponentDeploymentModel;
import com.zalmefen.model.EndpointModel;
import com.zalmefen.model.MachineDeploymentModel;
import com.zalmefen.model.MachineDeploymentModelIOT;
import com.zalmefen.model.MachineMappingModel;
import com.zalmefen.model.MachineServiceInfoModel;

import java.util.ArrayList;
import java.util.HashMap;

public class EditMachineMappingData {
    private String machineId;
    private String mappedNodeUuid;
    private String unMappedNodeUuid;
    private String notes;
    private String hierId;
    /**
     * map, unlink and edit each hold one list under the key endpoints. The getters and private
     * adders reach that list through the key, so the key must stay in place.
     */
    private HashMap<String, ArrayList<EndpointModel>> map;
    private HashMap<String, ArrayList<EndpointModel>> unlink;
    private HashMap<String, ArrayList<EndpointModel>> edit;
    private ArrayList<EndpointData> replace;
    private MachineDeploymentModelIOT machineDeployment;

    public ArrayList<EndpointModel> getLinkMappings(){ return map.get("endpoints");}

    private void addLinkEndpoint(EndpointModel endpoint){
        map.get("endpoints").add(endpoint);
    }

    public ArrayList<EndpointModel> getUnLinkMappings(){return unlink.get("endpoints");}

    private void addUnlinkEndpoint(EndpointModel endpoint){
        unlink.get("endpoints").add(endpoint);
    }

    public ArrayList<EndpointModel> getEditMappings(){return edit.get("endpoints");}

    private void addEditEndpoint(EndpointModel endpoint){
        edit.get("endpoints").add(endpoint);
    }

    public ArrayList<EndpointData> getReplaceMappings(){return replace;}

    private void addReplaceEndpoint(EndpointData endpoint){
        replace.add(endpoint);
    }

    public EditMachineMappingData(String hierId,
                                  String uuid_mapped,
                                  String uuid_unMapped,
                                  String notes,
                                  MachineDeploymentModel originMappingData,
                                  MachineMappingModel currentMappingData,
                                  MachineMappingModel originMachineMapping,
                                  MachineServiceInfoModel machineServiceInfoData,
                                  MachineDeploymentModel initialDeploymentState)
    {
        this.hierId = hierId;
        this.machineId = currentMappingData._id;
        this.mappedNodeUuid = uuid_mapped;
        this.unMappedNodeUuid = uuid_unMapped;
        this.notes = notes;

        // Anonymous HashMap subclasses put the endpoints list in their instance initializer, so
        // every group starts with an empty list.
        this.map = new HashMap<String, ArrayList<EndpointModel>>(){{
            put("endpoints", new ArrayList<EndpointModel>());
        }};

        this.unlink = new HashMap<String, ArrayList<EndpointModel>>(){{
            put("endpoints", new ArrayList<EndpointModel>());
        }};

        this.edit = new HashMap<String, ArrayList<EndpointModel>>(){{
            put("endpoints", new ArrayList<EndpointModel>());
        }};

        this.replace = new ArrayList<>();

        // Built from initialDeploymentState, while the comparison below walks the components of
        // originMappingData.
        this.machineDeployment = new MachineDeploymentModelIOT(initialDeploymentState);

        // A null origin is replaced by a new MachineMappingModel, so getEndpoint is never called
        // on null.
        setMachineMappingsData(originMappingData, currentMappingData, originMachineMapping != null ? originMachineMapping : new MachineMappingModel());
    }

    private void setMachineMappingsData(MachineDeploymentModel machineDeployment, MachineMappingModel updated, MachineMappingModel origin) {
        for (ComponentDeploymentModel component : machineDeployment.getComponents()) {
            for (int i = 0; i < component.getNumBearings(); i++) {
                EndpointModel oldEndpoint = origin.getEndpoint(component, i);
                EndpointModel newEndpoint = updated.getEndpoint(component, i);
                // For each slot, an endpoint only in the new mapping goes to link and one only in
                // the old mapping goes to unlink. A different serial number goes to replace, and
                // the same serial with other differences goes to edit, while equal endpoints add
                // nothing. The serial is checked before equals, so a serial change counts as a
                // replace even if other fields changed too.
                if (oldEndpoint == null) {
                    if (newEndpoint != null) {
                        addLinkEndpoint(newEndpoint);
                    }
                } else if (newEndpoint == null) {
                    // Unlink entries keep only the old endpoint's id and its machine id.
                    addUnlinkEndpoint(new EndpointModel(oldEndpoint._id, oldEndpoint.machine.id));
                } else if (!newEndpoint.serialNum.equals(oldEndpoint.serialNum)) {
                    addReplaceEndpoint(new EndpointData(oldEndpoint.machine,oldEndpoint,newEndpoint));
                } else if (!oldEndpoint.equals(newEndpoint)) {
                    // The edit entry takes the old endpoint's id, so it carries the id of the
                    // existing endpoint.
                    newEndpoint._id = oldEndpoint._id;
                    addEditEndpoint(newEndpoint);
                }
            }
        }

    }

    /**
     * True when any group is non-empty, and always true when isNoneFlow is false. For example,
     * four empty groups with isNoneFlow true give false.
     */
    public boolean hasMappingData(boolean isNoneFlow){
        return this.getLinkMappings().size() > 0 || this.getUnLinkMappings().size() > 0 ||
                this.getEditMappings().size() > 0 || this.getReplaceMappings().size() > 0 ||
                !isNoneFlow;
    }

    public String getMachineId() {
        return machineId;
    }
}
