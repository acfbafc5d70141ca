/*
 * Fetches a machine's info and configuration for a machine identifier passed as a String, then
 * reports the combined result through the dispatcher. handleRoute validates the argument and
 * stores a MachineData built from it. It then launches two concurrent network fetches inside one
 * parent coroutine. That coroutine's exception handler sends token failures to refresh handling
 * and every other exception to a general failure event.
 */
package com.zalmefen.stores.routes

import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.MachineData
import com.zalmefen.network.NetworkActions
import com.zalmefen.network.common.TokenFetchFailedException
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

class MachineConfigurationRoute(
    actionType: ActionType,
    eventType: EventType,
    description: String,
    logger: LoggerActions,
    dispatcher: Dispatcher,
    uuid: String,
    private val networkActions: NetworkActions
) : BaseRoute(actionType, eventType, description, logger, dispatcher, uuid), CoroutineScope {

    companion object {
        const val LOG_MSG_ARGUMENT_INVALID = "Argument is invalid"
        const val LOG_MSG_INVALID_RESPONSE = "Error in returned arguments"
    }

    var machineData: MachineData? = null

    /**
     * Each read builds a new context with a fresh Job, so every top-level launch from this route
     * gets its own independent parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.io() + Job()

    override fun handleRoute(state: InstallationStoreState, arguments: Any?) {
        super.handleRoute(state, arguments)
        (arguments as? String)?.let {
            machineData = MachineData(arguments)
        } ?: run {
            onRouteFailure(LOG_MSG_ARGUMENT_INVALID)
            finishRoute()
            return
        }

        // A TokenFetchFailedException goes to refresh handling. Any other exception dispatches a
        // general failure event and ends the route.
        val coroutineErrorHandler = CoroutineExceptionHandler { _, exception ->
            mLogger.log("${getLoggerPrefix(false)} ${exception.message}")
            when (exception) {
                is TokenFetchFailedException -> handleRefreshError()
                else -> {
                    mDispatcher.dispatchEventFailure(
                        eventType, EventError.EVENT_ERROR_GENERAL, null
                    )
                    finishRoute()
                }
            }
        }

        launch(coroutineErrorHandler) {
            // The two child launches run concurrently inside the outer coroutine, so an exception
            // in either cancels its sibling and reaches coroutineErrorHandler; joinAll waits for
            // both before the result check.
            listOf(
                launch {
                    machineData?.machineInfoModel = networkActions.fetchMachineInfo(arguments)
                },
                launch {
                    machineData?.machineConfigurationModel = networkActions.fetchMachineConfiguration(arguments)
                }
            ).joinAll()
            // Both models must be non-null; if either fetch returned null the route fails with
            // LOG_MSG_INVALID_RESPONSE rather than dispatching a partial MachineData.
            if (machineData?.machineInfoModel != null &&
                machineData?.machineConfigurationModel != null
            ) {
                mDispatcher.dispatchEvent(
                    eventType, machineData
                )
                mLogger.log("${getLoggerPrefix(true)} $machineData")
                finishRoute()
            } else {
                onRouteFailure(LOG_MSG_INVALID_RESPONSE)
            }
        }
    }

    /**
     * Shared failure path: it dispatches a general failure for this route's event type, logs the
     * message with the failure prefix and finishes the route.
     */
    private fun onRouteFailure(failMessage: String) {
        mDispatcher.dispatchEventFailure(
            eventType, EventError.EVENT_ERROR_GENERAL, null
        )
        mLogger.log("${getLoggerPrefix(false)} $failMessage")
        finishRoute()
    }
}
