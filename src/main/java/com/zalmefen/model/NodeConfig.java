/*
 * Holds the identity and network details of a node: its id, public key, certificate thumbprint,
 * firmware version, SSID and MAC, with value-based equality.
 */
package com.zalmefen.model;

import java.util.Objects;

public class NodeConfig extends BaseModel {

    public String nodeId;
    public String publicKey;
    public String certificateThumbprint;
    public String firmwareVersion;
    public String ssid;
    public String mac;

    /**
     * Stores each value as given, with no checks or defaults.
     */
    public NodeConfig(String nodeId, String publicKey, String certificateThumbprint, String firmwareVersion, String ssid, String mac) {

        this.nodeId = nodeId;
        this.publicKey = publicKey;
        this.certificateThumbprint = certificateThumbprint;
        this.firmwareVersion = firmwareVersion;
        this.ssid = ssid;
        this.mac = mac;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        NodeConfig nodeData = (NodeConfig) obj;
        // Equal only when all six string fields match by value; the negated OR chain stops at the
        // first mismatch.
        return !(!nodeId.equals(nodeData.nodeId) ||
                !publicKey.equals(nodeData.publicKey) ||
                !certificateThumbprint.equals(nodeData.certificateThumbprint) ||
                !firmwareVersion.equals(nodeData.firmwareVersion) ||
                !ssid.equals(nodeData.ssid) ||
                !mac.equals(nodeData.mac));
    }

    @Override
    public int hashCode() {
        return Objects.hash(nodeId, publicKey, certificateThumbprint, ssid, mac);
    }
}
