/*
 * Serves a request for component templates by answering from the store state's cached list when it
 * has entries, or else fetching the list over the network on an IO coroutine and caching a
 * non-empty result back into the state. Each path ends by dispatching either the success event
 * with the list or a general-error failure event, then logs the outcome and calls finishRoute.
 */
package com.zalmefen.stores.routes

import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.ComponentTemplateModel
import com.zalmefen.network.NetworkActions
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class GetComponentTemplates(
    actionType: ActionType,
    eventType: EventType,
    description: String,
    logger: LoggerActions,
    dispatcher: Dispatcher,
    uuid: String,
    private val networkActions: NetworkActions
): BaseRoute(actionType, eventType, description, logger, dispatcher, uuid), CoroutineScope {

    companion object {
        const val LOG_MSG_EMPTY_COMPONENT_LIST = "Empty component list"
        const val LOG_MSG_INVALID_RESPONSE = "Error in returned arguments"
    }

    /**
     * The getter builds a new Job on every read, so each launch runs under its own parent job
     * rather than a shared one.
     */
    override val coroutineContext: CoroutineContext get() = dispatcherProvider.io() + Job()



    override fun handleRoute(state: InstallationStoreState?, arguments: Any?) {
        super.handleRoute(state, arguments)

        val componentsList = state?.componentTemplateList

        // A null state or an empty cached list both fall through to the network fetch.
        if (componentsList != null && componentsList.isNotEmpty()) {
            onRouteSuccess(componentsList)

        } else {
            launch {
                val list = networkActions.fetchComponentTemplates()

                // A null result is logged as an invalid response and an empty list as an empty
                // component list, but both dispatch the same failure event.
                if (list != null) {
                    if (list.isEmpty()) {
                        onRouteFailure(LOG_MSG_EMPTY_COMPONENT_LIST)
                    } else {
                        // When state is null, the fetched list is still dispatched but is not
                        // cached.
                        state?.componentTemplateList = list
                        onRouteSuccess(list)
                    }

                } else {
                    onRouteFailure(LOG_MSG_INVALID_RESPONSE)
                }
            }
        }
    }



    private fun onRouteFailure(failMessage: String) {
        mDispatcher.dispatchEventFailure(getEventType(), EventError.EVENT_ERROR_GENERAL, null)
        mLogger.log("${getLoggerPrefix(false)} $failMessage")
        finishRoute()
    }


    private fun onRouteSuccess(data: List<ComponentTemplateModel>) {
        mDispatcher.dispatchEvent(getEventType(), data)
        mLogger.log("${getLoggerPrefix(true)} [argument = $data]")
        finishRoute()
    }

}
