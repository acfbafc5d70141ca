/*
 * Wraps a non-null, mutable list of MachineSpec values as a single request object.
 */
package com.zalmefen.model

data class UpdateSpecsRequest (
    val specs: MutableList<MachineSpec>
)
