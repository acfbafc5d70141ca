@file:JvmName("JsonExtensionsKt")
/*
 * Converts objects to and from JSON with one shared Gson instance, and loads `.json` files from
 * the app's assets or class-loader resources. The read helpers append ".json" to the receiver's
 * value, optionally under a subfolder, read the whole stream as text, then wrap that text in a new
 * JsonData so the fromJson functions can parse it.
 */
package com.zalmefen.utils.extension

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Declared var, so reassigning it changes the Gson used by every function below, because each one
 * reads it at call time.
 */
var gson = Gson()


fun <T> T.toJson(): String = gson.toJson(this)
inline fun <reified T : Any> JsonData.fromJson(): T = gson.fromJson(value, T::class.java)

inline fun <reified T : Any> JsonData.fromJsonToList(): List<T> {
    // The anonymous TypeToken subclass captures List<T> with its reified element type, so Gson
    // builds elements of T and not generic maps.
    val token = object : TypeToken<List<T>>() {}.type
    return gson.fromJson(value, token)
}

fun JsonData.fromJson(argumentType: Class<*>): Any = gson.fromJson(value, argumentType)

fun JsonData.readJsonAsset (appContext: Context, subFolder : String? = null) : String{
    // For example, value "config" with subFolder "data" gives the path "data/config.json".
    val json_path = value + ".json"
    val path = if(subFolder == null) json_path else subFolder + "/" + json_path

    return appContext.assets.open(path).bufferedReader().use{
        it.readText()
    }
}

fun JsonData.readJsonResource (appContext: Context, subFolder : String? = null) : String{
    val json_path = value + ".json"
    val path = if(subFolder == null) json_path else subFolder + "/" + json_path

    return appContext.classLoader.getResourceAsStream(path).bufferedReader().use{
        it.readText()
    }
}

inline fun <reified T:Any> JsonData.getAssetObject(appContext: Context, subFolder : String? = null) : T = JsonData(readJsonAsset(appContext, subFolder)).fromJson()
inline fun <reified T:Any> JsonData.getAssetArray(appContext: Context, subFolder : String? = null) : List<T> = JsonData(readJsonAsset(appContext, subFolder)).fromJsonToList()

inline fun <reified T:Any> JsonData.getResourceObject(appContext: Context, subFolder : String? = null) : T = JsonData(readJsonResource(appContext, subFolder)).fromJson()
inline fun <reified T:Any> JsonData.getResourceArray(appContext: Context, subFolder : String? = null) : List<T> = JsonData(readJsonResource(appContext, subFolder)).fromJsonToList()
