/*
 * Updates a machine's quality check, either directly in the local database when the route is in
 * offline mode or by handing off to EditMachineServiceInfoRoute's handling otherwise. handleRoute
 * casts the arguments to a map, sets up offline mode from it, and reads the
 * MachineServiceInfoModel stored under MACHINE_INFO_KEY before choosing the path.
 */
package com.zalmefen.stores.routes

import com.zalmefen.db.DbManager
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.MachineServiceInfoModel
import com.zalmefen.stores.state.InstallationStoreState
import java.util.concurrent.ConcurrentHashMap

@Suppress("UNCHECKED_CAST")
open class UpdateQualityCheckRoute(
      actionType: ActionType,
      eventType: EventType,
      description: String,
      logger: LoggerActions,
      dispatcher: Dispatcher,
      clients: Clients,
      dbManager: DbManager,
      uuid: String
) : EditMachineServiceInfoRoute(actionType, eventType, description, logger, dispatcher, clients, dbManager, uuid) {

      /**
       * Assigns the quality-check error to routeResponseError at construction, before any
       * handleRoute call can use it.
       */
      init {
            this.dbManager = dbManager
            routeResponseError = EventError.EVENT_ERROR_QUALITY_CHECK_UPDATE
      }


      override fun handleRoute(state: InstallationStoreState, arguments: Any) {
            val payload = ArgumentCaster.cast(
                  arguments,
                  ConcurrentHashMap::class.java,
                  mLogger
            ) as? ConcurrentHashMap<String, Any?>

            // Offline mode is set up from the payload before isOfflineFlow is checked below. It
            // receives the payload even when the cast gave null.
            initOfflineFlow(payload)

            payload?.apply {
                  val machineServiceInfoModel = get(Companion.MACHINE_INFO_KEY) as MachineServiceInfoModel
                  if (isOfflineFlow()) {
                        updateQualityCheckData(machineServiceInfoModel)
                  } else {
                        // Online: passes the original arguments, not the cast map, to the parent
                        // handling.
                        super.handleRoute(state, arguments)
                  }
            }
      }

      /**
       * Persists only machineId and qualityCheck, then reports the whole model through the route's
       * eventType and finishes.
       */
      private fun updateQualityCheckData(infoModel: MachineServiceInfoModel) {
            dbManager.iDbActions.updateMachineQualityCheck(infoModel.machineId, infoModel.qualityCheck)

            mDispatcher.dispatchEvent(eventType, infoModel)
            mLogger.log(
                  "${getLoggerPrefix(true)} - Quality check for machine ${infoModel.machineId} was updated"
            )
            finishRoute()
      }

      companion object {
            const val MACHINE_INFO_KEY = "machineInfo"
      }

}
