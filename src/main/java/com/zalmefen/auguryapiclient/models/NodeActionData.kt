/*
 * Pairs a node's data with an optional job identifier, which may be null.
 */
package com.zalmefen.auguryapiclient.models

import com.zalmefen.model.NodeData

data class NodeActionData(val nodeData: NodeData, val jobId: String?)
