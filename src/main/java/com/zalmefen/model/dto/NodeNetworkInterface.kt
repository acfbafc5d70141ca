package com.zalmefen.model.dto

/**
 * The lowercase string values differ from the constant names; callers that need the string go
 * through getName().
 */
enum class NodeNetworkInterface(val `interface`: String) {
    WIFI("wifi"),
    ETHERNET("ethernet"),
    CELLULAR("cellular");

    // Returns the interface value, not the enum constant's name
    fun getName(): String = `interface`
}
