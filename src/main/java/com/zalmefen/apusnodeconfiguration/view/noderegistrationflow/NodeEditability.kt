package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow

/**
 * Determines the editability of the node.
 * This status is based on multiple parameters such as the contained in, node state and the node flow.
 */
enum class NodeEditability {
    /**
     * Every field can be changed.
     */
    EDITABLE,
    UNEDITABLE,
    /**
     * Everything except the containing building can be changed.
     */
    BUILDING_UNEDITABLE
}
