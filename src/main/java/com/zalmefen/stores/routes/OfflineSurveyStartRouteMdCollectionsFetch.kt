/*
 * Asks the route for the metadata collections of the field job's machines, fetched page by page,
 * and returns the route's Response as the result of this suspend function of a CoroutineScope.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.Response
import com.zalmefen.model.FieldJobModel
import com.zalmefen.model.MachineMetaDataPostModel
import com.zalmefen.stores.state.InstallationStoreState
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the metadata collections for the machines of the field job.
 */
internal class OfflineSurveyStartRouteMdCollectionsFetch(
        private val route: OfflineSurveyStartRoute,
        private val state: InstallationStoreState,
        private val fieldJob: FieldJobModel
) : suspend (CoroutineScope) -> Response<List<MachineMetaDataPostModel>> {
    /**
     * The id list is mapped from fieldJob.machines on each call, so it reflects the job's machines
     * at call time, not at construction; a job without machines passes an empty list on as is.
     */
    override suspend fun invoke(scope: CoroutineScope) = route.getMdCollectionsWithPagination(state, fieldJob.machines.map {it._id})
}
