/*
 * Wraps a machine configuration that Gson reads from the JSON "machine" key.
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName

data class ControlMachineConfigurationModel(
    @SerializedName("machine")
    val machineConfiguration: MachineConfigurationModel
)
