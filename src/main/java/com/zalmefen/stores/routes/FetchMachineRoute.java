/*
 * Fetches a machine's metadata and its service info with two API requests and publishes both
 * together as one machine-fetched event. handleRoute casts the argument to a machine id and hands
 * it, with two fresh parsers, to getMachineRoute. getMachineRoute resets the shared counter and
 * error, then starts both requests with one shared results map. Each callback calls sendResult,
 * either on failure or after its parsed model is stored under its own key. The second answer to
 * arrive decides the outcome and finishes the route.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.MachineMetadataModel;
import com.zalmefen.model.MachineServiceInfoModel;
import com.zalmefen.stores.AsyncParseHelper;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchMachineRoute extends BaseRoute {

    /**
     * Counts the answers received in the current run, and reaching 2 triggers the single final
     * dispatch. It is atomic so that increments from the two callbacks are not lost even if they
     * run on different threads.
     */
    final AtomicInteger requestsCounter;
    /**
     * Holds the error text of a failed request, or null while every answer so far succeeded. If
     * both requests fail, the one that answers last overwrites the first one's text.
     */
    String requestsAggregatedError;

    public FetchMachineRoute(
            ActionType actionType,
            String actionName,
            LoggerActions loggerActions,
            Dispatcher dispatcher,
            Clients clients,
            String logPrefix) {

        super(actionType, actionName, loggerActions, dispatcher, clients, logPrefix);

        requestsCounter = new AtomicInteger(0);
    }

    @Override
    protected void handleRoute(InstallationStoreState installationStoreState, Object argument) {
        super.handleRoute(installationStoreState, argument);

        String machineId = ArgumentCaster.cast(argument, String.class, mLogger);
        this.getMachineRoute(machineId  ,
                new AsyncParseHelper.ParseAsyncTask<>() ,
                new AsyncParseHelper.ParseAsyncTask<>() ,
                installationStoreState
        );
    }

    /**
     * Precondition: the state is non-null. With null it dispatches a general failure with no
     * message and finishes without sending any request. Otherwise it resets the counter and the
     * error before issuing requests, so a reused route starts each run from zero. Without the
     * reset, a second run would see counts 3 and 4 and never reach the final dispatch.
     */
    public void getMachineRoute(String machineId,
                                AsyncParseHelper.ParseAsyncTask<MachineMetadataModel> metaParser,
                                AsyncParseHelper.ParseAsyncTask<MachineServiceInfoModel> infoParser,
                                InstallationStoreState installationStoreState) {
        if(installationStoreState == null)
        {
            mDispatcher.dispatchEventFailure(EventType.EVENT_MACHINE_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", this.getRouteDesc(), "FAILURE", "state is null"));
            finishRoute();
            return;
        }

        requestsCounter.set(0);
        requestsAggregatedError = null;

        // Both callbacks write to this map under different keys, "machineMetadata" and
        // "machineServiceInfo", so a concurrent map lets them put entries independently.
        ConcurrentHashMap<String, Object> resultsHashMap = new ConcurrentHashMap<String, Object>();
        getMachineAPI(resultsHashMap, machineId, metaParser);
        getMachineInfoAPI(resultsHashMap, machineId, infoParser);
    }

    void getMachineAPI(ConcurrentHashMap<String, Object> resultsMap, String machineId,
                       AsyncParseHelper.ParseAsyncTask<MachineMetadataModel> metaParser) {

        mClients.getZalmefenApiClient().getMachine(machineId, new IAPIEventHandler() {

            @Override
            public void onEvent(JSONObject response, JSONObject error) {

                // An error object counts as a failure even when a response body came with it. The
                // failed answer still counts toward the two answers.
                if (response == null || error != null) {
                    mLogger.log(String.format("[%s-%s][%s] - [api=%s] %s", "ROUTE", getRouteDesc(), "FAILURE", "getMachine()", "Empty API response"));
                    sendResult(false, "Empty API response", null);
                    return;
                }

                try {
                    // There is no has() check here, so a response without "data" throws
                    // JSONException and is reported through the catch below with the exception
                    // message.
                    JSONObject data = response.getJSONObject("data");

                    // sendResult is reached only when the parser invokes this callback with a
                    // model. The success log comes after it, so when this is the second answer the
                    // route's final event is dispatched before this line is logged.
                    metaParser.parse(data.toString(), MachineMetadataModel.class, model -> {
                        resultsMap.put("machineMetadata", model);
                        sendResult(true, null, resultsMap);
                        mLogger.log(String.format("[%s-%s][%s] - [api=%s] %s", "ROUTE", getRouteDesc(), "SUCCESS", "getMachine()", "get_machine OK"));
                        });

                } catch (JSONException e) {
                    String errorText = "JSONException - " + e.getMessage();

                    mLogger.log(String.format("[%s-%s][%s] - [api=%s] %s", "ROUTE", getRouteDesc(), "FAILURE", "getMachine()", errorText));
                    sendResult(false, errorText, null);
                }
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        });
    }

    void getMachineInfoAPI(ConcurrentHashMap<String, Object> resultsMap,
                           String machineId,
                           AsyncParseHelper.ParseAsyncTask<MachineServiceInfoModel> infoParser) {

        mClients.getZalmefenApiClient().getMachineServiceInfo(machineId, new IAPIEventHandler() {

            @Override
            public void onEvent(JSONObject response, JSONObject error) {

                try {
                    if (response == null || error != null) {
                        mLogger.log(String.format("[%s-%s][%s] - [api=%s] %s", "ROUTE", getRouteDesc(), "FAILURE", "getMachineServiceInfo()", "Empty API response"));
                        sendResult(false, "Empty API response", null);
                        return;
                    }

                    // Unlike the metadata call, a missing "data" key is checked explicitly and
                    // produces its own error text.
                    if(!response.has("data")) {
                        mLogger.log(String.format("[%s-%s] - %s", "ROUTE", getRouteDesc(), "No machine info found"));
                        sendResult(false, "No machine info found", null);
                        return;
                    }

                    JSONObject data = response.getJSONObject("data");
                    infoParser.parse(data.toString(), MachineServiceInfoModel.class, model -> {
                        resultsMap.put("machineServiceInfo", model);
                        sendResult(true, null, resultsMap);
                        mLogger.log(String.format("[%s-%s][%s] - [api=%s] %s", "ROUTE", getRouteDesc(), "SUCCESS", "getMachineServiceInfo()", "get_machine_info OK"));
                        });

                } catch (JSONException e) {
                    String errorText = "JSONException - " + e.getMessage();

                    mLogger.log(String.format("[%s-%s][%s] - [api=%s] %s", "ROUTE", getRouteDesc(), "FAILURE", "getMachineServiceInfo()", errorText));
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
     * The failure is recorded before the increment, so the error is already set when a count of 2
     * is checked. With one success and one failure, whichever answers second dispatches a failure
     * carrying the error text. With two successes, the map holding both models is dispatched. Only
     * the final call's map argument is used, and on the success path that is the shared map.
     */
    void sendResult(boolean isSuccess, String error, ConcurrentHashMap<String, Object> resultsMap) {
        if (!isSuccess) {
            requestsAggregatedError = error;
        }

        // The route finishes once both the metadata and the service info requests have answered
        int requestCount = requestsCounter.incrementAndGet();
        if(requestCount == 2)
        {
            if (requestsAggregatedError == null) {
                mDispatcher.dispatchEvent(EventType.EVENT_MACHINE_FETCHED, resultsMap);

                mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "SUCCESS"));
                finishRoute();
            }else {
                mDispatcher.dispatchEventFailure(EventType.EVENT_MACHINE_FETCHED, EventError.EVENT_ERROR_GENERAL, requestsAggregatedError);

                mLogger.log(String.format("[%s-%s][%s] - [error=%s]", "ROUTE", getRouteDesc(), "FAILURE", requestsAggregatedError));
                finishRoute();
            }
        }
    }
}
