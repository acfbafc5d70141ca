/*
 * Names the two kinds of material list provider sent with ACTION_UPDATE_MATERIAL_LIST; toString
 * gives the label, e.g. "MachineServiceInfo", not the constant name.
 */
package com.zalmefen.apusnodeconfiguration.view.materiallistflow;

public enum MaterialListProviderType {
    MATERIAL_LIST_PROVIDER_NODE_LOCATION("NodeLocationInfo"),
    MATERIAL_LIST_PROVIDER_MACHINE_SERVICE_INFO("MachineServiceInfo");

    private final String name;

    private MaterialListProviderType(String s) {
        name = s;
    }

    public String toString() {
        return this.name;
    }
}
