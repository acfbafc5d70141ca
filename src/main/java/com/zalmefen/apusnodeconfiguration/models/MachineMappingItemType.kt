/*
 * Lists the kinds of rows in the machine mapping menu and maps each kind to the string resource
 * for its label.
 */
package com.zalmefen.apusnodeconfiguration.models

import com.zalmefen.apusnodeconfiguration.R

enum class MachineMappingItemType() {
    HEADER,
    NODE_REPLACE_WITHOUT_EPS,
    NODE_REPLACE_WITH_EPS,
    NODE_REMOVE,
    BEARING_HIDE,
    BEARING_REVEAL;

    fun getItemResourceId(): Int {
        return when(this) {
            // Both replace variants share one label; MachineMappingMenuItem tells them apart only
            // by text colour.
            NODE_REPLACE_WITHOUT_EPS, NODE_REPLACE_WITH_EPS -> R.string.node_item_change_node
            NODE_REMOVE -> R.string.node_item_remove_node
            BEARING_HIDE -> R.string.bearing_item_hide
            BEARING_REVEAL -> R.string.bearing_item_reveal
            else -> 0
        }
    }
}
