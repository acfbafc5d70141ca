/*
 * Orientation choice whose JSON names match the constant names exactly.
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName

enum class OrientationType {
    @SerializedName("Vertical")
    Vertical,

    @SerializedName("Horizontal")
    Horizontal
}
