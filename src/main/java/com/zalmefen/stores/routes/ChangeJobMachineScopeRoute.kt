/*
 * Records a change to which machines belong to a field job and reports the outcome as an
 * EVENT_FIELD_JOB_MACHINE_SCOPE_UPDATED event. handleRoute reads the machine, job, reason, action
 * type and hierarchy id from the argument map, attaches a JobActionModel to the job and posts it
 * with updateMachineInJob from a coroutine on the route's own scope. In the offline flow, a
 * successful server call is copied into the local DB. For an ADD, the route first fetches machine
 * metadata or building data and machine service info at the same time, then starts image
 * downloads. Most outcomes go through sendResultData, which picks a failure or success event and
 * then calls finishRoute.
 */
package com.zalmefen.stores.routes

import androidx.work.WorkManager
import com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeAction
import com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeData
import com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeResult
import com.zalmefen.auguryapiclient.Response
import com.zalmefen.db.DbManager
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.dispatcher.storage.Storage
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.FieldJobItemStatus
import com.zalmefen.model.FieldJobMachineModel
import com.zalmefen.model.FieldJobModel
import com.zalmefen.model.JobActionMachineModel
import com.zalmefen.model.JobActionModel
import com.zalmefen.model.JobData
import com.zalmefen.model.MachineData
import com.zalmefen.model.MachineMetadataModel
import com.zalmefen.network.NetworkManager
import com.zalmefen.network.common.TokenFetchFailedException
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.stores.workers.ImageDownloadHelper
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.fromJson
import com.zalmefen.utils.extension.gson
import com.zalmefen.utils.extension.toJson
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

/**
 * The route is its own CoroutineScope, so the network, fetch and DB work that handleRoute starts
 * runs as children of routeJob on the IO dispatcher.
 */
class ChangeJobMachineScopeRoute(
    actionType: ActionType,
    description: String,
    logger: LoggerActions,
    dispatcher: Dispatcher,
    clients: Clients,
    networkManager: NetworkManager,
    dbManager: DbManager,
    private val workManager: WorkManager,
    private val storage: Storage,
    uuid: String
) :
    BaseRoute(
        actionType,
        description,
        logger,
        dispatcher,
        clients,
        storage,
        networkManager,
        dbManager,
        uuid
    ),
    CoroutineScope {

    /**
     * The key constants name the fields of the request body and of the server response, and the
     * LOG_MSG_ constants form the log suffixes.
     */
    companion object {
        const val JOB_ACTION_KEY = "jobAction"
        const val ID_KEY = "_id"
        const val HIERARCHY_ID_KEY = "hierarchyId"
        const val DATA_KEY = "data"

        const val BUILDINGS_PER_PAGE = 1

        const val LOG_MSG_UPDATE_JOB = "UpdateJobMachineScope"
        const val LOG_MSG_API_OK_MACHINE = "get_machine OK"
        const val LOG_MSG_API_OK_BUILDING = "getBuilding()"
        const val LOG_MSG_API_OK_MACHINE_SERVICE_INFO = "get_machine_info OK"
        const val LOG_MSG_API_DESC_MACHINE = "getMachine()"
        const val LOG_MSG_API_DESC_BUILDING = "getBuilding()"
        const val LOG_MSG_API_DESC_MACHINE_SERVICE_INFO = "getMachineServiceInfo()"
        const val LOG_MSG_INVALID_RESPONSE = "Empty API response"
        const val LOG_MSG_MISSING_MACHINE_INFO = "No machine info found"
        const val LOG_MSG_NO_METADATA_FOUND = "No machine metadata found"
        const val LOG_MSG_NO_BUILDING_FOUND = "No building found"
        const val LOG_MSG_INVALID_ACTION = "Invalid action!"
        const val LOG_MSG_HIERARCHY_ID_NULL = "Hierarchy id is null!"
        const val LOG_MSG_EMPTY_API_RESPONSE = "Empty API response"
        const val LOG_MSG_NO_MACHINES_INFO_FOUND = "No machines info found"
    }

    /**
     * Only validation and building the request body run synchronously; the server call is
     * launched, so this method returns before any result event is sent.
     */
    override fun handleRoute(state: InstallationStoreState?, arguments: Any?) {
        super.handleRoute(state, arguments)

        try {
            // arguments must be a ConcurrentHashMap holding a non-null machine and job; a bad
            // cast, or a null hit by the !! operators below, throws into the outer catch.
            val payload = (arguments as ConcurrentHashMap<*, *>)
            val machine = payload["machine"] as MachineMetadataModel
            val job = payload["job"] as FieldJobModel
            val reason = payload["reason"] as String?
            val jobActionType = payload["actionType"] as String?
            val hierarchyId = payload["hierarchyId"] as String?

            job.jobAction = JobActionModel(
                arrayListOf(JobActionMachineModel(machine.name!!, machine._id!!)),
                state!!.userMetaData.userFullName!!,
                reason!!,
                jobActionType!!,
                Date().time
            )

            // The check runs after job.jobAction is assigned, so the caller's job object is
            // changed even when the action is rejected here.
            if (jobActionType == ChangeJobMachineScopeAction.INVALID.description) {
                mLogger.log("${getLoggerPrefix(false)} - $LOG_MSG_INVALID_ACTION")
                sendResultData(ChangeJobMachineScopeData())

                return
            }
            // Without a hierarchy id no request is built, and the caller gets an argument-free
            // ChangeJobMachineScopeData.
            if (hierarchyId == null) {
                mLogger.log("${getLoggerPrefix(false)} - $LOG_MSG_HIERARCHY_ID_NULL")
                sendResultData(ChangeJobMachineScopeData())

                return
            }

            // jobAction is turned into a JSON string and parsed back into a JSONObject, so it
            // nests as an object, giving {"hierarchyId": ..., "jobAction": {...}} rather than a
            // quoted string.
            val body = JSONObject().apply {
                put(HIERARCHY_ID_KEY, hierarchyId)

                put(JOB_ACTION_KEY, JSONObject(job.jobAction.toJson()))
            }

            launch {
                try {
                    val response =
                        networkManager.networkActions.updateMachineInJob(
                            job._id,
                            body
                        )

                    // A null response, one without "data", or one with no keys counts as empty,
                    // and the result then carries only the action type.
                    if (response == null || !response.has(DATA_KEY) || response.length() == 0) {
                        mLogger.log(
                            "${getLoggerPrefix(false)} - [api=$LOG_MSG_UPDATE_JOB] $LOG_MSG_EMPTY_API_RESPONSE"
                        )
                        sendResultData(ChangeJobMachineScopeData(jobActionType))

                        return@launch
                    }

                    // The local DB is only changed in the offline flow; otherwise the server
                    // update alone counts as success.
                    if (isOfflineFlow()) {
                        // The machine's job status comes from the updated job returned by the
                        // server, not from the request.
                        val machineData = MachineData(
                            machine._id,
                            extractMachineJobStatus(response, machine._id)
                        )

                        // Only an ADD needs fresh machine data. The two async fetches run at the
                        // same time, and awaitAll waits for both and rethrows the first exception
                        // either one throws.
                        if (jobActionType == ChangeJobMachineScopeAction.ADD.description) {
                            val machineDataResponses = awaitAll(
                                async(
                                    block = ChangeJobMachineScopeRouteMachineMetaAndBuildingFetch(
                                        this@ChangeJobMachineScopeRoute,
                                        state,
                                        machine
                                    )
                                ),
                                async(
                                    block = ChangeJobMachineScopeRouteMachineServiceInfoFetch(
                                        this@ChangeJobMachineScopeRoute,
                                        machine
                                    )
                                )
                            )

                            // The indexes follow the order of the async calls above: 0 is metadata
                            // or building, 1 is service info.
                            val machineMetaOrBuildingResponse = machineDataResponses[0]
                            val machineInfoResponse = machineDataResponses[1]

                            // Either error means the server accepted the change but the DB copy
                            // cannot be completed. The route reports SUCCESS_DB_UPDATE_FAILED and
                            // returns before changeJobMachineInDb, while the finally block still
                            // calls finishRoute.
                            if (machineMetaOrBuildingResponse is Response.Error
                                || machineInfoResponse is Response.Error) {
                                // This reports the first error; if the first response is not an
                                // Error, the if condition guarantees the second one is.
                                val failedResponse = machineMetaOrBuildingResponse as? Response.Error
                                    ?: machineInfoResponse as Response.Error
                                mLogger.log(
                                    "${getLoggerPrefix(false)} - Failed fetching fresh machine info to update DB: " +
                                            "[error=${failedResponse.errorMsg}]"
                                )
                                sendResultData(
                                    ChangeJobMachineScopeData(
                                        jobActionType,
                                        ChangeJobMachineScopeResult.SUCCESS_DB_UPDATE_FAILED
                                    )
                                )

                                return@launch
                            } else {
                                // If either response is neither an Error nor a Success, the extra
                                // data and image downloads are skipped, but the DB write below
                                // still happens with just the id and status.
                                if (machineMetaOrBuildingResponse is Response.Success
                                    && machineInfoResponse is Response.Success) {
                                    machineData.machineMetaData =
                                        (machineMetaOrBuildingResponse as Response.Success).data.machineMetaData
                                    machineData.building =
                                        (machineMetaOrBuildingResponse as Response.Success).data.building
                                    machineData.machineInfoModel =
                                        (machineInfoResponse as Response.Success).data.machineInfoModel
                                    // Image downloads are queued through WorkManager for this
                                    // single machine and its building and saved under the pictures
                                    // directory.
                                    ImageDownloadHelper.initiateJobImagesDownloads(
                                        workManager = workManager,
                                        logger = mLogger,
                                        logPrefix = loggerPrefix,
                                        downloadSavePath = storage.picturesDirectory.absolutePath,
                                        jobData = JobData(job._id, job, listOf(machineData)),
                                        downloadType = ImageDownloadHelper.Companion.ImageTypesToDownload.MACHINES_AND_BUILDINGS
                                    )
                                }
                            }
                        }

                        // For a REMOVE, machineData holds only the machine id and status, which is
                        // all removeMachineFromJob needs.
                        changeJobMachineInDb(jobActionType, job._id, machineData)
                    }

                    mLogger.log(getLoggerPrefix(true))
                    sendResultData(
                        ChangeJobMachineScopeData(
                            jobActionType,
                            ChangeJobMachineScopeResult.SUCCESS
                        )
                    )

                } catch (ex: TokenFetchFailedException) {
                    // A token failure is passed to handleRefreshError, and no result event is sent
                    // from here.
                    handleRefreshError()
                } catch (ex: JSONException) {
                    // For example, this catches a JSONException thrown by extractMachineJobStatus
                    // when "data" is not a JSON object.
                    mLogger.log("${getLoggerPrefix(false)} - ${ex.message}")
                    sendResultData(ChangeJobMachineScopeData(jobActionType))
                } finally {
                    // finishRoute runs on every path of the coroutine. sendResultData and
                    // changeJobMachineInDb also call it, so one request can call it two or three
                    // times.
                    finishRoute()
                }
            }
        } catch (ex: Exception) {
            // This catch covers only the synchronous part above; exceptions thrown inside the
            // launched coroutine never reach it.
            mLogger.log("${getLoggerPrefix(false)} - ${ex.message}")
            sendResultData(ChangeJobMachineScopeData())
        }
    }

    /**
     * Only a FAIL result becomes a failure event with EVENT_ERROR_GENERAL. Every other result,
     * SUCCESS_DB_UPDATE_FAILED included, is sent as a normal event with the same event type.
     */
    private fun sendResultData(resultData: ChangeJobMachineScopeData) {
        when (resultData.result) {
            ChangeJobMachineScopeResult.FAIL ->
                mDispatcher.dispatchEventFailure(
                    EventType.EVENT_FIELD_JOB_MACHINE_SCOPE_UPDATED,
                    EventError.EVENT_ERROR_GENERAL,
                    resultData)

            else ->
                mDispatcher.dispatchEvent(
                    EventType.EVENT_FIELD_JOB_MACHINE_SCOPE_UPDATED,
                    resultData)
        }

        finishRoute()
    }

    /**
     * The response's "data" object is parsed with gson into a FieldJobModel, and the status of the
     * first machine whose _id matches is returned. With a null JSON, no matching machine or a null
     * status, the result is STATUS_PENDING_SITE_SURVEY; for example, machineId "m2" against
     * machines [m1] gives that default.
     */
    private fun extractMachineJobStatus(
        fieldJobJson: JSONObject?,
        machineId: String
    ): FieldJobItemStatus {
        var status = FieldJobItemStatus.STATUS_PENDING_SITE_SURVEY

        if (fieldJobJson != null) {
            val fieldJobModel = gson.fromJson(
                JsonData(fieldJobJson.getJSONObject(DATA_KEY).toString()).value,
                FieldJobModel::class.java
            )
            val machines: List<FieldJobMachineModel>? = fieldJobModel?.machines?.filter {
                it._id == machineId
            }

            val machineJobStatus = machines?.firstOrNull()?.status

            if (machineJobStatus != null) {
                status = machineJobStatus
            }
        }

        return status
    }

    /**
     * An ADD stores the full machineData under the job, and a REMOVE deletes the machine from the
     * job by id. Any other action string leaves the DB as it is, and finishRoute runs in every
     * case.
     */
    private fun changeJobMachineInDb(
        actionType: String,
        jobId: String,
        machineData: MachineData
    ) {
        if (actionType == ChangeJobMachineScopeAction.ADD.description) {
            dbManager.iDbActions.addMachineToJob(
                jobId = jobId,
                machineData = machineData
            )
        } else if (actionType == ChangeJobMachineScopeAction.REMOVE.description) {
            dbManager.iDbActions.removeMachineFromJob(
                machineId = machineData.machineId,
                jobId = jobId
            )
        }

        finishRoute()
    }

    // region API calls

    internal suspend fun getMachineAPI(
        state: InstallationStoreState,
        machineId: String
    ): Response<MachineData> =
        coroutineScope {
            // The callback-based client call becomes a suspend call: the coroutine waits until the
            // response handler resumes continuation c. The handler gets the inner scope, the
            // route, the machine id and the state.
            suspendCoroutine { c ->
                mClients
                    .zalmefenApiClient
                    .getMachine(
                        machineId,
                        ChangeJobMachineScopeRouteMachineResponseHandler(
                            this,
                            this@ChangeJobMachineScopeRoute,
                            c,
                            machineId,
                            state
                        )
                    )
            }
        }

    /**
     * ChangeJobMachineScopeRouteBuildingSearch is used directly as the coroutineScope block, so it
     * runs as a suspend function with a CoroutineScope receiver and returns the
     * Response<MachineData>.
     */
    internal suspend fun getBuildingAPI(
        userHierarchy: String,
        buildingId: String,
        machineData: MachineData
    ): Response<MachineData> =
        coroutineScope(
            ChangeJobMachineScopeRouteBuildingSearch(
                buildingId,
                userHierarchy,
                this,
                machineData
            )
        )

    /**
     * This uses the same continuation bridge as getMachineAPI, but calls getMachineServiceInfo and
     * passes no state to the handler.
     */
    internal suspend fun getMachineServiceInfoAPI(
        machineId: String
    ): Response<MachineData> =
        coroutineScope {
            suspendCoroutine { c ->
                mClients
                    .zalmefenApiClient
                    .getMachineServiceInfo(
                        machineId,
                        ChangeJobMachineScopeRouteMachineServiceInfoResponseHandler(
                            this,
                            this@ChangeJobMachineScopeRoute,
                            c,
                            machineId
                        )
                    )
            }
        }

    // endregion API calls

    /// region Coroutines scope
    private val routeJob = Job()

    /**
     * routeJob is a plain Job, so an uncaught failure in any launched child cancels routeJob and
     * all of its other children, and work launched on this scope afterwards does not run.
     */
    override val coroutineContext: CoroutineContext get() = dispatcherProvider.io() + routeJob

    /// endregion Coroutines scope
}
