/*
 * Holds an optional description and URL, both nullable.
 */
package com.zalmefen.model

data class BuildingBlueprint(
        var description: String? = null,
        var url: String? = null
)
