/*
 * Applies edited service info for a pending machine, either to the in-memory store state or to the
 * local database. handleRoute reads machineInfo, jobId and contextText from the dispatched map and
 * picks a branch with isOfflineFlow. The database branch writes by machine id and job id. The
 * state branch updates the pending machine and its context text. Both branches end in
 * onRouteSuccess, or in a failure event of EVENT_PENDING_MACHINE_INFO_UPDATED.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.db.DbManager;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.MachineServiceInfoModel;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.concurrent.ConcurrentHashMap;

public class EditPendingMachineInfoRoute extends BaseRoute {

    public EditPendingMachineInfoRoute(ActionType actionType, String routeDesc, LoggerActions loggerActions, Dispatcher dispatcher, Clients clients,DbManager dbManager, String id) {
        super(actionType, routeDesc, loggerActions, dispatcher, clients,dbManager, id);
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object data) {
        super.handleRoute(state, data);

        ConcurrentHashMap<String, Object> dataMap = ArgumentCaster.cast(data, ConcurrentHashMap.class, mLogger);

        // A payload that does not come through as a map only finishes the route; no failure event
        // is dispatched for it.
        if (dataMap != null) {
            MachineServiceInfoModel machineInfoModel = (MachineServiceInfoModel) dataMap.get("machineInfo");
            String jobId = (String) dataMap.get("jobId");
            String contextText = (String) dataMap.get("contextText");

            // state is checked here even for the offline branch, which does not otherwise use it.
            if (state == null || machineInfoModel == null) {
                mDispatcher.dispatchEventFailure(EventType.EVENT_PENDING_MACHINE_INFO_UPDATED, EventError.EVENT_ERROR_GENERAL, null);
                mLogger.log(String.format("%s - %s", getLoggerPrefix(false), (state == null ? "state " : "machineInfoModel ") + "is null"));
                finishRoute();
                return;
            }

            if(isOfflineFlow()){
                updatePendingMachineServiceInfoRouteDb(machineInfoModel,jobId);
            }
            else {
                updatePendingMachineServiceInfoRoute(state, machineInfoModel, contextText);
            }
        }
        else {
            finishRoute();
        }
    }


    /**
     * An invalid pending machine dispatches a failure event and finishes the route.
     */
    public void updatePendingMachineServiceInfoRoute(InstallationStoreState state, MachineServiceInfoModel machineInfoModel, String contextText) {
        // The context text is applied only after this check passes, so a rejected machine leaves
        // both the info and the context untouched.
        if (!state.isValidPendingMachine(machineInfoModel.machineId)) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_PENDING_MACHINE_INFO_UPDATED, EventError.EVENT_ERROR_GENERAL, null);
            finishRoute();
            return;
        }

        state.updatePendingMachineInfo(machineInfoModel);
        state.updatePendingMachineContext(contextText);
        onRouteSuccess(machineInfoModel);
    }

    public void updatePendingMachineServiceInfoRouteDb(MachineServiceInfoModel machineInfoModel,String jobId) {
        // Offline, the machine must already exist as a field job machine in the database. A null
        // id fails before the database is queried.
        if (machineInfoModel.machineId == null || !dbManager.getIDbActions().isFieldJobMachineExists(machineInfoModel.machineId)) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_PENDING_MACHINE_INFO_UPDATED, EventError.EVENT_ERROR_GENERAL, null);
            finishRoute();
            return;
        }

        // Only the accessibility info, setup info name and note are written, tied to jobId. Other
        // fields of the model are not stored on this path.
        dbManager.getIDbActions().updateMachineServiceInfo(machineInfoModel.machineId,machineInfoModel.accessibilityInfo,machineInfoModel.nodeSetupInfoName,machineInfoModel.note,jobId);
        onRouteSuccess(machineInfoModel);
    }

    /**
     * The success event carries no payload, so listeners must read the updated info themselves.
     * Only the machine id is logged.
     */
    private void onRouteSuccess(MachineServiceInfoModel machineInfoModel) {
        mDispatcher.dispatchEvent(EventType.EVENT_PENDING_MACHINE_INFO_UPDATED, null);
        mLogger.log(String.format("%s - Pending Machine %s service info was updated.", getLoggerPrefix(true), machineInfoModel.machineId));
        finishRoute();
    }
}
