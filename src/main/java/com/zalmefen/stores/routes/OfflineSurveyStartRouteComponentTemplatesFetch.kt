/*
 * Wraps route.getComponentTemplateData as a suspend step of a coroutine scope; the scope is
 * ignored and the route's Response is returned unchanged.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.Response
import com.zalmefen.model.ComponentTemplateModel
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the component templates through the route.
 */
internal class OfflineSurveyStartRouteComponentTemplatesFetch(
        private val route: OfflineSurveyStartRoute
) : suspend (CoroutineScope) -> Response<List<ComponentTemplateModel>> {
    override suspend fun invoke(scope: CoroutineScope) = route.getComponentTemplateData()
}
