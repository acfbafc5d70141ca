/*
 * Gathers everything one endpoint needs by running three fetches in parallel and then publishing
 * their results together. handleRoute checks the state and argument, and fetchEPData launches
 * three child coroutines under one exception handler. The deployment and task-mapping children
 * store their results in the nullable fields, and the third child is a block object that is given
 * this route. Once all three have joined, the fields are bundled into EPDataAndConfig and
 * dispatched as a success event. Any exception thrown by a child reaches the handler instead,
 * which either reports a failure event or starts a token refresh.
 */
package com.zalmefen.stores.routes

import androidx.annotation.VisibleForTesting
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.Bearing
import com.zalmefen.model.DeploymentImage
import com.zalmefen.model.MachineDeploymentModel
import com.zalmefen.model.PartCatalog
import com.zalmefen.model.Validation
import com.zalmefen.model.dto.EPMachineData
import com.zalmefen.model.enums.StudType
import com.zalmefen.network.NetworkActions
import com.zalmefen.network.common.TokenFetchFailedException
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * route that fetches the task mappings and stud type mappings to endpoints, and gathers all the relevant information for EP
 *  - also fetches machine deployment model and extracts relevant images to current EP, updating the pending machine in the installation store
 **/
class FetchEndpointDataRoute(
    actionType: ActionType,
    description: String,
    logger: LoggerActions,
    dispatcher: Dispatcher,
    clients: Clients,
    uuid: String,
    private val networkActions: NetworkActions
) :
    BaseRoute(
        actionType,
        description,
        logger,
        dispatcher,
        clients,
        uuid
    ), CoroutineScope {

    companion object {
        const val LOG_STATE_IS_NULL = "State is null"
        const val LOG_MSG_MACHINE_ID_EMPTY = "Machine ID is empty"
        const val LOG_MSG_INVALID_RESPONSE = "Error when fetching machine deployment model"
        const val LOG_MSG_INVALID_DEPLOYMENT = "Machine deployment model is null"
        const val LOG_MSG_INVALID_TASK_MAPPING = "Task mapping is null"
        const val LOG_MSG_INVALID_STUD_CONFIG = "Stud config mapping is null"
        const val LOG_MSG_EP_DATA_IS_INVALID = "EP Machine Data is invalid"
        const val LOG_MSG_SUCCESS = "EP images for Machine Deployment successfully fetched"
    }

    /**
     * These results are written by the child coroutines and read only after joinAll. Each stays
     * null until its fetch completes.
     */
    private var taskMapping: Map<String, Map<Validation.Method, Map<StudType, List<String>>>>? = null
    private var studMapping: Map<PartCatalog.Endpoint, Map<Validation.Method, List<StudType>>>? = null
    private var images: List<DeploymentImage>? = null
    private var bearing: Bearing? = null

    /**
     * Each read of this property builds a new Job, so every launch made from this scope gets a
     * separate parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.io() + Job()

    override fun handleRoute(state: InstallationStoreState?, arguments: Any?) {
        super.handleRoute(state, arguments)

        // A null state fails the route before any network call is made.
        state ?: return onRouteFailure(LOG_STATE_IS_NULL)
        (arguments as? EPMachineData)?.let {
            fetchEPData(state, it)
        } ?: run {
            onRouteFailure("$LOG_MSG_EP_DATA_IS_INVALID [$arguments]")
        }
    }

    private fun fetchEPData(
        state: InstallationStoreState,
        epData: EPMachineData
    ) {
        // An empty machine ID fails at once, so no coroutine is launched for it.
        if (epData.machineId.isEmpty()) {
            onRouteFailure(LOG_MSG_MACHINE_ID_EMPTY)
            return
        }

        val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                mLogger.log("${this@FetchEndpointDataRoute.getLoggerPrefix(false)} ${exception.message}")

                // A token fetch failure goes to handleRefreshError rather than to onRouteFailure,
                // so no failure event is dispatched from here in that case.
                if (exception is TokenFetchFailedException) {
                    handleRefreshError()
                } else {
                    onRouteFailure(exception.message ?: LOG_MSG_INVALID_RESPONSE)
                }
            }
        }

        // The handler is installed on the root coroutine, so an exception from any child
        // propagates up to it.
        launch(exceptionHandler) {

            val jobs = listOf(
                launch { fetchMachineDeployment(state, epData) },
                launch { fetchConfiguration() },
                launch(block = FetchEndpointDataRouteStudTypesConfigurationFetch(this@FetchEndpointDataRoute)),
            )

            // If any child throws, the parent coroutine is cancelled and the success step below is
            // never reached.
            jobs.joinAll()

            // bearing can still be null here when no component or bearing matches, and images can
            // be empty.
            val epDataAndConfig = EPDataAndConfig(bearing, images, taskMapping, studMapping)
            onRouteSuccess(epDataAndConfig, "$LOG_MSG_SUCCESS [machine ID = ${epData.machineId}]")
        }
    }

    @VisibleForTesting
    internal suspend fun fetchConfiguration() {
        // A null response is turned into an exception so that it cancels the sibling fetches and
        // ends in the shared handler.
        taskMapping = networkActions.getTaskLists() ?: throw Exception(LOG_MSG_INVALID_TASK_MAPPING)
    }

    @VisibleForTesting
    internal suspend fun fetchStudTypesConfiguration() {
        studMapping =
            networkActions.fetchStudTypesConfiguration() ?: throw Exception(LOG_MSG_INVALID_STUD_CONFIG)
    }

    @VisibleForTesting
    internal suspend fun fetchMachineDeployment(
        state: InstallationStoreState,
        epData: EPMachineData
    ) {
        val machineDeployment: MachineDeploymentModel =
            networkActions.fetchMachineDeployment(epData.machineId) ?: throw Exception(
                LOG_MSG_INVALID_DEPLOYMENT
            )

        images = getEPImages(epData, machineDeployment)
        bearing = getBearing(machineDeployment, epData)

        // The store is updated only when this machine is the valid pending one. The images are
        // still used in the event either way.
        if (state.isValidPendingMachine(epData.machineId)) {
            state.updatePendingMachineDeploymentImage(epData.componentId, epData.bearingNum, images)
        }
    }

    private fun onRouteSuccess(epData: EPDataAndConfig, successMsg: String) {
        mDispatcher.dispatchEvent(EventType.EVENT_EP_DATA_AND_CONFIG_FETCHED, epData)
        mLogger.log("${getLoggerPrefix(true)} $successMsg")
        finishRoute()
    }

    @VisibleForTesting
    internal fun onRouteFailure(failMessage: String) {
        mDispatcher.dispatchEventFailure(
            EventType.EVENT_EP_DATA_AND_CONFIG_FETCHED,
            EventError.EVENT_ERROR_GENERAL, null
        )
        mLogger.log("${getLoggerPrefix(false)} $failMessage")
        finishRoute()
    }

    private fun getEPImages(
        epData: EPMachineData,
        responseMachine: MachineDeploymentModel,
    ): List<DeploymentImage> {
        val imagesList = arrayListOf<DeploymentImage>()
        // For example, with componentId "c1" and bearingNum 2, a component "c1" whose images have
        // bearing numbers 1, 2 and 2 yields the two images with 2. If no component matches, the
        // result is an empty list.
        responseMachine.components.firstOrNull { it._id == epData.componentId }?.images?.let { images ->
            imagesList.addAll(images.filter { it.bearingNum == epData.bearingNum })
        }
        return imagesList
    }

    /**
     * The result is null when either the component or the bearing within it is not found, and the
     * first match wins if there are duplicates.
     */
    private fun getBearing(machineDeploymentModel: MachineDeploymentModel, epData: EPMachineData) =
        machineDeploymentModel.components.firstOrNull { it._id == epData.componentId }
            ?.bearings?.firstOrNull { it.bearingNum == epData.bearingNum }
}
