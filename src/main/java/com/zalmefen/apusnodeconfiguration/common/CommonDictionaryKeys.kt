/*
 * String keys shared by the module for storing and reading passed values; BaseDialogFragment, for
 * one, reads its view model name from its arguments under VIEW_MODEL_KEY.
 */
package com.zalmefen.apusnodeconfiguration.common

/**
 * Each value must stay distinct, since two constants with the same string would overwrite each
 * other's entry in one shared container.
 */
const val VIEW_MODEL_KEY = "viewmodelkey"
const val WORKER_TAGS_KEY = "workerTag"
const val JOB_ID_KEY = "jobId"
const val MACHINE_DATA = "machineData"
const val MACHINE_INFO_KEY = "machineInfo"
const val SCOPING_DATA = "scopingData"
const val UPDATE_IMAGE_DTO_KEY = "updateImageDto"
const val UPDATE_IMAGES_DTO_KEY = "updateImagesDto"
const val NODE_LOCATION_INFO_DTO = "nodeLocationInfoDTO"
const val NODE_LOCATION_ID_KEY = "nodeLocationId"
const val MACHINE_ID_KEY = "machineId"
const val SURVEY_FLOW = "surveyFlow"
const val IMAGE_URL_KEY = "imageUrl"
const val CONTEXT_TEXT_KEY = "contextText"
const val INCLUDE_ANALYTICS_KEY = "includeAnalytics"
const val NAVIGATE_FROM_LOGIN = "navigateFromLogin"
const val OFFLINE_TAGGING_FLOW_ENABLED = "offlineTaggingFlowEnabled"
const val SIMPLE_ROUTE_DATA = "simpleRouteData"
const val SEARCH_QUERY_BUILDER_KEY = "searchQueryBuilder"
const val PROVIDER_KEY = "provider"
const val PROVIDER_TYPE_KEY = "providerType"
