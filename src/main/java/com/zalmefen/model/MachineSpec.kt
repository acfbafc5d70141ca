/*
 * Pairs a machine id with environmental and operational specs held as untyped maps.
 */
package com.zalmefen.model

data class MachineSpec(
    val machineId: String,
    val environmentalSpecs: Map<String, Any>,
    val operationalSpecs: Map<String, Any>
)
