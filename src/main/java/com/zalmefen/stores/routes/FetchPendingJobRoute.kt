/*
 * Answers a pending-job request by reading the pending job from the local database and dispatching
 * it as EVENT_PENDING_JOB_FETCHED, all synchronously on the calling thread.
 */
package com.zalmefen.stores.routes

import com.zalmefen.db.DbManager
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.FieldJobModel
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.state.InstallationStoreState

class FetchPendingJobRoute(actionType: ActionType,
                                         description: String,
                                         logger: LoggerActions,
                                         dispatcher: Dispatcher,
                                         clients: Clients,
                                         dbManager: DbManager,
                                         uuid: String)
    : BaseRoute(actionType, description, logger, dispatcher, clients, dbManager, uuid) {


    override fun handleRoute(state: InstallationStoreState?, arguments: Any?) {
        super.handleRoute(state, arguments)

        // The job may be null when the database holds none. That null is dispatched as a normal
        // event rather than a failure, and the route then finishes at once.
        mDispatcher.dispatchEvent(EventType.EVENT_PENDING_JOB_FETCHED, getFetchDbPendingJob())
        finishRoute()
    }

    private fun getFetchDbPendingJob(): FieldJobModel? {
        return dbManager.iDbActions.getPendingJob()
    }

}
