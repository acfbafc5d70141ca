/*
 * Runs when the machine search suspension is cancelled: it cancels the scope the response handler
 * launches in, so a late response is not processed, and logs the cancellation.
 */
package com.zalmefen.stores.routes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class OfflineSurveyStartRouteMachineSearchCancellation(
    private val scope: CoroutineScope,
    private val route: OfflineSurveyStartRoute
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        scope.cancel()
        route.mLogger.log("${route.getLoggerPrefix(false)} - [api=machineSearch()] Search machines Api was canceled to avoid concurrency")
    }
}
