/*
 * User-facing connection states, with a transition that maps a store connectivity status to a new
 * state and treats the current value as the previous state.
 */
package com.zalmefen.apusnodeconfiguration.common;

import com.zalmefen.stores.state.InstallationStoreState;

public enum ConnectionState {
    OFFLINE, ONLINE, BACK_ONLINE, OFFLINE_NO_DATA, NONE;

    /**
     * Examples: OFFLINE plus CONNECTED gives BACK_ONLINE and ONLINE plus CONNECTED gives ONLINE.
     * DISCONNECTED gives OFFLINE_NO_DATA when there are no data points and OFFLINE otherwise,
     * whatever the current state.
     */
    public ConnectionState toConnectionState(InstallationStoreState.ConnectivityStatus cs, boolean hasDataPoints) {
        switch (cs) {
            case CONNECTIVITY_STATUS_UNKNOWN:
                return ConnectionState.NONE;
            case CONNECTIVITY_STATUS_CONNECTED:
                if (this == OFFLINE || this == OFFLINE_NO_DATA) {
                    return ConnectionState.BACK_ONLINE;
                } else {
                    return ConnectionState.ONLINE;
                }
            case CONNECTIVITY_STATUS_DISCONNECTED:
                if (!hasDataPoints)
                    return ConnectionState.OFFLINE_NO_DATA;

                return ConnectionState.OFFLINE;
            default:
                return ConnectionState.NONE;
        }
    }

    /**
     * BACK_ONLINE counts as online, and NONE counts as neither online nor offline.
     */
    public boolean isOffline() {
        return this == OFFLINE || this == OFFLINE_NO_DATA;
    }

    public boolean isOnline() {
        return this == ONLINE || this == BACK_ONLINE;
    }
}
