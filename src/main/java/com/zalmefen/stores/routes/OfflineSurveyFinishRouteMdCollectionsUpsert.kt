/*
 * Adapts route.upsertMdCollections for the stored job id to a suspend step, returning its Response
 * unchanged; the scope is unused.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.Response
import kotlinx.coroutines.CoroutineScope

internal class OfflineSurveyFinishRouteMdCollectionsUpsert(
    private val route: OfflineSurveyFinishRoute,
    private val jobId: String
) : suspend (CoroutineScope) -> Response<String> {

    override suspend fun invoke(scope: CoroutineScope): Response<String> {
        return route.upsertMdCollections(jobId)
    }
}
