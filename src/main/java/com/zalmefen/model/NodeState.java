/*
 * Node lifecycle states whose JSON form is the lowercase name given by each @SerializedName.
 */
package com.zalmefen.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public enum NodeState {
    @SerializedName("inventory")
    NODE_STATE_INVENTORY,
    @SerializedName("mounted")
    NODE_STATE_MOUNTED,
    @SerializedName("registered")
    NODE_STATE_REGISTERED,
    @SerializedName("mapped")
    NODE_STATE_MAPPED;

    public static String mappedStateSerializedName = "mapped";


    /**
     * Lists the JSON names in declaration order: inventory, mounted, registered, mapped.
     */
    public static List<String> getAllStates() {
        List<String> result = new ArrayList<>();
        for (NodeState node : NodeState.values()) {
            result.add(getSerializedName(node));
        }
        return result;
    }

    public static String getSerializedName(NodeState node) {
        return new Gson().toJson(node).replace("\"", "");
    }
}
