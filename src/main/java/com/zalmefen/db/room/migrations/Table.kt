/*
 * Maps each migrated table to the column that holds its image JSON.
 */
package com.zalmefen.db.room.migrations

enum class Table(val imagesColumnName: String) {
    MACHINES("media_items"),
    NODE_LOCATION_INFO("media_item"),
    BUILDINGS("blueprints")
}
