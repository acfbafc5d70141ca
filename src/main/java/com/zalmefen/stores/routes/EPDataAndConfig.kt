/*
 * Holds a deployment bearing and images plus two nullable lookups: task lists by string key,
 * validation method and stud type, and stud types by endpoint and method.
 */
package com.zalmefen.stores.routes

import com.zalmefen.model.Bearing
import com.zalmefen.model.DeploymentImage
import com.zalmefen.model.PartCatalog
import com.zalmefen.model.Validation
import com.zalmefen.model.enums.StudType

data class EPDataAndConfig(
    var bearing: Bearing? = null,
    var images: List<DeploymentImage>? = null,
    var taskMapping: Map<String, Map<Validation.Method, Map<StudType, List<String>>>>? = null,
    var studMapping: Map<PartCatalog.Endpoint, Map<Validation.Method, List<StudType>>>? = null
)
