/*
 * Holds a node's uuid, name, activation flag and offline flags, all with defaults so it can be
 * built with no arguments.
 */
package com.zalmefen.model

data class MachineMappingNodeInfo(
    var nodeUuid: String? = null,
    var nodeName: String? = null,
    val isNodeActivated: Boolean = false,
    val nodeInstalledOffline: Boolean = false,
    var offlineTaggingEnabled: Boolean = false
)
