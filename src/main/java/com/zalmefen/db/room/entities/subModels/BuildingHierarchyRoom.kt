/*
 * Holds a key, text and level, with level defaulting to 0.
 */
package com.zalmefen.db.room.entities.subModels

data class BuildingHierarchyRoom (
    var key: String? = null,
    var text: String? = null,
    var level: Int = 0
)
