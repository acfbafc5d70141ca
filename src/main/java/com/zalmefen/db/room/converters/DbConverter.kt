package com.zalmefen.db.room.converters

/**
 * Listed in RoomDbConfig's type converters; the generated DAOs convert with ListConverter,
 * MapConverter and Room's own enum mapping, so nothing here is called.
 */
object DbConverter
