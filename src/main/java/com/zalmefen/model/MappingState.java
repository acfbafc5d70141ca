/*
 * Lists the mapping states of an item; Gson reads and writes them as the lowercase strings in
 * their SerializedName annotations.
 */
package com.zalmefen.model;

import com.google.gson.annotations.SerializedName;

public enum MappingState {
    @SerializedName("inventory")
    STATE_INVENTORY,
    @SerializedName("mapped_to_node")
    STATE_MAPPED_TO_NODE,
    @SerializedName("mapped_to_machine")
    STATE_MAPPED_TO_MACHINE;

    /**
     * Never yields STATE_INVENTORY: true maps to node, false to machine.
     */
    public static MappingState getState(boolean isMappedToNode) {
        return isMappedToNode ? STATE_MAPPED_TO_NODE : STATE_MAPPED_TO_MACHINE;
    }
}
