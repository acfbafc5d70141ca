/*
 * Adapts route.fetchStudTypesConfiguration to a suspend function of a coroutine scope; the scope
 * is not used.
 */
package com.zalmefen.stores.routes

import kotlinx.coroutines.CoroutineScope

internal class FetchEndpointDataRouteStudTypesConfigurationFetch(private val route: FetchEndpointDataRoute) :
        suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        route.fetchStudTypesConfiguration()
    }
}
