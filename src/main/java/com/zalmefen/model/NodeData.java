/*
 * Plain data holder for a node's identity, certificate details, firmware, network details,
 * container and offline flag, with public fields and no behavior beyond its constructors.
 */
package com.zalmefen.model;

public class NodeData {
    public String nodeId;
    public String nodeUuid;
    public String nodeName;
    public String description;
    public String publicKey;
    public String certificateThumbprint;
    public String firmwareVersion;
    /**
     * transient, so Java serialization and, by default, Gson leave the SSID and MAC out of
     * serialized output.
     */
    public transient String nodeSsid;
    public transient String nodeMac;
    public String containedIn;
    /**
     * Only the second constructor sets this; the others leave it false.
     */
    public boolean installedOffline;

    public NodeData() {

    }

    /**
     * Sets the SSID and MAC but leaves installedOffline false.
     */
    public NodeData(String nodeId, String nodeUuid, String nodeName, String description,
                    String publicKey, String certificateThumbprint, String firmwareVersion,
                    String nodeSsid, String nodeMac, String containedIn) {

        this.nodeId = nodeId;
        this.nodeUuid = nodeUuid;
        this.nodeName = nodeName;
        this.description = description;
        this.publicKey = publicKey;
        this.certificateThumbprint = certificateThumbprint;
        this.firmwareVersion = firmwareVersion;
        this.nodeSsid = nodeSsid;
        this.nodeMac = nodeMac;
        this.containedIn = containedIn;
    }

    /**
     * Leaves nodeSsid and nodeMac null.
     */
    public NodeData(String nodeId, String nodeUuid, String nodeName, String description,
                    String publicKey, String certificateThumbprint, String firmwareVersion,
                    String containedIn, boolean installedOffline) {

        this.nodeId = nodeId;
        this.nodeUuid = nodeUuid;
        this.nodeName = nodeName;
        this.description = description;
        this.publicKey = publicKey;
        this.certificateThumbprint = certificateThumbprint;
        this.firmwareVersion = firmwareVersion;
        this.containedIn = containedIn;
        this.installedOffline = installedOffline;
    }
}
