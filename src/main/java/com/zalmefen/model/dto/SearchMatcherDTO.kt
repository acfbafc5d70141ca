/*
 * Immutable pairing of a node UUID with a hierId, both non-null.
 */
package com.zalmefen.model.dto

data class SearchMatcherDTO(
    val nodeUuid: String,
    val hierId: String
)
