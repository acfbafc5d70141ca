/*
 * Gson-mapped reply with a version, a url and whether the update is mandatory; all three are
 * declared non-null.
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName

data class VersionUpdateStatus(
    @SerializedName("version")
    val version: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("mandatory")
    val mandatory: Boolean
)
