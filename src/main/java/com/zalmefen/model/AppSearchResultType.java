package com.zalmefen.model;

import com.google.gson.annotations.SerializedName;

/**
 * A class of {@link AppSearchResultType} that holds the types in the search result.
 */
public enum AppSearchResultType {

    /**
     * Gson reads and writes the lowercase wire value here, while toString returns the plural label
     * instead.
     */
    @SerializedName("hierarchy")
    RESULT_TYPE_HIERARCHY("Hierarchies"),

    @SerializedName("node")
    RESULT_TYPE_NODE("Nodes"),

    @SerializedName("machine")
    RESULT_TYPE_MACHINE("Machines"),

    @SerializedName("endpoint")
    RESULT_TYPE_EP("Endpoints");

    String name;

    AppSearchResultType(String name) {
        this.name = name;
    }

    /**
     * Returns the plural label, so toString output does not match the serialized value.
     */
    @Override
    public String toString() {
        return name;
    }
}
