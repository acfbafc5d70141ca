package com.zalmefen.nodeapiclient.responses

/** Represents upload progress of uploading a firmware file to a node. */
data class NodeFirmwareUpdateProgress(
    val bytesSent: Long,
    val bytesTotal: Long
)
