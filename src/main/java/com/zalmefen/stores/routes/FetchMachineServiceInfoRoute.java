/*
 * Fetches one machine's service info and publishes it as a service-info-fetched event. The data
 * comes from the local database in offline flow and from the API otherwise. handleRoute reads the
 * machine id from a map argument and picks the source. Both sources end in
 * handleSuccessfulResponse, which turns a null model into a failure and otherwise fills in a
 * default quality check. sendResult then dispatches success or failure and finishes the route in
 * either case.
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
import com.zalmefen.model.MachineServiceInfoModel;
import com.zalmefen.model.QualityCheckModel;
import com.zalmefen.stores.AsyncParseHelper;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchMachineServiceInfoRoute extends BaseRoute {

    public FetchMachineServiceInfoRoute(
            ActionType actionType,
            String actionName,
            LoggerActions loggerActions,
            Dispatcher dispatcher,
            Clients clients,
            DbManager dbManager,
            String logPrefix) {

        super(actionType, actionName, loggerActions, dispatcher, clients, dbManager, logPrefix);
    }

    @Override
    public void handleRoute(InstallationStoreState installationStoreState, Object argument) {
        super.handleRoute(installationStoreState, argument);
        // Unlike the plain machine route, which takes a bare string, this route expects a map
        // argument carrying the id under the "machineId" key.
        String machineId = (String) ArgumentCaster
                .<ConcurrentHashMap>cast(argument, ConcurrentHashMap.class, mLogger)
                .get("machineId");

        if (this.isOfflineFlow()) {
            getMachineServiceInfoRouteDB(machineId);
        } else {
            getMachineServiceInfoRoute(machineId, new AsyncParseHelper.ParseAsyncTask<>());
        }
    }

    public void getMachineServiceInfoRoute(String machineId,
                                           AsyncParseHelper.ParseAsyncTask<MachineServiceInfoModel> infoParser) {

        mClients.getZalmefenApiClient().getMachineServiceInfo(machineId, new IAPIEventHandler() {

            @Override
            public void onEvent(JSONObject response, JSONObject error) {

                // The error and missing-data checks sit inside the try, so every path ends in one
                // sendResult. That includes a JSONException from getJSONObject when "data" is not
                // an object.
                try {
                    if (response == null || error != null) {
                        mLogger.log(String.format("%s - [api=%s] %s", getLoggerPrefix(false), "getMachineServiceInfo()", "Empty API response"));
                        sendResult(false, "Empty API response", null);
                        return;
                    }

                    if(!response.has("data")) {
                        mLogger.log(String.format("%s - %s", getLoggerPrefix(false), "No machine info found"));
                        sendResult(false, "No machine info found", null);
                        return;
                    }

                    JSONObject data = response.getJSONObject("data");

                    infoParser.parse(
                            data.toString(),
                            MachineServiceInfoModel.class,
                            model -> handleSuccessfulResponse(model, machineId, "getMachineServiceInfo()")
                    );

                } catch (JSONException e) {
                    String errorText = "JSONException - " + e.getMessage();

                    mLogger.log(String.format("%s - [api=%s] %s", getLoggerPrefix(false), "getMachineServiceInfo()", errorText));
                    sendResult(false, errorText, null);
                }
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        });
    }

    /**
     * Runs synchronously: the lookup result goes straight to handleSuccessfulResponse with no
     * parser involved. A null result becomes a failure naming the machine id.
     */
    private void getMachineServiceInfoRouteDB(String machineId) {
        MachineServiceInfoModel model = this.dbManager.getIDbActions().getMachineServiceInfo(machineId);
        handleSuccessfulResponse(model, machineId, "getMachineServiceInfoRouteDB()");
    }

    /**
     * extraMessage only names the source in the success log. A model without a quality check gets
     * an empty QualityCheckModel, so the dispatched model never carries a null qualityCheck. This
     * mutates the same model object that the parser or the database returned.
     */
    private void handleSuccessfulResponse(MachineServiceInfoModel model, String machineId, String extraMessage) {
        if (model == null) {
            sendResult(false, String.format("MachineServiceInfo is null! [machineId=%s]", machineId), null);
        } else {
            if(model.qualityCheck == null){
                model.qualityCheck = new QualityCheckModel();
            }
            mLogger.log(String.format("%s - [api=%s] %s", getLoggerPrefix(true), extraMessage, "get_machine_info OK"));
            sendResult(true, null, model);
        }
    }

    /**
     * Each call dispatches exactly one event and finishes the route, so it must be reached once
     * per run.
     */
    void sendResult(boolean isSuccess, String error, MachineServiceInfoModel modelData) {
        if (!isSuccess) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_MACHINE_SERVICE_INFO_FETCHED, EventError.EVENT_ERROR_GENERAL, error);
            mLogger.log(String.format("%s - [error=%s]", getLoggerPrefix(false), error));
            finishRoute();
        }else {
            mDispatcher.dispatchEvent(EventType.EVENT_MACHINE_SERVICE_INFO_FETCHED, modelData);
            mLogger.log(getLoggerPrefix(true));
            finishRoute();
        }
    }
}
