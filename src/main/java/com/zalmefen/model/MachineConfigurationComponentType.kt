/*
 * Lists machine configuration component kinds, which Gson reads and writes by lowercase names and
 * which convert to matching deployment component types.
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName

enum class MachineConfigurationComponentType {
  @SerializedName("motor") MOTOR,
  @SerializedName("gearbox") GEARBOX,
  @SerializedName("compressor") COMPRESSOR,
  @SerializedName("driven_pump") DRIVEN_PUMP,
  @SerializedName("driven_fan") DRIVEN_FAN,
  @SerializedName("driven_equipment") DRIVEN_EQUIPMENT;

  /**
   * Gives the lowercase constant name, which equals each serialized name, e.g. DRIVEN_PUMP becomes
   * "driven_pump".
   */
  override fun toString(): String {
    return this.name.lowercase()
  }

  /**
   * Maps each constant to the same-named deployment constant; the exhaustive when fails to compile
   * if a constant lacks a branch.
   */
  fun toDeploymentType(): MachineDeploymentComponentType {
    return when (this) {
      MOTOR -> MachineDeploymentComponentType.MOTOR
      GEARBOX -> MachineDeploymentComponentType.GEARBOX
      COMPRESSOR -> MachineDeploymentComponentType.COMPRESSOR
      DRIVEN_PUMP -> MachineDeploymentComponentType.DRIVEN_PUMP
      DRIVEN_FAN -> MachineDeploymentComponentType.DRIVEN_FAN
      DRIVEN_EQUIPMENT -> MachineDeploymentComponentType.DRIVEN_EQUIPMENT
    }
  }
}
