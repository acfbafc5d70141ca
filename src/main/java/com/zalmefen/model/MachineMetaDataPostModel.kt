/*
 * Carries a machine's metadata as a request body for Gson; every property except machineId and
 * type defaults to null, and Gson by default leaves null fields out of its JSON output, so only
 * set fields are sent.
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys motorType and foundationType map to the properties motor and foundation, so those
 * properties can be renamed without changing the wire names.
 */
data class MachineMetaDataPostModel(
    @SerializedName("machineId") var machineId: String = "",
    @SerializedName("type") var type: DrivenType = DrivenType.Other,
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("orientation") var orientation: OrientationType? = null,
    @SerializedName("drivenConfiguration") var drivenConfiguration: DriveConfigurationType? = null,
    @SerializedName("motorType") var motor: MotorType? = null,
    @SerializedName("drivenType") var drivenType: String? = null,
    @SerializedName("drivenDesign") var drivenDesign: DrivenDesignType? = null,
    @SerializedName("variableFrequency") var variableFrequency: Boolean? = null,
    @SerializedName("foundationType") var foundation: FoundationType? = null,
    @SerializedName("gearboxConfiguration") var gearboxConfiguration: GearboxConfigurationType? = null,
    @SerializedName("motorHP") var motorHP: Int? = null,
    @SerializedName("motorRPM") var motorRPM: Int? = null,
    @SerializedName("motorHZ") var motorHZ: Int? = null,
    @SerializedName("motorServo") var motorServo: Boolean? = null,
) : BaseModel()
