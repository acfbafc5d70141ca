package com.zalmefen.stores.routes

import com.zalmefen.model.FieldJobModel
import com.google.gson.reflect.TypeToken

/**
 * Type token of a list of field jobs.
 */
class OfflineSurveyStartRouteGetFieldJobAPIOnEventClosure2x1x1x1x1 : TypeToken<List<FieldJobModel>?>()
