/*
 * Pairs a machine accessibility map with a fixture part number; it counts as valid only when both
 * are non-null.
 */
package com.zalmefen.stores.model.dto;

import java.util.HashMap;

public class EpRequirementsDTO {
    public HashMap<String, Boolean> machineAccessibility; // Node Flow accessibility info
    public String epPartNumber; // Node Flow fixture part number

    /**
     * Keeps the given map by reference, so later changes the caller makes to it show here too.
     */
    public EpRequirementsDTO(HashMap<String, Boolean> machineAccessibility, String epPartNumber) {
        this.machineAccessibility = machineAccessibility;
        this.epPartNumber = epPartNumber;
    }

    public boolean isValid() {
        return (machineAccessibility != null && epPartNumber != null);
    }
}
