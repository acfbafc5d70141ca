/*
 * Callback that receives the id of a newly created machine.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflow;

public interface IMachineCreatedHandler {
    void onMachineCreated(String machineId);
}
