/*
 * Pairs a component template with replaceable environmental and operational spec maps keyed by
 * string.
 */
package com.zalmefen.stores.routes

import com.zalmefen.model.ComponentTemplateModel

data class ScopingData(val component: ComponentTemplateModel,
                       var environmentalSpecs: Map<String, Any?>,
                       var operationalSpecs: Map<String, Any?>
)
