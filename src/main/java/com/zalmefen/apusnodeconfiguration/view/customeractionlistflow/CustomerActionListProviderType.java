/*
 * Names the two kinds of object whose customer action list can be edited. toString returns the
 * label given to each constant.
 */
package com.zalmefen.apusnodeconfiguration.view.customeractionlistflow;

import androidx.annotation.NonNull;

public enum CustomerActionListProviderType {
    CUSTOMER_ACTION_LIST_PROVIDER_MACHINE_SERVICE_INFO("MachineServiceInfo"),
    CUSTOMER_ACTION_LIST_PROVIDER_NODE_LOCATION("NodeLocationInfo");

    private final String name;

    CustomerActionListProviderType(String s) {
        name = s;
    }

    @NonNull
    @Override
    public String toString() {
        return this.name;
    }
}
