/*
 * Kinds of driven equipment, which Gson serializes under capitalised names, plus a converter from
 * lowercase machine configuration type codes.
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName

enum class DrivenType {
    @SerializedName("Pump")
    Pump,
    @SerializedName("Fan")
    Fan,
    @SerializedName("Chiller")
    Chiller,
    @SerializedName("Compressor")
    Compressor,
    @SerializedName("Other")
    Other;

    companion object {
        /**
         * Matches the code exactly, so null, any unlisted code, or differently cased text such as
         * "Fan" all fall back to Other; "compressor_machine" is the only code that differs from
         * its kind's name.
         */
        fun fromMachineConfigurationType(machineType: String?): DrivenType {
            if (machineType != null) {
                when (machineType) {
                    "fan" -> return Fan
                    "pump" -> return Pump
                    "other" -> return Other
                    "compressor_machine" -> return Compressor
                    "chiller" -> return Chiller
                }
            }
            return Other
        }
    }
}
