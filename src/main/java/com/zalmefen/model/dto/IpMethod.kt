/*
 * IPv4 address modes, each holding the lowercase string getName returns.
 */
package com.zalmefen.model.dto

enum class IpMethod(private val ipMethod: String) {
    STATIC("static"),
    DHCP("dhcp"),
    NONE("none");

    fun getName(): String {
        return ipMethod
    }
}
