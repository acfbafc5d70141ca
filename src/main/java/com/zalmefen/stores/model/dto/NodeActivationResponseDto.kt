package com.zalmefen.stores.model.dto

import com.zalmefen.model.NodeActivationResponseData
import com.zalmefen.model.NodeActivationResult
import com.zalmefen.model.NodeData

/**
 * @property nodeActivationResult the activation result
 * @property nodeData the data of the node
 * @property nodeActivationResponseData optional additional activation response data
 */
data class NodeActivationResponseDto(
    val nodeActivationResult: NodeActivationResult,
    val nodeData: NodeData,
    val nodeActivationResponseData: NodeActivationResponseData?,
)
