/*
 * Each stud type carries its label twice, as the Gson wire name and as value, which from()
 * searches.
 */
package com.zalmefen.model.enums

import com.google.gson.annotations.SerializedName

/**
 * Keep value equal to the SerializedName string so JSON parsing and from() accept the same label.
 */
enum class StudType(val value: String) {
    @SerializedName("Flat")
    FLAT("Flat"),

    @SerializedName("Threaded M6")
    M6_THREADED("Threaded M6"),

    @SerializedName("Threaded M8")
    M8_THREADED("Threaded M8"),

    @SerializedName("Threaded M8 canary")
    M8_THREADED_CANARY("Threaded M8 canary"),

    @SerializedName("Flat short")
    FLAT_SHORT("Flat short"),

    @SerializedName("Flat long")
    FLAT_LONG("Flat long"),

    @SerializedName("Fin thin")
    FIN_THIN("Fin thin"),

    @SerializedName("Fin thin canary")
    FIN_THIN_CANARY("Fin thin canary"),

    @SerializedName("Fin thick")
    FIN_THICK("Fin thick"),

    @SerializedName("Fin thick short")
    FIN_THICK_SHORT("Fin thick short"),

    @SerializedName("Fin thick long")
    FIN_THICK_LONG("Fin thick long");

    companion object {
        /**
         * Case-sensitive exact match on value, so "Flat" returns FLAT while "flat" returns null.
         */
        fun from(value: String): StudType? {
            return entries.find { it.value == value }
        }
    }
}
