/*
 * Marks a deleted endpoint entry as either an EP serial or a machine name and picks the matching
 * caption prefix.
 */
package com.zalmefen.apusnodeconfiguration.models;

public class DeletedEndpointItem {

    public String itemLabel;
    public DeletedEndpointItemType itemType;

    public DeletedEndpointItem(String itemLabel, DeletedEndpointItemType itemType) {
        this.itemLabel = itemLabel;
        this.itemType = itemType;
    }

    /**
     * With prefixes "Serial" and "Machine", an EP_SERIAL item gives "Serial ". Any other type,
     * including null, gets the machine prefix.
     */
    public String getLabelPrefix(String epSerialPrefix, String machineNamePrefix) {

        final String base = itemType == DeletedEndpointItemType.EP_SERIAL
                ? epSerialPrefix
                : machineNamePrefix;
        return base + " ";
    }

    public boolean isMachineType() {
        return itemType == DeletedEndpointItemType.MACHINE_NAME;
    }

    public enum DeletedEndpointItemType {
        EP_SERIAL,
        MACHINE_NAME,
    }
}
