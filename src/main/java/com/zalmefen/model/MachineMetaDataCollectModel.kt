/*
 * Turns a machine's list of named metadata fields into a MachineMetaDataPostModel. Each target
 * property is looked up by field name with find, so if a name appears twice the first field wins,
 * and a missing name yields null. Enum values are read as strings, passed through deleteSpaces and
 * then valueOf. drivenType keeps the raw string, and the flags must already be Booleans.
 */
package com.zalmefen.model

import com.zalmefen.utils.extension.deleteSpaces
import com.google.gson.annotations.SerializedName

data class MachineMetaDataCollectModel(
    @SerializedName("machineId")
    val machineId: String,
    @SerializedName("fields")
    val fields: List<MetadataField>
) {
    fun getToMetadataPost(): MachineMetaDataPostModel {
        // Only type has a fallback: a missing, non-string or unknown value becomes
        // DrivenType.Other, while the other enum fields stay null. motorHP, motorRPM and motorHZ
        // must arrive as Double and are truncated, so 7.9 becomes 7 and an Int or string value
        // gives null.
        return MachineMetaDataPostModel(
            machineId = machineId,
            type = fields.find { it.name == "type" }?.value?.let { (it as? String)?.deleteSpaces?.run {
                // valueOf accepts only an exact constant name and throws otherwise; the catch
                // turns that into null, so one bad value never aborts the conversion.
                try {
                    DrivenType.valueOf(this)
                } catch (e: Exception) {
                    null
                }
            } } ?: DrivenType.Other,
            orientation = fields.find { it.name == "orientation" }?.value?.let { (it as? String)?.deleteSpaces?.run {
                try {
                    // This is the same parse as for type but without a default, and each later
                    // enum field repeats it.
                    OrientationType.valueOf(this)
                } catch (e: Exception) {
                    null
                }
            } },
            drivenConfiguration = fields.find { it.name == "drivenConfiguration" }?.value?.let { (it as? String)?.deleteSpaces?.run {
                try {
                    DriveConfigurationType.valueOf(this)
                } catch (e: Exception) {
                    null
                }
            } },
            motor = fields.find { it.name == "motorType" }?.value?.let { (it as? String)?.deleteSpaces?.run {
                try {
                    MotorType.valueOf(this)
                } catch (e: Exception) {
                    null
                }
            } },
            drivenType = (fields.find { it.name == "drivenType" }?.value as? String),
            drivenDesign = fields.find { it.name == "drivenDesign" }?.value?.let { (it as? String)?.deleteSpaces?.run {
                try {
                    DrivenDesignType.valueOf(this)
                } catch (e: Exception) {
                    null
                }
            } },
            variableFrequency = fields.find { it.name == "variableFrequency" }?.value as? Boolean,
            foundation = fields.find { it.name == "foundationType" }?.value?.let { (it as? String)?.deleteSpaces?.run {
                try {
                    FoundationType.valueOf(this)
                } catch (e: Exception) {
                    null
                }
            } },
            gearboxConfiguration = fields.find { it.name == "gearboxConfiguration" }?.value?.let { (it as? String)?.deleteSpaces?.run {
                try {
                    GearboxConfigurationType.valueOf(this)
                } catch (e: Exception) {
                    null
                }
            } },
            motorHP = (fields.find { it.name == "motorHP" }?.value as? Double)?.toInt(),
            motorRPM = (fields.find { it.name == "motorRPM" }?.value as? Double)?.toInt(),
            motorHZ = (fields.find { it.name == "motorHZ" }?.value as? Double)?.toInt(),
            motorServo = fields.find { it.name == "motorServo" }?.value as? Boolean
        )
    }
}
