/*
 * Gearbox setup choices, which Gson serializes as "Gearbox Driven" or "None".
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName

enum class GearboxConfigurationType {
    @SerializedName("Gearbox Driven")
    GearboxDriven,
    @SerializedName("None")
    None
}
