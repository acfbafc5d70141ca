/*
 * Finishes an offline survey for one job by sending its locally pending changes to the backend and
 * then deleting the job from the local database. handleRoute checks the state, the job id and the
 * user hierarchy, then loads the job with its pending items. If nothing is pending, it succeeds
 * without any network call. Otherwise it builds one upsert payload and runs the job-data upsert
 * and the machine MD-collection upsert together inside runBlocking, then reports a single finish
 * event through the dispatcher and calls finishRoute. The internal helpers cover the follow-up
 * work: mapping locally generated node ids to backend ids, checking the upsert response against
 * expected counts, queueing WorkManager image upload and delete requests, and setting up the
 * grouped upload-progress notification.
 */
package com.zalmefen.stores.routes

import androidx.annotation.VisibleForTesting
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.zalmefen.auguryapiclient.Response
import com.zalmefen.db.DbManager
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.dispatcher.storage.Storage
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.FieldJobModel
import com.zalmefen.model.ImageType
import com.zalmefen.model.MachineServiceInfoModel
import com.zalmefen.model.MachineSpec
import com.zalmefen.model.NodeLocationInfoModel
import com.zalmefen.model.UpdateSpecsRequest
import com.zalmefen.model.dto.UpdateImageDTO
import com.zalmefen.network.NetworkManager
import com.zalmefen.notifications.NotificationUtils
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.DbHealthHelper
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.stores.workers.MachineImageDeleteWorker
import com.zalmefen.stores.workers.MachineImageUploadWorker
import com.zalmefen.stores.workers.NodeLocationImageDeleteWorker
import com.zalmefen.stores.workers.NodeLocationImageUploadWorker
import com.zalmefen.stores.workers.WorkerConstants
import com.zalmefen.utils.extension.toJson
import java.util.Date
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The route is also its own CoroutineScope. workManager is the queue that every image upload and
 * delete request, and the download cancellation, goes through.
 */
open class OfflineSurveyFinishRoute(
    actionType: ActionType,
    description: String,
    logger: LoggerActions,
    dispatcher: Dispatcher,
    clients: Clients,
    dbManager: DbManager,
    networkManager: NetworkManager,
    var workManager: WorkManager,
    private val notificationUtils: NotificationUtils,
    storage: Storage,
    uuid: String
) : BaseRoute(actionType, description, logger, dispatcher, clients, dbManager, storage, networkManager, uuid),
    CoroutineScope {

    companion object {
        /**
         * STATUS_KEY, DATA_KEY, MACHINES_KEY and NODES_KEY are the JSON keys read from the survey
         * payload and from the upsert response; MD_COLLECTION_KEY wraps the MD-collection request
         * body.
         */
        const val STATUS_KEY = "status"
        const val MACHINES_KEY = "machines"
        const val NODES_KEY = "nodesSetupInfo"
        const val DATA_KEY = "data"
        const val MD_COLLECTION_KEY = "machinesMetadata"
        /**
         * An id that starts with this prefix was generated locally and has no backend counterpart
         * yet. The id-mapping and image-upload helpers check this prefix case-sensitively.
         */
        const val INTERNAL_ID_PREFIX = "internal_"
        const val MACHINE_SPECS_UPDATED_SUCCESSFULLY = "Machine specs updated successfully"
        const val FAILED_TO_UPDATE_MACHINE_SPECS = "Failed to update machine specs"

        const val LOG_MSG_API_JOB_DATA_REQUEST_PAYLOAD = "Sending job data upsert survey API"
        const val LOG_MSG_API_MD_COLLECTION_REQUEST_PAYLOAD =
            "Sending machine MD collection upsert API"

        const val LOG_MSG_UPDATING_IDS = "Local DB id updates"
        const val LOG_MSG_MACHINE_IMAGE_UPLOAD_SENT =
            "Machine image upload API sent to worker"
        const val LOG_MSG_NODE_IMAGE_UPLOAD_SENT =
            "Node Location image upload API sent to worker"
        const val LOG_MSG_MACHINE_IMAGE_DELETE_SENT =
            "Machine image delete API sent to worker"
        const val LOG_MSG_NODE_IMAGE_DELETE_SENT =
            "Node Location image delete API sent to worker"
        const val LOG_MSG_SKIP_INTERNAL_ID =
            "Skipping image upload for local providerId"

        const val LOG_MSG_INVALID_STATE = "state is null!"
        const val LOG_MSG_INVALID_JOB_ID = "invalid job id!"
        const val LOG_MSG_REFRESH_TOKEN_ERROR = "failed refresh user token!"
        const val LOG_MSG_FAILED_CREATING_PAYLOAD = "failed creating payload"
        const val LOG_MSG_FAILURE_JOB_DATA = "upsert job data failed!"
        const val LOG_MSG_FAILURE_PARTIAL_JOB_DATA = "upsert job data was partly success!"
        const val LOG_MSG_FAILURE_MD_COLLECTION = "upsert machine MD collection failed!"
        const val LOG_MSG_FAILURE_PARTIAL_MD_COLLECTION =
            "upsert machine MD collection  was partly success!"
        const val LOG_MSG_SUCCESS_JOB_DATA = "upsert OK for job data"
        const val LOG_MSG_SUCCESS_MD_COLLECTION = "upsert OK for machine MD collections"

        const val LOG_MSG_NO_PENDINGS = "There are no pending items"
        const val LOG_MSG_JOB_NOT_FOUND = "Job not found"
        const val LOG_MSG_MISSING_USER_HIERARCHY = "Missing user hierarchy!"
        const val LOG_MSG_INVALID_RESPONSE_JOB_DATA =
            "invalid response when upsetting the survey job!"
        const val LOG_MSG_INVALID_RESPONSE_MD_COLLECTION =
            "invalid response when upsetting machine MD collection!"
        const val NO_PENDING_JOB_DATA =
            "No pending/modified machines/NSIs"
        const val NO_PENDING_MACHINE_SPECS =
            "No pending/modified machines specs"
        const val NO_PENDING_MD_COLLECTIONS =
            "No pending/modified machines MD collections"
    }

    /**
     * The getter creates a new Job on every access, so coroutines started from this scope at
     * different times get unrelated parents and cannot be cancelled as a group.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.io() + Job()

    /**
     * Each check below fails fast: it calls sendFailure, which dispatches the failure event and
     * finishes the route, and then returns, so at most one outcome event is sent per call.
     */
    override fun handleRoute(state: InstallationStoreState?, arguments: Any?) {
        super.handleRoute(state, arguments)

        if (state == null) {
            sendFailure(LOG_MSG_INVALID_STATE)
            return
        }

        // The argument is expected to be the job id as a String; a null or empty result ends the
        // route with the invalid-job-id failure.
        val jobId = ArgumentCaster.cast(
            arguments,
            String::class.java,
            mLogger
        )

        if (jobId.isNullOrEmpty()) {
            sendFailure(LOG_MSG_INVALID_JOB_ID)
            return
        }

        // The user hierarchy id is required because it goes into the upsert payload built below.
        val userHierarchy = state.userHierarchyId
        if(userHierarchy.isNullOrEmpty()) {
            sendFailure(LOG_MSG_MISSING_USER_HIERARCHY)
            return
        }

        // Loads the job together with its pending machines and node setup infos. An unknown id
        // yields null, which is reported with the id in the log message.
        val pendingFieldJob: FieldJobModel? =
            dbManager.iDbActions.getJobWithPendings(jobId)

        if (pendingFieldJob == null) {
            sendFailure("$LOG_MSG_JOB_NOT_FOUND [id=$jobId]")
            return
        }

        val modifiedMachinesList = pendingFieldJob.machines
        val modifiedNodesList = pendingFieldJob.nodesSetupInfo
        // All four sources must be empty for the shortcut. The two DB queries only run when both
        // job lists are already empty, because && short-circuits. In that case the local job is
        // deleted and success is reported with no network call.
        if ((modifiedMachinesList.isNullOrEmpty()) &&
            (modifiedNodesList.isNullOrEmpty()) &&
            dbManager.iDbActions.getPendingMachineMdCollections().isEmpty() &&
            dbManager.iDbActions.getPendingMachineMethaData().isEmpty()
        ) {
            clearDbAndSendSuccess(
                "$LOG_MSG_SUCCESS_JOB_DATA [id=$jobId], $LOG_MSG_NO_PENDINGS",
                jobId
            )
            return
        }

        // Removes these four accessibility tags from every pending machine before the payload is
        // built. This mutates the same model instance that is later handed to the job-data upsert
        // as pendingFieldJob.
        modifiedMachinesList?.forEach {
            it.machineAccessibilityInfo?.remove(
                MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT.tag
            )
            it.machineAccessibilityInfo?.remove(
                MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HIGH_G.tag
            )
            it.machineAccessibilityInfo?.remove(
                MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.INTERMITTENT.tag
            )
            it.machineAccessibilityInfo?.remove(
                MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.CO_ENVIRONMENT.tag
            )
        }

        // The machine and node counts come from the built payload, not from the model. They become
        // the expected counts against which the upsert response is checked.
        val upsertSurveyPayload = pendingFieldJob.toUpsertSurveyPayload(userHierarchy)
        val (modifiedMachines, modifiedNodeSetupInfo) = countModifiedEntities(upsertSurveyPayload)

        // The only validation is that the payload is non-null. A null payload would also have
        // produced counts of (0, 0) above.
        if (!validatePayload(
                upsertSurveyPayload
            )
        ) {
            sendFailure("$LOG_MSG_FAILED_CREATING_PAYLOAD [id=$jobId]")
            return
        }

        // runBlocking holds the calling thread until both results are in. Both async blocks are
        // started before the first await, so the two uploads can progress concurrently rather than
        // one after the other.
        runBlocking {
            // The job-data block receives this route plus the expected counts, the payload, the
            // job id and the loaded job.
            val upsertJobDataCallAsync = async(block = OfflineSurveyFinishRouteJobDataUpsert(
                this@OfflineSurveyFinishRoute,
                modifiedMachines,
                modifiedNodeSetupInfo,
                upsertSurveyPayload,
                jobId,
                pendingFieldJob
            ))

            // The MD-collection block needs only the route and the job id; it reads its pending
            // items from the DB itself.
            val upsertMetaCollectionAsync = async(block = OfflineSurveyFinishRouteMdCollectionsUpsert(
                this@OfflineSurveyFinishRoute,
                jobId
            ))

            val resultJobData = upsertJobDataCallAsync.await()
            val resultMdCollection = upsertMetaCollectionAsync.await()

            // A job-data error takes precedence; if both calls fail, only the job-data message is
            // logged. The job is deleted only when both succeed, for example with the message
            // "upsert OK for job data , No pending/modified machines MD collections".
            if (resultJobData is Response.Error) {
                sendFailure(resultJobData.errorMsg)
            }
            else if (resultMdCollection is Response.Error) {
                sendFailure(resultMdCollection.errorMsg)
            } else {
                val jobDataMessage = (resultJobData as Response.Success).data
                val mdCollectionMessage = (resultMdCollection as Response.Success).data
                val msg = "$jobDataMessage , $mdCollectionMessage"
                clearDbAndSendSuccess(msg, jobId)
            }
        }
    }

    /**
     * Runs the duplicate-machines check while the job still exists, then deletes it, logs,
     * dispatches the finish event and ends the route. This order matters because the check needs
     * the job's data before deletion.
     */
    private fun clearDbAndSendSuccess(msg: String, jobId: String) {
        val loggerPrefix = getLoggerPrefix(true)
        DbHealthHelper.alertIfDuplicatesMachines(dbManager, mLogger, jobId, loggerPrefix)
        dbManager.iDbActions.deleteJob(jobId)
        mLogger.log("${getLoggerPrefix(true)} $msg")
        mDispatcher.dispatchEvent(EventType.EVENT_FINISH_OFFLINE_SURVEY, null)
        finishRoute()
    }

    /**
     * The detailed message goes only to the log. Listeners always receive the generic error with
     * no payload.
     */
    private fun sendFailure(msg: String) {
        mLogger.log("${getLoggerPrefix(false)} $msg")
        mDispatcher.dispatchEventFailure(
            EventType.EVENT_FINISH_OFFLINE_SURVEY,
            EventError.EVENT_ERROR_GENERAL,
            null
        )
        finishRoute()
    }

    private fun validatePayload(payload: JSONObject?): Boolean {
        return payload != null
    }

    /**
     * Runs the job-survey call object inside coroutineScope, so every child it starts must finish
     * before this returns, and a failing child cancels the rest. The route itself is passed as the
     * third argument.
     */
    @VisibleForTesting
    internal suspend fun upsertJobSurvey(
        modifiedMachines: Int,
        modifiedNodeSetupInfo: Int,
        upsertSurveyPayload: JSONObject?,
        jobId: String,
        pendingFieldJob: FieldJobModel
    ): Response<String> = coroutineScope(
        OfflineSurveyFinishRouteJobSurveyUpsertCall(
            modifiedMachines,
            modifiedNodeSetupInfo,
            this,
            upsertSurveyPayload,
            jobId,
            pendingFieldJob
        )
    )

    @VisibleForTesting
    internal suspend fun updateSpecsData(): Response<String> {
        // Each pending metadata record becomes one MachineSpec carrying its id and its
        // environmental and operational specs.
        val pendingMachineMethaData = dbManager.iDbActions.getPendingMachineMethaData()
        val requestedSpecs: List<MachineSpec> = pendingMachineMethaData.map { metaData ->
            MachineSpec(
                metaData._id,
                metaData.environmentalSpecs,
                metaData.operationalSpecs
            )
        }

        // No pending specs means success with no request sent.
        if (requestedSpecs.isEmpty()) {
            return Response.Success(NO_PENDING_MACHINE_SPECS)
        }

        val result =
            networkManager.networkActions
                .updateSpecs(
                    UpdateSpecsRequest(requestedSpecs.toMutableList())
                )

        // A null result is treated as a failed call. An empty list is treated as success.
        if (result == null) {
            return Response.Error(FAILED_TO_UPDATE_MACHINE_SPECS)
        }

        if (result.isNotEmpty()) {
            // A single item with errors fails the whole update, and the error text then joins
            // every returned item, one per line. For example, 3 items with 1 carrying errors gives
            // errorCount 1, and all 3 items are formatted by the joiner.
            val errorCount = result.count { it.errors != null }
            if (errorCount > 0) {
                return Response.Error(
                    "$FAILED_TO_UPDATE_MACHINE_SPECS: ${result.joinToString(
                        "\n",
                        transform = OfflineSurveyFinishRouteSpecStatusErrorsJoiner
                    )}"
                )
            }
        }
        return Response.Success(MACHINE_SPECS_UPDATED_SUCCESSFULLY)
    }

    @VisibleForTesting
    internal suspend fun upsertMdCollections(jobId: String): Response<String> = coroutineScope {
        // suspendCoroutine turns the client callback into a suspending call. The response handler
        // receives the continuation and must resume it exactly once; if it never resumes, this
        // call and the runBlocking in handleRoute never return.
        suspendCoroutine { cont ->
            val pendingMachineMdCollections =
                dbManager.iDbActions.getPendingMachineMdCollections()
            // With nothing pending, the continuation is resumed immediately and no request is
            // made.
            if (pendingMachineMdCollections.isEmpty()) {
                cont.resume(Response.Success(NO_PENDING_MD_COLLECTIONS))
                return@suspendCoroutine
            }
            // The pending collections are serialized and sent as one array under machinesMetadata,
            // for example {"machinesMetadata":[{...},{...}]}.
            val mdCollectionPayload = JSONObject().put(
                MD_COLLECTION_KEY,
                JSONArray(pendingMachineMdCollections.toJson())
            )
            mLogger.log("${getLoggerPrefix()} $LOG_MSG_API_MD_COLLECTION_REQUEST_PAYLOAD - [payload=$mdCollectionPayload]")
            mClients.zalmefenApiClient.upsertMetaDataCollections(
                mdCollectionPayload,
                OfflineSurveyFinishRouteMdCollectionsUpsertResponseHandler(this, cont, pendingMachineMdCollections, jobId)
            )
        }
    }

    /**
     * Updates the local DB ids of newly created node locations to the ids they got in the backend.
     * @param jobId - the id of the job
     * @param localFieldJobModel - the local job holding the pending node locations
     * @param remoteFieldJobModel - the job as returned by the backend
     * @return a map of local ids to remote ids
     */
    @VisibleForTesting
    internal fun updateDbWithRemoteIds(jobId: String,
                              localFieldJobModel: FieldJobModel,
                                       remoteFieldJobModel: FieldJobModel): HashMap<String, String> {
        // Only local nodes with the internal prefix are matched. A match requires a remote node
        // with the same name whose parent id equals the local parent id, and the first such match
        // wins. For example, local "internal_7" named "Pump room" under parent "b1" meets remote
        // "n42" with the same name and parent, so the DB row is re-keyed and the map gets
        // internal_7 → n42. Unmatched nodes keep their local id and are left out of the map. Null
        // entries and a null list are skipped.
        val dbIdToRemoteIdMap = HashMap<String, String>()
        for (localNode in localFieldJobModel.nodesSetupInfo ?: listOf()) {
            if (localNode != null && localNode._id.startsWith(INTERNAL_ID_PREFIX, false)) {
                // find correlated nodes from remote model
                val remoteNodeDoubles: List<NodeLocationInfoModel> = remoteFieldJobModel.nodesSetupInfo
                    .filter { it.name == localNode.name } // name is same
                    .filter { it.containedIn._id == localNode.containedIn._id } // same parent id
                if (remoteNodeDoubles.isNotEmpty()) {
                    // get remote id of the node
                    val remoteId = remoteNodeDoubles.first()._id
                    // update DB
                    dbManager.iDbActions.updateNewNodeLocationId(
                        localNode._id,
                        remoteId
                    )
                    mLogger.log("$LOG_MSG_UPDATING_IDS - [jobId=$jobId] [local_id=${localNode._id}] " +
                            "==> [remote_id=${remoteId}]")

                    dbIdToRemoteIdMap[localNode._id] = remoteId
                }
            }
        }
        // Logs how many ids were remapped; 0 is logged when no internal node found a remote match.
        mLogger.log("$LOG_MSG_UPDATING_IDS - [jobId=$jobId] [ids_updated=${dbIdToRemoteIdMap.size}]")
        return dbIdToRemoteIdMap
    }

    /**
     * Returns the remote id mapped to an internal id; any other id is returned unchanged.
     * @param providerId the id to translate
     * @param idsMap local ids mapped to their remote ids
     */
    @VisibleForTesting
    internal fun internalToRemoteId(providerId: String?,
                                   idsMap: HashMap<String,String>): String? {
        // Null and empty ids are returned unchanged.
        if (providerId.isNullOrEmpty())  {
            return providerId
        }
        // A non-internal id, or an internal id that is not in the map, is returned as is. For
        // example, with the map {internal_7 → n42}, "internal_7" becomes "n42", while "internal_9"
        // stays "internal_9", and the upload helper then skips it.
        if (!providerId.startsWith(INTERNAL_ID_PREFIX) ||
            !idsMap.containsKey(providerId)) {
            return providerId
        }

        return idsMap[providerId]
    }

    /**
     * Validates the upsert survey response against the expected number of modified entities.
     */
    internal fun validateResponse(response: JSONObject?,
                         expectedModifiedEntities: Int): UpsertJobValidationResult {
        // A missing status key, or a data value that is not an object, makes the JSON getters
        // throw; the exception is caught below and returns FAILURE.
        try {
            if (response == null ||
                response.getString(STATUS_KEY) != "OK" ||
                !response.has(DATA_KEY)) {
                return UpsertJobValidationResult.FAILURE
            }

            val data = response.getJSONObject(DATA_KEY)
            // Missing machines or nodes arrays count as 0.
            val numberOfCreatedMachines = data.optJSONArray(MACHINES_KEY)?.length() ?: 0
            val numberOfCreatedNodes = data.optJSONArray(NODES_KEY)?.length() ?: 0

            // The returned machines plus nodes are compared with the expected total. If expected
            // is 5 (3 machines, 2 nodes) and the response holds 3 and 1, the sum of 4 gives
            // PARTIAL_SUCCESS. Any nonzero mismatch, including more items than expected, is
            // partial. A zero sum against a nonzero expectation falls through to FAILURE. An
            // expectation of 0 with empty arrays gives SUCCESS.
            if (numberOfCreatedMachines + numberOfCreatedNodes == expectedModifiedEntities) {
                return UpsertJobValidationResult.SUCCESS
            }

            if (numberOfCreatedMachines + numberOfCreatedNodes > 0) {
                return UpsertJobValidationResult.PARTIAL_SUCCESS
            }
        }
        catch (je: JSONException) {
            return UpsertJobValidationResult.FAILURE
        }

        return UpsertJobValidationResult.FAILURE
    }

    /**
     * returns the count of machines and nsi to be modified in the survey payload
     */
    private fun countModifiedEntities(request: JSONObject?): Pair<Int, Int> {
        // The counts are array lengths, so a payload with machines [a, b] and nodesSetupInfo [c]
        // gives (2, 1). A missing key counts as 0.
        if (request == null) {
            return Pair(0,0)
        }
        val numberOfModifiedMachines =
            if (request.has(MACHINES_KEY)) request.getJSONArray(MACHINES_KEY).length() else 0
        val numberOfModifiedNodes =
            if (request.has(NODES_KEY)) request.getJSONArray(NODES_KEY).length() else 0

        return Pair(numberOfModifiedMachines, numberOfModifiedNodes)
    }
    /**
     * Cancels the pending image downloads of the given job.
     * @param jobId - the id of the job
     */
    @VisibleForTesting
    internal fun cancelImageDownloadsForJob(jobId: String) {
        // Cancels every WorkManager request carrying the per-job download tag. Only downloads
        // enqueued with the tag from this same WorkerConstants function are matched.
        val tag = WorkerConstants.imageDownloadWorkerTagForJob(jobId)
        workManager.cancelAllWorkByTag(tag)
    }

    /** Initiate the upload for all images for the given providerId
     * @param providerId - the remote id of a machine/node, or the local DB id of the machine/node
     * @param imageType - the type of the image (Machine/Node)
     * @param jobId - the job id to which the images is associated with
     *
     * @return -  Returns the number of images
     */
    @VisibleForTesting
    internal fun initiateImagesUploads(providerId: String?, imageType: ImageType, jobId: String,
                                       notificationId: Int, jobName: String,
                                       unitName: String, buildingName: String? ): Int {
        // Returns how many upload requests were enqueued. This is 0 for a null id, for an internal
        // id (which is reported and skipped), or when the DB returns no image list.
        if (providerId == null) {
            return 0
        }

        // Images of a locally generated id are not uploaded here
        if(providerId.startsWith(INTERNAL_ID_PREFIX, false)) {
            mLogger.report("${getLoggerPrefix()} - $LOG_MSG_SKIP_INTERNAL_ID [id=$providerId]")
            return 0
        }
        val imagesToUpload: List<UpdateImageDTO>? = dbManager.iDbActions.getImagesToUpload(providerId, imageType)
        imagesToUpload?.forEach { imageDto ->
            val fileName = "${if (imageType == ImageType.MACHINE) "machineImage_" else ("nodeLocationImage_")}${providerId}_${Date().time}_${UUID.randomUUID()}"
            // These keys are the worker's input. Only the id key differs by type: machineId for
            // machines, nodeLocationId for node locations. notificationId and image_db_id tie each
            // upload to the progress notification and to its DB image row.
            val data: Data = Data.Builder()
                .putString(if (imageType == ImageType.MACHINE) "machineId" else "nodeLocationId", providerId)
                .putString("fileName", fileName)
                .putString("contextName", imageDto.contextName)
                .putString("imagePath", imageDto.imagePath)
                .putString("imageUri", imageDto.imageUri?.toString())
                .putString("imageTag", imageDto.imageTag)
                .putBoolean("shouldDeleteImage", imageDto.shouldDeleteImage)
                .putString("jobId", jobId)
                .putString("job_title", jobName)
                .putString("unit_name", unitName)
                .putString("building_name", buildingName)
                .putString("image_type", imageType.name)
                .putInt("progressNotificationId", notificationId)
                .putLong("image_db_id", imageDto.imageId)
                .build()

            //worker objects for the image
            val workerClass: Class<out ListenableWorker> =
                if (imageType == ImageType.MACHINE) {
                    MachineImageUploadWorker::class.java
                } else {
                    NodeLocationImageUploadWorker::class.java
                }

            // Every upload is tagged imageUpload and requires a connected network, so WorkManager
            // keeps it queued while offline.
            val uploadWorkRequest: WorkRequest = OneTimeWorkRequest.Builder(workerClass)
                .addTag("imageUpload")
                .setInputData(data)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).build()

            workManager.enqueue(uploadWorkRequest)

            mLogger.log(("${getLoggerPrefix(true)} - ${if (imageType == ImageType.MACHINE) LOG_MSG_MACHINE_IMAGE_UPLOAD_SENT else LOG_MSG_NODE_IMAGE_UPLOAD_SENT}\n                    " +
                    imageInfo(
                        imageDto,
                        fileName,
                        imageType
                    )).trimIndent())
        }
        // Counts the same list that was iterated, so the result equals the number of enqueued
        // requests.
        return imagesToUpload?.count() ?: 0
    }

    /** Initiate the delete for all images for the given providerId
     * @param providerId - the remote id of a machine/node, or the local DB id of the machine/node
     * @param imageType - the type of the image (Machine/Node)
     */
    @VisibleForTesting
    internal fun initiateImagesDeletion(providerId: String?, imageType: ImageType): Int {
        // Unlike uploads, there is no internal-prefix check here; any non-null id is looked up.
        if (providerId == null) {
            return 0
        }
        // Each returned image path becomes one delete request.
        val imagesToDelete : List<String> = dbManager.iDbActions.getImagesToDelete(providerId)
        imagesToDelete.forEach {
            val data: Data = Data.Builder()
                .putString(if (imageType == ImageType.MACHINE) "machineId" else "nodeLocationId" , providerId)
                .putString("imagePath", it)
                .build()

            // Worker objects for the image
            val workerClass: Class<out ListenableWorker> =
                if (imageType == ImageType.MACHINE) {
                    MachineImageDeleteWorker::class.java
                } else {
                    NodeLocationImageDeleteWorker::class.java
                }

            // Delete requests share the network constraint but carry no tag, so the imageUpload
            // tag and the download cancellation do not cover them.
            val deleteWorkRequest: WorkRequest = OneTimeWorkRequest.Builder(workerClass)
                .setInputData(data)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).build()

            workManager.enqueue(deleteWorkRequest)

            mLogger.log(
                (
                "${getLoggerPrefix(true)} - ${if (imageType == ImageType.MACHINE) "$LOG_MSG_MACHINE_IMAGE_DELETE_SENT [machineId=$providerId]" else "$LOG_MSG_NODE_IMAGE_DELETE_SENT [nodeLocationId=$providerId]"}" +
                            " [url=${it}]"
                ).trimIndent())
        }
        // Returns the number of delete requests enqueued; 0 when no paths are pending.
        return imagesToDelete.count()
    }

    /**
     * Builds the log detail from the DTO's own machine or node id, not from the providerId used in
     * the request, together with the image path, URI, tag and generated file name.
     */
    private fun imageInfo(imageDto: UpdateImageDTO, imageFileName: String, imageType: ImageType) =
        "${if (imageType == ImageType.MACHINE) "[machineId=${imageDto.machineId}]" else ("[nodeLocationId=${imageDto.nodeLocationId}]")}" +
                " [imgPath=${imageDto.imagePath}] [imgUri=${imageDto.imageUri}] [imgTag=${imageDto.imageTag}] [imgFileName=$imageFileName]"

    @VisibleForTesting
    internal fun showUploadProgressNotification(jobTitle: String,
                                                jobId: String,
                                                imagesCount: Int,
                                                notificationId: Int) {

        // The group id is job id plus notification id. For example, job "j1" with notification 7
        // gives group "j1_7", so separate upload batches of one job form separate groups.
        val notificationGroupId = "${jobId}_${notificationId}"

        // The summary notification of the group is posted first, and the progress notification is
        // then added to that group.
        notificationUtils.createGroupedNotification(
            isSummary = true,
            title = jobTitle,
            description = "",
            groupId = notificationGroupId
        )

        // The progress bar's maximum is the image count; for example, 12 images give a 0-of-12
        // bar.
        notificationUtils.createGroupedProgressNotification(
            notificationId = notificationId,
            title = jobTitle,
            isSummary = false,
            maxProgress = imagesCount,
            groupId = notificationGroupId,
            isOnGoing = false
        )
        // add info on upload progress
        mStorage.setImagesUploadProgressPerJob(
            jobId,
            imagesCount,
            notificationId,
            0
        )
    }

    /**
     * The three outcomes of validateResponse: every expected entity returned, some returned, or
     * none returned or the response was invalid.
     */
    internal enum class UpsertJobValidationResult {
        SUCCESS, PARTIAL_SUCCESS, FAILURE
    }
}
