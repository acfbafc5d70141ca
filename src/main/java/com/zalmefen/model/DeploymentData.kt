/*
 * Bundles deployment validation, endpoint protection, free-text notes and a list of reasons; being
 * Serializable, it can be stored or passed as one object.
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DeploymentData(
    @SerializedName("deploymentValidation")
    val validation: Validation? = Validation(),
    @SerializedName("endpointProtection")
    val protection: Protection? = Protection(),
    val notes: String? = null,
    val reasons: List<Reason>? = null
) : Serializable
