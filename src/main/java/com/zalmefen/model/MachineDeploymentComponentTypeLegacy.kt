/*
 * Names a smaller set of deployment component types, serialized by Gson under the lowercase names
 * that toString also returns.
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class MachineDeploymentComponentTypeLegacy {
    @SerializedName("motor")
    MOTOR,
    @SerializedName("gearbox")
    GEARBOX,
    @SerializedName("driven_equipment")
    DRIVEN_EQUIPMENT;
	override fun toString(): String {
		return name.lowercase(Locale.ROOT)
	}
}
