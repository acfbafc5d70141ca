/*
 * Foundation kinds, which Gson serializes as "Rigid" or "Flexible".
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName

enum class FoundationType {
    @SerializedName("Rigid")
    Rigid,
    @SerializedName("Flexible")
    Flexible
}
