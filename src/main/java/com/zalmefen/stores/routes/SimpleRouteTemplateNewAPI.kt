/*
 * Generic route that makes one API call per action and reports the outcome as a single eventType
 * event. handleRoute unwraps the argument. runLogic then either runs offlineLogicFunction at once,
 * when offlineFlow is set, or launches apiFunction on a coroutine. handleResponse can unwrap a
 * JSONObject's "data" into argumentType, and handlePostApi runs postApiLogicFunction before
 * onRouteSuccess. Most outcomes end in onRouteSuccess or onRouteFailure, each of which dispatches,
 * logs and calls finishRoute; a TokenFetchFailedException goes to handleRefreshError instead.
 */
package com.zalmefen.stores.routes

import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.network.common.TokenFetchFailedException
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.fromJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext

/**
 * FunctionArgumentType is what apiFunction and offlineLogicFunction receive, and ReturnedDataType
 * is the parse target used only when isJsonObject is true. Under type erasure the casts to these
 * parameters are unchecked, so a mismatched argument only fails where the value is actually used.
 */
class SimpleRouteTemplateNewAPI<ReturnedDataType, FunctionArgumentType, ApiFunctionReturnType,
        PostApiLogicFunctionArgumentType, PostApiLogicFunctionReturnType, OfflineReturnedDataType>(private val argumentType: Class<ReturnedDataType>,
                                                                                                   actionType: ActionType,
                                                                                                   eventType: EventType,
                                                                                                   description: String,
                                                                                                   logger: LoggerActions,
                                                                                                   dispatcher: Dispatcher,
                                                                                                   clients: Clients,
                                                                                                   private val isJsonObject: Boolean = false,
                                                                                                   uuid: String,
                                                                                                   private val apiFunction: suspend (FunctionArgumentType) -> ApiFunctionReturnType,
                                                                                                   private val postApiLogicFunction: ((PostApiLogicFunctionArgumentType, InstallationStoreState?) -> Unit)? = null,
                                                                                                   private val offlineLogicFunction: ((FunctionArgumentType) -> OfflineReturnedDataType)? = null) :
        BaseRoute(actionType, eventType, description, logger, dispatcher, clients, uuid), CoroutineScope {

    // Each read builds a new Job, so every launch in runLogic gets its own parent job on the
    // dispatcher from dispatcherProvider.io().
    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.io() + Job()

    companion object {
        // These prefixes are combined with the argument or error detail in the log lines written
        // by onRouteSuccess and onRouteFailure.
        const val LOG_MSG_SUCCESS = "Operation succeeded"
        const val LOG_MSG_PARSE_ERROR = "Error when parsing response"
        const val LOG_MSG_INVALID_RESPONSE = "Error in returned arguments"
        const val LOG_MSG_ARGUMENT_INVALID = "Argument is invalid"
    }

    // Worked cases: a map {"simpleRouteData": 5} runs the logic with 5. A map without that key, or
    // with a null value under it, fails. Any other non-null argument x runs with x, and a null
    // argument runs with Unit.
    public override fun handleRoute(state: InstallationStoreState?, arguments: Any?) {
        super.handleRoute(state, arguments)

        // Map arguments carry the data under simpleRouteData; any other argument is used as is
        (arguments as? ConcurrentHashMap<String, Any?>)?.let { map ->
            map["simpleRouteData"]?.let {
                runLogic(it, state)
            } ?: onRouteFailure(LOG_MSG_ARGUMENT_INVALID)
            // a map without simpleRouteData still dispatches the expected fail event
        } ?: arguments?.let {
            runLogic(it, state)
        } ?: runLogic(Unit, state)
    }

    // The data comes from handleRoute and is always non-null: the unwrapped value, or Unit.
    private fun runLogic(data: Any, state: InstallationStoreState? = null) {
        // The offline branch runs on the caller's thread with no try/catch, so an exception thrown
        // by offlineLogicFunction reaches the caller and no event is dispatched.
        if (offlineFlow) {
            var offlineLogicResult: OfflineReturnedDataType? = null
            offlineLogicFunction?.let { logic ->
                offlineLogicResult = logic(data as FunctionArgumentType)
            }
            // With no offlineLogicFunction, success is still dispatched, with null data.
            onRouteSuccess(offlineLogicResult, "$LOG_MSG_SUCCESS [argument = $offlineLogicResult]")
        } else {
            // From here the work runs on the coroutine, so the events and finishRoute are called
            // from that background thread.
            launch {
                try {
                    // A null API result is reported as an invalid response. Exceptions thrown
                    // later in handleResponse or postApiLogicFunction are also caught below and
                    // turned into a failure.
                    apiFunction(data as FunctionArgumentType)?.let {
                        handleResponse(it, state)
                    } ?: onRouteFailure("$LOG_MSG_INVALID_RESPONSE [arguments = $data]")
                } catch (ex: TokenFetchFailedException) {
                    handleRefreshError()
                } catch (ex: Exception) {
                    onRouteFailure("$LOG_MSG_INVALID_RESPONSE [arguments = $data] [err=${ex.message}]")
                }
            }
        }

    }

    private fun handleResponse(data: ApiFunctionReturnType, state: InstallationStoreState? = null) {

        // For example, a reply {"data":{"id":1}} has "{\"id\":1}" parsed into argumentType. A
        // missing or non-object "data" throws JSONException and gives the parse-error failure. A
        // reply that is not a JSONObject throws ClassCastException, which is caught in runLogic
        // and reported as an invalid response.
        if (isJsonObject) {
            try {
                val jsonObjectData = data as JSONObject
                val innerJsonObject = jsonObjectData.getJSONObject("data")
                val innerJsonObjectString = innerJsonObject.toString()
                val resultData = JsonData(innerJsonObjectString).fromJson(argumentType)
                handlePostApi(resultData, state)
            } catch (ex: JSONException) {
                onRouteFailure("$LOG_MSG_PARSE_ERROR [argument = $data] [err=${ex.message}]")
            }
        } else {
            // Without isJsonObject, the raw API result is passed on unchanged and argumentType is
            // not used.
            handlePostApi(data, state)
        }

    }

    // The method's own ReturnedDataType hides the class parameter of the same name, so data here
    // can be either the parsed object or the raw API result.
    private fun <ReturnedDataType> handlePostApi(data: ReturnedDataType, state: InstallationStoreState? = null) {
        // The post-API logic runs before the success event is dispatched. If it throws on the
        // coroutine path, runLogic reports a failure instead.
        postApiLogicFunction?.let { logic ->
            logic(data as PostApiLogicFunctionArgumentType, state)
        }
        onRouteSuccess(data, "$LOG_MSG_SUCCESS [argument = $data]")

    }

    // Each route ends with exactly one of these two methods, and each one calls finishRoute last.
    private fun onRouteSuccess(data: Any?, successMsg: String) {
        mDispatcher.dispatchEvent(eventType, data)
        mLogger.log("${getLoggerPrefix(true)} $successMsg")
        finishRoute()
    }

    private fun onRouteFailure(failMessage: String) {
        // Failures always carry EVENT_ERROR_GENERAL and a null payload, whatever the cause.
        mDispatcher.dispatchEventFailure(eventType, EventError.EVENT_ERROR_GENERAL, null)
        mLogger.log("${getLoggerPrefix(false)} $failMessage")
        finishRoute()
    }

    // Shortest form: isJsonObject is false, and there is no post-API or offline logic.
    constructor(argumentType: Class<ReturnedDataType>,
                actionType: ActionType,
                eventType: EventType,
                description: String,
                logger: LoggerActions,
                dispatcher: Dispatcher,
                clients: Clients,
                uuid: String,
                apiFunction: suspend (FunctionArgumentType) -> ApiFunctionReturnType) : this(argumentType, actionType, eventType, description, logger, dispatcher, clients, false, uuid, apiFunction, null)


    // Same as the primary constructor without offline logic.
    constructor(argumentType: Class<ReturnedDataType>,
                actionType: ActionType,
                eventType: EventType,
                description: String,
                logger: LoggerActions,
                dispatcher: Dispatcher,
                clients: Clients,
                isJsonObject: Boolean,
                uuid: String,
                apiFunction: suspend (FunctionArgumentType) -> ApiFunctionReturnType,
                postApiLogicFunction: ((PostApiLogicFunctionArgumentType, InstallationStoreState?) -> Unit)?) : this(argumentType, actionType, eventType, description, logger, dispatcher, clients, isJsonObject, uuid, apiFunction, postApiLogicFunction, null)


    // Allows JSON unwrapping with no post-API or offline logic.
    constructor(argumentType: Class<ReturnedDataType>,
                actionType: ActionType,
                eventType: EventType,
                description: String,
                logger: LoggerActions,
                dispatcher: Dispatcher,
                clients: Clients,
                isJsonObject: Boolean,
                uuid: String,
                apiFunction: suspend (FunctionArgumentType) -> ApiFunctionReturnType) : this(argumentType, actionType, eventType, description, logger, dispatcher, clients, isJsonObject, uuid, apiFunction, null, null)

}
