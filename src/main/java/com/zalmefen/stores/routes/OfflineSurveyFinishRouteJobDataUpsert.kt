/*
 * Runs the job data part of finishing an offline survey. Specs data is updated first, then the job
 * survey is upserted with the modified counts, payload, job id and pending job, and that upsert's
 * Response is returned.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.Response
import com.zalmefen.model.FieldJobModel
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class OfflineSurveyFinishRouteJobDataUpsert(
    private val route: OfflineSurveyFinishRoute,
    private val modifiedMachines: Int,
    private val modifiedNodeSetupInfo: Int,
    private val upsertSurveyPayload: JSONObject,
    private val jobId: String,
    private val pendingFieldJob: FieldJobModel
) : suspend (CoroutineScope) -> Response<String> {

    override suspend fun invoke(scope: CoroutineScope): Response<String> {

        val updateSpecsResponse = route.updateSpecsData()
        // A specs error is returned as is and skips the upsert.
        if (updateSpecsResponse is Response.Error) return updateSpecsResponse

        return route.upsertJobSurvey(
            modifiedMachines,
            modifiedNodeSetupInfo,
            upsertSurveyPayload,
            jobId,
            pendingFieldJob
        )
    }
}
