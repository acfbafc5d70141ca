/*
 * Gson maps the JSON strings epType, mountingMethod and studType onto these three constants.
 */
package com.zalmefen.model.enums

import com.google.gson.annotations.SerializedName

enum class EPDeploymentReasonType {
    @SerializedName("epType")
    EP_TYPE,

    @SerializedName("mountingMethod")
    MOUNTING_METHOD,

    @SerializedName("studType")
    STUD_TYPE
}
