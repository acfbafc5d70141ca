/*
 * Describes one endpoint change as an endpoint to detach (unlink), an endpoint to attach (link),
 * the machine they belong to and, when built from a view model, the bearing. One constructor pairs
 * an old and a new EndpointModel from a mapping comparison. The other two build link from the
 * values of an edit or add view model.
 */
package com.zalmefen.auguryapiclient.models;

import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.endpointmappingflow.AddEndpointMappingViewModel;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.endpointmappingflow.EditEndpointMappingViewModel;
import com.zalmefen.model.Bearing;
import com.zalmefen.model.DeploymentData;
import com.zalmefen.model.EndpointModel;
import com.zalmefen.model.Protection;
import com.zalmefen.model.Validation;

public class EndpointData {

    public Unlink unlink;
    public EndpointModel link;
    public EndpointModel.EndpointMachineData machine;
    public Bearing bearing;


    /**
     * Non-static inner class, created here from the machine of the enclosing EndpointData.
     */
    public class Unlink {
        public String _id;
        public String serialNum;
        public EndpointModel.EndpointMachineData machine;

        Unlink(String _id, String serialNum, EndpointModel.EndpointMachineData machine){
            this._id = _id;
            this.serialNum = serialNum;
            this.machine = machine;
        }
    }

    /**
     * Used for replacements: only the old endpoint's id and serial number go into unlink, while
     * link keeps the whole new endpoint. bearing stays null.
     */
    public EndpointData(EndpointModel.EndpointMachineData machine, EndpointModel unlink, EndpointModel link) {
        this.machine = machine;
        this.unlink = new Unlink(unlink._id, unlink.serialNum,machine);
        this.link = link;
    }

    /**
     * unlink takes the original endpoint id and serial number, and link takes the edited values
     * together with the endpoint's own id. Both use the machine converted from the view model's
     * machine item.
     */
    public EndpointData(EditEndpointMappingViewModel editEndpoint){
        this.machine = editEndpoint.getMachineItem().toEndpointMachineData();
        this.unlink = new Unlink(editEndpoint.getOriginalEndpointId(),editEndpoint.getOriginalEndpointSerialNum(),machine);
        this.link = new EndpointModel(
                editEndpoint.getSelectedInstallationPlane(),
                editEndpoint.getEpSerial(),
                editEndpoint.getNodeUuid(),
                editEndpoint.getSelectedXOrientation(),
                machine,
                editEndpoint.getId(),
                editEndpoint.getPartNumber(),
                new DeploymentData(new Validation(editEndpoint.getMountingMethod(), editEndpoint.getStudType()),
                        new Protection(editEndpoint.isTether()),
                        editEndpoint.getNotes(),
                        editEndpoint.getReasons()),
                editEndpoint.getEpInventoryType());

        this.bearing = editEndpoint.getBearing();
    }

    /**
     * unlink stays null here and link is built with a null id. The machine item is used as it is,
     * unlike the edit constructor, which converts it.
     */
    public EndpointData(AddEndpointMappingViewModel addEndpoint) {
        this.machine = addEndpoint.getMachineItem();
        this.link = new EndpointModel(
                addEndpoint.getSelectedInstallationPlane(),
                addEndpoint.getEpSerial(),
                addEndpoint.getNodeUuid(),
                addEndpoint.getSelectedXOrientation(),
                machine,
                null,
                addEndpoint.getPartNumber(),
                new DeploymentData(new Validation(addEndpoint.getMountingMethod(), addEndpoint.getStudType()),
                        new Protection(addEndpoint.isTether()),
                        addEndpoint.getNotes(),
                        addEndpoint.getReasons()),
                addEndpoint.getEpInventoryType());
        this.bearing = addEndpoint.getBearing();
    }
}
