/*
 * Holds one node's state for the deprecated add-node flow; identity and location fields are fixed,
 * the rest stay open.
 */
package com.zalmefen.model.dto

/**
 * Key, thumbprint, firmware, SSID, MAC and job id are var, so they can be reassigned after
 * construction.
 */
@Deprecated("Only use this class for the old add Node flow in the Installed Tab. For adding Nodes through jobs use NodeChangeStateDto")
data class NodeRegistrationChangeStateDto(
    val isEdit: Boolean,
    val nodeUuid: String?,
    val containedInType: String? = null,
    val buildingName: String? = null,
    val containedIn: String? = null,
    var publicKey: String? = null,
    var certificateThumbprint: String? = null,
    var firmwareVersion: String? = null,
    var ssid: String? = null,
    var mac: String? = null,
    var jobId: String? = null
)
