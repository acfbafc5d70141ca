/*
 * Read-only Gson mapping of a node reply that uses the same dotted keys as
 * NodeActivationResponseData but has no wifi fields.
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName

class NodeResponse {
    var message: String? = null
        private set

    @SerializedName("connection.type")
    var connectiontype: String? = null
        private set

    @SerializedName("cellular.operator")
    var cellularoperator: String? = null
        private set

    @SerializedName("cellular.simStatus")
    var cellularsimStatus: String? = null
        private set

    @SerializedName("cellular.signalQuality")
    var cellularsignalQuality: Int? = null
        private set

    @SerializedName("cellular.iccid")
    var cellulariccid: String? = null
        private set

    /**
     * Unlike the "cellular.apn" key in NodeActivationResponseData, this field has no serialized
     * name, so Gson matches the plain key "apn".
     */
    var apn: String? = null
        private set

    @SerializedName("ip.gwName")
    var ipgwName: String? = null
        private set

}
