/*
 * Declares the suspend operations a node API client must provide: querying the version, posting a
 * network config, uploading firmware with progress callbacks and applying firmware. Only the
 * upload returns a non-null response.
 */
package com.zalmefen.nodeapiclient

import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.dto.NodeNetworkConfig
import com.zalmefen.nodeapiclient.responses.GetVersionResponse
import com.zalmefen.nodeapiclient.responses.NodeFirmwareUpdateRequest
import com.zalmefen.nodeapiclient.responses.NodeFirmwareUpdateResponse
import com.zalmefen.nodeapiclient.responses.PostNetworkConfigResponse

abstract class NodeApiActions {

  /**
   * NodeApiManager.init assigns both lateinit fields, and reading either one before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var nodeConnectionConfig: NodeConnectionConfig
  lateinit var loggerActions: LoggerActions

  abstract suspend fun getVersion(nodeConnectionConfig: Unit): GetVersionResponse?

  abstract suspend fun networkConfig(networkConfig: NodeNetworkConfig): PostNetworkConfigResponse?

  abstract suspend fun firmwareUpload(
    uploadRequest: NodeFirmwareUpdateRequest,
    progressCallback: (uploaded: Long, total: Long) -> Unit
  ): NodeFirmwareUpdateResponse

  abstract suspend fun firmwareApply(nodeFirmwareUpdateRequest: Unit): NodeFirmwareUpdateResponse?


}
