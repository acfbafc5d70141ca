/*
 * Holds optional room, floor and wing text, each defaulting to null.
 */
package com.zalmefen.db.room.entities.subModels

data class BuildingLocationRoom(
    var room: String? = null,
    var floor: String? = null,
    var wing: String? = null
)
