/*
 * Wraps one machine mapping menu row, with its title, its MachineMappingItemType and optional
 * extra arguments. Every display decision is derived from the item type alone.
 */
package com.zalmefen.apusnodeconfiguration.models

import com.zalmefen.apusnodeconfiguration.R
import java.util.concurrent.ConcurrentHashMap

class MachineMappingMenuItem(
    val itemTitle: String,
    val itemType: MachineMappingItemType,
    val extraArguments: ConcurrentHashMap<Any, Any>?
) {
    /**
     * Header rows are the only rows that cannot be clicked.
     */
    fun isClickable(): Boolean {
        return itemType != MachineMappingItemType.HEADER
    }
    /**
     * The two bearing types are the only rows that are highlighted and show an icon.
     */
    fun isHighlighted(): Boolean {
        return itemType == MachineMappingItemType.BEARING_HIDE || itemType == MachineMappingItemType.BEARING_REVEAL
    }

    fun getIconResourceId(): Int {
        return when(itemType) {
            MachineMappingItemType.BEARING_REVEAL -> R.drawable.ep_blue
            MachineMappingItemType.BEARING_HIDE -> R.drawable.ep_blue_cross
            else -> R.drawable.circle_background_white
        }
    }

    fun isIconVisible(): Boolean {
        return itemType == MachineMappingItemType.BEARING_HIDE || itemType == MachineMappingItemType.BEARING_REVEAL
    }

    /**
     * Removing a node and replacing it together with its endpoints are shown in red; replacing it
     * without endpoints is not.
     */
    fun isRedTextAction(): Boolean {
        return itemType == MachineMappingItemType.NODE_REMOVE || itemType == MachineMappingItemType.NODE_REPLACE_WITH_EPS
    }
}
