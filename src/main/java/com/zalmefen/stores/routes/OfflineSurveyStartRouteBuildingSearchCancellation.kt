package com.zalmefen.stores.routes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Cancels the scope of the building request and logs the cancellation.
 */
internal class OfflineSurveyStartRouteBuildingSearchCancellation(
        private val scope: CoroutineScope,
        private val route: OfflineSurveyStartRoute
) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        scope.cancel()
        route.mLogger.log("${route.getLoggerPrefix(false)} - [api=getBuilding()] Building Api was canceled to avoid concurrency")
    }
}
