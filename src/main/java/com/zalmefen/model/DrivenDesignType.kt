/*
 * Driven machine design choices, which Gson serializes as "Centerhung" or "Overhung".
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName

enum class DrivenDesignType {

    @SerializedName("Centerhung")
    Centerhung,

    @SerializedName("Overhung")
    Overhung
}
