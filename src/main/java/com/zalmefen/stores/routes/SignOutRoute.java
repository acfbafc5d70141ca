/*
 * Signs the user out by wiping local session data in one synchronous pass. It closes the user
 * support actions, clears the installation state, drops the API client's OAuth tokens, clears
 * storage and the pictures folder, cancels background work and clears the database. It then logs
 * success, drops the logger's user email and finishes the route. No step is conditional, and no
 * failure event is ever dispatched.
 */
package com.zalmefen.stores.routes;

import androidx.work.WorkManager;

import com.zalmefen.db.DbManager;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;
import com.zalmefen.supportactions.UserSupportActionsManager;

public class SignOutRoute extends BaseRoute {

    private final WorkManager workManager;
    private final UserSupportActionsManager supportActionsManager;

    public SignOutRoute(ActionType type, String desc, LoggerActions logger, Dispatcher dispatcher, Clients clients, Storage storage, WorkManager workManager, DbManager dbManager, UserSupportActionsManager supportActionsManager, String tag) {
        super(type, desc, logger, dispatcher, clients, storage, dbManager, tag);
        this.workManager = workManager;
        this.supportActionsManager = supportActionsManager;
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object payloadRecv) {
        super.handleRoute(state, payloadRecv);
        supportActionsManager.getUserActions().close();
        state.cleanAll();
        mClients.getZalmefenApiClient().setOAuthTokens(null);
        mStorage.clearAll();
        mStorage.deletePicturesFolder();
        // cancelAllWork cancels every WorkManager request of the app, not only the ones this route
        // scheduled.
        workManager.cancelAllWork();
        dbManager.getIDbActions().clearAllData();
        // The log line uses the fixed text signout rather than getRouteDesc().
        mLogger.log(String.format("[%s-%s][%s]", "ROUTE", "signout", "SUCCESS"));
        mLogger.clearUserEmail();
        finishRoute();
    }
}
