/*
 * A plain stored key and name pair for one dimension, with no base fields.
 */
package com.zalmefen.db.room.entities.subModels

data class DimensionRoom(var key: String? = null,
                         var name: String? = null)
