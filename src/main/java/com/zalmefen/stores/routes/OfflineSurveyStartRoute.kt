/*
 * Prepares a field job for an offline survey, answering from the local database when the job is
 * already stored and otherwise fetching it from the API. handleRoute checks the state, the job id
 * and the user hierarchy, and each failed check dispatches an EVENT_START_OFFLINE_SURVEY failure
 * and finishes the route. On a database miss, fetchJobData blocks on runBlocking: it fetches the
 * job first, then runs three tasks at once (job data, which is buildings then machine
 * configurations; metadata collections; component templates). It checks their results in a fixed
 * order, then writes the job to the database and queues image downloads through WorkManager.
 * Successful results are dispatched as a FieldJobDTO, and both the success and error paths end
 * with finishRoute.
 */
package com.zalmefen.stores.routes

import androidx.work.WorkManager
import com.zalmefen.auguryapiclient.Response
import com.zalmefen.auguryapiclient.SearchQueryBuilder
import com.zalmefen.db.DbManager
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.dispatcher.storage.Storage
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.BuildingModel
import com.zalmefen.model.ComponentTemplateModel
import com.zalmefen.model.FieldJobModel
import com.zalmefen.model.JobData
import com.zalmefen.model.MachineConfigurationModel
import com.zalmefen.model.MachineData
import com.zalmefen.model.MachineMetaDataPostModel
import com.zalmefen.model.MachineMetadataModel
import com.zalmefen.network.NetworkManager
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.DbHealthHelper
import com.zalmefen.stores.model.dto.FieldJobDTO
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.stores.workers.ImageDownloadHelper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The route is also a CoroutineScope, and its helper blocks receive it so they can launch work and
 * reach its internal fetch methods.
 */
class OfflineSurveyStartRoute(
    actionType: ActionType,
    description: String,
    logger: LoggerActions,
    dispatcher: Dispatcher,
    clients: Clients,
    dbManager: DbManager,
    private val workManager: WorkManager,
    private val storage: Storage,
    networkManager: NetworkManager,
    analytics: Analytics,
    uuid: String
): BaseRoute(actionType, description, logger, dispatcher, clients, dbManager, storage, networkManager, uuid), CoroutineScope {

    init {
        // Stored in the base class field so that saveToDB can hand it to ImageDownloadHelper.
        mAnalytics = analytics
    }

    /**
     * The getter runs on every read, so each read pairs the IO dispatcher with a new Job;
     * coroutines started through this scope at different times get separate parent jobs.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.io() + Job()

    /**
     * Some of these strings also travel as error messages inside Response.Error, for example
     * LOG_MSG_NO_BUILDINGS_FOUND, and they reach the failure event through onApiError.
     */
    companion object{
        const val  LOG_MSG_FAILED_TO_FETCH_TEMPLATES = "Failed to fetch component templates"
        const val  LOG_MSG_STARTING = "Starting survey flow Field Job"
        const val  LOG_MSG_INVALID_STATE = "state is null!"
        const val  LOG_MSG_INVALID_JOB_ID = "invalid job id!"
        const val  LOG_MSG_MISSING_USER_HIERARCHY = "Missing user hierarchy!"
        const val  LOG_MSG_START_FROM_DB = "Fetched data from DB"
        const val  LOG_MSG_STARTING_GET_JOB = "Phase 1 - Fetching job"
        const val  LOG_MSG_STARTING_GET_MACHINES = "Phase 2 - Fetching machines"
        const val  LOG_MSG_STARTING_GET_BUILDINGS = "Phase 3 - Fetching buildings"
        const val  LOG_MSG_START_FROM_API = "Fresh data written to DB"
        const val  LOG_MSG_API_OK_SEARCH_FIELD_JOB = "search_field_job OK"
        const val LOG_MSG_API_OK_SEARCH_MACHINES = "search_machines OK"
        const val LOG_MSG_API_OK_SEARCH_MD_COLLECTIONS = "search_machines_md_collection OK"
        const val  LOG_MSG_API_OK_BUILDING = "Finished fetching job buildings"
        const val  LOG_MSG_API_SEARCH_FIELD_JOB = "fieldJobsSearchNoConnectionRetry()"
        const val  LOG_MSG_API_SEARCH_MACHINES = "machineSearch()"
        const val  LOG_MSG_API_SEARCH_MACHINES_CONFIGURATION = "machineConfigurationSearch()"
        const val LOG_MSG_API_SEARCH_MD_COLLECTIONS = "machineMdCollectionSearch()"
        const val  LOG_MSG_API_DESC_BUILDING = "getBuilding()"
        const val  LOG_MSG_EMPTY_API_RESPONSE = "Empty API response"
        const val  LOG_MSG_NO_BUILDINGS_FOUND = "No buildings found"
        const val  LOG_MSG_MACHINES_API_CANCELLED = "Search machines Api was canceled to avoid concurrency"
        const val LOG_MSG_SEARCH_MD_COLLECTIONS_API_CANCELLED = "Search machines MD collection Api was canceled to avoid concurrency"
        const val  LOG_MSG_BUILDING_API_CANCELLED = "Building Api was canceled to avoid concurrency"
        const val  LOG_MSG_NO_MACHINES_METADATA_FOUND = "No machines metadata found"
        const val LOG_MSG_NO_MD_COLLECTION_FOUND = "No machines metadata collection found"
        const val  LOG_MSG_NUM_FIELD_JOB_FOUND = "Number of jobs responded"

        const val MAX_NO_CONNECTION_TRY_INTERVAL = 1000

        const val MAX_NO_CONNECTION_TRY_ATTEMPTS = 10

        // Used both as the requested page size and as the end-of-list threshold, so the two must
        // stay equal for the paginators to stop correctly.
        const val MACHINES_PER_PAGE = 50

        const val BUILDINGS_PER_PAGE = 50

        const val MD_COLLECTION_PER_PAGE = 50
    }

    /**
     * The checks run in order (state, job id, user hierarchy), and only the first one that fails
     * is reported.
     */
    override fun handleRoute(state: InstallationStoreState?, arguments: Any?) {
        super.handleRoute(state, arguments)

        state?.let {
            // A null or empty id after the cast counts as an invalid job id.
            val fieldJobId = ArgumentCaster.cast(arguments, String::class.java, mLogger)
            if (fieldJobId.isNullOrEmpty().not()) {
                if (it.userHierarchyId.isNullOrEmpty().not()) {
                    val loggerPrefix = getLoggerPrefix(true)

                    // The value cannot be null here because isNullOrEmpty returned false just
                    // above.
                    val data = getLocalData(fieldJobId!!)
                    // A stored job is answered without any network call, after a health check that
                    // alerts on duplicate machines for this job.
                    if (null != data) {
                        DbHealthHelper.alertIfDuplicatesMachines(dbManager, mLogger, fieldJobId, loggerPrefix)
                        sendSuccess(data, LOG_MSG_START_FROM_DB)
                    } else {
                        fetchJobData(fieldJobId, it)
                    }
                } else {
                    // Uses report rather than log, unlike the other two failure branches.
                    mLogger.report("[$LOG_ROUTE-${getRouteDesc()}][$LOG_FAILURE] - $LOG_MSG_MISSING_USER_HIERARCHY")
                    mDispatcher.dispatchEventFailure(EventType.EVENT_START_OFFLINE_SURVEY, EventError.EVENT_ERROR_GENERAL, null)
                    finishRoute()
                }
            } else {
                mLogger.log("[$LOG_ROUTE-${getRouteDesc()}][$LOG_FAILURE] - $LOG_MSG_INVALID_JOB_ID")
                mDispatcher.dispatchEventFailure(EventType.EVENT_START_OFFLINE_SURVEY, EventError.EVENT_ERROR_GENERAL, null)
                finishRoute()
            }
        } ?: run {
            mLogger.log("[$LOG_ROUTE-${getRouteDesc()}][$LOG_FAILURE] - $LOG_MSG_INVALID_STATE")
            mDispatcher.dispatchEventFailure(EventType.EVENT_START_OFFLINE_SURVEY, EventError.EVENT_ERROR_GENERAL, null)
            finishRoute()
        }
    }

    /**
     * runBlocking holds the calling thread until every phase and the database write have finished.
     */
    private fun fetchJobData(fieldJobId: String, state: InstallationStoreState) {
        mLogger.log("[$LOG_ROUTE-${getRouteDesc()}] - $LOG_MSG_STARTING [jobId=$fieldJobId]")
        runBlocking {

            mLogger.log("[$LOG_ROUTE-${getRouteDesc()}] - $LOG_MSG_STARTING_GET_JOB [jobId=$fieldJobId]")

            // The job is fetched alone first because the three later tasks all need its
            // FieldJobModel.
            val response = getFieldJobAPI(fieldJobId, state)
            when (response) {
                is Response.Success -> {
                    val fieldJob = response.data
                    // Children of the runBlocking scope, so this task and the two below run
                    // concurrently.
                    val jobDataDef = async(
                        block = OfflineSurveyStartRouteJobDataBuild(
                            this@OfflineSurveyStartRoute, fieldJob, fieldJobId, state
                        )
                    )

                    // get md collections
                    val mdCollectionsDef = if (!fieldJob.machines.isNullOrEmpty()) async(
                        block = OfflineSurveyStartRouteMdCollectionsFetch(
                            this@OfflineSurveyStartRoute, state, fieldJob
                        )
                    ) else null

                    val responseTemplateDef = async(
                        block = OfflineSurveyStartRouteComponentTemplatesFetch(
                            this@OfflineSurveyStartRoute
                        )
                    )

                    // All three are awaited before any result is read, so a failed task does not
                    // cut the others short.
                    jobDataDef.await()
                    mdCollectionsDef?.await()

                    // wait for fetch templates to finish
                    responseTemplateDef.await()

                    // getCompleted is called only after await, so every deferred has already
                    // finished.
                    val jobDataResponse = jobDataDef.getCompleted()
                    val mdCollectionsResponse = mdCollectionsDef?.getCompleted()
                    val templatesResponse = responseTemplateDef.getCompleted()

                    // The first matching branch wins: templates, then job data, then metadata
                    // collections. For example, if both the templates and the collections fail,
                    // only the templates message is dispatched.
                    when {
                        templatesResponse is Response.Error -> {
                            onApiError(templatesResponse.errorMsg)
                        }
                        jobDataResponse is Response.Error -> {
                            onApiError(jobDataResponse.errorMsg)
                        }
                        mdCollectionsResponse is Response.Error -> {
                            onApiError(mdCollectionsResponse.errorMsg)
                        }
                        jobDataResponse is Response.Success -> {
                            val jobData = jobDataResponse.data
                            // A skipped or failed collections task leaves an empty list here,
                            // although a failure has already been caught by the branch above.
                            jobData.mdCollections = (mdCollectionsResponse as? Response.Success)?.data ?: emptyList()

                            saveToDB(jobData)
                        }
                    }
                }
                is Response.Error -> {
                    // When the job search itself fails, none of the later phases start.
                    onApiError(response.errorMsg)
                }
            }
        }
    }

    /**
     * coroutineScope runs the search block as a child scope and returns its result once all its
     * children complete.
     */
    private suspend fun getFieldJobAPI(fieldJobId: String, state: InstallationStoreState): Response<FieldJobModel> =
        coroutineScope(OfflineSurveyStartRouteFieldJobSearch(state, this, fieldJobId))

    /**
     * A non-null result is saved to storage before success is returned. A null result yields
     * Response.Error(LOG_MSG_FAILED_TO_FETCH_TEMPLATES), and nothing is stored.
     */
    internal suspend fun getComponentTemplateData(): Response<List<ComponentTemplateModel>> =
        networkManager.networkActions.fetchComponentTemplates()?.let { componentTemplateData ->
            mStorage.saveComponentTemplates(componentTemplateData)
            Response.Success(componentTemplateData)
        } ?: run {
            Response.Error(LOG_MSG_FAILED_TO_FETCH_TEMPLATES)
        }

    @Suppress("NestedBlockDepth")
    internal suspend fun handleRespondedFieldJob(
        fieldJob: FieldJobModel,
        jobId: String,
        state: InstallationStoreState
    ): Response<JobData> {
        // Buildings are looked up by the hierarchy that contains the job, and machines are fetched
        // only after the buildings succeed.
        mLogger.log("[$LOG_ROUTE-${getRouteDesc()}] - $LOG_MSG_STARTING_GET_BUILDINGS [jobId=$jobId]")
        val hierarchyId = fieldJob.containedIn._id
        return when (val buildingsModel = getBuildingsForJobWithPagination(hierarchyId)) {
            is Response.Success -> handleRespondedBuildings(state, buildingsModel.data, fieldJob, jobId)
            is Response.Error -> Response.Error(buildingsModel.errorMsg)
        }
    }

    /**
     * An empty building list fails the job even when it has no machines. A job with buildings but
     * no machines succeeds with an empty machine list, and any other job fetches configurations
     * for every machine id.
     */
    private suspend fun handleRespondedBuildings(
        state: InstallationStoreState,
        buildingsResponse: List<BuildingModel>,
        fieldJob: FieldJobModel,
        jobId: String
    ): Response<JobData> {

        return if (buildingsResponse.isNotEmpty()) {
            if (fieldJob.machines.isNullOrEmpty()) {
                val data = JobData(jobId, fieldJob, arrayListOf(), buildingsResponse)
                Response.Success(data)
            } else {
                val machinesIds = fieldJob.machines!!.map { it._id }

                mLogger.log("[$LOG_ROUTE-${getRouteDesc()}] - $LOG_MSG_STARTING_GET_MACHINES [jobId=$jobId]")

                val machinesResponse = getMachinesConfigurationWithPagination(state, machinesIds)

                when (machinesResponse) {
                    is Response.Success -> handleRespondedMachines(buildingsResponse, fieldJob, machinesResponse.data, machinesIds, jobId)
                    is Response.Error -> Response.Error(machinesResponse.errorMsg)
                }
            }
        } else {
            Response.Error(LOG_MSG_NO_BUILDINGS_FOUND)
        }
    }

    /**
     * Each machine of the job needs exactly one metadata entry with its id, and that entry's
     * containedIn id must match exactly one building. singleOrNull gives null for zero or several
     * matches, so two metadata entries with the same id also end in
     * LOG_MSG_NO_MACHINES_METADATA_FOUND. Inside the inline forEach, return leaves the whole
     * function at the first failure.
     */
    private fun handleRespondedMachines(
        buildings: List<BuildingModel>,
        fieldJob: FieldJobModel,
        machinesMetaData: List<MachineMetadataModel>,
        machinesIds: List<String>,
        jobId: String
    ): Response<JobData> {

        val machineDataList = mutableListOf<MachineData>()

        fieldJob.machines?.forEach {
            val machineData = MachineData(it._id)
            machineData.machineMetaData = machinesMetaData.singleOrNull { machineMetaData -> machineMetaData._id == it._id }
                ?: return Response.Error(LOG_MSG_NO_MACHINES_METADATA_FOUND)
            machineData.building = buildings.singleOrNull { building ->
                building._id == machineData.machineMetaData.containedIn._id
            } ?: return Response.Error(LOG_MSG_NO_BUILDINGS_FOUND)

            machineDataList.add(machineData)
        }

        // The duplicate check only alerts and does not change the result.
        val loggerPrefix = getLoggerPrefix(true)
        // check for duplicate machine
        DbHealthHelper.alertIfMoreThanOneMachine(dbManager, mLogger, jobId, machinesIds, loggerPrefix)

        val data = JobData(jobId, fieldJob, machineDataList, buildings)
        return Response.Success(data)
    }

    private suspend fun getMachinesWithPagination(
        state: InstallationStoreState,
        machinesIds: List<String>
    ): Response<List<MachineMetadataModel>> {
        val machines = mutableListOf<MachineMetadataModel>()
        var pageNumber = 0
        while (true) {
            val response = getMachinesAPI(state, machinesIds, pageNumber++)
            when (response) {
                is Response.Success -> machines.addAll(response.data)
                is Response.Error -> return response
            }
            // a page shorter than the page size is the last one
            if ((response as Response.Success<List<MachineMetadataModel>>).data.size < MACHINES_PER_PAGE) {
                mLogger.log("${getLoggerPrefix(true)} - [api=$LOG_MSG_API_SEARCH_MACHINES] $LOG_MSG_API_OK_SEARCH_MACHINES")
                return Response.Success(machines)
            }
        }
    }

    /**
     * Pages are requested from 0 until one comes back short. For example, 120 matches arrive as
     * 50, 50 and 20 and stop after page 2. Exactly 100 matches arrive as 50, 50, then an empty
     * page 2, which getMachinesConfiguration returns as success, so the loop ends with 100 items.
     */
    private suspend fun getMachinesConfigurationWithPagination(
        state: InstallationStoreState, machinesIds: List<String>
    ): Response<List<MachineMetadataModel>> {
        val machines = mutableListOf<MachineMetadataModel>()
        var pageNumber = 0
        while (true) {
            // pageNumber++ passes the current page and then advances the counter.
            val response = getMachinesConfiguration(state, machinesIds, pageNumber++)
            if (response is Response.Error) {
                return response
            }
            val configurations = (response as Response.Success<List<MachineConfigurationModel>>).data
            // Configurations are converted to metadata models so that handleRespondedMachines can
            // match them by id.
            machines.addAll(configurations.map {
                it.toMachineMetaData()
            })
            // a page shorter than the page size is the last one
            if (configurations.size < MACHINES_PER_PAGE) {
                mLogger.log("${getLoggerPrefix(true)} - [api=$LOG_MSG_API_SEARCH_MACHINES] $LOG_MSG_API_OK_SEARCH_MACHINES")
                return Response.Success(machines)
            }
        }
    }

    /**
     * Wraps the machine search block in a child coroutine scope.
     */
    internal suspend fun getMachinesAPI(
        state: InstallationStoreState,
        machinesIds: List<String>,
        pageNumber: Int
    ): Response<List<MachineMetadataModel>> =
        coroutineScope(OfflineSurveyStartRouteMachineSearch(machinesIds, pageNumber, state, this))

    @Suppress("TooGenericExceptionCaught")
    private suspend fun getMachinesConfiguration(
        state: InstallationStoreState,
        machinesIds: List<String>,
        pageNumber: Int
    ): Response<List<MachineConfigurationModel>> {
        // The query asks for the given machine ids, one page at a time, limited to the user's
        // hierarchy.
        val query = SearchQueryBuilder()
            .setIds(machinesIds)
            .perPage(MACHINES_PER_PAGE)
            .pageNumber(pageNumber)
        query.setMatchHierarchyId(state.userHierarchyId)
        return try {
            val getAll = networkManager.networkActions
                .fetchMachineConfiguration(query.toJSON())

            // An empty first page means none of the machines were found and counts as an error. An
            // empty later page is a success and ends the pagination.
            getAll?.let { machines ->
                if (machines.isEmpty() && pageNumber == 0) {
                    Response.Error(LOG_MSG_NO_MACHINES_METADATA_FOUND)
                } else {
                    mLogger.log("${getLoggerPrefix()} - Search machines meta data [page=$pageNumber] [pageLimit=$MACHINES_PER_PAGE] [received=${machines.size}]")
                    Response.Success(machines)
                }
            } ?: run {
                // When the fetch returns null, the error message is the API name constant rather
                // than the not-found text that is logged.
                mLogger.log("${getLoggerPrefix(false)} - [api=$LOG_MSG_API_SEARCH_MACHINES_CONFIGURATION] $LOG_MSG_NO_MACHINES_METADATA_FOUND")
                Response.Error(LOG_MSG_API_SEARCH_MACHINES_CONFIGURATION)
            }
        } catch (e: Exception) {
            mLogger.log("${getLoggerPrefix(false)} - [api=$LOG_MSG_API_SEARCH_MACHINES_CONFIGURATION] ${e.message}")
            Response.Error(e.message ?: "Unknown error")
        }
    }


    /**
     * Follows the same rule as the machine paginator, stopping at the first page with fewer than
     * BUILDINGS_PER_PAGE entries, and any page error ends the loop at once.
     */
    private suspend fun getBuildingsForJobWithPagination(fieldJobHierarchy: String): Response<List<BuildingModel>> {
        val buildings = mutableListOf<BuildingModel>()
        var pageNumber = 0
        while (true) {
            val response = getBuildingsForJobAPI(fieldJobHierarchy, pageNumber++)
            when (response) {
                is Response.Success -> buildings.addAll(response.data)
                is Response.Error -> return response
            }
            // a page shorter than the page size is the last one
            if ((response as Response.Success<List<BuildingModel>>).data.size < BUILDINGS_PER_PAGE) {
                mLogger.log("${getLoggerPrefix(true)} - [api=$LOG_MSG_API_DESC_BUILDING] [buildings_num=${buildings.size}] $LOG_MSG_API_OK_BUILDING")
                return Response.Success(buildings)
            }
        }
    }

    /**
     * Turns the callback-based hierarchy search into a suspend call. The coroutine stays suspended
     * until the response handler resumes the continuation it is given.
     */
    internal suspend fun getBuildingsForJobAPI(fieldJobHierarchy: String, pageNumber: Int): Response<List<BuildingModel>> =
        coroutineScope {
            suspendCancellableCoroutine<Response<List<BuildingModel>>> {
                // The cancellation handler is registered before the request is sent, so a
                // cancellation that arrives during the request is still handled.
                it.invokeOnCancellation(
                    OfflineSurveyStartRouteBuildingSearchCancellation(this, this@OfflineSurveyStartRoute)
                )

                // The building query uses the same page size that the paginator checks for its
                // stop condition.
                val format = SearchQueryBuilder().newSearchBuildingsBuilder()
                format.perPage(BUILDINGS_PER_PAGE)
                format.pageNumber(pageNumber)
                format.setMatchHierarchyId(fieldJobHierarchy)

                mClients.getZalmefenApiClient()
                    .hierarchySearch(
                        format,
                        OfflineSurveyStartRouteBuildingSearchResponseHandler(
                            this@OfflineSurveyStartRoute,
                            this,
                            it,
                            format,
                            pageNumber,
                            fieldJobHierarchy
                        )
                    )
            }
        }

    /**
     * Called by the collections task that fetchJobData starts, using the same short-page stop rule
     * as the other paginators.
     */
    internal suspend fun getMdCollectionsWithPagination(
        state: InstallationStoreState, machinesIds: List<String>
    ): Response<List<MachineMetaDataPostModel>> {
        val mdCollections = mutableListOf<MachineMetaDataPostModel>()
        var pageNumber = 0
        while (true) {
            val response = getMdCollections(state, machinesIds, pageNumber++)
            when (response) {
                is Response.Success -> mdCollections.addAll(response.data)
                is Response.Error -> return response
            }
            // a page shorter than the page size is the last one
            if ((response as Response.Success<List<MachineMetaDataPostModel>>).data.size < MD_COLLECTION_PER_PAGE) {
                mLogger.log("${getLoggerPrefix(true)} - [api=$LOG_MSG_API_SEARCH_MD_COLLECTIONS] $LOG_MSG_API_OK_SEARCH_MD_COLLECTIONS")
                return Response.Success(mdCollections)
            }
        }
    }

    /**
     * Wraps the collections search block in a child coroutine scope.
     */
    internal suspend fun getMdCollections(
        state: InstallationStoreState, machinesIds: List<String>, pageNumber: Int
    ): Response<List<MachineMetaDataPostModel>> =
        coroutineScope(OfflineSurveyStartRouteMdCollectionSearch(machinesIds, pageNumber, state, this))

    @Suppress("DuplicatedCode")
    private fun saveToDB(jobData: JobData) {
        // The job data is inserted before the image downloads are queued and before success is
        // reported.
        dbManager.iDbActions.insertJobData(jobData)
        val machinesSize = jobData.machineDataList.size
        val nodeSetupInfoSize = jobData.fieldJob.nodesSetupInfo.size
        val mdCollectionSize = jobData.mdCollections.size
        // Initiate images download
        val (machineImagesCount, buildingImagesCount, nodesiImagesCount) =
            ImageDownloadHelper.initiateJobImagesDownloads(
                workManager,
                mLogger,
                getLoggerPrefix(),
                storage.picturesDirectory.absolutePath,
                jobData,
                ImageDownloadHelper.Companion.ImageTypesToDownload.ALL,
                dbManager.iDbActions.getStoredImages(),
                mAnalytics
            )

        sendSuccess(
            jobData,
            "$LOG_MSG_START_FROM_API " +
                    "[jobId=${jobData.jobId}] " +
                    "[buildings=${jobData.buildings.size}] " +
                    "[machines=$machinesSize] " +
                    "[node_setup_info=$nodeSetupInfoSize] " +
                    "[machine_images_download=$machineImagesCount] " +
                    "[building_images_download=$buildingImagesCount] " +
                    "[nodesi_images_download=$nodesiImagesCount] " +
                    "[md_collections=$mdCollectionSize]"
        )
    }

    /**
     * Dispatches the failure with the message before logging it, then ends the route.
     */
    private fun onApiError(errorMsg: String) {
        mDispatcher.dispatchEventFailure(EventType.EVENT_START_OFFLINE_SURVEY, EventError.EVENT_ERROR_GENERAL, errorMsg)
        mLogger.log("[$LOG_ROUTE-${getRouteDesc()}][$LOG_FAILURE] - [error=$errorMsg]")
        finishRoute()
    }

    private fun getLocalData(jobId: String): JobData? {
        // A null result means the job is not stored yet, and handleRoute then fetches it from the
        // API.
        val localJobData = dbManager.iDbActions.getJobData(jobId)
        return localJobData
    }

    /**
     * Shared by the database path and the API path. The DTO also carries whether the stored job
     * has pending items, which is read from the database at the moment of sending.
     */
    private fun sendSuccess(jobData: JobData, msg: String) {
        mLogger.log(getLoggerPrefix(true) + " " + msg)
        val fieldJobDTO =
            FieldJobDTO(jobData.fieldJob, dbManager.iDbActions.isJobHasPendings(jobData.jobId))
        mDispatcher.dispatchEvent(EventType.EVENT_START_OFFLINE_SURVEY, fieldJobDTO)
        finishRoute()
    }
}
