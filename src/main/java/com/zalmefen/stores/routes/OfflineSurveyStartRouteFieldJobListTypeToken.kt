package com.zalmefen.stores.routes

import com.zalmefen.model.FieldJobModel
import com.google.gson.reflect.TypeToken

/**
 * Type token of a list of field jobs.
 */
class OfflineSurveyStartRouteFieldJobListTypeToken : TypeToken<List<FieldJobModel>?>()
