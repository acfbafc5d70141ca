/*
 * Records where a list should scroll: a building position and, optionally, the id and kind of one
 * node, machine or endpoint item inside that building. The constructor works out the kind from the
 * item's runtime class. isAdapterTypeMatching then lets a caller test whether a given nested
 * adapter is the one that holds that item.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview;

import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.adapters.StatusEndpointAdapter;
import com.zalmefen.apusnodeconfiguration.adapters.StatusMachineAdapter;
import com.zalmefen.apusnodeconfiguration.adapters.StatusNodeAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseBoundRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseViewItem;
import com.zalmefen.apusnodeconfiguration.models.StatusEndpointViewItem;
import com.zalmefen.apusnodeconfiguration.models.StatusMachineViewItem;
import com.zalmefen.apusnodeconfiguration.models.StatusNodeViewItem;

class ScrollToItem {
    int buildingItemPosition;
    /**
     * Stays null when the constructor receives no item.
     */
    String internalItemId; //node id, machine id or endpoint id
    ScrollToItemType scrollToType = ScrollToItemType.SCROLL_TO_TYPE_BUILDING;

    /**
     * A null item, or an item of any other class, leaves the type at BUILDING. For example, a
     * StatusMachineViewItem sets the type to MACHINE and keeps the item's id.
     */
    ScrollToItem(int buildingPosition, @Nullable BaseViewItem viewItem) {
        buildingItemPosition = buildingPosition;
        if (viewItem != null) {
            this.internalItemId = viewItem.getId();
        }
        if (viewItem instanceof StatusNodeViewItem) {
            scrollToType = ScrollToItemType.SCROLL_TO_TYPE_NODE;
        } else if (viewItem instanceof StatusMachineViewItem) {
            scrollToType = ScrollToItemType.SCROLL_TO_TYPE_MACHINE;
        } else if (viewItem instanceof StatusEndpointViewItem) {
            scrollToType = ScrollToItemType.SCROLL_TO_TYPE_ENDPOINT;
        }
    }

    /**
     * Returns true only when the type names an item kind and the adapter is the matching class.
     * BUILDING returns false for every adapter, and a NODE target with a StatusMachineAdapter also
     * returns false.
     */
    boolean isAdapterTypeMatching(BaseBoundRecyclerViewAdapter adapter) {
        switch (scrollToType) {
            case SCROLL_TO_TYPE_BUILDING:
                break;
            case SCROLL_TO_TYPE_NODE:
                if (adapter instanceof StatusNodeAdapter) {
                    return true;
                }
                break;
            case SCROLL_TO_TYPE_MACHINE:
                if (adapter instanceof StatusMachineAdapter) {
                    return true;
                }
                break;
            case SCROLL_TO_TYPE_ENDPOINT:
                if (adapter instanceof StatusEndpointAdapter) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    enum ScrollToItemType {
        SCROLL_TO_TYPE_BUILDING, SCROLL_TO_TYPE_NODE, SCROLL_TO_TYPE_MACHINE, SCROLL_TO_TYPE_ENDPOINT
    }
}
