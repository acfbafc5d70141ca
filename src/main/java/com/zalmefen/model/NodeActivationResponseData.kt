/*
 * Gson fills this reply holder from JSON whose keys contain dots, so each property names its key
 * explicitly. Setters are private, so outside code can only read the values.
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName

class NodeActivationResponseData {
    /**
     * No annotation here, so Gson matches the plain key "message".
     */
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

    /**
     * Numeric fields stay null when their key is missing rather than becoming zero, because the
     * initializers run through the no-arg constructor.
     */
    @SerializedName("cellular.signalQuality")
    var cellularsignalQuality: Int? = null
        private set

    @SerializedName("cellular.iccid")
    var cellulariccid: String? = null
        private set

    @SerializedName("cellular.apn")
    var cellularapn: String? = null
        private set

    @SerializedName("wifi.signaldBm")
    var wifisignaldBm: Int? = null
        private set

    @SerializedName("ip.gwName")
    var ipgwName: String? = null
        private set

    @SerializedName("wifi.apSsid")
    var wifiapSsid: String? = null
        private set

}
