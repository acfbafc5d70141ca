/*
 * Holds one named, labelled metadata entry under a key, with a value of any type.
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName

data class MetadataField(
    @SerializedName("name") val name : String,
    @SerializedName("label") val label : String,
    @SerializedName("key") val key : String,
    @SerializedName("value") val value : Any
)
