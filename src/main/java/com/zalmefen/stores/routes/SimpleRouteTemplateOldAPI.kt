/*
 * Runs one generic route. It unwraps the incoming argument, then either computes a result locally
 * through the optional offline function or calls the API function with a handler whose callback
 * reads the reply. A non-empty reply is parsed in a coroutine and turned into argumentType. That
 * value goes to the optional post-API function along with the store state, then is dispatched
 * under eventType. Every branch ends in onRouteSuccess or onRouteFailure, and each of these
 * dispatches, logs and calls finishRoute.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.fromJson
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

class SimpleRouteTemplateOldAPI<out ReturnedDataType, in FunctionArgumentType, ApiFunctionReturnType, in PostApiLogicFunctionArgumentType, PostApiLogicFunctionReturnType, OfflineReturnedDataType>
@JvmOverloads constructor(
        actionType: ActionType,
        eventType: EventType,
        description: String,
        logger: LoggerActions,
        dispatcher: Dispatcher,
        clients: Clients,
        uuid: String,
        private val argumentType: Class<ReturnedDataType>,
        private val apiFunction: (FunctionArgumentType, handler: IAPIEventHandler) -> ApiFunctionReturnType,
        private val postApiLogicFunction: ((PostApiLogicFunctionArgumentType, InstallationStoreState?) -> PostApiLogicFunctionReturnType)? = null,
        private val offlineLogicFunction: ((FunctionArgumentType) -> OfflineReturnedDataType)? = null
) : BaseRoute(actionType, eventType, description, logger, dispatcher, clients, uuid), CoroutineScope {

    companion object {
        const val LOG_MSG_INVALID_RESPONSE = "Error in returned arguments"
        const val LOG_MSG_PARSE_ERROR = "Error when parsing response"
        const val LOG_MSG_ARGUMENT_INVALID = "Argument is invalid"
        const val LOG_MSG_SUCCESS = "Operation succeeded"
        const val LOG_MSG__ARGUMENT_EMPTY = "Argument is empty"
    }

    /**
     * Accepts either a ConcurrentHashMap that carries the payload under "simpleRouteData" or the
     * payload itself. For example, a map without that key fails as invalid, while a bare non-null
     * object goes straight to runLogic.
     */
    public override fun handleRoute(state: InstallationStoreState?, arguments: Any?) {
        super.handleRoute(state, arguments)
        if(arguments is ConcurrentHashMap<*,*>) {
            val simpleRouteData = arguments["simpleRouteData"]
            if(simpleRouteData == null) {
                onRouteFailure(LOG_MSG_ARGUMENT_INVALID)
                return
            }
            // run the method flow with the generic data in the map
            runLogic(simpleRouteData, state)
        } else if(arguments != null) {
            runLogic(arguments, state)
        } else {
            onRouteFailure(LOG_MSG_ARGUMENT_INVALID)
        }
    }

    /**
     * The offlineFlow flag picks the branch. data is cast to FunctionArgumentType without a
     * runtime check, so a mismatched payload only shows up inside the called function.
     */
    private fun runLogic(data: Any, state: InstallationStoreState? = null) {
        if(offlineFlow) {
            val offlineData: OfflineReturnedDataType? =
                offlineLogicFunction?.let {
                    it(data as FunctionArgumentType)
                }
            // When no offline function is set, this still reports success, with null data.
            onRouteSuccess(offlineData, "${LOG_MSG_SUCCESS} [argument = $offlineData]")
        } else {
            apiFunction(data as FunctionArgumentType, object: IAPIEventHandler {
                override fun onEvent(arguments: JSONObject?, error: JSONObject?) {
                    // A null reply fails. An empty object such as {} succeeds with null data.
                    // Anything else is parsed in a coroutine launched from this scope.
                    when {
                        arguments == null -> onRouteFailure("$LOG_MSG_INVALID_RESPONSE [arguments = ${data.toString()}]")
                        arguments.length() == 0 -> onRouteSuccess(null, "${LOG_MSG_SUCCESS} [${LOG_MSG__ARGUMENT_EMPTY}]")
                        else -> {
                            launch {
                                handlePostApi(arguments, state)
                            }
                        }
                    }
                }

                override fun onRefreshError() {
                    // Refresh errors go to handleRefreshError; this handler neither dispatches nor
                    // finishes the route for them.
                    handleRefreshError()
                }
            })
        }
    }

    /**
     * Expects the reply to hold a JSON object under "data", e.g. {"data":{...}}. A missing or
     * non-object "data", a failed conversion, or an exception from the post-API function all end
     * in onRouteFailure. The post-API function's return value is discarded, and only the parsed
     * value is dispatched.
     */
    internal fun handlePostApi(arguments: JSONObject, state: InstallationStoreState? = null) {
        try {
            val dataStr = arguments.getJSONObject("data").toString()
            val returnedValue = JsonData(dataStr).fromJson(argumentType)
            postApiLogicFunction?.let {
                it(returnedValue as PostApiLogicFunctionArgumentType, state)
            }
            onRouteSuccess(returnedValue, "${LOG_MSG_SUCCESS} [argument = $returnedValue]")
        } catch (err: Exception) {
            onRouteFailure("$LOG_MSG_PARSE_ERROR [argument = $arguments] [err=${err.message}]")
        }
    }

    private fun onRouteSuccess(data: Any?, successMsg: String) {
        mDispatcher.dispatchEvent(eventType, data)
        mLogger.log("${getLoggerPrefix(true)} $successMsg")
        finishRoute()
    }

    private fun onRouteFailure(failMessage: String) {
        // Failures always carry EVENT_ERROR_GENERAL and no payload; the reason goes only to the
        // log.
        mDispatcher.dispatchEventFailure(eventType, EventError.EVENT_ERROR_GENERAL, null)
        mLogger.log("${getLoggerPrefix(false)} $failMessage")
        finishRoute()
    }

    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.io() + Job()
}
