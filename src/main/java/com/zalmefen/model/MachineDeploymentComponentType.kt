/*
 * Names the component types a deployed machine can have. Gson reads and writes each constant by
 * its snake_case name.
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class MachineDeploymentComponentType {
    @SerializedName("motor")
    MOTOR,
    @SerializedName("gearbox")
    GEARBOX,
    @SerializedName("compressor")
    COMPRESSOR,

    @SerializedName("driven_pump")
    DRIVEN_PUMP,

    @SerializedName("driven_fan")
    DRIVEN_FAN,

    @SerializedName("driven_equipment")
    DRIVEN_EQUIPMENT;
    /**
     * Returns the same text as the serialized name, for example "driven_pump".
     */
    override fun toString(): String {
        return name.lowercase(Locale.ROOT)
    }
}
