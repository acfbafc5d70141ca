/*
 * Handles a request to unlink an endpoint from a machine. It checks the endpoint id, machine id
 * and endpoint serial, then asks the network layer to unlink the endpoint. It then removes the
 * endpoint's mapping from the store state and detaches it from the machine's deployment. The
 * network work runs in a coroutine launched on this route's own scope. Exceptions thrown there go
 * to a CoroutineExceptionHandler, which sends token fetch failures to handleRefreshError and all
 * others to handleFail.
 */
package com.zalmefen.stores.routes

import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.EndPoint
import com.zalmefen.model.Machine
import com.zalmefen.model.UnlinkEPModel
import com.zalmefen.network.NetworkActions
import com.zalmefen.network.common.TokenFetchFailedException
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class UnlinkEPRoute(actionType: ActionType?,
                    description: String?,
                    logger: LoggerActions?,
                    dispatcher: Dispatcher?,
                    uuid: String?,
                    private val networkActions: NetworkActions) : BaseRoute(actionType, description, logger, dispatcher, uuid), CoroutineScope {

    /**
     * The getter runs on every read, so each launch gets a fresh Job paired with the io
     * dispatcher, and launched coroutines share no parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.io() + Job()


    override fun handleRoute(state: InstallationStoreState, arguments: Any) {
        super.handleRoute(state, arguments)

        // Arguments are read by position as endpoint id, machine id and endpoint serial; a null
        // result means the cast to ArrayList failed.
        val args = ArgumentCaster.cast(arguments, ArrayList::class.java, mLogger)

        if (args != null) {
            // Elements are cast to String?, so a null id passes through here and is rejected by
            // unlinkEndpointRoute; the serial may stay null.
            unlinkEndpointRoute(args[0] as String?, args[1] as String?, args[2] as String?, state)
        } else {
            mLogger.log("Invalid arguments for unlink endpoint route")
            mDispatcher.dispatchEventFailure(
                    EventType.EVENT_ENDPOINT_UNLINKED,
                    EventError.UNLINK_EP_FAILURE,
                    null
            )
            finishRoute()
        }
    }

    fun unlinkEndpointRoute(endpointId: String?, machineId: String?, endPointSerial: String?, state: InstallationStoreState) {
        // Both ids go into the request body; the serial is only used later to match bearings in
        // the deployment.
        if (endpointId == null || machineId == null) {
            mLogger.report("Can't send remove endpoint without endpointId[$endpointId] and machineId[$machineId]")
            val predicatesReport = "machine id missing? ${endpointId != null} | endpoint id missing? ${machineId != null}"
            mLogger.log("[$LOG_ROUTE-$routeDesc][$LOG_FAILURE] - $predicatesReport")
            mDispatcher.dispatchEventFailure(
                    EventType.EVENT_ENDPOINT_UNLINKED,
                    EventError.UNLINK_EP_FAILURE,
                    null
            )
            finishRoute()
            return
        }

        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            mLogger.log("${getLoggerPrefix(false)} ${throwable.message}")

            // When the throwable has no message, handleFail gets the fixed fallback text instead.
            when (throwable) {
                is TokenFetchFailedException -> {
                    handleRefreshError()
                }

                else -> {
                    handleFail(throwable.message ?: "Error when fetching machine deployment model")
                }
            }
        }

        launch(exceptionHandler) {
            // The request carries exactly one endpoint tied to its machine, so a good response is
            // a non-empty endpoint list.
            val unlinkEPModel = UnlinkEPModel(listOf(EndPoint(endpointId, Machine(machineId))))
            val unlinkResponse = networkActions.unlinkEndPoint(unlinkEPModel)

            when {
                // A null or empty response ends with the same failure event; only a non-empty list
                // reaches handleUnlinkResponse.
                unlinkResponse == null -> handleFail("[$LOG_ROUTE-$routeDesc][$LOG_FAILURE] - Empty API response")
                unlinkResponse.isEmpty() -> {
                    mLogger.report("Got Wrong response for remove ep request: $unlinkResponse")
                    val failMessagePredicates = " eps array length mismatch? ${unlinkResponse.size != 1}"
                    handleFail("[$LOG_ROUTE-$routeDesc][$LOG_FAILURE] - $failMessagePredicates")
                }
                else -> handleUnlinkResponse(unlinkResponse, state, endPointSerial)
            }
        }
    }

    private suspend fun handleUnlinkResponse(response: List<EndPoint>, state: InstallationStoreState, endPointSerial: String?) {
        // Only the first returned endpoint is used, and any further entries are ignored.
        val endpoint = response.firstOrNull()

        // The mapping is removed before the deployment is fetched, so it stays removed even if the
        // later fetch or update fails.
        state.removeEpsMappings(arrayListOf(endpoint?._id))

        if (endpoint?.machine?.id == null) {
            handleFail("Missing machine id in unlink response")
            return
        }

        endpoint?.let {
            it.machine?.let { machine ->
                machine.id?.let { id ->
                    networkActions.fetchMachineDeployment(id)?.let { machineDeployment ->
                        machineDeployment.components.forEach {componentsDeployment ->
                            // Only the first bearing deployed with this endpoint is detached
                            componentsDeployment.bearings?.firstOrNull { bearingsDeployment ->
                                bearingsDeployment.epDeployment?.serialNum == endPointSerial
                            }?.epDeployment = null
                        }
                        // Edits to the fetched deployment stay local until this call; a null
                        // result counts as failure. On success, the nodeMappingsList sent in the
                        // second event already lacks the removed mapping.
                        networkActions.updateMachineDeployment(machineDeployment)?.let {
                            mDispatcher.dispatchEvent(EventType.EVENT_ENDPOINT_UNLINKED, null)
                            mDispatcher.dispatchEvent(EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED, state.nodeMappingsList)
                            mLogger.log("[$LOG_ROUTE-$routeDesc][$LOG_SUCCESS]")
                            finishRoute()
                        } ?: run {
                            handleFail("Failed to update machine deployment")
                        }
                    } ?: run {
                        handleFail("Failed to fetch machine deployment")
                    }
                }
            }
        }
    }

    /**
     * The message only goes to the log; listeners always get the same failure event with a null
     * payload, and the route is finished.
     */
    private fun handleFail(failMessage: String) {
        mLogger.log("[$LOG_ROUTE-$routeDesc][$LOG_FAILURE] $failMessage")
        mDispatcher.dispatchEventFailure(
                EventType.EVENT_ENDPOINT_UNLINKED,
                EventError.UNLINK_EP_FAILURE,
                null
        )
        finishRoute()
    }
}
