/*
 * Reports a machine's spec outcome; both the id and the error list may be null.
 */
package com.zalmefen.model

data class MachineSpecStatus(
    val machineId: String? = null,
    val errors: List<String>? = null
)
