/*
 * Immutable bundle of an endpoint type, a note, a mounting method and a stud type.
 */
package com.zalmefen.model

import com.zalmefen.model.enums.StudType

data class Planning(
    val epType: PartCatalog.Endpoint,
    val note: String,
    val mountingMethod: Validation.Method,
    val studType: StudType
)
