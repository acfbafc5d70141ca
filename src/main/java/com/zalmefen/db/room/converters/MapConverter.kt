/*
 * Stores HashMap columns as JSON objects, with one encoder and decoder per value type so Room can
 * match each column by its exact map type. Null maps pass through as null in both directions.
 */
package com.zalmefen.db.room.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Generic Room type converters for serializing maps to/from JSON.
 * Uses Gson for serialization.
 */
object MapConverter {

    @TypeConverter
    @JvmStatic
    fun anyMapToJson(value: HashMap<String, Any>?): String? {
        return value?.let { Gson().toJson(it) }
    }

    @TypeConverter
    @JvmStatic
    fun jsonToAnyMap(value: String?): HashMap<String, Any>? {
        return value?.let {
            // The anonymous TypeToken subclass keeps the full generic type, so Gson returns a
            // HashMap. With Any values, numbers come back as Double, so {"n":3} decodes to 3.0.
            val type = object : TypeToken<HashMap<String, Any>>() {}.type
            Gson().fromJson(it, type)
        }
    }

    @TypeConverter
    @JvmStatic
    fun boolMapToJson(value: HashMap<String, Boolean>?): String? {
        return value?.let { Gson().toJson(it) }
    }

    @TypeConverter
    @JvmStatic
    fun jsonToBoolMap(value: String?): HashMap<String, Boolean>? {
        return value?.let {
            val type = object : TypeToken<HashMap<String, Boolean>>() {}.type
            Gson().fromJson(it, type)
        }
    }

    @TypeConverter
    @JvmStatic
    fun intMapToJson(value: HashMap<String, Int>?): String? {
        return value?.let { Gson().toJson(it) }
    }

    @TypeConverter
    @JvmStatic
    fun jsonToIntMap(value: String?): HashMap<String, Int>? {
        return value?.let {
            // Here the TypeToken types the values as Int, so {"n":3} decodes to 3, while a
            // fractional value such as 3.5 makes Gson throw.
            val type = object : TypeToken<HashMap<String, Int>>() {}.type
            Gson().fromJson(it, type)
        }
    }

    @TypeConverter
    @JvmStatic
    fun stringMapToJson(value: HashMap<String, String>?): String? {
        return value?.let { Gson().toJson(it) }
    }

    @TypeConverter
    @JvmStatic
    fun jsonToStringMap(value: String?): HashMap<String, String>? {
        return value?.let {
            val type = object : TypeToken<HashMap<String, String>>() {}.type
            Gson().fromJson(it, type)
        }
    }

}
