/*
 * Holds a node's network settings and serializes them with toJson, which always writes interface
 * and ipv4method and adds only the fields that the chosen interface and IP method use.
 */
package com.zalmefen.model.dto

import org.json.JSONObject

data class NodeNetworkConfig(var `interface`: NodeNetworkInterface,
                             var ipv4method: IpMethod = IpMethod.DHCP,
                             var ipv4: String?,
                             var gateway: String?,
                             var dns: String?,
                             var ssid: String?,
                             var password: String?,
                             var hiddenNetwork: Boolean = false,
                             var openNetwork: Boolean = false,
                             var apn: String?) {


    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("interface", `interface`.getName())
        json.put("ipv4method", ipv4method.getName())

        if (`interface` == NodeNetworkInterface.WIFI) {
            // With org.json, putting a null value removes the key rather than writing null.
            json.put("ssid", ssid)
            // Open networks never send a password, even when one is set.
            if (!openNetwork) json.put("password", password)
            json.put("hiddenNetwork", hiddenNetwork)
            json.put("openNetwork", openNetwork)
        }
        // Only CELLULAR adds apn.
        if (`interface` == NodeNetworkInterface.CELLULAR) {
            json.put("apn", apn)
        }
        // With DHCP or NONE, the address fields are left out even if they hold values.
        if (ipv4method == IpMethod.STATIC) {
            json.put("ipv4", ipv4)
            json.put("gateway", gateway)
            json.put("dns", dns)
        }
        return json
    }
}
