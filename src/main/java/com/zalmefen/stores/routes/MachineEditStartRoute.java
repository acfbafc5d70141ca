/*
 * Gathers everything needed to start editing one machine and ends with a single
 * EVENT_PENDING_MACHINE_EDIT_STARTED success or failure dispatch. In the offline flow it reads a
 * MachineData from the database and checks it. In the online flow it resets the shared counter and
 * error, puts a fresh MachineData on the store state as pendingMachineData, and fires five API
 * requests. Each callback parses its JSON with a ParseAsyncTask and writes the result into
 * pendingMachineData; the machine request then chains a building search. Each finished branch
 * reports to sendResult, which dispatches once the count reaches expectedRequestsNum(); a callback
 * whose machine is no longer the valid pending one finishes the route without reporting.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.auguryapiclient.SearchQueryBuilder;
import com.zalmefen.db.DbManager;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.BuildingModel;
import com.zalmefen.model.MachineConfigurationModel;
import com.zalmefen.model.MachineData;
import com.zalmefen.model.MachineDeploymentModel;
import com.zalmefen.model.MachineMappingModel;
import com.zalmefen.model.MachineMetadataModel;
import com.zalmefen.model.MachineServiceInfoModel;
import com.zalmefen.stores.AsyncParseHelper;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-run state in instance fields, reset at the start of every online run, so overlapping
 * runs on the same instance share the counter and error.
 */
public class MachineEditStartRoute extends BaseRoute {
    /**
     * Page size for the building search; the building callback accepts exactly one result.
     */
    final int RESULTS_PER_PAGE = 1;
    int EXPECTED_REQUESTS_NUM = 4;
    /**
     * The value returned by expectedRequestsNum(): one report each from configuration, deployment,
     * mapping and service info, plus one from the machine-then-building chain.
     */
    int SUPER_MODEL_EXPECTED_REQUESTS_NUM = 5;
    final String ERROR_MSG_MISSING_DATA = "Some of the machine data is missing!";
    /**
     * Message of the most recent failed branch; null after the reset means no branch has failed
     * yet. A later failure overwrites an earlier one, so only one message reaches sendFailure.
     */
    String requestsAggregatedError;
    /**
     * Counts reports from finished branches; incrementAndGet lets exactly one caller see the
     * target value even when callbacks arrive on different threads.
     */
    final AtomicInteger requestsCounter = new AtomicInteger(0);

    public MachineEditStartRoute(ActionType actionType, String dispatcherTag, LoggerActions loggerAction, Dispatcher dispatcher, Clients clients, Storage storage, DbManager dbManager, String loggerPrefix) {
        super(actionType, dispatcherTag, loggerAction, dispatcher, clients, storage, dbManager, loggerPrefix);
    }

    /**
     * Reads machineId from the incoming ConcurrentHashMap and picks the offline or online path.
     * When the key is absent, nothing is dispatched and the route is not finished here.
     */
    @Override
    public void handleRoute(InstallationStoreState state, Object data) {
        super.handleRoute(state, data);
        String machineId = (String) ArgumentCaster.cast(data, ConcurrentHashMap.class, mLogger).get("machineId");
        if (machineId != null) {
            // The offline path is synchronous, so the route can be finished right after the
            // dispatch.
            if (isOfflineFlow()) {
                fetchMachineDataFromDB(machineId, dbManager);
                finishRoute();
            } else {
                // Six new parse tasks are passed in, one per model type; taking them as parameters
                // lets a caller supply its own tasks.
                machineEditStartRoute(machineId, new AsyncParseHelper.ParseAsyncTask<>(), new AsyncParseHelper.ParseAsyncTask<>(), new AsyncParseHelper.ParseAsyncTask<>(),
                        new AsyncParseHelper.ParseAsyncTask<>(), new AsyncParseHelper.ParseAsyncTask<>(), new AsyncParseHelper.ParseAsyncTask<>(), state);
            }
        }
    }

    /**
     * Loads the stored MachineData and dispatches it only when isValidMachineInfo() accepts it;
     * otherwise it dispatches the fixed missing-data message.
     */
    private void fetchMachineDataFromDB(String machineId, DbManager dbManager){
        MachineData machineDto = dbManager.getIDbActions().getMachineData(machineId);
        if (machineDto.isValidMachineInfo()) {
            sendSuccess(machineDto);
        } else {
            sendFailure(ERROR_MSG_MISSING_DATA);
        }
    }


    /**
     * Starts the online flow after checking the inputs. A null state or machineId, or a state with
     * no user hierarchy id, ends the route with a general failure and a null message before any
     * request is sent.
     */
    public void machineEditStartRoute(String machineId,
                                      AsyncParseHelper.ParseAsyncTask<MachineMetadataModel> parseMachineTask,
                                      AsyncParseHelper.ParseAsyncTask<MachineDeploymentModel> parseMachineDeployment,
                                      AsyncParseHelper.ParseAsyncTask<MachineConfigurationModel> parseMachineConfiguration,
                                      AsyncParseHelper.ParseAsyncTask<MachineMappingModel> parseMachineMappingTask,
                                      AsyncParseHelper.ParseAsyncTask<MachineServiceInfoModel> parseMachineServiceInfoModel,
                                      AsyncParseHelper.ParseAsyncTask<BuildingModel[]> parseBuildingModelTask, InstallationStoreState state) {
        if (state == null || machineId == null) {
            String errorMessage = state == null ? "state is null" : "machineId is null";
            mLogger.log(String.format("%s - %s", getLoggerPrefix(false), errorMessage));
            mDispatcher.dispatchEventFailure(EventType.EVENT_PENDING_MACHINE_EDIT_STARTED, EventError.EVENT_ERROR_GENERAL, null);
            finishRoute();
            return;
        }

        String hierarchyId = state.getUserHierarchyId();
        if (hierarchyId == null) {
            mLogger.report(String.format("%s - %s", getLoggerPrefix(false), "Missing user hierarchy"));
            mDispatcher.dispatchEventFailure(EventType.EVENT_PENDING_MACHINE_EDIT_STARTED, EventError.EVENT_ERROR_GENERAL, null);
            finishRoute();
            return;
        }
        // Resetting here keeps a count or error left over from an earlier run from making this run
        // finish early or fail.
        requestsCounter.set(0);
        requestsAggregatedError = null;
        // The container must exist before any request is sent, because every callback writes into
        // state.pendingMachineData.
        state.pendingMachineData = new MachineData(machineId);
        // The request order does not fix the order of completion; callbacks may arrive in any
        // order, and only the count in sendResult decides when the run ends.
        getMachineAPI(state, machineId, parseMachineTask, parseBuildingModelTask, hierarchyId);
        getMachineConfigurationAPI(state, machineId, parseMachineConfiguration);
        getMachineDeploymentAPI(state, machineId, parseMachineDeployment);
        getMachineMappingAPI(state, machineId, parseMachineMappingTask, hierarchyId);
        getMachineInfoAPI(state, machineId, parseMachineServiceInfoModel);
    }

    /**
     * A successful machine response does not report on its own; it stores the metadata and hands
     * off to getBuildingAPI, whose report stands for this branch. Failures here do report, so the
     * branch still counts once either way.
     */
    void getMachineAPI(final InstallationStoreState state, final String machineId, AsyncParseHelper.ParseAsyncTask<MachineMetadataModel> parseMachineTask, AsyncParseHelper.ParseAsyncTask<BuildingModel[]> parseBuildingTask, String hierarchyId) {
        mClients.getZalmefenApiClient().getMachine(machineId, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject serverResult, JSONObject error) {
                // The check runs both on the raw response and again after parsing, because the
                // pending machine can change while the parse is in progress.
                if (!state.isValidPendingMachine(machineId)) {
                    finishRoute();
                    return;
                }
                // An error object counts as a failure even when a result is also present.
                if (serverResult == null || error != null) {
                    mLogger.log(String.format("%s - [api=%s] %s", getLoggerPrefix(false), "getMachine()", "Empty API response"));
                    sendResult(false, "Empty API response", state);
                    return;
                }

                try {
                    // getJSONObject throws JSONException when "data" is missing or is not an
                    // object; the catch below turns that into a failure report.
                    String dataContent = serverResult.getJSONObject("data").toString();
                    parseMachineTask.parse(dataContent, MachineMetadataModel.class, metaData -> {
                        if (!state.isValidPendingMachine(machineId)) {
                            finishRoute();
                            return;
                        }
                        state.pendingMachineData.machineMetaData = metaData;
                        // The building is looked up by the containedIn id of the parsed metadata,
                        // falling back to the user hierarchy id inside getBuildingAPI.
                        getBuildingAPI(state, hierarchyId, metaData.containedIn._id, parseBuildingTask);
                    });
                } catch (JSONException e) {
                    String errorMessage = "JSONException - " + e.getMessage();
                    mLogger.log(String.format("%s - [api=%s] %s", getLoggerPrefix(false), "getMachine()", errorMessage));
                    // A null state is passed on failure; sendResult reads state only when every
                    // branch succeeded, and a failure here rules that out.
                    sendResult(false, errorMessage, null);
                }
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        });
    }

    /**
     * Fetches the deployment, stores it on pendingMachineData and reports one success. The
     * missing-data, error and parse-failure paths match the machine request.
     */
    void getMachineDeploymentAPI(final InstallationStoreState state, final String machineId, AsyncParseHelper.ParseAsyncTask<MachineDeploymentModel> parseMachineDeployment) {
        mClients.getZalmefenApiClient().getMachineDeployment(machineId, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject serverResult, JSONObject error) {
                if (!state.isValidPendingMachine(machineId)) {
                    finishRoute();
                    return;
                }
                if (serverResult == null || error != null) {
                    mLogger.log(String.format("%s - [api=%s] %s", getLoggerPrefix(false), "getMachineDeployment()", "Empty API response"));
                    sendResult(false, "Empty API response", state);
                    return;
                }
                try {
                    String machineDeploymentJson = serverResult.getJSONObject("data").toString();
                    parseMachineDeployment.parse(machineDeploymentJson, MachineDeploymentModel.class, machineDeployment -> {
                        if (!state.isValidPendingMachine(machineId)) {
                            finishRoute();
                            return;
                        }
                        // Written only after the second pending-machine check, so a result for a
                        // stale machine never lands in the new container.
                        state.pendingMachineData.machineDeployment = machineDeployment;
                        sendResult(true, null, state);
                        mLogger.log(String.format("%s - %s", getLoggerPrefix(true), "get_machine_deployment OK"));
                    });
                } catch (JSONException e) {
                    String errorMessage = "JSONException - " + e.getMessage();
                    mLogger.log(String.format("%s - [api=%s] %s", getLoggerPrefix(false), "getMachineDeployment()", errorMessage));
                    sendResult(false, errorMessage, null);
                }
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        });
    }

    /**
     * Fetches the machine configuration from the "data" object and reports once, with the same
     * validity and failure handling as the deployment request.
     */
    void getMachineConfigurationAPI(final InstallationStoreState state, final String machineId, AsyncParseHelper.ParseAsyncTask<MachineConfigurationModel> parseMachineConfigurationModel) {
        mClients.getZalmefenApiClient().getMachineConfiguration(machineId, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject serverResult, JSONObject error) {
                if (!state.isValidPendingMachine(machineId)) {
                    finishRoute();
                    return;
                }
                if (serverResult == null || error != null) {
                    mLogger.log(String.format("%s - [api=%s] %s", getLoggerPrefix(false), "getMachineConfiguration()", "Empty API response"));
                    sendResult(false, "Empty API response", state);
                    return;
                }
                try {
                    String componentsJson = serverResult.getJSONObject("data").toString();
                    parseMachineConfigurationModel.parse(componentsJson, MachineConfigurationModel.class, machineConfigurationModel -> {
                        if (!state.isValidPendingMachine(machineId)) {
                            finishRoute();
                            return;
                        }
                        state.pendingMachineData.machineConfigurationModel = machineConfigurationModel;
                        sendResult(true, null, state);
                        mLogger.log(String.format("%s - %s", getLoggerPrefix(true), "get_machine_configuration OK"));
                    });
                } catch (JSONException e) {
                    String errorMessage = "JSONException - " + e.getMessage();
                    mLogger.log(String.format("%s - [api=%s] %s", getLoggerPrefix(false), "getMachineConfiguration()", errorMessage));
                    sendResult(false, errorMessage, null);
                }
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        });
    }

    /**
     * Fetches the mapping scoped by the user hierarchy id. Unlike the other requests, the whole
     * callback is inside the try, because the empty check below also reads "data" as an array.
     */
    void getMachineMappingAPI(final InstallationStoreState state, final String machineId, AsyncParseHelper.ParseAsyncTask<MachineMappingModel> parseMachineMappingModel, String hierarchyId) {
        mClients.getZalmefenApiClient().getMachineMapping(hierarchyId, machineId, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject serverResult, JSONObject error) {
                try {
                    if (!state.isValidPendingMachine(machineId)) {
                        finishRoute();
                        return;
                    }
                    if (serverResult == null || error != null) {
                        mLogger.log(String.format("%s - [api=%s] %s", getLoggerPrefix(false), "getMachineMapping()", "Empty API response"));
                        sendResult(false, "Empty API response", state);
                        return;
                    }
                    // A missing "data" key or an empty array is a success, not a failure: a new
                    // mapping with the machine id and an empty endpoint list is used. For example,
                    // {"data": []} gives _id = machineId and zero endpoints.
                    if ((!serverResult.has("data")) || (serverResult.getJSONArray("data").length() == 0)) {
                        final MachineMappingModel freshMapping = new MachineMappingModel();
                        freshMapping._id = machineId;
                        freshMapping.endpoints = new ArrayList<>();
                        state.pendingMachineData.originalMachineMapping = freshMapping;
                        // Both the original and the current mapping are set, from the same source
                        // model, on the empty path and on the parsed path alike.
                        state.pendingMachineData.currentMachineMapping = Tools.deepClone(freshMapping);
                        mLogger.log(String.format("%s - %s", getLoggerPrefix(true), "No machine mappings found"));
                        sendResult(true, null, state);
                        mLogger.log(String.format("%s - [api=%s] %s", getLoggerPrefix(true), "getMachineMapping()", "get_machine_mapping OK"));
                        return;
                    }

                    // Only the first element of the array is used; any further mappings are
                    // ignored.
                    String mappingJson = serverResult.getJSONArray("data").getJSONObject(0).toString();
                    parseMachineMappingModel.parse(mappingJson, MachineMappingModel.class, machineMappingModel -> {
                        if (!state.isValidPendingMachine(machineId)) {
                            finishRoute();
                            return;
                        }
                        state.pendingMachineData.originalMachineMapping = machineMappingModel;
                        state.pendingMachineData.currentMachineMapping = Tools.deepClone(machineMappingModel);
                        sendResult(true, null, state);
                        mLogger.log(String.format("%s - %s", getLoggerPrefix(true), "get_machine_mapping OK"));
                    });
                } catch (JSONException e) {
                    String errorMessage = "JSONException - " + e.getMessage();
                    mLogger.log(String.format("%s - [api=%s] %s", getLoggerPrefix(false), "getMachineMapping()", errorMessage));
                    sendResult(false, errorMessage, null);
                }
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        });
    }

    /**
     * Fetches the service info. Unlike the mapping request, a missing "data" key here is a
     * failure, so the whole edit start fails with "No machine info found".
     */
    void getMachineInfoAPI(final InstallationStoreState state, final String machineId, AsyncParseHelper.ParseAsyncTask<MachineServiceInfoModel> parseMachineInfoModel) {
        mClients.getZalmefenApiClient().getMachineServiceInfo(machineId, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject serverResult, JSONObject error) {
                try {
                    if (!state.isValidPendingMachine(machineId)) {
                        finishRoute();
                        return;
                    }
                    if (serverResult == null || error != null) {
                        mLogger.log(String.format("%s - [api=%s] %s", getLoggerPrefix(false), "getMachineServiceInfo()", "Empty API response"));
                        sendResult(false, "Empty API response", state);
                        return;
                    }
                    if (!serverResult.has("data")) {
                        mLogger.log(String.format("%s - %s", getLoggerPrefix(false), "No machine info found"));
                        // The info model is cleared before the failure is reported, so no earlier
                        // value is left on the container.
                        state.pendingMachineData.machineInfoModel = null;
                        sendResult(false, "No machine info found", state);
                        return;
                    }
                    String componentsJson = serverResult.getJSONObject("data").toString();
                    parseMachineInfoModel.parse(componentsJson, MachineServiceInfoModel.class, machineInfoModel -> {
                        if (!state.isValidPendingMachine(machineId)) {
                            finishRoute();
                            return;
                        }
                        state.pendingMachineData.machineInfoModel = machineInfoModel;
                        sendResult(true, null, state);
                        mLogger.log(String.format("%s - [api=%s] %s", getLoggerPrefix(true), "getMachineServiceInfo()", "get_machine_info OK"));
                    });
                } catch (JSONException e) {
                    String errorMessage = "JSONException - " + e.getMessage();
                    mLogger.log(String.format("%s - [api=%s] %s", getLoggerPrefix(false), "getMachineServiceInfo()", errorMessage));
                    sendResult(false, errorMessage, null);
                }
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        });
    }

    /**
     * The callback checks for a null result, a missing "data" key, a null state and a null
     * pendingMachineData; each reports a failure with a null state. It does not check whether the
     * machine is still the valid pending one.
     */
    void getBuildingAPI(InstallationStoreState state, String hierarchyId, String matchHierarchyId, AsyncParseHelper.ParseAsyncTask<BuildingModel[]> parseBuildingModelTask) {
        // Search the building that contains the machine; when the machine has no parent id,
        // fall back to the user hierarchyId.
        SearchQueryBuilder searchBuildingRequestBuilder = new SearchQueryBuilder().newSearchBuildingsBuilder();
        // Sets the match id from the machine's parent first; the null check below then reads it
        // back from the builder.
        searchBuildingRequestBuilder.perPage(RESULTS_PER_PAGE)
                .setMatchHierarchyId(matchHierarchyId);
        if (searchBuildingRequestBuilder.getMatchHierarchyId() == null) {
            searchBuildingRequestBuilder.setMatchHierarchyId(hierarchyId);
        }
        mClients.getZalmefenApiClient().hierarchySearch(searchBuildingRequestBuilder, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject serverResult, JSONObject error) {
                if (serverResult == null || !serverResult.has("data")) {
                    sendResult(false, "empty response when fetching the machine building", null);
                    return;
                }
                if (state == null) {
                    sendResult(false, "empty state to update when fetching the machine building", null);
                    return;
                }
                if (state.pendingMachineData == null) {
                    sendResult(false, "empty pendingMachineData when fetching the machine building", null);
                    return;
                }
                try {
                    final String buildingsStr = serverResult.getJSONArray("data").toString();
                    parseBuildingModelTask.parse(buildingsStr, BuildingModel[].class, results -> {
                        // Exactly one building is accepted. For example, a two-element array
                        // reports "expected 1 building but got 2", and an empty one reports "...
                        // got 0".
                        if (results.length == 1) {
                            state.pendingMachineData.building = results[0];
                            sendResult(true, null, state);
                        } else {
                            String errorMessage = String.format("expected 1 building but got %s", results.length);
                            sendResult(false, errorMessage, null);
                        }
                    });
                } catch (JSONException e) {
                    // Covers "data" that is present but not an array.
                    String formatted = String.format("Failed parsing building! [error=%s]", e.getMessage());
                    sendResult(false, formatted, null);
                }
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        });
    }

    /**
     * Collects one report per branch and dispatches once. Example: with five branches, if
     * deployment fails with "Empty API response" and the other four succeed, the counter reaches 5
     * on whichever report arrives last, requestsAggregatedError is not null, and sendFailure sends
     * that message.
     */
    void sendResult(final boolean success, final String optionalErrorMessage, final InstallationStoreState state) {
        if (!success) {
            // Successes never clear the error, so one failure anywhere makes the whole run fail.
            requestsAggregatedError = optionalErrorMessage;
        }
        // Uses == rather than >=, so exactly one report triggers the dispatch; reports past the
        // target do nothing, and a branch that never reports leaves the run without a dispatch.
        if (requestsCounter.incrementAndGet() == expectedRequestsNum()) { // status of all calls is ready
            if (requestsAggregatedError == null) {
                // Reached only when every branch succeeded, and each success report passes the
                // real state, so the state is not null here.
                sendSuccess(state.pendingMachineData);
                finishRoute();
            } else {
                sendFailure(requestsAggregatedError);
                finishRoute();
            }
        }
    }

    /**
     * Dispatches the assembled or loaded MachineData as the payload of the success event. Both the
     * offline and the online flow end here on success.
     */
    void sendSuccess(MachineData pendingMachineData) {
        mDispatcher.dispatchEvent(EventType.EVENT_PENDING_MACHINE_EDIT_STARTED, pendingMachineData);
        mLogger.log(getLoggerPrefix(true));
    }

    /**
     * Dispatches a general-error failure carrying the message, then logs that message with the
     * failure prefix.
     */
    void sendFailure(String errorMessage) {
        mDispatcher.dispatchEventFailure(EventType.EVENT_PENDING_MACHINE_EDIT_STARTED, EventError.EVENT_ERROR_GENERAL, errorMessage);
        mLogger.log(String.format("%s - [error=%s]", getLoggerPrefix(false), errorMessage));
    }

    /**
     * The target count that sendResult compares against; it returns
     * SUPER_MODEL_EXPECTED_REQUESTS_NUM, which matches the five reporting branches started in
     * machineEditStartRoute.
     */
    int expectedRequestsNum() {
        return SUPER_MODEL_EXPECTED_REQUESTS_NUM;
    }
}
