/*
 * Reads the component id, bearing index and hide flag from a ConcurrentHashMap argument. It then
 * asks the store state to hide or reveal that bearing and reports the outcome as
 * EVENT_BEARING_TOGGLED. A missing value or a false result from the state dispatches a general
 * failure; otherwise the state's pending machine data is dispatched. Each path logs, dispatches
 * once and then calls finishRoute.
 */
package com.zalmefen.stores.routes

import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState
import java.util.concurrent.ConcurrentHashMap

/* Class that handles the route of the bearing toggle action (EVENT_BEARING_TOGGLED event)
* Arguments:
*   - [String] component id
*   - [Int] bearing index
*   - [Boolean] is hide toggle (true - hide, false - reveal)
*
*
* Return:
*   - Pending machine data of the installation store
*
* Possible errors:
*   - [EventError.EVENT_ERROR_GENERAL] - Invalid arguments or failed toggle
*/
class ToggleBearingRoute constructor(
        actionType: ActionType,
        description: String,
        logger: LoggerActions,
        dispatcher: Dispatcher,
        uuid: String): BaseRoute(actionType, description, logger, dispatcher, uuid) {

    override fun handleRoute(state: InstallationStoreState?, arguments: Any?) {
        super.handleRoute(state, arguments)
        // Values are looked up by the companion keys. A value of the wrong type throws at its
        // cast, while an absent key yields null and is caught by the checks in toggleBearing.
        val argumentsMap: Map<*, *>? = ArgumentCaster.cast(arguments, ConcurrentHashMap::class.java, mLogger)
        val componentId = argumentsMap!![COMPONENT_ID] as String?
        val bearingIndex = argumentsMap[BEARING_INDEX] as Int?
        val isHiding = argumentsMap[IS_HIDING] as Boolean?
        toggleBearing(state, componentId, bearingIndex, isHiding)
    }

    /**
     * Can be called directly with already-extracted values. All four must be non-null, and the
     * check below also smart-casts them for the state calls.
     */
    fun toggleBearing(state: InstallationStoreState?, componentId: String?, bearingIndex: Int?, isHiding: Boolean?) {
        if(state == null || componentId == null || bearingIndex == null || isHiding == null) {
            val err = "state/componentId/machineIds is missing " +
                    "[state null? ${state == null}, componentId null? ${componentId == null}, bearingIndex null? ${bearingIndex == null}, isHiding null? ${isHiding == null}]"
            mLogger.log("[$LOG_ROUTE-${getRouteDesc()}][$LOG_FAILURE] - $err")
            mDispatcher.dispatchEventFailure(EventType.EVENT_BEARING_TOGGLED, EventError.EVENT_ERROR_GENERAL, null)
            finishRoute()
            return
        }

        // A false result from either state call is reported as a failure, and the log names the
        // action, the bearing and the component.
        val result =  if (isHiding) state.hideBearing(componentId, bearingIndex) else state.revealBearing(componentId, bearingIndex)
        if (!result){
            val err = "failed to ${if (isHiding) "hide" else "reveal"} bearing $bearingIndex in component $componentId"
            mLogger.log("[$LOG_ROUTE-${getRouteDesc()}][$LOG_FAILURE] - $err")
            mDispatcher.dispatchEventFailure(EventType.EVENT_BEARING_TOGGLED, EventError.EVENT_ERROR_GENERAL, null)
            finishRoute()
            return
        }

        mLogger.log("[$LOG_ROUTE-${getRouteDesc()}][$LOG_SUCCESS]")
        // On success the payload is state.pendingMachineData, read after the change has been
        // applied.
        mDispatcher.dispatchEvent(EventType.EVENT_BEARING_TOGGLED, state.pendingMachineData)
        finishRoute()
    }

    companion object {
        const val COMPONENT_ID: String = "componentId"
        const val BEARING_INDEX: String = "bearingIndex"
        const val IS_HIDING: String = "isHiding"
    }
}
