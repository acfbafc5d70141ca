/*
 * Pairs a NodeData value with a NodeResponse in one immutable holder.
 */
package com.zalmefen.model

class NodeResponseDto(
    val nodeData: NodeData,
    val nodeResponse: NodeResponse
)
