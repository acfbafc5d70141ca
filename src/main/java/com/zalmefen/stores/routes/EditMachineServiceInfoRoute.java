/*
 * Updates a machine's service info either in the local database or through the API, depending on
 * isOfflineFlow, and on success dispatches the route's event type with machine data. handleRoute
 * reads machineInfo and jobId from a map payload and validates them. The offline path writes
 * through the database actions and reads back the stored machine, while the online path strips
 * some accessibility tags, serializes the model and sends it. sendResult and onRouteSuccess close
 * the online path, and every failure this route dispatches uses routeResponseError.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.db.DbManager;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.MachineData;
import com.zalmefen.model.MachineServiceInfoModel;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditMachineServiceInfoRoute extends BaseRoute {


    final String routeStateOrInfoMissingError = "state/infoModel is null";
    /**
     * This is the single error code for every failure this route dispatches, whether from
     * validation, serialization or the API.
     */
    EventError routeResponseError = EventError.EVENT_ERROR_MACHINE_SERVICE_INFO_UPDATE;
    public EditMachineServiceInfoRoute(ActionType actionType, EventType eventType, String storeId, LoggerActions logger, Dispatcher dispatcher, Clients clients, DbManager dbManager, String description) {
        super(actionType, eventType, storeId, logger, dispatcher, clients, dbManager, description);
    }

    @Override
    public void handleRoute(final InstallationStoreState state, Object payload) {
        super.handleRoute(state, payload);
        @SuppressWarnings({"unchecked"})
        ConcurrentHashMap<String, Object> data = ArgumentCaster.cast(payload, ConcurrentHashMap.class, mLogger);
        if (data != null) {
            MachineServiceInfoModel machineInfo = (MachineServiceInfoModel) data.get("machineInfo");
            String jobId = (String) data.get("jobId");
            // machineId is required by both paths: it keys the database update and the
            // pending-machine check.
            if (state == null || machineInfo == null || machineInfo.machineId == null) {
                mDispatcher.dispatchEventFailure(getEventType(), routeResponseError, null);
                mLogger.log(String.format("%s - %s", getLoggerPrefix(false), routeStateOrInfoMissingError));
                finishRoute();
            } else {
                // jobId is used only by the offline path; the online path ignores it.
                if (isOfflineFlow()) {
                    updateMachineServiceInfoRouteDB(machineInfo, jobId);
                } else{
                    updateMachineServiceInfoRoute(machineInfo, state);
                }
            }
        }
    }

    public void updateMachineServiceInfoRoute(MachineServiceInfoModel machineInfo, InstallationStoreState state) {

        updateMachineServiceInfoAPI(state, machineInfo);
    }



    private void updateMachineServiceInfoRouteDB(MachineServiceInfoModel machineInfo, String jobId) {
        @SuppressWarnings("UnnecessaryLocalVariable")
        MachineServiceInfoModel machine = machineInfo;
        dbManager.getIDbActions().updateMachineServiceInfo(machine.machineId, machine.accessibilityInfo, machine.nodeSetupInfoName, machine.note, jobId);

        // The success event carries the machine as re-read from the database after the update, not
        // the incoming model.
        onRouteSuccess(dbManager.getIDbActions().getMachineData(machine.machineId));
    }

    void updateMachineServiceInfoAPI(InstallationStoreState state, MachineServiceInfoModel machineInfoModel) {
        // The four tags are removed from the caller's own model before serialization, so anyone
        // else holding that object sees the change; a null accessibilityInfo is left as it is.
        if(machineInfoModel.accessibilityInfo !=null){
            machineInfoModel.accessibilityInfo.remove(MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT.getTag());
            machineInfoModel.accessibilityInfo.remove(MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HIGH_G.getTag());
            machineInfoModel.accessibilityInfo.remove(MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.INTERMITTENT.getTag());
            machineInfoModel.accessibilityInfo.remove(MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.CO_ENVIRONMENT.getTag());
        }
        JSONObject body;
        try {
            body = machineInfoModel.toJson();
        } catch (JSONException e) {
            // A serialization failure ends the route through sendResult without calling the API.
            sendResult(false, String.format("Error parsing MachineServiceInfo body [error=%s]", e.getLocalizedMessage()), state);
            return;
        }

        mClients.getZalmefenApiClient().updateMachineServiceInfo(body, new IAPIEventHandler() {
            @Override
            public void onRefreshError() {
                handleRefreshError();
            }

            @Override
            public void onEvent(JSONObject response, JSONObject error) {
                if (response == null) {
                    mLogger.log(String.format("%s - [api=%s] %s", getLoggerPrefix(false), "updateMachineServiceInfo()", error));
                    sendResult(false, "Empty API response", state);
                } else {
                    // The pending machine is updated only when it matches this machine id, yet the
                    // success event below carries state.pendingMachineData either way.
                    if(state.isValidPendingMachine(machineInfoModel.machineId))
                        state.updatePendingMachineInfo(machineInfoModel);
                    mLogger.log(String.format("%s - [api=%s] Machine %s service info was updated.", getLoggerPrefix(true), "updateMachineServiceInfo()", machineInfoModel.machineId));
                    sendResult(true, null, state);
                }
            }
        });
    }

    /**
     * Collects the online outcomes: success dispatches the pending machine data, and failure
     * dispatches routeResponseError with the message, then finishes.
     */
    void sendResult(boolean success, String error, InstallationStoreState state) {
        if (success) {
            onRouteSuccess(state.pendingMachineData);
        } else {
            mDispatcher.dispatchEventFailure(getEventType(), routeResponseError, error);
            mLogger.log(String.format("%s - [error=%s]", getLoggerPrefix(false), error));
            finishRoute();
        }
    }

    /**
     * Shared success exit for both paths: it dispatches the route's event type with the given
     * machine data, logs with the success prefix and finishes.
     */
    private void onRouteSuccess(MachineData machineData) {
        mDispatcher.dispatchEvent(getEventType(), machineData);
        mLogger.log(getLoggerPrefix(true));
        finishRoute();
    }
}
