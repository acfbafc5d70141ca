/*
 * Stores list-typed entity columns as JSON text, with one encoder and one decoder per element
 * type. Room picks the pair whose parameter or return type matches the column, so each list type
 * must have exactly one pair here. Every method maps null to null, builds a new Gson per call, and
 * decodes through the array class of the element type, which sidesteps the generic erasure of List
 * and returns a read-only list. Gson maps fields by name, so renaming a field in one of the
 * sub-model classes leaves older stored JSON without that value after decoding.
 */
package com.zalmefen.db.room.converters

import androidx.room.TypeConverter
import com.zalmefen.db.room.entities.subModels.BearingMetadataRoom
import com.zalmefen.db.room.entities.subModels.BuildingBlueprintRoom
import com.zalmefen.db.room.entities.subModels.BuildingHierarchyRoom
import com.zalmefen.db.room.entities.subModels.BuildingLocationRoom
import com.zalmefen.db.room.entities.subModels.ComponentMetadataRoom
import com.zalmefen.db.room.entities.subModels.DimensionRoom
import com.zalmefen.db.room.entities.subModels.MediaItemRoom
import com.google.gson.Gson

/**
 * Generic Room type converters for serializing lists of custom objects to/from JSON.
 * Uses Gson for serialization.
 */
object ListConverter {

    @TypeConverter
    @JvmStatic
    fun listToJson(value: List<String>?): String? {
        // Example: listOf("a", "b") is stored as ["a","b"], and an empty list as [].
        return value?.let { Gson().toJson(it) }
    }

    @TypeConverter
    @JvmStatic
    fun jsonToList(value: String?): List<String>? {
        return value?.let {
            // Decoding ["a","b"] gives listOf("a", "b"). Text that is not a JSON array of strings
            // makes Gson throw instead of returning null.
            Gson().fromJson(it, Array<String>::class.java).toList()
        }
    }

    // ==================== Component Metadata ====================
    @TypeConverter
    @JvmStatic
    fun componentsToJson(value: List<ComponentMetadataRoom>?): String? {
        return value?.let { Gson().toJson(it) }
    }

    @TypeConverter
    @JvmStatic
    fun jsonToComponents(value: String?): List<ComponentMetadataRoom>? {
        return value?.let {
            // Gson builds each element through reflection on ComponentMetadataRoom. JSON keys with
            // no matching field are ignored, and missing keys are not filled in.
            Gson().fromJson(it, Array<ComponentMetadataRoom>::class.java).toList()
        }
    }

    // ==================== Dimensions ====================
    @TypeConverter
    @JvmStatic
    fun dimensionsToJson(value: List<DimensionRoom>?): String? {
        return value?.let { Gson().toJson(it) }
    }

    @TypeConverter
    @JvmStatic
    fun jsonToDimensions(value: String?): List<DimensionRoom>? {
        return value?.let {
            Gson().fromJson(it, Array<DimensionRoom>::class.java).toList()
        }
    }

    // ==================== Bearings ====================
    @TypeConverter
    @JvmStatic
    fun bearingsToJson(value: List<BearingMetadataRoom>?): String? {
        return value?.let { Gson().toJson(it) }
    }

    @TypeConverter
    @JvmStatic
    fun jsonToBearings(value: String?): List<BearingMetadataRoom>? {
        return value?.let {
            Gson().fromJson(it, Array<BearingMetadataRoom>::class.java).toList()
        }
    }

    // ==================== Media Items ====================
    @TypeConverter
    @JvmStatic
    fun mediaItemsToJson(value: List<MediaItemRoom>?): String? {
        return value?.let { Gson().toJson(it) }
    }

    @TypeConverter
    @JvmStatic
    fun jsonToMediaItems(value: String?): List<MediaItemRoom>? {
        return value?.let {
            Gson().fromJson(it, Array<MediaItemRoom>::class.java).toList()
        }
    }

    // ==================== Building Hierarchy ====================
    @TypeConverter
    @JvmStatic
    fun buildingHierarchyToJson(value: List<BuildingHierarchyRoom>?): String? {
        return value?.let { Gson().toJson(it) }
    }

    @TypeConverter
    @JvmStatic
    fun jsonToBuildingHierarchy(value: String?): List<BuildingHierarchyRoom>? {
        return value?.let {
            Gson().fromJson(it, Array<BuildingHierarchyRoom>::class.java).toList()
        }
    }


    // ==================== Building Locations ====================
    @TypeConverter
    @JvmStatic
    fun buildingLocationsToJson(value: List<BuildingLocationRoom>?): String? {
        return value?.let { Gson().toJson(it) }
    }

    @TypeConverter
    @JvmStatic
    fun jsonToBuildingLocations(value: String?): List<BuildingLocationRoom>? {
        return value?.let {
            // This follows the same decode path as the other pairs; a stored empty array [] comes
            // back as an empty list, not null.
            Gson().fromJson(it, Array<BuildingLocationRoom>::class.java).toList()
        }
    }

    // ==================== Building Blueprints ====================
    @TypeConverter
    @JvmStatic
    fun buildingBlueprintsToJson(value: List<BuildingBlueprintRoom>?): String? {
        return value?.let { Gson().toJson(it) }
    }

    @TypeConverter
    @JvmStatic
    fun jsonToBuildingBlueprints(value: String?): List<BuildingBlueprintRoom>? {
        return value?.let {
            Gson().fromJson(it, Array<BuildingBlueprintRoom>::class.java).toList()
        }
    }

}
