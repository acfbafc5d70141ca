/*
 * Gives Gson the full generic type for deserializing building lists.
 */
package com.zalmefen.stores.routes

import com.zalmefen.model.BuildingModel
import com.google.gson.reflect.TypeToken

/**
 * The anonymous subclass keeps List<BuildingModel> at runtime despite type erasure.
 */
internal class BuildingListTypeToken : TypeToken<List<BuildingModel>>()
