/*
 * Drive configuration choices, which Gson reads and writes as spaced labels such as "Belt Driven"
 * rather than the constant names.
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName

enum class DriveConfigurationType {
    @SerializedName("Belt Driven")
    BeltDriven,
    @SerializedName("Direct Driven")
    DirectDriven,
    @SerializedName("Coupling Driven")
    CouplingDriven
}
