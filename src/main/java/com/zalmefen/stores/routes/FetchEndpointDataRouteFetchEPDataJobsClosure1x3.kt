package com.zalmefen.stores.routes

import kotlinx.coroutines.CoroutineScope

internal class FetchEndpointDataRouteFetchEPDataJobsClosure1x3(private val route: FetchEndpointDataRoute) :
        suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        route.fetchStudTypesConfiguration()
    }
}
