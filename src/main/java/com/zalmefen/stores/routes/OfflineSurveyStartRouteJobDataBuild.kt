/*
 * Delegates building JobData for a responded field job to route.handleRespondedFieldJob, passing
 * the field job, job id and installation state. The scope argument is ignored and the route's
 * Response comes back unchanged.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.Response
import com.zalmefen.model.FieldJobModel
import com.zalmefen.model.JobData
import com.zalmefen.stores.state.InstallationStoreState
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the job data from the responded field job.
 */
internal class OfflineSurveyStartRouteJobDataBuild(
        private val route: OfflineSurveyStartRoute,
        private val fieldJob: FieldJobModel,
        private val jobId: String,
        private val state: InstallationStoreState
) : suspend (CoroutineScope) -> Response<JobData> {
    override suspend fun invoke(scope: CoroutineScope) = route.handleRespondedFieldJob(fieldJob, jobId, state)
}
