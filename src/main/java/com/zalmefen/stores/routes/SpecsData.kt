/*
 * Holds a machine id together with its environmental and operational spec maps.
 */
package com.zalmefen.stores.routes

data class SpecsData(val machineId: String, val environmentalSpecs: Map<String, Any>, val operationalSpecs: Map<String, Any>)
