/*
 * Describes one node change: which flow is running, the node UUID, and optional location, key,
 * certificate, firmware, Wi-Fi and job values.
 */
package com.zalmefen.model.dto

/**
 * Only nodeFlow and nodeUuid lack defaults, so callers must pass a nodeUuid even when it is null.
 */
data class NodeChangeStateDto(val nodeFlow: NodeFlow,
                              val nodeUuid: String?,
                              val containedInType: String? = null,
                              val buildingName: String? = null,
                              val containedIn: String? = null,
                              var publicKey: String? = null,
                              var certificateThumbprint: String? = null,
                              var firmwareVersion: String? = null,
                              var ssid: String? = null,
                              var mac: String? = null,
                              var jobId: String? = null)
