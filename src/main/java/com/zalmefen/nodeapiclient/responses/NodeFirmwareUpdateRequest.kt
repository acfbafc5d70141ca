package com.zalmefen.nodeapiclient.responses

import java.io.InputStream

/** Data used to request a node to update its firmware. */
data class NodeFirmwareUpdateRequest(
    val nodeUuid: String,
    val fwFileSize: Long,
    val fwFileInputStream: InputStream
)
