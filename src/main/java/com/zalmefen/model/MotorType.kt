/*
 * Enumerates motor kinds, each with its JSON name for Gson.
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName

enum class MotorType {
    @SerializedName("Electrical")
    Electrical,

    @SerializedName("Reciprocating")
    Reciprocating,

    /**
     * Written and read with a space, unlike the constant name.
     */
    @SerializedName("Steam Turbine")
    SteamTurbine
}
