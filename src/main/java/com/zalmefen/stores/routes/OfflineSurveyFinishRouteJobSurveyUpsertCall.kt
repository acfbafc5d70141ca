/*
 * Sends the offline survey's job upsert request and suspends until its callback resumes with a
 * Response. With no modified machines or NSIs it succeeds at once without a request. Otherwise
 * route.validateResponse checks the response. Full success stores remote ids, cancels the job's
 * image downloads, starts image deletions and uploads for each machine and NSI, and may show an
 * upload notification. Partial success only stores the remote ids and reports an error. Callback
 * handling runs in a coroutine launched on the given scope.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.auguryapiclient.Response
import com.zalmefen.model.FieldJobModel
import com.zalmefen.model.ImageType
import com.zalmefen.stores.routes.OfflineSurveyFinishRoute.UpsertJobValidationResult
import com.zalmefen.utils.extension.gson
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OfflineSurveyFinishRouteJobSurveyUpsertCall(
    private val modifiedMachines: Int,
    private val modifiedNodeSetupInfo: Int,
    private val route: OfflineSurveyFinishRoute,
    private val upsertSurveyPayload: JSONObject?,
    private val jobId: String,
    private val pendingFieldJob: FieldJobModel
) : suspend (CoroutineScope) -> Response<String> {

    /**
     * suspendCoroutine is not cancellable and must be resumed exactly once; a second resume throws
     * IllegalStateException, which the catch block below absorbs with runCatching.
     */
    override suspend fun invoke(scope: CoroutineScope): Response<String> = suspendCoroutine { cont ->
        // Nothing to send when no machine or NSI was modified
        if (modifiedMachines == 0 && modifiedNodeSetupInfo == 0) {
            cont.resume(Response.Success("No pending/modified machines/NSIs"))
        } else {
            route.mLogger.log("${route.loggerPrefix} Sending job data upsert survey API - [payload=$upsertSurveyPayload]")

            route.mClients.zalmefenApiClient.upsertSurvey(upsertSurveyPayload, object : IAPIEventHandler {
                override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
                    scope.launch {
                        // An error object ends handling before validation, so its arguments are
                        // never read.
                        if (error != null) return@launch cont.resume(Response.Error("invalid response when upsetting the survey job!"))

                        try {
                        // Validation gets the combined count; for example, 3 machines and 2 NSIs
                        // pass 5.
                        val result: UpsertJobValidationResult =
                            route.validateResponse(arguments, modifiedMachines + modifiedNodeSetupInfo)

                        when (result) {
                            UpsertJobValidationResult.SUCCESS -> {
                                // A null arguments gives the text "null" through Kotlin's nullable
                                // toString, which Gson parses to a null data.
                                val data = gson.fromJson(
                                    arguments?.getJSONObject("data")
                                        .toString(),
                                    FieldJobModel::class.java
                                )

                                val newRemoteNsiList =
                                    route.updateDbWithRemoteIds(jobId, pendingFieldJob, data)

                                // One random id in 0..Int.MAX_VALUE is passed to every upload of
                                // this job and to the progress notification.
                                val downLoadId = (0..Int.MAX_VALUE).random()
                                var uploadImageCount = 0
                                var deleteImageCount = 0

                                // Downloads for the job are cancelled before any deletion or
                                // upload is started for it.
                                route.cancelImageDownloadsForJob(jobId)

                                pendingFieldJob.machines?.forEach { machine ->
                                    val machineRemoteId = route.internalToRemoteId(machine._id, newRemoteNsiList)
                                    // The summed counts only feed the log message and the
                                    // notification.
                                    deleteImageCount += route.initiateImagesDeletion(machineRemoteId, ImageType.MACHINE)
                                    uploadImageCount += route.initiateImagesUploads(
                                        machineRemoteId,
                                        ImageType.MACHINE,
                                        pendingFieldJob._id,
                                        downLoadId,
                                        pendingFieldJob.name,
                                        machine.name,
                                        machine.buildingName
                                    )
                                }

                                pendingFieldJob.nodesSetupInfo?.forEach { nsi ->
                                    val nsiRemoteId = route.internalToRemoteId(nsi._id, newRemoteNsiList)
                                    deleteImageCount += route.initiateImagesDeletion(nsiRemoteId, ImageType.NODE_LOCATION)
                                    uploadImageCount += route.initiateImagesUploads(
                                        nsiRemoteId,
                                        ImageType.NODE_LOCATION,
                                        pendingFieldJob._id,
                                        downLoadId,
                                        pendingFieldJob.name,
                                        nsi.name,
                                        nsi.buildingName
                                    )
                                }
                                val message = StringBuilder()
                                    .append("upsert OK for job data [id=$jobId] ")
                                    .append("[machines=$modifiedMachines] ")
                                    .append("[total_nsi=$modifiedNodeSetupInfo] , ")
                                    .append("[new_nsi=${newRemoteNsiList.size} , ")
                                    .append("[image_upload=$uploadImageCount] , ")
                                    .append("[image_delete=$deleteImageCount]")
                                    .toString()
                                // The caller is resumed before the notification. If the
                                // notification step throws, the catch below cannot resume a second
                                // time, so the result stays Success.
                                cont.resume(Response.Success(message))
                                // Shown only when at least one upload was started, with that
                                // count.
                                if (uploadImageCount > 0) {
                                    route.showUploadProgressNotification(
                                        pendingFieldJob.name,
                                        pendingFieldJob._id,
                                        uploadImageCount,
                                        downLoadId
                                    )
                                }
                            }
                            UpsertJobValidationResult.PARTIAL_SUCCESS -> {
                                val data = gson.fromJson(
                                    arguments?.getJSONObject("data")
                                        .toString(),
                                    FieldJobModel::class.java
                                )
                                route.updateDbWithRemoteIds(jobId, pendingFieldJob, data)
                                // Partial success keeps the returned remote ids in the database
                                // but starts no image work, and it is reported as an error.
                                cont.resume(Response.Error("upsert job data was partly success!"))
                            }
                            else -> {
                                // Any other validation result fails with no database change.
                                cont.resume(Response.Error("upsert job data failed!"))
                            }
                        }
                        } catch (e: Exception) {
                            // runCatching absorbs the IllegalStateException raised when the
                            // continuation was already resumed, for example after the Success
                            // above.
                            runCatching { cont.resume(Response.Error("failed handling upsert survey response!")) }
                        }

                    }
                }

                override fun onRefreshError() {
                    // Resumed directly, outside the scope, with no route handling of the refresh
                    // error.
                    cont.resume(Response.Error("failed refresh user token!"))
                }
            })
        }
    }
}
