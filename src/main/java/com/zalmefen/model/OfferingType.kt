/*
 * Two offering kinds, which Gson reads and writes as lower-camel-case strings.
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName

enum class OfferingType {
    @SerializedName("criticalRotating")
    CriticalRotating,

    @SerializedName("supportingEquipment")
    SupportingEquipment
}
