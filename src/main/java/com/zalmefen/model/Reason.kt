/*
 * Serializable reason with optional text and type, both null by default.
 */
package com.zalmefen.model

import com.zalmefen.model.enums.EPDeploymentReasonType

import java.io.Serializable

data class Reason(
    val text: String? = null,
    val type: EPDeploymentReasonType? = null
) : Serializable
