package com.zalmefen.db.room.converters

/**
 * Listed in RoomDbConfig's type converters; FieldJobStatus columns are written by Room's own enum
 * mapping in the generated DAOs, so nothing here is called.
 */
object FieldJobStatusConverter
